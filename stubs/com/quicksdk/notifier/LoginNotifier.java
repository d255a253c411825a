/* Stand-in for QuickSDK's notifier, a sign-in and billing service's: called members only. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onCancel();

    void onFailed(String error, String result);

    void onSuccess(UserInfo userInfo);
}

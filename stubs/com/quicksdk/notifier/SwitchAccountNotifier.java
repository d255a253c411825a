/* Stand-in for QuickSDK's notifier, a sign-in and billing service's: called members only. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onCancel();

    void onFailed(String error, String msg);

    void onSuccess(UserInfo userInfo);
}

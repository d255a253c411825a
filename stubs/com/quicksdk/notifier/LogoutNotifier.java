/* Stand-in for QuickSDK's notifier, a sign-in and billing service's: called members only. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onFailed(String error, String result);

    void onSuccess();
}

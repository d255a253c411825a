/* Stand-in for QuickSDK's notifier, a sign-in and billing service's: called members only. */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onFailed(String error, String msg);

    void onSuccess();
}

/* Stand-in for QuickSDK's notifier, a sign-in and billing service's: called members only. */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onCancel(String orderID);

    void onFailed(String orderID, String error, String msg);

    void onSuccess(String orderID, String cpOrderID, String msg);
}

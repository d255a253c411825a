/* Stand-in for QuickSDK's callback, a sign-in and billing service's: called members only. */
package com.quicksdk;

public interface BaseCallBack {
    void onFailed(Object... objects);

    void onSuccess(Object... objects);
}

/*
 * Stand-in for QuickSDK's Extend, a channel's service, which is not rebuilt here: called members
 * only. Uploaded nodes are logged.
 */
package com.quicksdk;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public String getDeviceID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void uploadNode(Activity activity, String node, String data) {
        Log.i(QuickSDK.TAG, "uploadNode " + node + " " + data);
    }
}

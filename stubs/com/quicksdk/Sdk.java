/*
 * Stand-in for QuickSDK's Sdk, a channel's sign-in service, which is not rebuilt here: called
 * members only. Init succeeds when a product code and key are given; the lifecycle calls are
 * logged with the activity they come with.
 */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(QuickSDK.TAG, "init " + productCode + " " + productKey);
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().initNotifier.onFailed("-1", "no product code or key");
        } else {
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    /** The privacy prompt: 同意 calls onSuccess, 拒绝 onFailed. */
    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        new AlertDialog.Builder(activity).setTitle("隐私政策").setMessage("请阅读并同意隐私政策后继续。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> callBack.onSuccess())
                .setNegativeButton("拒绝", (dialog, which) -> callBack.onFailed())
                .show();
    }

    public void exit(Activity activity) {
        Log.i(QuickSDK.TAG, "exit " + activity);
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    /**
     * Each lifecycle hook in this stub only writes a log line, unlike QuickSDK, which passes the
     * call on to the channel's own SDK.
     */
    private void lifecycle(String call, Object arg) {
        Log.i(QuickSDK.TAG, call + " " + arg);
    }

    public void onCreate(Activity activity) {
        lifecycle("onCreate", activity);
    }

    public void onStart(Activity activity) {
        lifecycle("onStart", activity);
    }

    public void onResume(Activity activity) {
        lifecycle("onResume", activity);
    }

    public void onPause(Activity activity) {
        lifecycle("onPause", activity);
    }

    public void onStop(Activity activity) {
        lifecycle("onStop", activity);
    }

    public void onRestart(Activity activity) {
        lifecycle("onRestart", activity);
    }

    public void onDestroy(Activity activity) {
        lifecycle("onDestroy", activity);
    }

    public void onNewIntent(Intent intent) {
        lifecycle("onNewIntent", intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle("onActivityResult " + requestCode + " " + resultCode, activity);
    }
}

/*
 * Thin static wrappers around the API 23 permission calls and the API 28 cutout field. They keep
 * the @TargetApi markers confined to these methods, while MainBaseActivity and LiuHai_Activity
 * call them after their own SDK_INT checks.
 */
package com.unity3d.player.Utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.WindowManager;

// Calls to APIs newer than the minimum SDK; callers check the SDK version first.
@SuppressWarnings("checkstyle:HideUtilityClassConstructor")
public final class ApiHelper {

    @TargetApi(Build.VERSION_CODES.M)
    public static int checkPermission(MainBaseActivity sdkActivity,String sNam) {
        // Returns PERMISSION_GRANTED when the permission is held.
        return sdkActivity.checkSelfPermission(sNam);
    }

    /**
     * Only writes the field on the passed params; the caller must hand them back with
     * setAttributes before the window uses them.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode ) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    /**
     * The answer arrives later in the activity's onRequestPermissionsResult, with iRightUI as the
     * request code.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(MainBaseActivity sdkActivity, String[] aNams, int iRightUI) {
        sdkActivity.requestPermissions(aNams, iRightUI);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRationale(MainBaseActivity sdkActivity, String sNam) {
        return sdkActivity.shouldShowRequestPermissionRationale(sNam);
    }
}

/*
 * Measures the screen's display cutout and safe area and exposes the results through GetLiuHai,
 * GetSafeInsets and IsFullScreen. GetLiuHai computes its value lazily on the first call through
 * StartScreenAdapation. On API 28 and later that method uses the platform cutout API; otherwise it
 * branches on the device manufacturer, and each branch probes a vendor-specific hook and writes
 * _iLiuHai (64 for a detected cutout, 0 otherwise, or a status bar height in one branch).
 * Separately, onCreate asks for short-edge cutout layout on one manufacturer's devices, and
 * onAttachedToWindow records the safe insets and whether short-edge mode is active.
 */
package com.unity3d.player.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.unity3d.player.MainActivity;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

public class LiuHai_Activity extends Photo_Activity {

    /**
     * A value of -1 means not yet measured. GetLiuHai sets it to 0 before measuring, so a failing
     * probe still leaves a non-negative value and no second measurement runs.
     */
    public int _iLiuHai = -1;

    public int GetLiuHai() {
        if (this._iLiuHai < 0) {
            this._iLiuHai = 0;
            // Measures against MainActivity.SdkActivity rather than this instance's context; the
            // result still lands in this instance's _iLiuHai.
            StartScreenAdapation(MainActivity.SdkActivity);
        }
        return this._iLiuHai;
    }

    /**
     * Four comma-separated pixel insets in the order chosen by onAttachedToWindow. It stays
     * "0,0,0,0" below API 28 or when the window reports no cutout.
     */
    String _safeInsets = "0,0,0,0";

    public String GetSafeInsets() {
        return this._safeInsets;
    }

    public void GoogleAdaptation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // The check runs in a posted Runnable because root window insets are only available once
        // the decor view is attached. _iLiuHai therefore changes on a later UI-thread pass, not
        // before this method returns.
        final View decorView = getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    if (insets == null) {
                        return;
                    }
                    // requireNonNull turns a missing cutout into an exception; the catch below
                    // logs it and leaves _iLiuHai unchanged.
                    DisplayCutout displayCutout = Objects.requireNonNull(insets.getDisplayCutout());
                    List<Rect> rects = displayCutout.getBoundingRects();
                    boolean notch = rects != null && rects.size() > 0;
                    // Any bounding rectangle counts as a cutout and is reported as the fixed value
                    // 64, not as its measured size.
                    _iLiuHai = notch ? 64 : 0;
                } catch (Exception e) {
                    Log.d("", "U3d.Java.LiuHai_Activity.hasNotchInScreen Exception");
                }
            }
        });
    }

    /**
     * True when the window's cutout mode is short-edges; set in onAttachedToWindow on API 28 and
     * later.
     */
    boolean _isFullScreen = false;

    public boolean IsFullScreen() {
        return this._isFullScreen;
    }

    void SamsungScreenAdaptation(Context context) {
        int iLiuHai = 0;
        boolean notch = false;
        try {
            Resources res = context.getResources();
            int resource = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = resource > 0 ? res.getString(resource) : null;
            if (spec != null) {
                notch = !TextUtils.isEmpty(spec);
            }
            // Uses the system status bar height as _iLiuHai; for example, a status_bar_height of
            // 72px yields 72.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            int dimensionPixelSize = (resourceId > 0) ? res.getDimensionPixelSize(resourceId) : 0;
            // A negative size falls back to reading the internal resource id through reflection; a
            // failure there leaves iLiuHai at 0.
            if (dimensionPixelSize < 0) {
                try {
                    Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                    Object dimen = dimenClass.newInstance();
                    String statusBarHeightId = dimenClass.getField("status_bar_height").get(dimen).toString();
                    int statusBarHeightResId = Integer.parseInt(statusBarHeightId);
                    iLiuHai = context.getResources().getDimensionPixelSize(statusBarHeightResId);
                } catch (Exception e) {
                }
            } else {
                iLiuHai = dimensionPixelSize;
            }
        } catch (Exception e) {
            Log.d("", "hasNotchInScreen Exception");
            this._iLiuHai = iLiuHai;
            return;
        }
        // A negative height becomes the default of 64.
        if (iLiuHai < 0) {
            iLiuHai = 64;
        }
        this._iLiuHai = iLiuHai;
    }

    /**
     * On API 28 and later the platform check runs first, and the vendor probes are skipped once
     * _iLiuHai is already positive. Otherwise the upper-cased Build.MANUFACTURER picks the first
     * matching vendor branch, with the platform check as the fallback.
     */
    public void StartScreenAdapation(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            GoogleAdaptation();
            if (this._iLiuHai > 0) {
                return;
            }
        }

        String manufacturer = Build.MANUFACTURER.toUpperCase();
        if (manufacturer.contains(DEVICE_HUAWEI)) {
            huaWeiScreenAdaptation(context);
        } else if (manufacturer.contains(DEVICE_XIAOMI)) {
            xiaomiScreenAdaptation(context);
        } else if (manufacturer.contains(DEVICE_OPPO)) {
            oppoScreenAdaptation(context);
        } else if (manufacturer.contains(DEVICE_VIVO)) {
            vivoScreenAdaptation(context);
        } else if (manufacturer.contains(DEVICE_SAMSUNG)) {
            SamsungScreenAdaptation(context);
        } else {
            GoogleAdaptation();
        }
    }

    void huaWeiScreenAdaptation(Context context) {
        int iLiuHai = 0;
        boolean notch = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Calls a vendor utility's static hasNotchInScreen through reflection. Any result
            // whose string form is "TRUE", in any case, counts as a cutout; a missing class or
            // method leaves 0.
            @SuppressWarnings("rawtypes")
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            Object retVal = get.invoke(HwNotchSizeUtil);
            notch = retVal != null && String.valueOf(retVal).toUpperCase().equals("TRUE");
            iLiuHai = notch ? 64 : iLiuHai;
        } catch (Exception e) {
            Log.d("", "error hasNotchInScreen Exception:" + e.getMessage());
        }
        this._iLiuHai = iLiuHai;
    }

    void oppoScreenAdaptation(Context context) {
        int iLiuHai = 0;
        // Relies on a vendor system feature flag, so an absent feature simply reads as false and
        // gives 0.
        boolean notch = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        iLiuHai = notch ? 64 : iLiuHai;
        this._iLiuHai = iLiuHai;
    }

    /**
     * VIVO 是否有凹槽 判断
     *
     * @param context 上下文
     */
    void vivoScreenAdaptation(Context context) {
        int iLiuHai = 0;
        boolean notch = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Asks the vendor feature query with one flag and, only if that returns null, with a
            // second; a "TRUE" string result means a cutout.
            Object retVal = get.invoke(FtFeature, 0x00000020);
            if (retVal == null) {
                retVal = get.invoke(FtFeature, 0x00000008);
            }
            notch = retVal != null && String.valueOf(retVal).toUpperCase().equals("TRUE");
            iLiuHai = notch ? 64 : iLiuHai;
        } catch (Exception e) {
            Log.d("", "hasNotchInScreen Exception");
        }
        this._iLiuHai = iLiuHai;
    }

    void xiaomiScreenAdaptation(Context context) {
        int iLiuHai = 0;
        boolean notch = false;
        try {
            @SuppressWarnings("rawtypes")
            Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            // Reads a system property through the hidden SystemProperties class. Only the exact
            // string "1" counts as a cutout, so an unset property gives 0.
            Object retVal = get.invoke(SystemProperties, "ro.miui.notch");
            notch = (retVal != null && "1".equals(retVal));
            iLiuHai = notch ? 64 : iLiuHai;
        } catch (Exception e) {
            Log.d("", "error hasNotchInScreen_Xiaomi Exception:" + e.getMessage());
        }
        this._iLiuHai = iLiuHai;
    }

    //region 适配横屏刘海


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Safe insets need the API 28 DisplayCutout, so older devices keep the defaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Log.d("", "U3d.Java.LiuHai_Activity.onAttachedToWindow.SDK_INT<P");
            return;
        }
        try {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            this._isFullScreen = params.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        } catch (Throwable e) {
            Log.d("", "U3d.Java.LiuHai_Activity.onAttachedToWindow._isFullScreen:" + e.getMessage());
        }
        // The two lookups are guarded separately, so a failure reading the mode still lets the
        // insets be recorded.
        try {
            WindowInsets rootWindowInsets = getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets == null) {
                Log.d("", "U3d.Java.LiuHai_Activity.onAttachedToWindow.rootWindowInsets=null");
                return;
            }

            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            if (displayCutout == null) {
                Log.d("", "U3d.Java.LiuHai_Activity.onAttachedToWindow.displayCutout=null");
                return;
            }
            int L = displayCutout.getSafeInsetLeft();
            int R = displayCutout.getSafeInsetRight();
            int t = displayCutout.getSafeInsetTop();
            int b = displayCutout.getSafeInsetBottom();
            int orientation = getResources().getConfiguration().orientation;

            // For landscape at rotation 90 with L=80 and t, b and R all 0, the result is
            // "80,0,0,0". At rotation 180 or 270 with R=80, the result is also "80,0,0,0", because
            // left and right swap. Portrait puts top and bottom first, swapped unless the rotation
            // is 0 or 270, and then right and left.
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            //按屏幕方向和旋转角度记录安全区域
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
                    this._safeInsets = t + "," + b + "," + R + "," + L;
                } else {
                    this._safeInsets = b + "," + t + "," + R + "," + L;
                }
            } else {
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    this._safeInsets = L + "," + R + "," + t + "," + b;
                } else {
                    this._safeInsets = R + "," + L + "," + t + "," + b;
                }
            }
            Log.d("", "U3d.Java.LiuHai_Activity.onAttachedToWindow.orientation=" + orientation);
        } catch (Throwable e) {
            Log.d("", "U3d.Java.LiuHai_Activity.onAttachedToWindow.GetSafeInsets:" + e.getMessage());
        }
    }
    //endregion 适配横屏刘海

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //region 刘海屏适配
        try {
            // Returning inside the try only skips the cutout setup, because super.onCreate has
            // already run.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return;
            }
            //添加对瀑布屏进行全屏显示的窗口属性设置
            if ("oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
                // Only one manufacturer's devices, matched exactly but ignoring case, get
                // short-edge layout here; onAttachedToWindow then reads that mode into
                // _isFullScreen.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                ApiHelper.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                getWindow().setAttributes(params);
            }
        } catch (Exception e) {
            Log.d("", "NotchSetFullScreen:" + e.getMessage());
        }
        //endregion 刘海屏适配
    }

    /**
     * Upper-case fragments, matched with contains against the upper-cased Build.MANUFACTURER in
     * StartScreenAdapation.
     */
    static final String DEVICE_HUAWEI = "HUAWEI";
    static final String DEVICE_XIAOMI = "XIAOMI";
    static final String DEVICE_OPPO = "OPPO";
    static final String DEVICE_VIVO = "VIVO";
    static final String DEVICE_SAMSUNG = "SAMSUNG";
}

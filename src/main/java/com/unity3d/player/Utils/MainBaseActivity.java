/*
 * Receives string commands from the Unity side through AfSdk_Event and answers with
 * UnityPlayer.UnitySendMessage to the "SDKManager" object's "JavaEvent" method. A command either
 * sets a value ("SetDic,..."), reports setup values on "Init", reads or writes the clipboard,
 * requests runtime permissions, exits the process, or adds a saved image to the media store.
 * Permission requests use the request code _iRightUI, and onRequestPermissionsResult sends
 * "RightChange" for that code only. The window is also kept on while this activity is shown.
 */
package com.unity3d.player.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import com.unity3d.player.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class MainBaseActivity extends Info_Activity {

    /**
     * The request code that ties RequestPermission to onRequestPermissionsResult; any other code
     * is ignored there.
     */
    int _iRightUI = 167;
    /**
     * Set by the "SetDic,sdk_log,<value>" command. SdkLog prints only while this equals "1", so
     * null keeps logging off.
     */
    String _sSdkLog = null;

    boolean _isBug = false;

    protected void SdkLog(String s) {
        if (!"1".equals(_sSdkLog)) {
            return;
        }
        Log.d("", "U3d.Java." + s);
    }

    public void AfSdk_Event(String sNam2) {
        // Runs on the UI thread; when called from another thread, the work is queued and this
        // method returns at once.
        MainBaseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sNam2.startsWith("SetDic,")) {
                    // substring(7) drops "SetDic,". For example, "SetDic,sdk_log,1" leaves
                    // "sdk_log,1", and substring(8) then stores "1". Other SetDic keys are
                    // ignored.
                    String sNam3 = sNam2.substring(7);
                    if (sNam3.startsWith("sdk_log,")) {
                        _sSdkLog = sNam3.substring(8);
                    }
                    return;
                }

                if (sNam2.equals("Init")) {
                    // Init reports the public DCIM path, enables the photo-saving event and sends
                    // the package name, each as its own SetDic message.
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                    //发个消息，告知sdk此事件完成
                    UnityPlayer.UnitySendMessage("SDKManager", "JavaEvent", "SetDic,ImgDir," + path);
                    UnityPlayer.UnitySendMessage("SDKManager", "JavaEvent", "SetDic,Event.SavePhoto,1");
                    UnityPlayer.UnitySendMessage("SDKManager", "JavaEvent", "SetDic,ComNam," + MainActivity.SdkActivity.getPackageName());
                    return;
                }

                if (sNam2.startsWith("copyTextToClipboard,")) {
                    // 20 is the length of "copyTextToClipboard,", so everything after it, commas
                    // included, is copied.
                    String sText = sNam2.substring(20);
                    ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", sText);
                    cm2.setPrimaryClip(clip);
                    return;
                }

                if (sNam2.equals("getTextFromClipboard")) {
                    ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData primaryClip = cm2.getPrimaryClip();
                    // An empty clipboard, or an item with no text (a URI), sends "". The text goes first, then the
                    // "getTextFromClipboard" event, so the receiver reads the stored text on the
                    // second message.
                    String sText = (primaryClip != null && primaryClip.getItemCount() > 0
                            && primaryClip.getItemAt(0).getText() != null) ?
                            primaryClip.getItemAt(0).getText().toString() : "";
                    //發个消息告之
                    UnityPlayer.UnitySendMessage("SDKManager", "JavaEvent", "SetDic,ClipboardText," + sText);
                    UnityPlayer.UnitySendMessage("SDKManager", "JavaEvent", "getTextFromClipboard");
                    return;
                }

                if (sNam2.startsWith("AskRight,")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        return;
                    }
                    // Keeps the comma-separated permission list after "AskRight,"; for example,
                    // "AskRight,a,b" passes "a,b".
                    String aNams2 = sNam2.substring(9);
                    RequestPermission(aNams2);
                    return;
                }

                if (sNam2.equals("System.exit")) {
                    // Ends the process immediately; the return after it is never reached.
                    System.exit(0);
                    return;
                }

                if (sNam2.startsWith("SavePhoto,")) {
                    String[] files = new String[1];
                    // The path after "SavePhoto," is scanned as a PNG so that it appears in the
                    // media store; the completion callback does nothing.
                    files[0] = sNam2.substring(10);
                    MediaScannerConnection.scanFile(
                            MainActivity.SdkActivity                //上下文.
                            , files                     //添加到媒体数据库的文件(图片)
                            , new String[] { "image/png" }   //图片类型
                            , new MediaScannerConnection.OnScanCompletedListener() {    //添加监听
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    return;
                }
            }//end run
        });
    }

    public boolean IsSdkLogin() {
        return false;
    }

    public boolean OpenQuitPanel() {
        return false;
    }

    /**
     * Below API 23, permissions are granted at install, so both checks report true. From API 23
     * on, CanAskRight returns the platform's show-rationale answer.
     */
    public boolean CanAskRight(String sNam) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ApiHelper.shouldShowRationale(this, sNam);
    }


    public boolean HasRight(String sNam) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ApiHelper.checkPermission(this, sNam) == PackageManager.PERMISSION_GRANTED;
    }

    public void RequestPermission(String aNams2) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Only permissions not yet granted are requested. If all are already held, no dialog
        // appears and no RightChange is sent.
        String[] aNams = aNams2.split("[,]");
        List<String> pssList = new ArrayList<>();
        for (int i = 0; i < aNams.length; i++) {
            String sNam = aNams[i];
            if (sNam == null) {
                continue;
            }
            if (ApiHelper.checkPermission(this, sNam) != PackageManager.PERMISSION_GRANTED) {
                pssList.add(sNam);
            }
        }
        if (pssList.size() > 0) {
            ApiHelper.requestPermissions(this, pssList.toArray(new String[pssList.size()]), _iRightUI);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRequestPermissionsResult(
                                           int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == _iRightUI) {
            UnityPlayer.UnitySendMessage("SDKManager", "JavaEvent", "RightChange");
            return;
        }
    }
}

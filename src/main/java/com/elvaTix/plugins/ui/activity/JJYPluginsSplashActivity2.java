/*
 * Second splash screen, drawn by the SDK's splash base class on a white background. When the base
 * class reports that the splash has ended, onSplashStop starts the game's own launcher activity,
 * whose class name comes from the "JJYX_GAME_CP_LAUNCHER" SDK parameter.
 */
package com.elvaTix.plugins.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.utils.Logs;
import com.quicksdk.QuickSdkSplashActivity;

/**
 * 开屏页面显示
 */
public class JJYPluginsSplashActivity2 extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.i("JJYPluginsSplashActivity启动");
    }

    @Override
    public void onSplashStop() {
        String launcherName = JJYXSDK.getInstance().getSDKParams().getString("JJYX_GAME_CP_LAUNCHER");
        Logs.i(launcherName);
        // If the named class can't be loaded, the stack trace is printed and this screen is left
        // open.
        try{
            Class<?> launcher = Class.forName(launcherName);
            Intent intent = new Intent(this,launcher);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}

/*
 * Gates the game launch behind a one-time privacy prompt. onCreate reads the stored
 * "qk_showPrivace" flag and, when it is set, goes straight to JJYPluginsSplashActivity2. Otherwise
 * the SDK's showPrivace dialog runs: accepting stores the flag so later launches skip the prompt,
 * and failing only closes this activity without starting the next screen.
 */
package com.elvaTix.plugins.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melmetor.elvatix.utils.Logs;
import com.melmetor.elvatix.utils.SPUtils;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Sdk;

/**
 * 开屏页面显示
 */
public class JJYPluginsSplashActivity extends Activity {

    private void toJJYPluginsSplashActivity2(){
        Intent intent = new Intent(this, JJYPluginsSplashActivity2.class);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.i("JJYPluginsSplashActivity启动");
        boolean showPrivace = SPUtils.getInstance(this).getBoolean("qk_showPrivace",
                false);
        // Calling finish() right after starting the next screen takes this one off the back stack,
        // so Back does not return to it.
        if(showPrivace){
            toJJYPluginsSplashActivity2();
            finish();
        }else {
            Sdk.getInstance().showPrivace(this, new BaseCallBack() {
                @Override
                public void onFailed(Object... objects) {
                    finish();
                }

                @Override
                public void onSuccess(Object... objects) {
                    SPUtils.getInstance(JJYPluginsSplashActivity.this).put("qk_showPrivace",
                            true);
                    toJJYPluginsSplashActivity2();
                    finish();
                }
            });
        }
    }
}

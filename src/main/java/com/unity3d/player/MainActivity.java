/*
 * Connects the Unity game activity to the merge SDK. onCreate records the activity in SdkActivity
 * and creates the channel user. Each lifecycle override then forwards its call to the
 * IActivityCallback the channel registered, always after the super call. The callback is looked up
 * on every call, so a plug-in that registers later still receives the calls that follow.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.interfaces.IActivityCallback;
import com.unity3d.player.Utils.MainBaseActivity;

/**
 * The game's activity, started by the splash screen through JJYX_GAME_CP_LAUNCHER. Unity's
 * scripts call its public methods; the merge SDK gets its lifecycle.
 */
public class MainActivity extends MainBaseActivity {
    /**
     * The running game activity, for the game's Java utilities.
     */
    public static Activity SdkActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init, so the field already holds this activity while the channel plug-in is
        // being created.
        SdkActivity = this;
        JJYXSDK.getInstance().init(this);
    }

    private IActivityCallback callback() {
        // Read again on each call rather than cached. The field is null until a plug-in calls
        // setActivityCallback.
        return JJYXSDK.getInstance().getActivityCallback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        callback().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        callback().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        callback().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        callback().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        callback().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        callback().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode reach the plug-in unchanged, for example 7 and RESULT_OK,
        // which is -1, in the tests.
        callback().onActivityResult(requestCode, resultCode, data);
    }
}

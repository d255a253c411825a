/*
 * Lets a channel plug-in receive the game activity's lifecycle without subclassing the activity.
 * MainActivity looks the callback up on JJYXSDK and calls it after each super call. MainActivity
 * forwards only pause, resume, start, stop, restart, destroy, new intent and activity result, so
 * the other methods get no calls from it.
 */
package com.melmetor.elvatix.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * The game activity's lifecycle, handed on to the channel plug-in that registers it with
 * JJYXSDK.setActivityCallback.
 */
public interface IActivityCallback {
   void attachBaseContext(Context context);

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void onBackPressed();

   void onConfigurationChanged(Configuration newConfig);

   void onCreate(Bundle savedInstanceState);

   void onDestroy();

   void onNewIntent(Intent intent);

   void onPause();

   void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

   void onRestart();

   void onResume();

   void onSaveInstanceState(Bundle outState);

   void onStart();

   void onStop();

   void onTouchEvent(MotionEvent event);

   void onWindowFocusChanged(boolean hasFocus);
}

/*
 * Starts the merge SDK as soon as the process creates its Application, before any activity runs.
 */
package com.melmetor.elvatix;

import android.app.Application;

/**
 * The merge SDK's Application: JJYXSDK starts with the app.
 */
public class JJYXApplication extends Application {

   @Override
   public void onCreate() {
      super.onCreate();
      JJYXSDK.getInstance().initApplication(this);
   }
}

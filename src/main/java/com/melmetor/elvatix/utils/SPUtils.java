/*
 * Wraps one private SharedPreferences file, jjyx_sp, for boolean flags such as the privacy consent
 * the launcher stores under qk_showPrivace.
 */
package com.melmetor.elvatix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The merge SDK's own SharedPreferences file.
 */
public class SPUtils {
   private final SharedPreferences mPreferences;

   private SPUtils(Context context) {
      // Using the application context means no activity is held, and any context reaches the same
      // file.
      this.mPreferences = context.getApplicationContext().getSharedPreferences("jjyx_sp", Context.MODE_PRIVATE);
   }

   /**
    * Android keeps the file's SharedPreferences itself, so each call wraps that one.
    */
   public static SPUtils getInstance(Context context) {
      return new SPUtils(context);
   }

   public boolean getBoolean(String key, boolean defValue) {
      return this.mPreferences.getBoolean(key, defValue);
   }

   public void put(String key, boolean value) {
      // apply writes to disk in the background, but getBoolean sees the new value at once.
      this.mPreferences.edit().putBoolean(key, value).apply();
   }
}

/*
 * Reads one manifest meta-data value as a type the caller chooses. Every failure is logged and
 * returned as null.
 */
package com.melmetor.elvatix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's meta-data from the manifest.
 */
public class AndroidManifestUtil {

   /**
    * Android hands numeric meta-data back as numbers, so for String.class any value is turned
    * into its text. A missing key, or a value of another type, gives null.
    */
   public static <T> T getApplicationMetaData(Context context, String key, Class<T> type) {
      try {
         // GET_META_DATA is required, because without it the returned ApplicationInfo has no
         // metaData bundle.
         ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
         Object value = info.metaData == null ? null : info.metaData.get(key);
         if (value != null && type == String.class) {
            value = String.valueOf(value);
         }

         // type.cast throws ClassCastException when the type does not match, and the catch turns
         // that into null. For example, an Integer value asked for as Boolean gives null, while
         // asked for as String it gives its digits.
         return type.cast(value);
      } catch (Exception e) {
         Logs.e("getApplicationMetaData", key, e.getMessage());
         return null;
      }
   }
}

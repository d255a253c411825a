package com.melmetor.elvatix.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

/**
 * The merge SDK's log lines, under the tag "JJYX". The values are joined with spaces.
 */
public class Logs {
   private static final String TAG = "JJYX";

   public static void i(Object... msgs) {
      Log.i(TAG, join(msgs));
   }

   public static void e(Object... msgs) {
      Log.e(TAG, join(msgs));
   }

   private static String join(Object[] msgs) {
      // TextUtils.join appends each element's text, so a null piece prints as "null" instead of
      // failing.
      return TextUtils.join(" ", Arrays.asList(msgs));
   }
}

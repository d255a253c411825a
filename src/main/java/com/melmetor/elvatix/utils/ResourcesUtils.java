/*
 * Resolves a drawable's id from its name at run time. getIdentifier gives 0 when the package has
 * no drawable of that name, so callers must check for 0.
 */
package com.melmetor.elvatix.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; 0 when there is none.
 */
public class ResourcesUtils {

   public static int drawable(Context context, String name) {
      return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
   }
}

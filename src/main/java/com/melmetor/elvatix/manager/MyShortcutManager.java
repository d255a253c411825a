/*
 * Publishes one dynamic launcher shortcut that opens DebuggingActivity. init checks the platform
 * version and, on 7.1 or later, starts a background thread. That thread builds the shortcut
 * through reflection on ShortcutInfo.Builder, Icon and ShortcutManager and registers it as the
 * app's only dynamic shortcut. Errors during creation are logged and not rethrown, and the caller
 * receives no result.
 */
package com.melmetor.elvatix.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melmetor.elvatix.ui.activity.DebuggingActivity;
import com.melmetor.elvatix.utils.Logs;
import com.melmetor.elvatix.utils.ResourcesUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MyShortcutManager {
   private static final String ICON_RESOURCE_NAME = "merge_authentication_ok";
   /**
    * A fixed id, so each run replaces the same shortcut instead of adding another.
    */
   private static final String SHORTCUT_ID = "jjy_dynamic_shortcut_0";
   private static final String SHORTCUT_LONG_LABEL = "执行诊断工具";
   private static final String SHORTCUT_SHORT_LABEL = "诊断工具";

   // ShortcutInfo, Icon and ShortcutManager are reached through reflection
   private void createDynamicShortcutByReflection(Context context) {
      try {
         int iconId = ResourcesUtils.drawable(context, ICON_RESOURCE_NAME);
         // A result of 0 means the drawable was not found; the method stops before touching any
         // shortcut API.
         if (iconId == 0) {
            Logs.e("MyShortcutManager", "快捷方式图标资源不存在：" + ICON_RESOURCE_NAME);
            return;
         }

         Intent intent = new Intent(context, DebuggingActivity.class);
         // ShortcutInfo.Builder rejects an intent without an action, so VIEW is set before
         // setIntent.
         intent.setAction("android.intent.action.VIEW");
         Class<?> builderClass = Class.forName("android.content.pm.ShortcutInfo$Builder");
         Constructor<?> constructor = builderClass.getConstructor(Context.class, String.class);
         Object builder = constructor.newInstance(context, SHORTCUT_ID);
         Method method = builderClass.getMethod("setShortLabel", CharSequence.class);
         method.invoke(builder, SHORTCUT_SHORT_LABEL);
         method = builderClass.getMethod("setLongLabel", CharSequence.class);
         method.invoke(builder, SHORTCUT_LONG_LABEL);
         Class<?> iconClass = Class.forName("android.graphics.drawable.Icon");
         method = iconClass.getMethod("createWithResource", Context.class, Integer.TYPE);
         Object icon = method.invoke(null, context, iconId);
         method = builderClass.getMethod("setIcon", iconClass);
         method.invoke(builder, icon);
         method = builderClass.getMethod("setIntent", Intent.class);
         method.invoke(builder, intent);
         method = builderClass.getMethod("build");
         Object shortcutInfo = method.invoke(builder);
         Class<?> managerClass = Class.forName("android.content.pm.ShortcutManager");
         // getSystemService with a Class argument exists only from API 23, which the version check
         // in init already guarantees.
         Object shortcutManager = context.getSystemService(managerClass);
         List<Object> shortcuts = new ArrayList<>();
         shortcuts.add(shortcutInfo);
         // setDynamicShortcuts replaces the whole set of this app's dynamic shortcuts with this
         // one-element list.
         method = managerClass.getMethod("setDynamicShortcuts", List.class);
         method.invoke(shortcutManager, shortcuts);
         Logs.i("MyShortcutManager", "动态快捷方式创建成功");
      } catch (ClassNotFoundException e) {
         Logs.e("MyShortcutManager", "找不到高版本API类：" + e.getMessage());
      } catch (NoSuchMethodException e) {
         Logs.e("MyShortcutManager", "找不到高版本API方法：" + e.getMessage());
      } catch (Exception e) {
         Logs.e("MyShortcutManager", "反射创建快捷方式失败：" + e.getMessage());
      }
   }

   public void init(final Context context) {
      // N_MR1 is API 25; below it the method only logs.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
         Logs.i("MyShortcutManager", "系统版本低于7.1，不支持快捷方式功能");
      } else {
         (new Thread(new Runnable() {
            @Override
            public void run() {
               try {
                  MyShortcutManager.this.createDynamicShortcutByReflection(context);
               } catch (Exception e) {
                  Logs.e("MyShortcutManager", "创建快捷方式失败：" + e.getMessage());
                  e.printStackTrace();
               } catch (Throwable e) {
                  Logs.e("MyShortcutManager", "创建快捷方式异常：" + e.getMessage());
                  e.printStackTrace();
               }
            }
         })).start();
      }
   }
}

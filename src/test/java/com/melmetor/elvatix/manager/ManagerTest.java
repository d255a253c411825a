/*
 * Checks what JJYXApplication starts: Bugly set up from manifest meta-data with app id, version
 * and channel; the fallbacks when meta-data is missing; and the dynamic shortcut to
 * DebuggingActivity. The shortcut is added on a separate start thread, so those tests poll with
 * await instead of asserting at once.
 */
package com.melmetor.elvatix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melmetor.elvatix.AppLaunch;
import com.melmetor.elvatix.ui.activity.DebuggingActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Started with the app: crash reporting, and the diagnostic shortcut and its screen. */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

   private static void await(BooleanSupplier done) throws InterruptedException {
      // Polls up to 100 times at 50 ms, about five seconds, then asserts, so a timeout fails the
      // test.
      for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
         Thread.sleep(50);
      }
      assertTrue(done.getAsBoolean());
   }

   private static boolean logged(String msg) {
      // Lines are matched whole, so msg must be the full text Logs joined.
      return AppLaunch.log("JJYX").contains(msg);
   }

   @Test
   public void buglyGetsTheAppsVersionChannelAndUser() {
      Application app = RuntimeEnvironment.getApplication();
      // These values were set by BuglyManager.init when the application started.
      assertEquals("merge_bugly_appid", CrashReport.getAppID());
      assertEquals("2.0.7", CrashReport.getAppVer());
      assertEquals("10086", CrashReport.getAppChannel());
      BuglyManager.getInstance().setUserId("u-13");
      BuglyManager.getInstance().putUserData(app, "server", "s1");
      assertEquals("u-13", CrashReport.getUserId());
      assertEquals("s1", CrashReport.getUserData(app, "server"));
   }

   @Test
   public void buglyFallsBackToChannelCpAndStaysOffWithoutAppId() {
      Application app = RuntimeEnvironment.getApplication();
      Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
      // An empty JJYX_JH_APPID makes the channel fall back to "CP".
      metaData.putString("JJYX_JH_APPID", "");
      BuglyManager.getInstance().init(app);
      assertEquals("CP", CrashReport.getAppChannel());

      metaData.remove("MERGE_BUGLY_APPID");
      // Resets the singleton, so init runs on a fresh manager without MERGE_BUGLY_APPID.
      ReflectionHelpers.setStaticField(BuglyManager.class, "mBuglyManager", null);
      BuglyManager.getInstance().init(app);
      assertTrue(logged("no find MERGE_BUGLY_APPID"));
      BuglyManager.getInstance().setUserId("never");
      BuglyManager.getInstance().putUserData(app, "never", "set");
      // With no app id, Bugly stays off, so the user id and user data never reach it.
      assertNotEquals("never", CrashReport.getUserId());
      assertNull(CrashReport.getUserData(app, "never"));
   }

   @Test
   public void shortcutOpensTheDiagnosticScreen() throws InterruptedException {
      ShortcutManager manager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
      // Waits for the start thread to add the shortcut.
      await(() -> manager.getDynamicShortcuts().size() == 1);
      ShortcutInfo shortcut = manager.getDynamicShortcuts().get(0);
      assertEquals("jjy_dynamic_shortcut_0", shortcut.getId());
      assertEquals("诊断工具", shortcut.getShortLabel());
      assertEquals("执行诊断工具", shortcut.getLongLabel());
      Application app = RuntimeEnvironment.getApplication();
      // The icon must be the merge_authentication_ok drawable, looked up by name the way
      // ResourcesUtils does.
      assertEquals(app.getResources().getIdentifier("merge_authentication_ok", "drawable", app.getPackageName()),
            shortcut.getIcon().getResId());
      Intent intent = shortcut.getIntent();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      assertEquals(DebuggingActivity.class.getName(), intent.getComponent().getClassName());

      // Opens the screen with the shortcut's own intent, as a tap would.
      DebuggingActivity screen = Robolectric.buildActivity(DebuggingActivity.class, intent).setup().get();
      // DebuggingActivity's content is a ScrollView holding one TextView, so each lookup takes
      // child 0.
      ScrollView content = (ScrollView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
      String shown = ((TextView) content.getChildAt(0)).getText().toString();
      // Each param is its own key=value line ending in a newline, as SDKParams.toString builds it.
      assertTrue(shown.contains("JJYX_GAME_CP_LAUNCHER=com.unity3d.player.MainActivity\n"));
      assertTrue(shown.contains("SdkProductCode=10000001\n"));
   }

   @Test
   public void noShortcutWithoutItsIcon() throws InterruptedException {
      // Robolectric keeps shortcuts in one static list, which a start thread of an earlier test may
      // still fill, so only a shortcut of the icon-less package counts.
      ShortcutManager manager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
      // This context reports a package that has no drawables, so the icon lookup gives 0.
      // MyShortcutManager then logs the missing icon and adds no shortcut.
      new MyShortcutManager().init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
         @Override
         public String getPackageName() {
            return "com.melmetor.elvatix.missing";
         }
      });
      // The shortcut is set up on its own thread, so the test waits for the log line rather than
      // checking at once.
      await(() -> logged("MyShortcutManager 快捷方式图标资源不存在：merge_authentication_ok"));
      assertTrue(manager.getDynamicShortcuts().stream().noneMatch(shortcut -> "com.melmetor.elvatix.missing".equals(shortcut.getPackage())));
   }
}

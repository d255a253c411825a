/*
 * Robolectric tests that drive MainActivity with the same comma-separated command strings Unity
 * sends through AfSdk_Event, then check what goes back to the game through AppLaunch.toGame() and
 * AppLaunch.log. They also check the system effects: clipboard, media scanner, permission
 * requests, alarms and notifications. Each test starts a fresh activity, but Robolectric overrides
 * made earlier in the same test stay in force for later activities. These overrides are the
 * manufacturer, system properties and features, qualifiers, display rotation and SDK_INT. So the
 * order of setup calls inside a test matters.
 */
package com.unity3d.player.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.WindowInsets;

import com.melmetor.elvatix.AppLaunch;
import com.unity3d.player.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The game's Java layer that Unity calls: commands, permissions, notch and notifications. */
@RunWith(RobolectricTestRunner.class)
public class UnityLayerTest {

   /**
    * setup() runs the activity through create, start and resume, so its lifecycle-time work is
    * already done when a test starts sending commands.
    */
   private static MainActivity startGame() {
      return Robolectric.buildActivity(MainActivity.class).setup().get();
   }

   /**
    * The log is cleared before the command, so the returned list holds only what this one command
    * sent back to the game.
    */
   private static List<String> toGame(MainActivity game, String command) {
      ShadowLog.clear();
      game.AfSdk_Event(command);
      return AppLaunch.toGame();
   }

   @Test
   public void commandsFromUnityAreCarriedOut() {
      MainActivity game = startGame();
      // sdk_log is switched on between the two SdkLog calls, so only "after" should be logged, and
      // with the U3d.Java. prefix in front.
      ShadowLog.clear();
      game.SdkLog("before");
      game.AfSdk_Event("SetDic,sdk_log,1");
      game.SdkLog("after");
      assertEquals(List.of("U3d.Java.after"), AppLaunch.log(""));

      List<String> init = toGame(game, "Init");
      // subList(1, 3) checks only the second and third replies and their order; the first must be
      // an absolute path ending in DCIM, and any further replies are not checked.
      assertTrue(init.get(0).matches("SetDic,ImgDir,/.+/DCIM"));
      assertEquals(List.of("SetDic,Event.SavePhoto,1", "SetDic,ComNam,com.melmetor.elvatix"), init.subList(1, 3));

      // With an empty clipboard, the reply still carries a ClipboardText entry with an empty
      // value, followed by the command name echoed back.
      assertEquals(List.of("SetDic,ClipboardText,", "getTextFromClipboard"), toGame(game, "getTextFromClipboard"));
      // Everything after the first comma is taken as the text, so "a,b c,d" is copied whole rather
      // than split into fields.
      game.AfSdk_Event("copyTextToClipboard,a,b c,d");
      ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
      assertEquals("a,b c,d", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
      assertEquals(List.of("SetDic,ClipboardText,a,b c,d", "getTextFromClipboard"), toGame(game, "getTextFromClipboard"));
      // A clip holding only a URI and no text also gives an empty ClipboardText value.
      clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("content://media/1")));
      assertEquals(List.of("SetDic,ClipboardText,", "getTextFromClipboard"), toGame(game, "getTextFromClipboard"));

      game.AfSdk_Event("SavePhoto,/sdcard/DCIM/shot.png");
      assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/DCIM/shot.png"));
      assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("image/png"));
   }

   @Test
   public void askRightRequestsOnlyWhatIsMissingAndReportsItsOwnResult() {
      MainActivity game = startGame();
      ShadowActivity shadow = shadowOf(game);
      // RECORD_AUDIO is granted before AskRight, so the request that follows must name only
      // READ_PHONE_STATE.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
      game.AfSdk_Event("AskRight," + Manifest.permission.RECORD_AUDIO + "," + Manifest.permission.READ_PHONE_STATE);
      ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
      assertEquals(167, request.requestCode);
      assertEquals(List.of(Manifest.permission.READ_PHONE_STATE), Arrays.asList(request.requestedPermissions));

      ShadowLog.clear();
      // Only the request code picks the reply: code 1 sends nothing, while code 167 with the same
      // permissions and results sends RightChange.
      game.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {0});
      assertTrue(AppLaunch.toGame().isEmpty());
      game.onRequestPermissionsResult(167, request.requestedPermissions, new int[] {0});
      assertEquals(List.of("RightChange"), AppLaunch.toGame());

      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
      // A fresh activity is used so the earlier request recorded on game cannot satisfy the null
      // check; with every permission granted, no request is made at all.
      MainActivity granted = startGame();
      granted.AfSdk_Event("AskRight," + Manifest.permission.READ_PHONE_STATE);
      assertNull(shadowOf(granted).getLastRequestedPermission());
   }

   @Test
   public void permissionQueriesFollowThePermissionState() {
      MainActivity game = startGame();
      // Both queries are false on a fresh start, and both are true once the permission is granted
      // and the rationale flag is set. IsSdkLogin and OpenQuitPanel stay false on a fresh
      // activity.
      assertFalse(game.HasRight(Manifest.permission.RECORD_AUDIO));
      assertFalse(game.CanAskRight(Manifest.permission.RECORD_AUDIO));
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
      shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
      assertTrue(game.HasRight(Manifest.permission.RECORD_AUDIO));
      assertTrue(game.CanAskRight(Manifest.permission.RECORD_AUDIO));
      assertFalse(game.IsSdkLogin());
      assertFalse(game.OpenQuitPanel());
   }

   /**
    * The value is read before the main looper is idled; idling afterwards runs the posted work so
    * it does not leak into the next call.
    */
   private static int liuHai(String manufacturer) {
      ShadowBuild.setManufacturer(manufacturer);
      int value = startGame().GetLiuHai();
      shadowOf(Looper.getMainLooper()).idle();
      return value;
   }

   @Test
   public void notchHeightFollowsTheVendorRules() {
      // For the first manufacturer string, the result is 0 until the package manager declares the
      // heteromorphism feature, and then it is 64.
      assertEquals(0, liuHai("OPPO"));
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
      assertEquals(64, liuHai("OPPO"));
      // For the second manufacturer string, the result is 0 until the ro.miui.notch property reads
      // "1".
      assertEquals(0, liuHai("Xiaomi"));
      ShadowSystemProperties.override("ro.miui.notch", "1");
      assertEquals(64, liuHai("Xiaomi"));
      assertEquals(0, liuHai("HUAWEI"));
      assertEquals(0, liuHai("vivo"));
      // The status bar height is looked up by name in the android package. The > 0 check keeps the
      // last assertion from passing as 0 == 0.
      int statusBar = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(
            RuntimeEnvironment.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android"));
      assertTrue(statusBar > 0);
      assertEquals(statusBar, liuHai("samsung"));
   }

   /**
    * The insets are written into the view root's private mLastWindowInsets by reflection, so code
    * that asks the view root for its last insets sees this cutout.
    */
   private static MainActivity withCutout(DisplayCutout cutout) {
      MainActivity game = startGame();
      WindowInsets insets = new WindowInsets.Builder().setDisplayCutout(cutout).build();
      ReflectionHelpers.setField(game.getWindow().getDecorView().getViewRootImpl(), "mLastWindowInsets", insets);
      return game;
   }

   @Test
   public void otherMakersUseTheCutoutAndKeepTheFirstValue() {
      ShadowBuild.setManufacturer("Google");
      MainActivity game = withCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 600, 80), null, null));
      // The first call returns 0 because the value is produced by posted work. After idling it is
      // 64, not the cutout's 80-pixel top inset.
      assertEquals(0, game.GetLiuHai());
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(64, game.GetLiuHai());
      // Clearing the insets afterwards still gives 64, so the first computed value is kept and not
      // read again.
      ReflectionHelpers.setField(game.getWindow().getDecorView().getViewRootImpl(), "mLastWindowInsets", null);
      assertEquals(64, game.GetLiuHai());

      // With no safe insets and no bounding rects, the result stays 0 even after the posted work
      // runs.
      MainActivity noNotch = withCutout(new DisplayCutout(Insets.NONE, null, null, null, null));
      noNotch.GetLiuHai();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(0, noNotch.GetLiuHai());
   }

   /**
    * Insets.of takes left, top, right, bottom, so the cutout here has left 1, top 3, right 2,
    * bottom 4. Qualifiers and rotation are set before the activity is built, and
    * onAttachedToWindow is called by hand to make it read them.
    */
   private static String safeInsets(String qualifiers, int rotation) {
      RuntimeEnvironment.setQualifiers(qualifiers);
      shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
      MainActivity game = withCutout(new DisplayCutout(Insets.of(1, 3, 2, 4), null, null, null, null));
      game.onAttachedToWindow();
      return game.GetSafeInsets();
   }

   @Test
   public void safeInsetsFollowOrientationAndRotation() {
      // Without an injected cutout every side reads 0.
      assertEquals("0,0,0,0", startGame().GetSafeInsets());
      // Traced with left 1, top 3, right 2, bottom 4: portrait at 0 gives top,bottom,right,left =
      // 3,4,2,1; at 180 top and bottom swap to 4,3,2,1. Landscape at 90 gives
      // left,right,top,bottom = 1,2,3,4; at 270 the first two swap to 2,1,3,4.
      assertEquals("3,4,2,1", safeInsets("port", Surface.ROTATION_0));
      assertEquals("4,3,2,1", safeInsets("port", Surface.ROTATION_180));
      assertEquals("1,2,3,4", safeInsets("land", Surface.ROTATION_90));
      assertEquals("2,1,3,4", safeInsets("land", Surface.ROTATION_270));
   }

   @Test
   public void onlyOppoDrawsIntoTheShortEdges() {
      ShadowBuild.setManufacturer("OPPO");
      // Only the first manufacturer string makes IsFullScreen true; any other, as the second here,
      // gives false.
      assertTrue(startGame().IsFullScreen());
      ShadowBuild.setManufacturer("samsung");
      assertFalse(startGame().IsFullScreen());
   }

   @Test
   public void alarmsFireNotificationsUnlessTheGameIsInFront() {
      MainActivity game = startGame();
      Context app = RuntimeEnvironment.getApplication();
      ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
      // The trigger time must fall between before+60000 and now+60000, so the delay is in
      // milliseconds counted from the current wall-clock time.
      long before = System.currentTimeMillis();
      UnityNotificationManager.AddNotification(5, 60000, "体力已满", "快回来");
      UnityNotificationManager.AddRepeatingNotification(6, 1000, "签到", "每日签到", 86400000);
      List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
      // The one-shot alarm is told apart from the repeating one by its interval of 0. The
      // repeating alarm's interval must equal the last argument exactly.
      ShadowAlarmManager.ScheduledAlarm once = scheduled.stream().filter(a -> a.interval == 0).findFirst().get();
      assertEquals(AlarmManager.RTC_WAKEUP, once.type);
      assertTrue(once.triggerAtTime >= before + 60000 && once.triggerAtTime <= System.currentTimeMillis() + 60000);
      assertEquals(86400000, scheduled.stream().filter(a -> a.interval != 0).findFirst().get().interval);

      // Firing the alarm and idling the main looper lets the posted work run. The notification is
      // then posted under id 5, the same id given to AddNotification.
      alarms.fireAlarm(once);
      shadowOf(Looper.getMainLooper()).idle();
      NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = shadowOf(manager).getNotification(5);
      assertEquals("体力已满", shadowOf(notification).getContentTitle());
      assertEquals("快回来", shadowOf(notification).getContentText());
      assertEquals("快回来", notification.tickerText);
      assertTrue(notification.sound != null && notification.vibrate.length == 2 && notification.ledARGB == 0xff00ff00);
      // The small icon must be the app package's mipmap app_icon0, and the notification's channel
      // must exist in the NotificationManager.
      assertEquals(app.getResources().getIdentifier("app_icon0", "mipmap", app.getPackageName()), notification.getSmallIcon().getResId());
      assertTrue(manager.getNotificationChannel(notification.getChannelId()) != null);

      // Cancelling id 5 removes its alarm and leaves only the repeating one. CancelNotifications
      // then empties the posted notifications but keeps that alarm, which is fired again below.
      UnityNotificationManager.CancelNotification(5);
      assertEquals(1, alarms.getScheduledAlarms().size());
      UnityNotificationManager.CancelNotifications();
      assertEquals(0, shadowOf(manager).size());

      ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
      top.topActivity = new ComponentName(game, MainActivity.class);
      ShadowActivityManager activities = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
      // The game's activity is on top of the task list while the process below is marked cached,
      // so the game counts as in the background.
      activities.setTasks(List.of(top));
      // In the background the game's task is still listed; below API 31 a tap still opens the game.
      ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
      process.pid = Process.myPid();
      process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
      activities.setProcesses(List.of(process));
      // SDK_INT is forced to 30 only around this fire and set back in finally, so a failure inside
      // does not leave the rest of the test running under 30.
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
      try {
         alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
         shadowOf(Looper.getMainLooper()).idle();
      } finally {
         ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
      }
      // The notification posted for id 6 must carry a content intent.
      assertTrue(shadowOf(manager).getNotification(6).contentIntent != null);

      UnityNotificationManager.CancelNotifications();
      // With the process in the foreground, firing the same alarm posts nothing.
      process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
      alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(0, shadowOf(manager).size());
   }
}

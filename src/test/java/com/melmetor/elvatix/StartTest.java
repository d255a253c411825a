/*
 * Checks the start path under Robolectric: the launcher's privacy prompt, splash 2 handing over to
 * the game class named in the params, and the channel init reporting to the game and to QuickSDK.
 * params() builds an SDKParams from inline text. Two tests use it, either swapping the SDK's
 * params or calling Init directly, so a single bad value can be tried without a separate file.
 */
package com.melmetor.elvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.elvaTix.plugins.JJYOUSDK;
import com.elvaTix.plugins.ui.activity.JJYPluginsSplashActivity;
import com.elvaTix.plugins.ui.activity.JJYPluginsSplashActivity2;
import com.melmetor.elvatix.utils.SPUtils;
import com.unity3d.player.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** The start: the privacy prompt, the splash to the game, the channel init. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

   static SDKParams params(String text) throws Exception {
      // Encodes the text as UTF-8 to match the reader inside SDKParams.
      return new SDKParams(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
   }

   private static Activity launcherAnswering(int button) {
      Activity launcher = Robolectric.buildActivity(JJYPluginsSplashActivity.class).setup().get();
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      return launcher;
   }

   @Test
   public void privacyAgreedIsStoredAndOpensSplashOnce() {
      Activity launcher = launcherAnswering(DialogInterface.BUTTON_POSITIVE);
      // Agreeing stores qk_showPrivace in the SDK's preferences file, so later starts skip the
      // prompt.
      assertTrue(SPUtils.getInstance(launcher).getBoolean("qk_showPrivace", false));
      assertTrue(launcher.isFinishing());
      assertEquals(JJYPluginsSplashActivity2.class.getName(),
            shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

      // Forgets the first dialog, so a null latest dialog proves the second launch showed none.
      ShadowDialog.reset();
      Activity again = Robolectric.buildActivity(JJYPluginsSplashActivity.class).setup().get();
      assertNull(ShadowDialog.getLatestDialog());
      assertEquals(JJYPluginsSplashActivity2.class.getName(),
            shadowOf(again).getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void privacyRefusedClosesTheApp() {
      Activity launcher = launcherAnswering(DialogInterface.BUTTON_NEGATIVE);
      assertTrue(launcher.isFinishing());
      // Refusing finishes the launcher, starts nothing and stores no flag, so the prompt appears
      // again at the next start.
      assertNull(shadowOf(launcher).getNextStartedActivity());
      assertFalse(SPUtils.getInstance(launcher).getBoolean("qk_showPrivace", false));
   }

   @Test
   public void splashStartsTheGameAndInitReachesIt() throws Exception {
      Activity game = AppLaunch.launch();
      assertTrue(game instanceof MainActivity);
      // QuickSDK init received the product code and key from the params, and the landscape setting
      // from the params as well.
      assertTrue(AppLaunch.log("QuickSDK").contains("init 10000001 demo_product_key"));
      assertTrue(AppLaunch.log("QuickSDK").contains("setIsLandScape true"));
      // Init succeeded, so code 0 reaches the game as the usual pair of messages.
      assertEquals(List.of("SetDic,SdkInit,{\"code\":0,\"msg\":\"初始化成功\"}", "SdkInit"), AppLaunch.toGame());
   }

   @Test
   public void badLauncherNameLeavesTheSplashOpen() throws Exception {
      Field field = JJYXSDK.class.getDeclaredField("mSDKParams");
      field.setAccessible(true);
      // Replaces the SDK's private params with ones that name a class that does not exist.
      field.set(JJYXSDK.getInstance(), params("JJYX_GAME_CP_LAUNCHER=com.unity3d.player.NoSuchActivity"));
      Activity splash = Robolectric.buildActivity(JJYPluginsSplashActivity2.class).setup().get();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
      // After the two-second wait, the splash is still open and has started nothing, because the
      // named class can't be loaded.
      assertFalse(splash.isFinishing());
      assertNull(shadowOf(splash).getNextStartedActivity());
   }

   @Test
   public void initWithoutProductKeyFailsAndPortraitIsNotLandscape() throws Exception {
      Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
      // Clears the log lines from setup's own init, so only the direct Init call is checked.
      ShadowLog.clear();
      // Without SdkProductKey, the init fails with code -1. sdkIsLandscape=1 gives setIsLandScape
      // false.
      JJYOUSDK.getInstance().Init(game, params("SdkProductCode=10000001\nsdkIsLandscape=1"));
      assertTrue(AppLaunch.log("QuickSDK").contains("setIsLandScape false"));
      assertEquals("SetDic,SdkInit,{\"code\":-1,\"msg\":\"初始化失败\"}", AppLaunch.toGame().get(0));
   }
}

/*
 * Test helpers plus a runnable start. launch walks through the launcher, the privacy prompt and
 * the splash the way Android would. log and toGame read back what the code logged, and ChannelTest
 * and StartTest reuse them. main runs the single test through JUnitCore, so the start can be
 * launched as a program.
 */
package com.melmetor.elvatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.elvaTix.plugins.ui.activity.JJYPluginsSplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The start: Robolectric is the host, and this does Android's part. The launcher opens, the
 * privacy prompt is agreed to, splash 2 stops and the activity that it names starts; then it
 * prints what the game has received. Run by name: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

   public static void main(String[] args) {
      Result result = JUnitCore.runClasses(AppLaunch.class);
      // Prints each failure's trace. The exit code is 0 only when every test passed.
      result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
      // Bugly leaves threads running: end here.
      System.exit(result.wasSuccessful() ? 0 : 1);
   }

   /** The log lines under a tag. */
   public static List<String> log(String tag) {
      // Reads Robolectric's captured log lines for the tag and keeps only the message text, in the
      // order it was logged.
      return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
   }

   /** What the game has received on SDKManager.JavaEvent. */
   public static List<String> toGame() {
      // Strips the "SDKManager.JavaEvent: " prefix from Unity-tagged lines, leaving each message
      // as sendToGame built it.
      return log("Unity").stream().map(msg -> msg.replace("SDKManager.JavaEvent: ", "")).collect(Collectors.toList());
   }

   /** Starts the activity that the last one asked for. */
   @SuppressWarnings("unchecked")
   static Activity startNext() throws ClassNotFoundException {
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      // The queued intent's component names the class, which is loaded by name so any activity can
      // come next.
      Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
      // The intent is passed on, so the new activity sees its action and extras.
      return Robolectric.buildActivity(activity, next).setup().get();
   }

   /** The launcher, the privacy prompt agreed to, splash 2 until it stops, then the game. */
   static Activity launch() throws ClassNotFoundException {
      Robolectric.buildActivity(JJYPluginsSplashActivity.class).setup();
      AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
      // The prompt only appears until it has been agreed to once, as StartTest checks. When the
      // flag is already stored, no dialog is open and the click is skipped.
      if (privacy != null && privacy.isShowing()) {
         privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
         shadowOf(Looper.getMainLooper()).idle();
      }
      // Starts splash 2, which the launcher queued.
      startNext();
      // Advances the main looper's clock by two seconds, so splash 2's delayed start of the game
      // runs.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
      // Starts the activity that splash 2 named, which is the game.
      return startNext();
   }

   @Test
   public void start() throws ClassNotFoundException {
      System.out.println("started: " + launch());
      toGame().forEach(message -> System.out.println("game received: " + message));
   }
}

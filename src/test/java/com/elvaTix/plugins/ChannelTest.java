/*
 * Drives the channel plug-in end to end under Robolectric. Each test builds a fresh MainActivity
 * and takes the IUser that its onCreate created, then logs out and clears the log so only the
 * test's own output remains. Dialogs are answered through the latest dialog's shadow. Results are
 * read back from log lines: what reached the game under the Unity tag, and the channel calls under
 * the QuickSDK tag. Payment answers are chosen with Payment.answerNext before a pay.
 */
package com.elvaTix.plugins;

import static com.melmetor.elvatix.AppLaunch.log;
import static com.melmetor.elvatix.AppLaunch.toGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.IUser;
import com.quicksdk.Payment;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The channel plug-in's jobs, from login to the lifecycle, through the IUser that the game activity gets. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private ActivityController<MainActivity> controller;
    private Activity game;
    private IUser user;

    @Before
    public void startGame() {
        // setup runs create, start and resume, so MainActivity.onCreate has already created the
        // user.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        user = JJYXSDK.getInstance().getUser();
        // Logging out clears any account left by an earlier test. Clearing the log afterwards
        // drops the logout messages sent to the game.
        user.logout();
        ShadowLog.clear();
    }

    private void clickDialog(String name, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null name skips typing, for dialogs that are only confirmed or cancelled.
        if (name != null) {
            ((EditText) shadowOf(dialog).getView()).setText(name);
        }
        dialog.getButton(button).performClick();
        // Runs the main looper's queued tasks, so the click's effects, such as messages to the
        // game, happen before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn(String name) {
        user.login();
        clickDialog(name, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void loginHandsUidAndTokenToTheGameAndBugly() {
        signIn("alice");
        List<String> messages = toGame();
        // The token must be 36 hex digits and dashes, the text form of a UUID.
        assertTrue(messages.get(0).matches("SetDic,SdkLogin,\\{\"uid\":\"alice\",\"token\":\"[0-9a-f-]{36}\"}"));
        assertEquals("SdkLogin", messages.get(1));
        // JJYXSDK.onUser passed the uid to Bugly, so crash reports now carry it.
        assertEquals("alice", CrashReport.getUserId());
    }

    @Test
    public void emptyNameOrCancelSendsNothing() {
        // A blank name is confirmed, then a second login is cancelled. Neither may send anything
        // to the game.
        signIn("  ");
        user.login();
        clickDialog(null, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(toGame().isEmpty());
    }

    @Test
    public void switchLoginToAnotherAccountHandsTheNewUser() {
        signIn("alice");
        // Drops the first login's messages, so index 0 is the switch.
        ShadowLog.clear();
        user.switchLogin();
        clickDialog("bob", DialogInterface.BUTTON_POSITIVE);
        List<String> messages = toGame();
        assertTrue(messages.get(0).startsWith("SetDic,SdkSwitchAccount,{\"uid\":\"bob\","));
        assertEquals("SdkSwitchAccount", messages.get(1));
    }

    @Test
    public void logoutTellsTheGame() {
        user.logout();
        assertEquals(List.of("SetDic,SdkLogout,", "SdkLogout"), toGame());
    }

    private static UserExtraData role(int type) {
        UserExtraData data = new UserExtraData(type, "r1", "hero", "10", "6000", "s1", "server one", 0);
        data.setRoleCreatetimer(1393093400L);
        return data;
    }

    @Test
    public void roleReportsSkipTypesOneAndFiveAndFlagOnlyCreation() {
        // Sends types 1 to 6. Only four reports reach QuickSDK, so two types are skipped. The
        // first logged report, type 2, is the only one flagged true.
        for (int type = 1; type <= 6; type++) {
            user.submitExtraData(role(type), null);
        }
        List<String> reports = log("QuickSDK");
        assertEquals(4, reports.size());
        // The start of the JSON is matched exactly, so the field order from serverID to vipLevel
        // is fixed. Creation time and power are then checked separately with contains.
        assertTrue(reports.get(0).startsWith("setGameRoleInfo true {\"serverID\":\"s1\",\"serverName\":\"server one\","
                + "\"gameRoleName\":\"hero\",\"gameRoleID\":\"r1\",\"gameUserLevel\":\"10\",\"vipLevel\":\"0\","));
        assertTrue(reports.get(0).contains("\"roleCreateTime\":\"1393093400\""));
        assertTrue(reports.get(0).contains("\"gameRolePower\":\"6000\""));
        for (String report : reports.subList(1, 4)) {
            assertTrue(report.startsWith("setGameRoleInfo false "));
        }
    }

    private static PayParams order(String cpOrderID, String vip) {
        PayParams params = new PayParams();
        params.setCporderID(cpOrderID);
        // The merge order id differs from the CP one, so the asserts can tell which id reaches
        // QuickSDK ("merge-cp-1") and which comes back to the game ("cp-1").
        params.setOrderID("merge-" + cpOrderID);
        // 650 becomes amount 6.5 in the QuickSDK order, which is the price divided by 100.
        params.setPrice(650);
        params.setVip(vip);
        params.setProductName("60 gems");
        params.setRoleName("hero");
        return params;
    }

    @Test
    public void payIsAnsweredUnpaidWithTheCpOrderId() {
        // A role report comes first, so the pay uses that role. The log is then cleared, so the
        // pay is entry 0.
        user.submitExtraData(role(3), null);
        ShadowLog.clear();
        JJYOUSDK.getInstance().onPay(game, order("cp-1", ""));
        String pay = log("QuickSDK").get(0);
        assertTrue(pay.contains("\"cpOrderID\":\"merge-cp-1\""));
        assertTrue(pay.contains("\"amount\":6.5"));
        assertTrue(pay.contains("\"callbackUrl\":\"http://localhost:8080/pay/notify\""));
        // An empty vip on the order is sent as "0".
        assertTrue(pay.contains("\"vipLevel\":\"0\""));
        // With no answer chosen, the payment ends unpaid, so the game gets code -103 with the CP
        // order id.
        assertEquals(List.of("SetDic,SdkPay,{\"code\":-103,\"orderID\":\"cp-1\"}", "SdkPay"), toGame());
    }

    @Test
    public void payAnswersPaidOrCancelledAndKeepsTheVip() {
        user.submitExtraData(role(3), null);
        Payment.getInstance().answerNext(Payment.Answer.PAID);
        JJYOUSDK.getInstance().onPay(game, order("cp-2", "5"));
        // Entry 1, because entry 0 is the role report. The order's vip "5" is passed through
        // unchanged.
        assertTrue(log("QuickSDK").get(1).contains("\"vipLevel\":\"5\""));
        Payment.getInstance().answerNext(Payment.Answer.CANCELLED);
        JJYOUSDK.getInstance().onPay(game, order("cp-3", "5"));
        List<String> messages = toGame();
        assertEquals("SetDic,SdkPay,{\"code\":103,\"orderID\":\"cp-2\"}", messages.get(0));
        // Index 2, because each result sends two messages: the paid result is 0 and 1, the
        // cancelled one is 2 and 3.
        assertEquals("SetDic,SdkPay,{\"code\":104,\"orderID\":\"cp-3\"}", messages.get(2));
    }

    @Test
    public void payBeforeAnyRoleReportTakesTheRoleFromTheOrder() throws Exception {
        // Clears any roleInfo left by earlier reports, so the pay must take the role name from the
        // order.
        Field roleInfo = JJYOUSDK.class.getDeclaredField("roleInfo");
        roleInfo.setAccessible(true);
        roleInfo.set(JJYOUSDK.getInstance(), null);
        JJYOUSDK.getInstance().onPay(game, order("cp-4", ""));
        assertTrue(log("QuickSDK").get(0).contains("\"gameRoleName\":\"hero\""));
        assertEquals("SetDic,SdkPay,{\"code\":-103,\"orderID\":\"cp-4\"}", toGame().get(0));
    }

    @Test
    public void exitAsksFirstAndOkFinishesTheGame() {
        // Cancelling the first exit dialog leaves the game running. Confirming the second one
        // calls QuickSDK exit with the activity and finishes it.
        user.exit(null);
        clickDialog(null, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        user.exit(null);
        clickDialog(null, DialogInterface.BUTTON_POSITIVE);
        assertTrue(log("QuickSDK").contains("exit " + game));
        assertTrue(game.isFinishing());
    }

    @Test
    public void realNameWindowShowsItsText() {
        user.openRealName();
        assertEquals("打开渠道实名认证窗口", ShadowToast.getTextOfLatestToast());
        assertTrue(log("JJYX").contains("debugMothod 打开渠道实名认证窗口"));
    }

    @Test
    public void lifecycleReachesQuickSdkWithTheInitActivity() {
        Intent intent = new Intent("open");
        // Runs the controller through a full cycle so each forwarded lifecycle call reaches the
        // plug-in. The activity is paused and stopped again before destroy, so it ends in the
        // usual order.
        controller.pause().stop().restart().start().resume().newIntent(intent);
        shadowOf(game).callOnActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        List<String> calls = log("QuickSDK");
        for (String call : new String[] {"onPause", "onStop", "onRestart", "onResume", "onDestroy"}) {
            // The call name is the assert message, so a failure names the call that is missing.
            // Matching on game shows the same activity reached QuickSDK.
            assertTrue(call, calls.contains(call + " " + game));
        }
        assertTrue(calls.contains("onNewIntent " + intent));
        // The logged line holds the request code 7, RESULT_OK as -1, and then the activity.
        assertTrue(calls.contains("onActivityResult 7 -1 " + game));
    }
}

/*
 * Holds the SDK state for the whole process. initApplication loads the params from assets and
 * starts crash reporting and the shortcut. The game activity's init then creates the channel user.
 * Every result comes back through an on… method and goes out through sendToGame, so each one
 * reaches Unity as two messages: the SetDic payload first, then the bare event name. The login and
 * switch callbacks also tag crash reports with the uid. initApplication must run before anything
 * reads the params, because it is the only place that sets them.
 */
package com.melmetor.elvatix;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.elvaTix.plugins.MELMETORUser;
import com.google.gson.Gson;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.interfaces.IActivityCallback;
import com.melmetor.elvatix.interfaces.IUser;
import com.melmetor.elvatix.manager.BuglyManager;
import com.melmetor.elvatix.manager.MyShortcutManager;
import com.melmetor.elvatix.utils.Logs;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * The merge SDK core. It loads the params, creates the channel's IUser plug-in for the game
 * activity and hands each result to the game as "SetDic,<event>,<value>" followed by the
 * event's name, on "SDKManager"."JavaEvent".
 */
public class JJYXSDK {
   private static final String PARAMS_FILE = "jjyx_sdk_params.properties";
   private static JJYXSDK mJJYXSDK;
   private Application mApplication;
   private SDKParams mSDKParams;
   private IUser mUser;
   private IActivityCallback mActivityCallback;

   private JJYXSDK() {
   }

   public static JJYXSDK getInstance() {
      // Created on first use. Every later call returns the same object, so state set by
      // initApplication and init is shared by all callers.
      if (mJJYXSDK == null) {
         mJJYXSDK = new JJYXSDK();
      }

      return mJJYXSDK;
   }

   public void initApplication(Application application) {
      this.mApplication = application;
      // try-with-resources closes the asset stream once the properties are read. If the file is
      // missing or can't be read, the error is logged and mSDKParams stays null, so getSDKParams
      // then returns null.
      try (InputStream in = application.getAssets().open(PARAMS_FILE)) {
         this.mSDKParams = new SDKParams(in);
      } catch (IOException e) {
         Logs.e("no find", PARAMS_FILE, e.getMessage());
      }

      // Crash reporting and the shortcut start even when the params failed to load.
      BuglyManager.getInstance().init(application);
      new MyShortcutManager().init(application);
   }

   /**
    * Creates the channel's user plug-in, which initializes the channel for this activity.
    */
   public void init(Activity activity) {
      // Each call replaces the previous plug-in, so getUser returns the one made for the latest
      // activity.
      this.mUser = new MELMETORUser(activity);
   }

   public IUser getUser() {
      return this.mUser;
   }

   public SDKParams getSDKParams() {
      return this.mSDKParams;
   }

   public String getNotifyURL() {
      // Null when the key is missing from the params file, as SDKParams.getString returns.
      return this.mSDKParams.getString("JJYX_PAY_NOTIFY_URL");
   }

   public IActivityCallback getActivityCallback() {
      return this.mActivityCallback;
   }

   public void setActivityCallback(IActivityCallback callback) {
      this.mActivityCallback = callback;
   }

   public void debugMothod(String msg) {
      Logs.i("debugMothod", msg);
      // Shows the toast on the application context, so no activity is needed, but initApplication
      // must have run first.
      Toast.makeText(this.mApplication, msg, Toast.LENGTH_SHORT).show();
   }

   public void onInitResult(InitResult result) {
      // Gson writes the private fields, so the game gets for example {"code":0,"msg":…}.
      this.sendToGame("SdkInit", new Gson().toJson(result));
   }

   public void onLoginResult(String user) {
      this.onUser("SdkLogin", user);
   }

   public void onSwitchAccount(String user) {
      this.onUser("SdkSwitchAccount", user);
   }

   public void sdkLogout() {
      // The value is empty, so the first message is "SetDic,SdkLogout," with a trailing comma.
      this.sendToGame("SdkLogout", "");
   }

   public void onPayResult(PayResult result) {
      // For example a paid order gives "SetDic,SdkPay,{"code":103,"orderID":"cp-2"}" and then
      // "SdkPay".
      this.sendToGame("SdkPay", new Gson().toJson(result));
   }

   /**
    * user is {"uid":…,"token":…}; crash reports carry the uid from then on.
    */
   private void onUser(String event, String user) {
      // If the user string is not JSON or has no uid, the error is logged and the crash user stays
      // as it was. The game still gets the string unchanged.
      try {
         BuglyManager.getInstance().setUserId(new JSONObject(user).getString("uid"));
      } catch (JSONException e) {
         Logs.e(event, e.getMessage());
      }

      this.sendToGame(event, user);
   }

   private void sendToGame(String event, String value) {
      // The value is appended raw after the second comma, so commas inside the JSON stay in it.
      // The SetDic message always goes before the bare event name, which is the order the tests
      // expect.
      UnityPlayer.UnitySendMessage("SDKManager", "JavaEvent", "SetDic," + event + "," + value);
      UnityPlayer.UnitySendMessage("SDKManager", "JavaEvent", event);
   }
}

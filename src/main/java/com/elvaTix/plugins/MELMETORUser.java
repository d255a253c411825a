/*
 * Implements IUser by forwarding each call to the shared JJYOUSDK instance, passing the activity
 * given to the constructor. Constructing it runs JJYOUSDK.Init with the params held by JJYXSDK, so
 * the channel SDK starts as a side effect and every later call depends on that. Results come back
 * later through the notifiers JJYOUSDK registers, not through return values.
 */
package com.elvaTix.plugins;

import android.app.Activity;
import android.util.Log;

import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUser;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;

import java.util.Arrays;

public class MELMETORUser implements IUser {

    /**
     * isSupportMethod matches these names exactly and case-sensitively, so "RealName" matches but
     * "realName" does not.
     */
    private final String[] supportedMethods = {"login", "switchLogin", "logout", "exit", "submitExtraData", "RealName",
            "RealNameOpen", "redPacket", "redShare", "openService", "setServiceMsgListener"};

    Activity activity;

    public MELMETORUser(Activity act) {
        activity = act;

        Log.d(JJYOUSDK.TAG,"Init");
        JJYOUSDK.getInstance().Init(act, JJYXSDK.getInstance().getSDKParams());
    }

    @Override
    public Object callAction(int action, Object... obj) {
        // Always returns null, whatever the action.
        return null;
    }

    @Override
    public void exit(IexitCallback exCallback) {
        Log.d(JJYOUSDK.TAG,"exit");
        // The exit completes through the channel's ExitNotifier, which finishes the activity
        // JJYOUSDK stored.
        JJYOUSDK.getInstance().onExit(activity, exCallback);
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Wraps the array as a list on each call; a null method returns false, since no entry is
        // null.
        return Arrays.asList(supportedMethods).contains(method);
    }

    @Override
    public void login() {
        Log.d(JJYOUSDK.TAG,"login");
        JJYOUSDK.getInstance().onLogin(activity);
    }

    @Override
    public void logout() {
        Log.d(JJYOUSDK.TAG,"logout");
        JJYOUSDK.getInstance().onLogout();
    }

    @Override
    public void openRealName() {
        JJYOUSDK.getInstance().onOpenRealName(activity);

    }

    @Override
    public void openService(RoleData data) {
        Log.d(JJYOUSDK.TAG,"openService");
        JJYOUSDK.getInstance().openService(data);
    }

    @Override
    public void openWelfareCentre() {

        Log.d(JJYOUSDK.TAG,"openWelfareCentre");
        JJYOUSDK.getInstance().openWelfareCentre();
    }

    @Override
    public void realName(IRealNameCallback callback) {
        JJYOUSDK.getInstance().onRealName(activity, callback);

    }

    @Override
    public void redPacket(IRedPacketCallback callback) {
        JJYOUSDK.getInstance().onRedPacket(activity, callback);

    }

    @Override
    public void redShare() {
        JJYOUSDK.getInstance().onRedShare(activity);

    }

    @Override
    public boolean showAccountCenter() {
        // Always false; no account center is shown.
        return false;
    }

    @Override
    public void submitExtraData(UserExtraData extraData, IUserExtraCallback callback) {
        Log.d(JJYOUSDK.TAG,"submitExtraData");
        JJYOUSDK.getInstance().onSubmitExtraData(activity, extraData, callback);
    }

    @Override
    public void switchLogin() {
        Log.d(JJYOUSDK.TAG,"switchLogin");
        JJYOUSDK.getInstance().onSwitchLogin(activity);
    }
}

/*
 * Bridges the game's JJYXSDK layer to the QuickSDK channel classes through one shared instance.
 * Init stores the activity and params, registers a lifecycle forwarder and the QuickSDK notifiers,
 * then starts the channel SDK; login, pay and exit all use the mActivity it stores, so it must run
 * first. Requests from the game go out through User, Payment and Sdk, and results come back later
 * through the notifiers, which turn them into JJYXSDK calls. roleInfo is shared between role
 * reports and payment, and mOrderID links a payment request to its later result.
 */
package com.elvaTix.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.SDKParams;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.IActivityCallback;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;
import com.melmetor.elvatix.utils.Logs;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class JJYOUSDK {
    /**
     * Log tag, also used by MELMETORUser.
     */
    public static String TAG="JJYX";
    private boolean initOK = false;

    private static JJYOUSDK sdk = null;
    private SDKParams mSDKParams;
    private Activity mActivity;
    /**
     * CP order ID saved by the latest onPay; every pay notifier reports this value, and each new
     * onPay overwrites it.
     */
    private String mOrderID;
    boolean isCpLogout;
    IRealNameCallback realNameCallback;
    IRedPacketCallback redPacketCallback;
    IUserExtraCallback userCallback;
    /**
     * Role sent by the latest onSubmitExtraData, then reused and partly overwritten by onPay; null
     * until either of them runs.
     */
    private GameRoleInfo roleInfo;
    String []mPermissions={
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.RECORD_AUDIO,
    } ;

    private JJYOUSDK() {
    }

    /**
     * Created lazily on first call. MELMETORUser and every callback share this one instance, so
     * mActivity and roleInfo carry over between calls.
     */
    public static JJYOUSDK getInstance() {
        if (sdk == null) {
            sdk = new JJYOUSDK();
        }
        return sdk;
    }

    /**
     * Forwards activity result, destroy, new intent, pause, restart, resume, start and stop to the
     * QuickSDK Sdk, always with the activity captured at registration rather than a later one; the
     * other lifecycle callbacks do nothing.
     */
    private void initActivityCallback(final Activity activity) {

        JJYXSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void attachBaseContext(Context context) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
            }

            @Override
            public void onDestroy() {
                Logs.i("onDestroy");
                Sdk.getInstance().onDestroy(activity);
            }


            @Override
            public void onNewIntent(Intent intent) {
                Sdk.getInstance().onNewIntent(intent);
            }

            @Override
            public void onPause() {
                Logs.i("onPause");
                Sdk.getInstance().onPause(activity);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            }

            @Override
            public void onRestart() {
                Logs.i("onRestart");
                Sdk.getInstance().onRestart(activity);
            }

            @Override
            public void onResume() {
                Logs.i("onResume");
                Sdk.getInstance().onResume(activity);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onStart() {
                Logs.i("onStart");
                Sdk.getInstance().onStart(activity);
            }

            @Override
            public void onStop() {
                Logs.i("onStop");
                Sdk.getInstance().onStop(activity);
            }

            @Override
            public void onTouchEvent(MotionEvent event) {

            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }
        });
    }

    /**
     * 设置QuickSDK各种回调监听。
     */
    private void initQkNotifiers() {
        // The setters chain on the returned QuickSDK instance, so the init, login, logout,
        // switch-account, pay and exit notifiers are all registered in one statement.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
                Logs.i("初始化成功");
                JJYXSDK.getInstance().onInitResult(new InitResult(0, "初始化成功"));
            }

            @Override
            public void onFailed(String error, String msg) {
                Logs.i("初始化失败:" + error);
                // The game gets only the code -1 and a fixed message; the error detail is logged
                // and then dropped.
                JJYXSDK.getInstance().onInitResult(new InitResult(-1, "初始化失败"));
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onCancel() {

                Logs.i("取消登陆");
            }

            @Override
            public void onFailed(String error, String result) {
                Logs.i("登陆失败:"+error);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null userInfo reports nothing to the game, and neither do cancel or failure,
                // which only log; otherwise uid and token go up as a JSON string such as
                // {"uid":"123","token":"abc"}.
                if (userInfo != null) {
                    Logs.i("登陆成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\r"
                            + "UserName:  " + userInfo.getUserName());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("uid", userInfo.getUID());
                        jsonObject.put("token", userInfo.getToken());
                        JJYXSDK.getInstance().onLoginResult(jsonObject.toString());
                    } catch (JSONException e) {
                        // On a JSON error the stack trace is printed and no login result is sent.
                        e.printStackTrace();
                    }
                }
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onFailed(String error, String result) {
                Logs.i("注销失败:" + error);
            }

            @Override
            public void onSuccess() {
                Logs.i("注销成功");
                // Runs on every successful logout, whatever started it.
                JJYXSDK.getInstance().sdkLogout();
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onCancel() {
                Logs.i("取消切换账号");
            }

            @Override
            public void onFailed(String error, String msg) {
                Logs.i("切换账号失败:" + error);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    Logs.i("切换账号成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\r"
                            + "UserName:  " + userInfo.getUserName());
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("uid", userInfo.getUID());
                        jsonObject.put("token", userInfo.getToken());
                        // Same uid and token JSON as login, but handed to onSwitchAccount.
                        JJYXSDK.getInstance().onSwitchAccount(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onCancel(String orderID) {
                Logs.i("支付取消，cpOrderID:" + orderID);
                // Pay results carry mOrderID from the last onPay, not the orderID given here; the
                // codes are 104 for cancel, -103 for failure and 103 for success.
                JJYXSDK.getInstance().onPayResult(new PayResult(104,mOrderID));
            }

            @Override
            public void onFailed(String orderID, String error, String msg) {
                Logs.i("支付失败:pay failed,cpOrderID:" + orderID + ",message:"+error);
                JJYXSDK.getInstance().onPayResult(new PayResult(-103,mOrderID));
            }

            @Override
            public void onSuccess(String orderID, String cpOrderID, String msg) {
                Logs.i("支付成功，sdkOrderID:" + orderID + ",cpOrderID:" + cpOrderID);
                JJYXSDK.getInstance().onPayResult(new PayResult(103,mOrderID));
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onFailed(String error, String msg) {
                Logs.i("退出失败："+error);
            }

            @Override
            public void onSuccess() {
                // A successful exit finishes mActivity, so Init must already have set it.
                mActivity.finish();
            }
        });
    }


    /**
     * Steps run in order: the notifiers are set before Sdk.init so its outcome reaches the
     * InitNotifier above, and onCreate is forwarded only after init.
     */
    public void Init(Activity activity, SDKParams params) {
        this.mActivity = activity;
        this.mSDKParams = params;

        // Sdk 对象初始化
        Sdk.getInstance().onStart(this.mActivity);
        Sdk.getInstance().onResume(this.mActivity);

        //设置生命周期回调
        this.initActivityCallback(activity);
        //对应申请的的游戏ID
        String productCode = mSDKParams.getString("SdkProductCode");
        //对应申请的渠道ID
        String productKey = mSDKParams.getString("SdkProductKey");

        String orientation = mSDKParams.getString("sdkIsLandscape");
        // Landscape only when sdkIsLandscape is exactly "0"; "1", any other text or a missing
        // value gives portrait.
        QuickSDK.getInstance().setIsLandScape("0".equals(orientation));
        initQkNotifiers();
        // productCode and productKey are passed on without any check.
        Sdk.getInstance().init(mActivity, productCode, productKey);
        Sdk.getInstance().onCreate(mActivity);

        JSONObject customData2 = new JSONObject();
        try {
            customData2.put("关卡难度", "3");
            customData2.put("挑战次数", "3");
            // Sends a node event with two fixed custom fields as a JSON string; a JSON error is
            // only printed and does not stop Init.
            Extend.getInstance().uploadNode(mActivity,"进入关卡2-1", customData2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onExit(Activity activity, IexitCallback callback) {
        // With the channel's own exit dialog, exit is called at once; otherwise a local confirm
        // dialog calls exit only on the positive button, and the negative button just closes it.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(mActivity);
        } else {
            new AlertDialog.Builder(mActivity).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(mActivity);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * The device ID is only logged; the login outcome arrives later through the LoginNotifier.
     */
    public void onLogin(Activity activity) {
        Log.d("quicksdk","" +Extend.getInstance().getDeviceID(mActivity));
        User.getInstance().login(mActivity);
    }

    public void onLogout() {
        // The flag marks a logout requested by the game; the result comes back through the
        // LogoutNotifier.
        isCpLogout = true;
        User.getInstance().logout(mActivity);
    }

    public void onOpenRealName(Activity activity) {
        // Only sends a debug message through JJYXSDK.
        JJYXSDK.getInstance().debugMothod("打开渠道实名认证窗口");
    }

    public void onPay(Activity activity, PayParams payParams) {
        mOrderID = payParams.getCporderID();
        Log.e(TAG,"CP支付:"+new Gson().toJson(payParams));
        Double curDiscount = mSDKParams.getDouble("JJYX_MERGE_DISCOUNT");
        Log.e(TAG,"折扣:"+curDiscount);
        if(curDiscount!=null){
            Log.e(TAG,"折扣2:"+curDiscount);
        }
        // roleInfo comes from the last onSubmitExtraData, or is new when none was reported. These
        // fields overwrite that object.
        if(roleInfo==null){
            roleInfo = new GameRoleInfo();
        }
        roleInfo.setServerID(payParams.getServerId());//当前角色所在区服ID
        roleInfo.setServerName(payParams.getServerName());//当前角色所在区服名称
        roleInfo.setGameRoleName(payParams.getRoleName());//当前登录的游戏角色名
        roleInfo.setGameRoleID(payParams.getRoleId());//当前登录的玩家角色ID
        roleInfo.setGameUserLevel(payParams.getRoleLevel());//当前角色的游戏等级,必须为整数，例如：10
        // An empty or null VIP value becomes "0".
        roleInfo.setVipLevel(TextUtils.isEmpty(payParams.getVip())?"0":payParams.getVip());//当前用户VIP等级,必须为整数，例如：3
        OrderInfo orderInfo= new OrderInfo();
        orderInfo.setCpOrderID(payParams.getOrderID());
        orderInfo.setGoodsName(payParams.getProductName());
        orderInfo.setGoodsDesc(payParams.getProductDesc());
        // Count is fixed at 1 and the amount is the whole price converted, so a price of 648 fen
        // becomes 6.48 yuan.
        orderInfo.setCount(1);
        // 价格单位为分，转换为元
        orderInfo.setAmount(payParams.getPrice() / 100.0);
        orderInfo.setGoodsID(payParams.getProductId());//商品ID
        orderInfo.setExtrasParams(payParams.getExtend());
        // The server notification URL is taken from JJYXSDK's configuration.
        orderInfo.setCallbackUrl(JJYXSDK.getInstance().getNotifyURL());
        // The payment outcome comes back later through the PayNotifier.
        Payment.getInstance().pay(mActivity, orderInfo, roleInfo);
    }

    public void onRealName(Activity activity, IRealNameCallback callback) {

        this.realNameCallback = callback;

    }

    public void onRedPacket(Activity activity, IRedPacketCallback callback) {
        this.redPacketCallback = callback;
    }

    public void onRedShare(Activity activity) {

    }

    /**
     * Keeps the callback, then sends a role report for every type except select-server and
     * exit-game.
     */
    public void onSubmitExtraData(Activity activity, UserExtraData data, IUserExtraCallback callback) {
        this.userCallback = callback;

        // Select-server data is not reported.
        if (data.getDataType() == UserExtraData.TYPE_SELECT_SERVER) {
        } else if (data.getDataType() == UserExtraData.TYPE_CREATE_ROLE||data.getDataType() == UserExtraData.TYPE_ENTER_GAME || data.getDataType() == UserExtraData.TYPE_LEVEL_UP || data.getDataType() != UserExtraData.TYPE_EXIT_GAME) {
            // A new object replaces roleInfo each time, so values that an earlier onPay set, such
            // as the VIP level, go back to the defaults here; onPay later reuses this object.
            roleInfo = new GameRoleInfo();
            //角色信息完整上报
            roleInfo.setServerID(data.getServerID());//当前角色所在区服ID
            roleInfo.setServerName(data.getServerName());//当前角色所在区服名称
            roleInfo.setGameRoleName(data.getRoleName());//当前登录的游戏角色名
            roleInfo.setGameRoleID(data.getRoleID());//当前登录的玩家角色ID
            roleInfo.setGameUserLevel(data.getRoleLevel());//当前角色的游戏等级,必须为整数，例如：10
            roleInfo.setVipLevel("0");//当前用户VIP等级,必须为整数，例如：3
            roleInfo.setGameBalance("0");//用户游戏内金币数量,例如：50000
            roleInfo.setGameUserLevel(data.getRoleLevel());//用户游戏内等级,例如：70
            roleInfo.setPartyName("0");//当前用户所在帮派
            roleInfo.setRoleCreateTime(data.getRoleCreatetimer() + "");//用户游戏内角色创建时间,例如:1393093400(单位：秒)
            roleInfo.setPartyId("0");//帮派ID,例如:123456
            roleInfo.setGameRoleGender("Null");//用户游戏内性别,例如:男or女
            roleInfo.setGameRolePower(data.getRolePower());//用户游戏内角色战力,例如:60000
            roleInfo.setPartyRoleId("0");//用户在帮派中的ID，例如:12345
            roleInfo.setPartyRoleName("Null");//用户在帮派中的名称
            roleInfo.setProfessionId("0");//用户在游戏中的职业ID,例如：678910
            roleInfo.setProfession("Null");//用户在游戏中的职业名称
            roleInfo.setFriendlist("无");//用户游戏内的好友列表
            // The last argument is true only for create-role, so enter-game, level-up and other
            // types pass false.
            User.getInstance().setGameRoleInfo(mActivity, roleInfo, data.getDataType()==UserExtraData.TYPE_CREATE_ROLE);//上报数据接口
        }



    }

    public void onSwitchLogin(Activity activity) {
        // Switching account starts a normal login.
        onLogin(activity);
    }

    public void openService(RoleData roleData) {

    }

    public void openWelfareCentre() {

    }
}

/*
 * Stand-in for QuickSDK's User, a channel's sign-in service, which is not rebuilt here: called
 * members only. Sign-in asks for an account name; a later sign-in as another account is a
 * switch of account.
 */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.google.gson.Gson;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private UserInfo current;

    public static User getInstance() {
        return instance;
    }

    /** 登录 with an empty name fails, 取消 cancels. */
    public void login(Activity activity) {
        final EditText name = new EditText(activity);
        name.setHint("账号");
        new AlertDialog.Builder(activity).setTitle("登录").setView(name)
                .setPositiveButton("登录", (dialog, which) -> signIn(name.getText().toString().trim()))
                .setNegativeButton("取消", (dialog, which) -> QuickSDK.getInstance().loginNotifier.onCancel())
                .show();
    }

    private void signIn(String name) {
        QuickSDK sdk = QuickSDK.getInstance();
        if (name.isEmpty()) {
            sdk.loginNotifier.onFailed("-1", "empty account name");
            return;
        }
        UserInfo previous = current;
        current = new UserInfo(name, name, UUID.randomUUID().toString());
        if (previous != null && !previous.getUID().equals(name)) {
            sdk.switchAccountNotifier.onSuccess(current);
        } else {
            sdk.loginNotifier.onSuccess(current);
        }
    }

    public void logout(Activity activity) {
        current = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i(QuickSDK.TAG, "setGameRoleInfo " + isCreateRole + " " + new Gson().toJson(roleInfo));
    }
}

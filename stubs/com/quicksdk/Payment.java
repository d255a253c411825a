/*
 * Stand-in for QuickSDK's Payment, a channel's billing service, which is not rebuilt here:
 * called members only. It takes no money, so every order answers unpaid, unless a test's own
 * call to answerNext says otherwise for the next order.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    public enum Answer { UNPAID, PAID, CANCELLED }

    private static final Payment instance = new Payment();
    private Answer next = Answer.UNPAID;

    public static Payment getInstance() {
        return instance;
    }

    /** For tests only: how the next order is answered. */
    public void answerNext(Answer answer) {
        next = answer;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Gson gson = new Gson();
        Log.i(QuickSDK.TAG, "pay " + gson.toJson(orderInfo) + " " + gson.toJson(roleInfo));
        Answer answer = next;
        next = Answer.UNPAID;
        String cpOrderID = orderInfo.getCpOrderID();
        if (answer == Answer.PAID) {
            QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), cpOrderID, "paid");
        } else if (answer == Answer.CANCELLED) {
            QuickSDK.getInstance().payNotifier.onCancel(cpOrderID);
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, "unpaid", "no payment service");
        }
    }
}

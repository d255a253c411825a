/*
 * Serialized by Gson in JJYXSDK.onPayResult, so renaming a field changes the JSON key, for example
 * "orderID", that the game receives.
 */
package com.melmetor.elvatix.bean;

/**
 * A payment's result: code 103 paid, 104 cancelled, -103 failed, with the CP order id.
 */
public class PayResult {
   private final int code;
   private final String orderID;

   public PayResult(int code, String orderID) {
      this.code = code;
      this.orderID = orderID;
   }
}

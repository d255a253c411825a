/*
 * Carries the init outcome to the game. JJYXSDK serializes it with Gson, so the field names are
 * the JSON keys the game reads.
 */
package com.melmetor.elvatix.bean;

/**
 * A channel's init result: code 0 on success, -1 on failure.
 */
public class InitResult {
   private final int code;
   private final String msg;

   public InitResult(int code, String msg) {
      this.code = code;
      this.msg = msg;
   }
}

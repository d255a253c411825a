/*
 * Stand-in for Unity's UnityPlayer, the host engine, which is not rebuilt here: it only logs each
 * message that the Java side sends to the game's scripts, under the tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Unity's own method delivers the call to the named object's script method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}

package com.unity3d.player.Utils;

/**
 * A link of the game activity's chain, between MainBaseActivity and LiuHai_Activity.
 */
public class Info_Activity extends LiuHai_Activity {
}

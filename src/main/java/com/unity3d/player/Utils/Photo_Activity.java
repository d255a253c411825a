package com.unity3d.player.Utils;

import android.app.Activity;

/**
 * The base of the game activity's chain: MainBaseActivity, Info_Activity, LiuHai_Activity, then
 * this.
 */
public class Photo_Activity extends Activity {
}

/*
 * Builds its view in code: a TextView holding the params' sorted key=value lines, placed in a
 * ScrollView so a long list can scroll.
 */
package com.melmetor.elvatix.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melmetor.elvatix.JJYXSDK;

/**
 * The diagnostic screen behind the launcher shortcut: it shows the loaded SDK params.
 */
public class DebuggingActivity extends Activity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      TextView textView = new TextView(this);
      // String.valueOf turns params that failed to load into the text "null" instead of throwing.
      textView.setText(String.valueOf(JJYXSDK.getInstance().getSDKParams()));
      ScrollView scrollView = new ScrollView(this);
      scrollView.addView(textView);
      setContentView(scrollView);
   }
}

/*
 * Sets up the crash reporting library once from application meta-data, then forwards a user id and
 * key-value data to it. init must run first. It reads the app id, checks that the library class
 * exists, sets version, device model and channel, and starts reporting. Only after that does it
 * turn on isEnable, which putUserData and setUserId check before calling the library.
 */
package com.melmetor.elvatix.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.melmetor.elvatix.utils.AndroidManifestUtil;
import com.melmetor.elvatix.utils.Logs;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyManager {
   private static BuglyManager mBuglyManager;
   private boolean isEnable;
   private Context mContext;

   private BuglyManager() {
   }

   public static BuglyManager getInstance() {
      if (mBuglyManager == null) {
         mBuglyManager = new BuglyManager();
      }

      return mBuglyManager;
   }

   public void init(Context context) {
      this.mContext = context;
      String buglyAppId = AndroidManifestUtil.getApplicationMetaData(this.mContext, "MERGE_BUGLY_APPID", String.class);
      // With no app id the method returns without enabling, so later putUserData and setUserId
      // calls do nothing.
      if (TextUtils.isEmpty(buglyAppId)) {
         Logs.e("no find MERGE_BUGLY_APPID");
      } else {
         try {
            Class.forName("com.tencent.bugly.crashreport.CrashReport");
         } catch (ClassNotFoundException e) {
            Logs.e("com.tencent.bugly.crashreport.CrashReport");
            return;
         }

         try {
            CrashReport.setAppVersion(this.mContext, "2.0.7");
         } catch (Throwable e) {
            e.printStackTrace();
         }

         try {
            CrashReport.setDeviceModel(this.mContext, Build.MODEL);
         } catch (Throwable e) {
            e.printStackTrace();
         }

         // The channel comes from a second meta-data key and falls back to CP when that key is
         // absent or empty.
         try {
            String channel = AndroidManifestUtil.getApplicationMetaData(this.mContext, "JJYX_JH_APPID", String.class);
            if (TextUtils.isEmpty(channel)) {
               channel = "CP";
            }

            CrashReport.setAppChannel(this.mContext, channel);
         } catch (Throwable e) {
            e.printStackTrace();
         }

         // Each library call sits in its own try block so one failure does not skip the rest;
         // isEnable is still set afterwards even if this start call throws.
         try {
            CrashReport.initCrashReport(this.mContext, buglyAppId, true);
         } catch (Throwable e) {
            e.printStackTrace();
         }

         this.isEnable = true;
         Logs.i("Bugly\u521d\u59cb\u5316\u6210\u529f");
      }
   }

   public void putUserData(Context context, String key, String value) {
      if (this.isEnable) {
         try {
            CrashReport.putUserData(context, key, value);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
   }

   public void setUserId(String userId) {
      if (this.isEnable) {
         try {
            CrashReport.setUserId(userId);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
   }
}

/*
 * Schedules local notifications with AlarmManager and shows them when the alarm fires. The static
 * scheduling methods work through MainActivity.SdkActivity. They pack the title, message and flags
 * into a broadcast Intent aimed at this receiver and register it as a PendingIntent keyed by the
 * caller's idx. onReceive later unpacks those extras and posts the notification under the same
 * idx, unless MainActivity is the top activity of the app while it is in the foreground.
 * CancelNotification removes a scheduled alarm by idx, while CancelNotifications clears
 * notifications already on screen.
 */
package com.unity3d.player.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import com.unity3d.player.MainActivity;

import java.util.List;

public class UnityNotificationManager extends BroadcastReceiver {

    /**
     * delayTime is milliseconds from now; for example, 60000 fires a wake-up alarm one minute
     * later. Reusing an idx replaces the earlier alarm, because the PendingIntent matches and
     * set() replaces an alarm that has the same one.
     */
    public static void AddNotification(int idx, long delayTime,
                                       String titleStr, String messageStr) {

        Activity activity = MainActivity.SdkActivity;
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent notifyIntent = new Intent(activity, UnityNotificationManager.class);
        // The message doubles as the ticker text.
        notifyIntent.putExtra("ticker", messageStr);
        notifyIntent.putExtra("title", titleStr);
        notifyIntent.putExtra("message", messageStr);
        notifyIntent.putExtra("id", idx);
        notifyIntent.putExtra("sound", true);
        notifyIntent.putExtra("vibrate", true);
        notifyIntent.putExtra("lights", true);

        long futureInMillis = System.currentTimeMillis() + delayTime;
        PendingIntent pendingIntent = GetPendingIntent(activity, idx, notifyIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
        System.out.println("AddNotification");
    }

    public static PendingIntent GetPendingIntent(Activity activity, int idx, Intent notifyIntent) {
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is set there;
        // older versions pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(activity, idx, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(activity, idx, notifyIntent, 0);
        }
    }

    public static void AddRepeatingNotification(int idx, long delayTime,
                                                String titleStr, String messageStr,
                                                long delayTimeRepeat) {
        Activity activity = MainActivity.SdkActivity;
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent notifyIntent = new Intent(activity, UnityNotificationManager.class);
        notifyIntent.putExtra("ticker", messageStr);
        notifyIntent.putExtra("title", titleStr);
        notifyIntent.putExtra("message", messageStr);
        notifyIntent.putExtra("id", idx);
        notifyIntent.putExtra("sound", true);
        notifyIntent.putExtra("vibrate", true);
        notifyIntent.putExtra("lights", true);

        long futureInMillis = System.currentTimeMillis() + delayTime;
        PendingIntent pendingIntent = GetPendingIntent(activity, idx, notifyIntent);
        // After the first alarm, it repeats every delayTimeRepeat milliseconds until it is
        // cancelled with the same idx.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, futureInMillis, delayTimeRepeat, pendingIntent);
        System.out.println("AddRepeatingNotification:" + delayTime);
    }

    public static void CancelNotification(int idx) {
        Activity activity = MainActivity.SdkActivity;
        AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // A bare Intent is enough to match the scheduled one. PendingIntent matching ignores
        // extras, so the component plus idx as the request code identify the alarm.
        Intent notifyIntent = new Intent(activity, UnityNotificationManager.class);
        PendingIntent pendingIntent = GetPendingIntent(activity, idx, notifyIntent);
        mgr.cancel(pendingIntent);
    }

    public static void CancelNotifications() {
        Activity activity = MainActivity.SdkActivity;
        NotificationManager noManager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only removes notifications already posted; scheduled alarms keep firing.
        noManager.cancelAll();
    }

    //get notification pending intent
    public static PendingIntent GetPendingIntent2(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 0 is used on every call, so all notifications share one PendingIntent
            // that opens MainActivity.
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    /**
     * True only when this process has foreground importance and the top activity of the first
     * running task has the given class name.
     */
    private boolean isForeground(Context context, String className) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The app's own task is listed even in the background, so the process must be in front too.
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("UnityNotificationManager.onReceive.repeat");
        // No notification is posted while the game itself is in front.
        if (isForeground(context, "com.unity3d.player.MainActivity")) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String ticker = intent.getStringExtra("ticker");
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        // The defaults of false apply only to intents without these extras; the scheduling methods
        // always set all three to true.
        boolean playSound = intent.getBooleanExtra("sound", false);
        boolean triggerVibration = intent.getBooleanExtra("vibrate", false);
        boolean enableLights = intent.getBooleanExtra("lights", false);

        // The idx from scheduling becomes the notification id, so a later alarm with the same idx
        // replaces the notification on screen.
        int notificationId = intent.getIntExtra("id", 0);
        Intent launchIntent = new Intent(context, MainActivity.class);
        PendingIntent contentIntent = GetPendingIntent2(context, launchIntent);

        Notification.Builder b = new Notification.Builder(context);
        // From Android 8 a notification without a channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add another, so doing it on
            // every alarm keeps a single channel.
            notificationManager.createNotificationChannel(new NotificationChannel("unity_notification", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            b.setChannelId("unity_notification");
        }
        // Tapping the notification opens MainActivity and removes the notification.
        b.setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message);

        if (ticker != null && ticker.length() > 0) {
            b.setTicker(ticker);
        }
        if (playSound) {
            b.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (triggerVibration) {
            // Vibration pattern: wait 1000 ms, then vibrate for 1000 ms.
            b.setVibrate(new long[] { 1000, 1000 });
        }
        if (enableLights) {
            // Green light, on for 3000 ms and off for 3000 ms.
            b.setLights(Color.GREEN, 3000, 3000);
        }

        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // The icon is found by the resource name "app_icon0" in the app's mipmap resources and is
        // used as both the small and the large icon.
        int iSmallIcon = resources.getIdentifier("app_icon0", "mipmap", packageName);
        b.setSmallIcon(iSmallIcon);
        b.setLargeIcon(BitmapFactory.decodeResource(resources, iSmallIcon));

        Notification n = b.build();
        notificationManager.notify(notificationId, n);
    }//onReceive end
}

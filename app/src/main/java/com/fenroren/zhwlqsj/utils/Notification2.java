/*
 * Posts one status-bar notification from the icon, title and text given to the constructor.
 * notifyed() does all the work and may be called again. A tap starts SplashActivity, which routes
 * on to the home or login screen, and the notification then removes itself.
 */
package com.fenroren.zhwlqsj.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import jiaoshiduan.activity.activity.SplashActivity;

/**
 * 通知栏消息，点击打开应用；8.0起发在channel_3上
 */
public class Notification2 {
    private static final String CHANNEL_ID = "channel_3";
    private static final String CHANNEL_NAME = "channel_name_3";
    private Context context;
    private int icon;
    private String title;
    private String content;

    public Notification2(Context context, int icon, String title, String content) {
        this.context = context;
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    public void notifyed() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel id keeps the settings the user chose for it, so this
            // runs on every post. Below Android 8.0 no channel is made and the builder ignores the
            // id.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, SplashActivity.class);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        // The fixed id 3 makes each post replace the previous one from this class instead of
        // stacking.
        manager.notify(3, builder.build());
    }
}

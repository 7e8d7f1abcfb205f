/*
 * Builds and posts status-bar notifications that open an activity when tapped. Two builder methods
 * return configured but unposted builders, one for channel id "channel_2" and one without a
 * channel, and the caller must build and post them. On API 26 and above, createNotificationChannel
 * must run before a channel_2 notification is posted. sendNotification stands alone: it creates
 * its own channel, builds, and posts under a fixed id.
 */
package com.fenroren.zhwlqsj.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.fenroren.zhwlqsj.R;

import io.rong.imkit.MainActivity;

import jiaoshiduan.activity.activity.SplashActivity;

public class NotificationUtils extends ContextWrapper {


    private NotificationManager manager;
    /**
     * Channel id and name shared by createNotificationChannel and getChannelNotification; the
     * builder's id must match a created channel.
     */
    public static final String id = "channel_2";
    public static final String name = "channel_name_2";
    public Context mcontext;
    public Intent intent;


    public NotificationUtils(Context context) {
        super(context);
        mcontext = context;
        // Shared launch target for both builder methods, which wrap it in the same PendingIntent.
        intent = new Intent(context, SplashActivity.class);
    }


    /**
     * A second channel used only by sendNotification, separate from channel_2.
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    /**
     * A fixed id means each sendNotification call replaces the notification it posted before.
     */
    private static final int PUSH_NOTIFICATION_ID = (0x001);


    /**
     * Needs API 26; creating a channel that already exists does not add a duplicate.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(
                id, name, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    /**
     * Looks the service up once and caches it in manager for later calls.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Lint is silenced, but Notification.Builder(Context, String) needs API 26, so callers must
     * check the version first.
     */
    @SuppressLint("NewApi")
    public Notification.Builder getChannelNotification(String title, String text) {
        // The cast assumes the icon resource decodes to a BitmapDrawable; any other drawable type
        // throws ClassCastException.
        Drawable drawable = mcontext.getResources().getDrawable(R.mipmap.icon);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap largeIcon = bd.getBitmap();

        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(largeIcon)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentIntent(PendingIntent.getActivity(mcontext, 0, intent, 0))
                .setAutoCancel(true);
    }


    /**
     * Same content and tap action as getChannelNotification, but the builder carries no channel
     * id.
     */
    public NotificationCompat.Builder getNotification_25(String title, String text) {
        Drawable drawable = mcontext.getResources().getDrawable(R.mipmap.icon);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap largeIcon = bd.getBitmap();

        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(largeIcon)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentIntent(PendingIntent.getActivity(mcontext, 0, intent, 0))
                .setAutoCancel(true);
    }

    /**
     * Creates the channel on each call for API 26 and above, then builds and posts. Recreating an
     * existing channel id leaves a single channel.
     */
    public void sendNotification(String title, String msg) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID,
                    PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        // Built without a channel id; setChannelId below supplies it, and it must equal
        // PUSH_CHANNEL_ID for the post to appear on API 26 and above.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // An instance already at the top receives the intent rather than a new instance starting,
        // and any activities above a running instance are cleared.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with flags 0, so an earlier matching PendingIntent is reused and not
        // replaced.
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        mBuilder.setContentTitle(title) //设置通知栏标题
                .setContentIntent(intent) //设置通知栏点击意图
                .setContentText(msg) //通知内容
                .setTicker(msg) //通知首次出现在通知栏，滚动条
                .setWhen(System.currentTimeMillis()) //通知产生的时间，会在通知信息里显示
                .setSmallIcon(R.mipmap.ic_launcher) //设置通知小ICON
                .setChannelId(PUSH_CHANNEL_ID);


        Notification notification = mBuilder.build();
        // The flag is ORed into the built notification so a tap removes it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (mNotificationManager != null) {
            mNotificationManager.notify(PUSH_NOTIFICATION_ID, notification);
        }
    }




}

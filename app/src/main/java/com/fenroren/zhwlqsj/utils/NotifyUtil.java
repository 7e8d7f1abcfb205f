/*
 * Posts a single notification, titled with the app name and showing the given message, that opens
 * SplashActivity when tapped. On API 26 and above it first creates the "default" channel, and the
 * builder is then tied to that same channel id. The message is used as both content text and
 * ticker, and every call posts under id 111, so each new one replaces the last.
 */
package com.fenroren.zhwlqsj.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fenroren.zhwlqsj.R;

import jiaoshiduan.activity.activity.SplashActivity;

public class NotifyUtil {
    public static void sendNotifiction(Context context, String msg) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above the notification shows only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            nm.createNotificationChannel(new NotificationChannel("default", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // The channel id here must equal the one created above, or the post is not shown on API 26
        // and above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
        // The cast assumes ic_launcher resolves to a BitmapDrawable; an adaptive or vector icon
        // would throw ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap largeIcon = bd.getBitmap();
        String info = msg;
        // Passed to setContentInfo as an empty string, so no extra info text is set.
        String info_small = "";

        Intent intent = new Intent(context, SplashActivity.class);
        // Both branches set the same fields; only the Lollipop branch adds the message category.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setLargeIcon(largeIcon)//应用程序图标
                    .setSmallIcon(R.mipmap.ic_launcher)//图标
                    .setContentInfo(info_small)//内容
                    .setContentTitle(context.getResources().getString(R.string.app_name))//通知标题
                    .setContentText(info)//通知内容
                    .setTicker(info)//第一次收到通知时的信息提示
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)//通知类别
                    .setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));//pendingIntent跳转
        } else {
            builder.setLargeIcon(largeIcon)//应用程序图标
                    .setSmallIcon(R.mipmap.ic_launcher)//图标
                    .setContentInfo(info_small)//内容
                    .setContentTitle(context.getResources().getString(R.string.app_name))//通知标题
                    .setContentText(info)//通知内容
                    .setTicker(info)//第一次收到通知时的信息提示
                    .setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));//pendingIntent跳转
        }
        // getNotification is the older name for build and returns the same notification.
        Notification n = builder.getNotification();//根据builder 创建notification
        n.flags |= Notification.FLAG_AUTO_CANCEL;//点击后自动取消
        // The fixed id 111 replaces any notification this method posted before.
        nm.notify(111, n);//通知
    }
}

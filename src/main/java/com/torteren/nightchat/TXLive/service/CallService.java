/*
 * Runs as a started foreground service with a low-importance notification, created once in
 * onCreate and kept until stop. It does no work of its own and refuses binding.
 */
package com.torteren.nightchat.TXLive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 通话保活后台服务：登录IM后以前台服务常驻，登出时停止
 */
public class CallService extends Service {
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "call_service";

    public static void start(Context context) {
        context.startService(new Intent(context, CallService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, CallService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Android 8 and later need the channel before the notification can be posted; creating
            // it again with the same id does no harm.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "夜聊", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle("夜聊")
                .setContentText("正在运行");
        // Promoted to foreground in onCreate, so the notification appears once however many times
        // start is called.
        startForeground(NOTIFICATION_ID, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: if the system kills the process the service is recreated, possibly with a null
        // intent, which this method ignores.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

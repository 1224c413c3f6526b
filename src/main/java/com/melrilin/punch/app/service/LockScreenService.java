package com.melrilin.punch.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.charge.get.gift.R;
import com.melrilin.punch.app.activity.MainActivity;

/**
 * 常驻前台服务：通知栏入口，保持充电赚钱在锁屏时可用。
 */
public class LockScreenService extends Service {

    private static final String CHANNEL_ID = "lock_screen";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on. Creating the same channel again on each start
            // does no harm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "充电赚", NotificationManager.IMPORTANCE_LOW));
        }
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_charging)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("边充电边赚金币")
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        // A started foreground service must call startForeground promptly, or the system stops the
        // app. The same id replaces the notification on each start.
        startForeground(NOTIFICATION_ID, notification);
        // Asks the system to restart the service after it is killed, with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

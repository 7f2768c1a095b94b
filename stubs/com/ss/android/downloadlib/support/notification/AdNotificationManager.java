// Stand-in for the ad SDK download library's tip notifications (no registry serves it): requests
// are queued, then posted as plain text notifications when started.

package com.ss.android.downloadlib.support.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class AdNotificationManager {
    private static final AdNotificationManager INSTANCE = new AdNotificationManager();
    private static final String CHANNEL = "ad_download_tips";
    private final List<NotificationParams> queue = new ArrayList<>();
    private final List<PendingIntent> intents = new ArrayList<>();
    private Context context;
    private int nextId = 1;

    public static AdNotificationManager getInstance() {
        return INSTANCE;
    }

    /** Takes the context to post with; with clear set, drops what is still queued. */
    public synchronized void prepare(Context context, boolean clear) {
        this.context = context.getApplicationContext();
        if (clear) {
            queue.clear();
            intents.clear();
        }
    }

    public synchronized void enqueue(NotificationParams params, PendingIntent contentIntent) {
        queue.add(params);
        intents.add(contentIntent);
    }

    public synchronized void start() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_DEFAULT));
        }
        for (int i = 0; i < queue.size(); i++) {
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentText(queue.get(i).text)
                    .setContentIntent(intents.get(i))
                    .setAutoCancel(true);
            manager.notify(CHANNEL, nextId++, builder.build());
        }
        queue.clear();
        intents.clear();
    }
}

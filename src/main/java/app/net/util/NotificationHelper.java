package app.net.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Download notifications with a progress bar, one per id.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "download";
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    private final Map<Integer, Notification.Builder> builders = new HashMap<>();
    private NotificationManager manager;

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void showNotification(Context context, int id, String title) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setOngoing(true)
                .setProgress(0, 0, true);
        builders.put(id, builder);
        manager.notify(id, builder.build());
    }

    public synchronized void updateProgress(int id, int max, int progress) {
        Notification.Builder builder = builders.get(id);
        if (builder != null) {
            builder.setProgress(max, progress, max <= 0);
            manager.notify(id, builder.build());
        }
    }

    public synchronized void cancelNotification(int id) {
        if (builders.remove(id) != null) {
            manager.cancel(id);
        }
    }
}

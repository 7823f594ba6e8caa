/*
 * Shows the download of a new version as a notification instead of a dialog. create builds one
 * notification builder and returns a callback that the plugin drives: start shows an empty bar,
 * progress fills it, completion removes the notification, and an error turns it into a failure
 * message the user can dismiss. notificationManager also registers the update channel, which the
 * install notification reuses.
 */
package com.example.administrator.moshui.function.update;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseApplication;

import org.lzh.framework.updatepluginlib.callback.UpdateDownloadCB;
import org.lzh.framework.updatepluginlib.creator.DownloadCreator;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * Shows the download of the new version as a notification with a progress bar.
 */
public class NotificationDownloadCreator implements DownloadCreator {
    /**
     * Package-visible so the install notification posts to the same channel.
     */
    static final String CHANNEL_ID = "update";
    /**
     * Distinct from the install notification's id, so each notification is replaced or cancelled
     * on its own.
     */
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public UpdateDownloadCB create(Update update, Activity activity) {
        final Context context = BaseApplication.getInstance();
        final NotificationManager manager = notificationManager(context);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载新版本 " + update.getVersionName())
                .setOngoing(true);
        return new UpdateDownloadCB() {
            // The last percent shown; starting at -1 makes the first progress call always post,
            // even at 0%.
            private int percent = -1;

            @Override
            public void onUpdateStart() {
                builder.setProgress(100, 0, false);
                manager.notify(NOTIFICATION_ID, builder.build());
            }

            @Override
            public void onUpdateComplete(File file) {
                manager.cancel(NOTIFICATION_ID);
            }

            @Override
            public void onUpdateProgress(long current, long total) {
                // Unknown length (total -1) shows a running bar; the notification changes once per percent.
                int now = total > 0 ? (int) (current * 100 / total) : 0;
                // Example: 5,000 of 200,000 bytes gives 2, and later chunks that still give 2 are
                // skipped, so a known length rebuilds the notification at most 101 times.
                if (now != percent) {
                    percent = now;
                    builder.setProgress(100, now, total <= 0).setContentText(total > 0 ? now + "%" : "");
                    manager.notify(NOTIFICATION_ID, builder.build());
                }
            }

            @Override
            public void onUpdateError(Throwable t) {
                // Clearing ongoing lets the user swipe the failure away; setProgress(0, 0, false)
                // removes the bar.
                builder.setOngoing(false).setProgress(0, 0, false)
                        .setContentTitle("新版本下载失败").setContentText(t.getMessage());
                manager.notify(NOTIFICATION_ID, builder.build());
            }
        };
    }

    // The manager, with the update channel created (Android 8 and later need one).
    static NotificationManager notificationManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this again with the same id does not create a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }
}

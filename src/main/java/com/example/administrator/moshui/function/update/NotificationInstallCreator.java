/*
 * Announces the finished download with a notification and installs only when the user taps it.
 * create registers a receiver for a package-specific broadcast and puts that broadcast in the
 * notification's tap intent. It then returns null, so no dialog appears. A tap sends the
 * broadcast, and the receiver unregisters itself and passes the file path to sendToInstall.
 */
package com.example.administrator.moshui.function.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;

import com.example.administrator.moshui.R;
import com.example.administrator.moshui.base.BaseApplication;

import org.lzh.framework.updatepluginlib.creator.InstallCreator;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * Offers the install of the downloaded version as a notification: tapping it opens the installer.
 * No dialog.
 */
public class NotificationInstallCreator extends InstallCreator {
    private static final int NOTIFICATION_ID = 1002;

    @Override
    public Dialog create(Update update, final String path, Activity activity) {
        Context context = BaseApplication.getInstance();
        // The package-name prefix keeps the action apart from other apps' broadcasts.
        String action = context.getPackageName() + ".INSTALL_UPDATE";
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first means the receiver handles at most one tap.
                context.unregisterReceiver(this);
                sendToInstall(path);
            }
        }, new IntentFilter(action));
        // setPackage delivers the broadcast only to this app; FLAG_UPDATE_CURRENT reuses an
        // existing pending intent with request code 0 rather than making another.
        PendingIntent install = PendingIntent.getBroadcast(context, 0,
                new Intent(action).setPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = NotificationDownloadCreator.notificationManager(context);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, NotificationDownloadCreator.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("新版本 " + update.getVersionName() + " 下载完成")
                .setContentText("点击安装")
                .setContentIntent(install)
                .setAutoCancel(true)
                .build());
        return null;
    }
}

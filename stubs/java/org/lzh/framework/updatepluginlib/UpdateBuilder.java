// Stand-in for lzh UpdatePlugin's UpdateBuilder: runs the update flow of the UpdateConfig (check,
// compare with the installed version, prompt, download, offer the install).
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import org.lzh.framework.updatepluginlib.callback.UpdateDownloadCB;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public class UpdateBuilder {
    private static final String TAG = "UpdateBuilder";

    private final UpdateConfig config;

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
    }

    public static UpdateBuilder create() {
        return new UpdateBuilder(UpdateConfig.getConfig());
    }

    public void check() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = config.checkWorker.check(new CheckEntity(config.url));
                    final Update update = config.jsonParser.parse(response);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (hasUpdate(update)) {
                                onUpdate(update);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "update check failed", e);
                }
            }
        }).start();
    }

    private boolean hasUpdate(Update update) {
        try {
            Context context = config.context;
            return update.getVersionCode() > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void onUpdate(Update update) {
        Activity activity = config.topActivity;
        if (!config.strategy.isShowUpdateDialog(update)) {
            download(update);
        } else if (activity != null) {
            Dialog dialog = config.updateDialogCreator.create(update, activity);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Downloads the update into the file the file creator names, then installs it or shows the
     * install prompt, as the strategy says.
     */
    public void download(final Update update) {
        final UpdateDownloadCB ui = config.strategy.isShowDownloadDialog()
                ? config.downloadCreator.create(update, config.topActivity) : null;
        File file = config.fileCreator.create(update.getVersionName());
        config.downloadWorker.start(update.getUpdateUrl(), file, new UpdateDownloadCB() {
            @Override
            public void onUpdateStart() {
                if (ui != null) {
                    ui.onUpdateStart();
                }
            }

            @Override
            public void onUpdateComplete(File file) {
                if (ui != null) {
                    ui.onUpdateComplete(file);
                }
                if (config.strategy.isAutoInstall()) {
                    install(file.getAbsolutePath());
                } else {
                    Dialog dialog = config.installCreator.create(update, file.getAbsolutePath(), config.topActivity);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onUpdateProgress(long current, long total) {
                if (ui != null) {
                    ui.onUpdateProgress(current, total);
                }
            }

            @Override
            public void onUpdateError(Throwable t) {
                Log.e(TAG, "update download failed", t);
                if (ui != null) {
                    ui.onUpdateError(t);
                }
            }
        });
    }

    /**
     * Opens the system installer on the file. From Android 7 on, the file goes out as a content uri
     * of the app's FileProvider "<package>.updatefileprovider".
     */
    public void install(String path) {
        Context context = config.context;
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

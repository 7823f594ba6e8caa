/*
 * Builds the dialog that offers a newer version. It shows the version name and any update notes,
 * and its positive button hands the update back to the plugin through sendDownloadRequest. For a
 * forced update, back and outside taps do nothing and there is no later button, so starting the
 * download is the only way to close it.
 */
package com.example.administrator.moshui.function.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import org.lzh.framework.updatepluginlib.creator.DialogCreator;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * Offers the new version: update now (download) or later. A forced update cannot be put off.
 */
public class CustomUpdateCreator extends DialogCreator {

    @Override
    public Dialog create(final Update update, Activity activity) {
        String message = "最新版本：" + update.getVersionName();
        // Notes go on a second line only when present, so an update with no text shows just the
        // version line.
        if (!TextUtils.isEmpty(update.getUpdateContent())) {
            message += "\n" + update.getUpdateContent();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(message)
                .setCancelable(!update.isForced())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDownloadRequest(update);
                    }
                });
        if (!update.isForced()) {
            builder.setNegativeButton("以后再说", null);
        }
        return builder.create();
    }
}

// Stand-in for lzh UpdatePlugin's InstallCreator: makes the prompt (a Dialog, or null when it shows
// itself otherwise) that offers to install the downloaded version.
package org.lzh.framework.updatepluginlib.creator;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

public abstract class InstallCreator {
    public abstract Dialog create(Update update, String path, Activity activity);

    // The user accepted: install the file.
    protected void sendToInstall(String path) {
        UpdateBuilder.create().install(path);
    }
}

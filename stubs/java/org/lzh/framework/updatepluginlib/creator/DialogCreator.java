// Stand-in for lzh UpdatePlugin's DialogCreator: makes the prompt that offers a new version.
package org.lzh.framework.updatepluginlib.creator;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

public abstract class DialogCreator {
    public abstract Dialog create(Update update, Activity activity);

    // The user accepted: download the new version.
    protected void sendDownloadRequest(Update update) {
        UpdateBuilder.create().download(update);
    }
}

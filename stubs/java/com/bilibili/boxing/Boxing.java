// Stand-in for bilibili boxing's Boxing: the extra keys, the finish listener and the intent that
// opens a viewer for a picker fragment.
package com.bilibili.boxing;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

public class Boxing {
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.Boxing.selected_media";
    public static final String EXTRA_ALBUM_ID = "com.bilibili.boxing.Boxing.album_id";
    public static final String EXTRA_START_POS = "com.bilibili.boxing.Boxing.start_pos";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    public interface OnBoxingFinishListener {
        void onBoxingFinish(Intent intent, @Nullable List<BaseMedia> medias);
    }

    private final Intent mIntent = new Intent();

    public static Boxing get() {
        return new Boxing();
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<BaseMedia> selectedMedias) {
        mIntent.setClass(context, cls);
        mIntent.putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, selectedMedias);
        return this;
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<BaseMedia> selectedMedias, int startPos, String albumId) {
        withIntent(context, cls, selectedMedias);
        mIntent.putExtra(EXTRA_START_POS, startPos);
        mIntent.putExtra(EXTRA_ALBUM_ID, albumId);
        return this;
    }

    public void start(Fragment fragment, int requestCode, BoxingConfig.ViewMode viewMode) {
        BoxingManager.getInstance().getBoxingConfig().withViewer(viewMode);
        fragment.startActivityForResult(mIntent, requestCode);
    }
}

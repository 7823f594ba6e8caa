// Stand-in for bilibili boxing's AbsBoxingViewActivity: a media viewer that takes the selection,
// album and start position from its intent (or saved state) and loads the album's images.
package com.bilibili.boxing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBoxingViewActivity extends AppCompatActivity {
    private ArrayList<BaseMedia> mSelectedImages;
    private String mAlbumId;
    private int mStartPos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (state != null) {
            mSelectedImages = state.getParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA);
            mAlbumId = state.getString(Boxing.EXTRA_ALBUM_ID);
            mStartPos = state.getInt(Boxing.EXTRA_START_POS, 0);
        }
        if (mSelectedImages == null) {
            mSelectedImages = new ArrayList<>();
        }
    }

    public final int getMaxCount() {
        return BoxingManager.getInstance().getBoxingConfig().getMaxCount();
    }

    public final ArrayList<BaseMedia> getSelectedImages() {
        return mSelectedImages;
    }

    public final String getAlbumId() {
        return mAlbumId;
    }

    public final int getStartPos() {
        return mStartPos;
    }

    public abstract void startLoading();

    public abstract void showMedia(@Nullable List<BaseMedia> medias, int allCount);

    public final void loadMedias(int page, String albumId) {
        BoxingManager.getInstance().loadMedia(getContentResolver(), page, albumId, new BoxingManager.MediaCallback() {
            @Override
            public void onMedias(List<BaseMedia> medias, int allCount) {
                showMedia(medias, allCount);
            }
        });
    }

    public final void checkSelectedMedia(List<BaseMedia> allMedias, List<BaseMedia> selectedMedias) {
        for (BaseMedia media : allMedias) {
            if (media instanceof ImageMedia) {
                ((ImageMedia) media).setSelected(selectedMedias.contains(media));
            }
        }
    }
}

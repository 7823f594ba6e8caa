// Stand-in for bilibili boxing's AbsBoxingViewFragment: a picker fragment that loads the device's
// images and albums (with the storage permission) and hands the picked ones to its activity.
package com.bilibili.boxing;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBoxingViewFragment extends Fragment {
    private static final int REQUEST_CODE_PERMISSION = 233;

    public final AbsBoxingViewFragment setSelectedBundle(ArrayList<BaseMedia> selectedMedias) {
        Bundle bundle = new Bundle();
        if (selectedMedias != null && !selectedMedias.isEmpty()) {
            bundle.putParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA, selectedMedias);
        }
        setArguments(bundle);
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startLoading();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * A refused permission does nothing here, so the picker stays empty; the library instead hands
     * the refusal to the fragment's onRequestPermissionError.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLoading();
        }
    }

    public abstract void startLoading();

    public abstract void showMedia(@Nullable List<BaseMedia> medias, int allCount);

    public abstract void showAlbum(@Nullable List<AlbumEntity> albums);

    public final void loadMedias(int page, String albumId) {
        BoxingManager.getInstance().loadMedia(getContext().getContentResolver(), page, albumId, new BoxingManager.MediaCallback() {
            @Override
            public void onMedias(List<BaseMedia> medias, int allCount) {
                showMedia(medias, allCount);
            }
        });
    }

    public final void loadAlbum() {
        // The library's album list starts with an entry for all images; this stub's list holds
        // only the buckets themselves.
        BoxingManager.getInstance().loadAlbum(getContext().getContentResolver(), new BoxingManager.AlbumCallback() {
            @Override
            public void onAlbums(List<AlbumEntity> albums) {
                showAlbum(albums);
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

    /**
     * Gives the picked medias to the activity. The result intent holds them under
     * {@link Boxing#EXTRA_RESULT} and, as the answer to a pick intent, the first one's MediaStore
     * uri as its data.
     */
    public final void onFinish(List<BaseMedia> medias) {
        ArrayList<BaseMedia> result = new ArrayList<>(medias);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, result);
        if (!result.isEmpty()) {
            intent.setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(result.get(0).getId())));
        }
        ((Boxing.OnBoxingFinishListener) getActivity()).onBoxingFinish(intent, result);
    }
}

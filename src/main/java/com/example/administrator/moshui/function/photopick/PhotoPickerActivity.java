/*
 * Hosts the Boxing library's picker screen. onCreateBoxingView supplies the PhotoPickerFragment
 * that shows the media grid, and onBoxingFinish hands the finished result intent back to the
 * caller with RESULT_OK. onCreate sets the layout and binds views after super.onCreate. It then
 * gives the fragment the album title view, so mPickerFragment must already be assigned by then;
 * only onCreateBoxingView assigns it.
 */
package com.example.administrator.moshui.function.photopick;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bilibili.boxing.AbsBoxingActivity;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.example.administrator.moshui.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends AbsBoxingActivity {

    @BindView(R.id.ic_img_back)
    ImageView mIcImgBack;
    @BindView(R.id.id_txt_pick_album)
    TextView mIdTxtPickAlbum;
    @BindView(R.id.content_layout)
    FrameLayout mContentLayout;

    private PhotoPickerFragment mPickerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        ButterKnife.bind(this);
        mPickerFragment.setTitleTxt(mIdTxtPickAlbum);
    }

    @NonNull
    @Override
    public AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> medias) {
        // A fragment restored by the fragment manager after recreation is found by its tag and
        // reused, so a second copy is not stacked into content_layout.
        mPickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("PhotoPickerFragment");
        if (mPickerFragment == null) {
            // A new fragment starts with the media that was already selected. Both adding it and
            // finding it later rely on the same tag string.
            mPickerFragment = (PhotoPickerFragment) PhotoPickerFragment.newInstance().setSelectedBundle(medias);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, mPickerFragment, "PhotoPickerFragment").commit();
        }
        return mPickerFragment;
    }

    @Override
    public void onBoxingFinish(Intent intent, @Nullable List<BaseMedia> medias) {
        // The intent that Boxing built is returned unchanged as the activity result.
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.ic_img_back)
    public void onClick(View view) {
        // The back arrow follows the same path as the system back key.
        onBackPressed();
    }
}

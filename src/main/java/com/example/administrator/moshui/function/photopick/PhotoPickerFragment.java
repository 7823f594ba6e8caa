/*
 * Lets the user pick an image from the device through the Boxing library. Boxing calls
 * startLoading, which asks for the album list and the first page of media; showAlbum and showMedia
 * receive them. showMedia appends each page and asks for the next until allCount images are held
 * or a page comes back empty. mSelectedMedias is the shared selection: it starts from the
 * arguments, changes through toggleSelect and PhotoViewActivity's results, and goes to onFinish on
 * OK. Choosing an album clears the grid and restarts paging from page 0.
 */
package com.example.administrator.moshui.function.photopick;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's images, page by page, for one album at a time. An image's check mark selects
 * it, a tap opens it in PhotoViewActivity; OK hands the selection to PhotoPickerActivity.
 */
public class PhotoPickerFragment extends AbsBoxingViewFragment implements View.OnClickListener {
    /**
     * Shared by the preview button and a cell tap, so onActivityResult handles both answers the
     * same way.
     */
    private static final int IMAGE_PREVIEW_REQUEST_CODE = 9086;
    private static final int GRID_COUNT = 3;
    /**
     * Label of the dialog's first entry, which loads every image with mAlbumId null.
     */
    private static final String ALL_ALBUM = "全部图片";

    @BindView(R.id.media_recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.empty_txt)
    TextView mEmptyTxt;
    @BindView(R.id.loading)
    ProgressBar mLoadingView;
    @BindView(R.id.choose_preview_btn)
    Button mPreBtn;
    @BindView(R.id.choose_ok_btn)
    Button mOkBtn;
    @BindView(R.id.multi_picker_layout)
    FrameLayout mMultiPickerLayout;
    @BindView(R.id.container)
    LinearLayout mContainer;

    private Unbinder mUnbinder;
    private MediaAdapter mAdapter;
    /**
     * Everything loaded so far for the current album, page after page; final, so an album change
     * clears it instead of replacing it.
     */
    private final ArrayList<BaseMedia> mMedias = new ArrayList<>();
    /**
     * The selection; checkSelectedMedia marks the grid from it, and a back from the preview
     * replaces it as a whole.
     */
    private ArrayList<BaseMedia> mSelectedMedias;
    private List<AlbumEntity> mAlbums;
    private TextView mTitleTxt;
    /**
     * Null means all images.
     */
    private String mAlbumId;
    /**
     * Page to load next; starts at 0 and chooseAlbum resets it.
     */
    private int mCurrentPage;
    /**
     * Limit used by toggleSelect and the OK label; fixed at 1 in onCreate.
     */
    private int mMaxCount;

    public static PhotoPickerFragment newInstance() {
        return new PhotoPickerFragment();
    }

    /**
     * The album title of the activity: tapping it chooses the album.
     */
    public void setTitleTxt(TextView titleTxt) {
        mTitleTxt = titleTxt;
        // onClick handles this under id_txt_pick_album, so the view given must carry that id.
        mTitleTxt.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Media chosen before the picker opened; without arguments or this key the list falls
            // back to empty below, so it starts non-null.
            mSelectedMedias = getArguments().getParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA);
        }
        if (mSelectedMedias == null) {
            mSelectedMedias = new ArrayList<>();
        }
        // The picker answers a pick intent, which asks for one image.
        mMaxCount = 1;
        // The same limit is written into Boxing's shared config too.
        BoxingManager.getInstance().getBoxingConfig().withMaxCount(mMaxCount);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_picker, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mAdapter = new MediaAdapter();
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), GRID_COUNT));
        mRecycleView.setAdapter(mAdapter);
        // Run once so the OK label reads 0 of the maximum and both buttons start disabled when
        // nothing is preselected.
        updateButtons();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife sets the bound views back to null, which is why showMedia checks
        // mRecycleView.
        mUnbinder.unbind();
    }

    @Override
    public void startLoading() {
        // Both loads use the current page and album; on the first call that is page 0 and all
        // images.
        loadAlbum();
        loadMedias(mCurrentPage, mAlbumId);
    }

    @Override
    public void showMedia(@Nullable List<BaseMedia> medias, int allCount) {
        // The view may be gone by the time a page arrives.
        if (mRecycleView == null || medias == null) {
            return;
        }
        // Pages are appended, never replaced; checkSelectedMedia then marks every held media that
        // is in the selection, earlier pages included.
        mMedias.addAll(medias);
        checkSelectedMedia(mMedias, mSelectedMedias);
        mAdapter.notifyDataSetChanged();
        mLoadingView.setVisibility(View.GONE);
        mEmptyTxt.setVisibility(mMedias.isEmpty() ? View.VISIBLE : View.GONE);
        // Example: with allCount 250 and pages of 100, pages 0, 1 and 2 arrive and paging stops at
        // 250 held; an empty page also stops it, so a count higher than what loads cannot loop
        // forever.
        if (!medias.isEmpty() && mMedias.size() < allCount) {
            mCurrentPage++;
            loadMedias(mCurrentPage, mAlbumId);
        }
    }

    @Override
    public void showAlbum(@Nullable List<AlbumEntity> albums) {
        // May be null; chooseAlbum then ignores the title tap.
        mAlbums = albums;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_ok_btn:
                onFinish(mSelectedMedias);
                break;
            case R.id.choose_preview_btn:
                // PRE_EDIT opens the preview on the selection only; a cell tap uses EDIT with the
                // tapped position and the album.
                Boxing.get().withIntent(getActivity(), PhotoViewActivity.class, mSelectedMedias)
                        .start(this, IMAGE_PREVIEW_REQUEST_CODE, BoxingConfig.ViewMode.PRE_EDIT);
                break;
            case R.id.id_txt_pick_album:
                chooseAlbum();
                break;
        }
    }

    /**
     * PhotoViewActivity gives back the selection: by OK it is the pick, by back it replaces the
     * grid's selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancel, or no data leave the grid and the selection as they were.
        if (requestCode != IMAGE_PREVIEW_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<BaseMedia> selected = data.getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
        if (data.getBooleanExtra(PhotoViewActivity.EXTRA_TYPE_BACK, false)) {
            // The returned list becomes the selection, and the grid and buttons are redrawn from
            // it.
            mSelectedMedias = selected;
            checkSelectedMedia(mMedias, mSelectedMedias);
            mAdapter.notifyDataSetChanged();
            updateButtons();
        } else {
            onFinish(selected);
        }
    }

    private void chooseAlbum() {
        if (mAlbums == null) {
            return;
        }
        // One slot more than albums: index 0 is all images, so dialog entry which maps to album
        // which - 1.
        final String[] names = new String[mAlbums.size() + 1];
        names[0] = ALL_ALBUM;
        for (int i = 0; i < mAlbums.size(); i++) {
            // Example: an album named Camera holding 42 images shows as Camera(42).
            names[i + 1] = mAlbums.get(i).getName() + "(" + mAlbums.get(i).getCount() + ")";
        }
        new AlertDialog.Builder(getActivity())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlbumId = which == 0 ? null : mAlbums.get(which - 1).getId();
                        mTitleTxt.setText(which == 0 ? ALL_ALBUM : mAlbums.get(which - 1).getName());
                        // Clearing and resetting the page before loading keeps showMedia's count
                        // check right for the new album; the spinner shows until its first page
                        // arrives.
                        mMedias.clear();
                        mCurrentPage = 0;
                        mAdapter.notifyDataSetChanged();
                        mLoadingView.setVisibility(View.VISIBLE);
                        loadMedias(mCurrentPage, mAlbumId);
                    }
                })
                .show();
    }

    /**
     * Unchecking is always allowed; checking is refused at the limit before the GIF size check, so
     * with mMaxCount 1 a second image needs the first unchecked.
     */
    private void toggleSelect(ImageMedia media) {
        if (media.isSelected()) {
            media.setSelected(false);
            mSelectedMedias.remove(media);
        } else if (mSelectedMedias.size() >= mMaxCount) {
            Toast.makeText(getContext(), getString(R.string.max_image_over_fmt, mMaxCount), Toast.LENGTH_SHORT).show();
            return;
        } else if (media.isGifOverSize()) {
            Toast.makeText(getContext(), R.string.gif_too_big, Toast.LENGTH_SHORT).show();
            return;
        } else {
            media.setSelected(true);
            mSelectedMedias.add(media);
        }
        mAdapter.notifyDataSetChanged();
        updateButtons();
    }

    private void updateButtons() {
        // Example: one image selected with limit 1 fills the format with "1" and "1"; an empty
        // selection disables both buttons.
        mOkBtn.setText(getString(R.string.image_preview_ok_fmt, String.valueOf(mSelectedMedias.size()), String.valueOf(mMaxCount)));
        mOkBtn.setEnabled(!mSelectedMedias.isEmpty());
        mPreBtn.setEnabled(!mSelectedMedias.isEmpty());
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_picker, parent, false);
            // Square cells: as high as a column is wide.
            view.getLayoutParams().height = parent.getResources().getDisplayMetrics().widthPixels / GRID_COUNT;
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Each item is cast to ImageMedia, so mMedias must hold images only.
            final ImageMedia media = (ImageMedia) mMedias.get(position);
            Glide.with(PhotoPickerFragment.this).load(media.getPath()).centerCrop().into(holder.mImg);
            holder.mCheck.setImageResource(media.isSelected() ? R.drawable.ic_checked : R.drawable.ic_unchecked);
            // The check mark toggles selection; a tap elsewhere on the cell opens the preview
            // instead.
            holder.mCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelect(media);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets the selection, the tapped position and the album id, and
                    // answers to onActivityResult under the same request code.
                    Boxing.get().withIntent(getActivity(), PhotoViewActivity.class, mSelectedMedias, position, mAlbumId)
                            .start(PhotoPickerFragment.this, IMAGE_PREVIEW_REQUEST_CODE, BoxingConfig.ViewMode.EDIT);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMedias.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;
            ImageView mCheck;

            ViewHolder(View itemView) {
                super(itemView);
                mImg = (ImageView) itemView.findViewById(R.id.media_item_img);
                mCheck = (ImageView) itemView.findViewById(R.id.media_item_check);
            }
        }
    }
}

/*
 * Full-screen pager for previewing images under the Boxing library. It shows either just the
 * already-selected images, when loading is off, or a whole album fetched page by page, with the
 * first of these appended in showMedia. When editing is on, the user can tick or untick the
 * current image up to a maximum count. onCreate must run initData, initView, then startLoading,
 * because the adapter is handed mImages, which initData creates. Both the OK button and back
 * finish with RESULT_OK and the selected list; EXTRA_TYPE_BACK records which of the two was used.
 */
package com.example.administrator.moshui.function.photopick;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bilibili.boxing.AbsBoxingViewActivity;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.view.HackyViewPager;
import com.example.administrator.moshui.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends AbsBoxingViewActivity {
    /**
     * The result flag is true when the screen was left by back and false when left by the OK
     * button.
     */
    public static final String EXTRA_TYPE_BACK = "PhotoViewActivity.type_back";

    @BindView(R.id.id_txt_title)
    TextView mIdTxtTitle;
    @BindView(R.id.loading)
    ProgressBar mProgressBar;
    @BindView(R.id.pager)
    HackyViewPager mGallery;
    @BindView(R.id.image_items_ok)
    Button mOkBtn;
    @BindView(R.id.item_choose_layout)
    FrameLayout mItemChooseLayout;
    @BindView(R.id.image_layout)
    LinearLayout mImageLayout;
    @BindView(R.id.ic_img_back)
    ImageView mIcImgBack;
    @BindView(R.id.id_img_select)
    ImageView mIdImgSelect;

    private ImagesAdapter mAdapter;
    /**
     * The selection that is edited and returned; items are added and removed here as the user
     * ticks them.
     */
    private ArrayList<BaseMedia> mSelectedImages;
    private ImageMedia mCurrentImageItem;
    private boolean mNeedEdit;
    private int mMaxCount;
    private int mStartPos;
    private int mCurrentPage;
    private int mTotalCount;
    private String mAlbumId;
    /**
     * The list the pager shows. With loading on, album pages are appended to this same list
     * object, which the adapter also holds.
     */
    private ArrayList<BaseMedia> mImages;
    private boolean mNeedLoading;
    private boolean mFinishLoading;
    /**
     * mStartPos copied for the title; it is incremented once to make it one-based.
     */
    private int mPos;
    /**
     * Only the first page that arrives writes the title with the album total.
     */
    private boolean mNeedAllCount = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);
        mMaxCount = getMaxCount();
        initData();
        initView();
        startLoading();
    }

    private void initData() {
        mSelectedImages = getSelectedImages();
        mAlbumId = getAlbumId();
        mStartPos = getStartPos();
        mNeedLoading = BoxingManager.getInstance().getBoxingConfig().isNeedLoading();
        mNeedEdit = BoxingManager.getInstance().getBoxingConfig().isNeedEdit();
        // mImages is still null on the first call, so only mNeedLoading decides. Loading starts
        // from an empty list. Otherwise the list copies the selection, so unticking an image
        // removes it from mSelectedImages but not from the pager.
        if (mNeedLoading && mImages == null) {
            mImages = new ArrayList<>();
        } else {
            mImages = new ArrayList<>();
            mImages.addAll(mSelectedImages);
        }
    }

    private void initView() {
        mAdapter = new ImagesAdapter(getSupportFragmentManager());
        mGallery.setAdapter(mAdapter);
        mGallery.addOnPageChangeListener(new OnPagerChangeListener());
        // Without editing, the whole choose bar is hidden and the OK button is never wired.
        if (!mNeedEdit) {
            findViewById(R.id.item_choose_layout).setVisibility(View.GONE);
        } else {
            setOkTextNumber();
            mOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK returns the selection with the back flag set to false.
                    finishByBackPressed(false);
                }
            });
        }
        initSelect();
    }

    /**
     * The tick icon mirrors the current image's selected flag and shows unticked until an image is
     * current.
     */
    private void initSelect() {
        if (mNeedEdit) {
            if (mCurrentImageItem != null) {
                setMenuIcon(mCurrentImageItem.isSelected());
            } else {
                setMenuIcon(false);
            }
        }
    }

    private void setOkTextNumber() {
        if (mImages != null && mNeedEdit) {
            int imgCount = mSelectedImages.size();
            // The denominator is the larger of the selection size and the maximum. For example, 12
            // preselected with a max of 9 shows 12 and 12. The button is enabled only when at
            // least one image is selected.
            int maxCount = mSelectedImages.size() > mMaxCount ? mSelectedImages.size() : mMaxCount;
            mOkBtn.setText(getString(R.string.image_preview_ok_fmt, String.valueOf(imgCount), String.valueOf(maxCount)));
            mOkBtn.setEnabled(imgCount > 0);
        }
    }

    private void finishByBackPressed(boolean isWithBack) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA, mSelectedImages);
        intent.putExtra(EXTRA_TYPE_BACK, isWithBack);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Expects mCurrentImageItem to be non-null, which onClick checks before calling this method.
     */
    private void cancelImage() {
        if (mSelectedImages.contains(mCurrentImageItem)) {
            mSelectedImages.remove(mCurrentImageItem);
        }
        mCurrentImageItem.setSelected(false);
    }

    private void setMenuIcon(boolean selected) {
        if (mNeedEdit) {
            mIdImgSelect.setImageResource(selected ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        }
    }

    @Override
    public void startLoading() {
        if (!mNeedLoading) {
            // With loading off, mStartPos indexes the selection directly before any range check,
            // so it must be a valid index into mSelectedImages. Position 0 skips setCurrentItem
            // because the pager already starts there.
            mCurrentImageItem = (ImageMedia) mSelectedImages.get(mStartPos);
            if (mStartPos > 0 && mStartPos < mSelectedImages.size()) {
                mGallery.setCurrentItem(mStartPos, false);
            }
            // For example, start position 2 of 5 selected images writes 3 and 5 into the title.
            mIdTxtTitle.setText(getString(R.string.image_preview_title_fmt, String.valueOf(mStartPos + 1), String.valueOf(mSelectedImages.size())));
            mProgressBar.setVisibility(View.GONE);
            mGallery.setVisibility(View.VISIBLE);
            mAdapter.setMedias(mImages);
        } else {
            // Loading begins at page mCurrentPage, which is 0 at first. The adapter receives the
            // same list that later pages are appended to.
            loadMedia(mAlbumId, mStartPos, mCurrentPage);
            mAdapter.setMedias(mImages);
        }
    }

    /**
     * Resets mPos to the start position on every request, so the title's one-based number is
     * computed fresh from it. Note that loadMedias takes the page before the album id.
     */
    private void loadMedia(String albumId, int pos, int page) {
        mPos = pos;
        loadMedias(page, albumId);
    }

    @Override
    public void showMedia(@Nullable List<BaseMedia> medias, int total) {
        // A null list or a zero total is ignored: nothing is appended and no further page is
        // requested.
        if (medias != null && total > 0) {
            mImages.addAll(medias);
            mAdapter.notifyDataSetChanged();
            checkSelectedMedia(mImages, mSelectedImages);
            setupGallery();
            if (mNeedAllCount) {
                // The pre-increment turns the zero-based start into a one-based number. For
                // example, mStartPos 4 shows 5 of the album total.
                mIdTxtTitle.setText(getString(R.string.image_preview_title_fmt, String.valueOf(++mPos), String.valueOf(total)));
                mNeedAllCount = false;
            }
            loadOtherPagesInAlbum(total);
        }
    }

    /**
     * The spinner stays and the pager stays hidden while the start index lies beyond the loaded
     * images. The first page that covers that index shows the pager at it and sets the current
     * image. mFinishLoading then stops this from repeating on later pages.
     */
    private void setupGallery() {
        int pos = mStartPos;
        if (mGallery != null && pos >= 0) {
            if (pos < mImages.size() && !mFinishLoading) {
                mGallery.setCurrentItem(mStartPos, false);
                mCurrentImageItem = (ImageMedia) mImages.get(pos);
                mProgressBar.setVisibility(View.GONE);
                mGallery.setVisibility(View.VISIBLE);
                mFinishLoading = true;
                initSelect();
            } else if (pos >= mImages.size()) {
                mProgressBar.setVisibility(View.VISIBLE);
                mGallery.setVisibility(View.GONE);
            }
        }
    }

    private void loadOtherPagesInAlbum(int total) {
        mTotalCount = total;
        // Integer division sets the last page. For a total of 2500, the limit is 2, so the
        // responses for pages 0, 1 and 2 each request the next page, and the response for page 3
        // ends the chain.
        if (mCurrentPage <= mTotalCount / 1000) {
            mCurrentPage += 1;
            loadMedia(mAlbumId, mStartPos, mCurrentPage);
        }
    }

    /**
     * Saves the selection and the album id only; the start position and page counter are not
     * saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mSelectedImages != null) {
            outState.putParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA, mSelectedImages);
        }
        outState.putString(Boxing.EXTRA_ALBUM_ID, mAlbumId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK with the selection, so the caller receives the edits either
        // way and reads the back flag to tell the two exits apart.
        finishByBackPressed(true);
    }

    @OnClick({R.id.ic_img_back, R.id.id_img_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_img_back:
                onBackPressed();
                break;
            case R.id.id_img_select:
                if (mCurrentImageItem != null) {
                    // At the limit, only unticking is allowed. Adding a new image shows the
                    // max-count warning and changes nothing.
                    if (mSelectedImages.size() >= mMaxCount && !mCurrentImageItem.isSelected()) {
                        String warning = getString(R.string.max_image_over_fmt, mMaxCount);
                        Toast.makeText(this, warning, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mCurrentImageItem.isSelected()) {
                        cancelImage();
                    } else if (!mSelectedImages.contains(mCurrentImageItem)) {
                        if (mCurrentImageItem.isGifOverSize()) {
                            Toast.makeText(getApplicationContext(), R.string.gif_too_big, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            mCurrentImageItem.setSelected(true);
                            mSelectedImages.add(mCurrentImageItem);
                        }
                    }
                    // Runs after any change so that the OK count and the tick icon match the
                    // selection.
                    setOkTextNumber();
                    setMenuIcon(mCurrentImageItem.isSelected());
                }
                break;
        }
    }

    /**
     * Creates a RawImageFragment for each position from the list it was last given, and holds that
     * list itself rather than a copy. The count stays 0 until setMedias is called.
     */
    private class ImagesAdapter extends FragmentStatePagerAdapter {
        private ArrayList<BaseMedia> mMedias;

        ImagesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return RawImageFragment.newInstance((ImageMedia) mMedias.get(position));
        }

        @Override
        public int getCount() {
            return mMedias == null ? 0 : mMedias.size();
        }

        public void setMedias(ArrayList<BaseMedia> medias) {
            mMedias = medias;
            notifyDataSetChanged();
        }
    }

    /**
     * Ignores positions beyond the loaded images. The title's total is the album total when
     * loading and the list size otherwise.
     */
    private class OnPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (position < mImages.size()) {
                mIdTxtTitle.setText(getString(R.string.image_preview_title_fmt, String.valueOf(position + 1), mNeedLoading ? String.valueOf(mTotalCount) : String.valueOf(mImages.size())));
                mCurrentImageItem = (ImageMedia) mImages.get(position);
                initSelect();
            }
        }
    }
}

// Stand-in for bilibili boxing's BoxingConfig: how many media may be picked and how the viewer opens.
package com.bilibili.boxing.model.config;

public class BoxingConfig {
    public enum ViewMode {
        PREVIEW, EDIT, PRE_EDIT
    }

    private int mMaxCount = 9;
    private ViewMode mViewMode = ViewMode.PREVIEW;

    public BoxingConfig withMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public BoxingConfig withViewer(ViewMode viewMode) {
        mViewMode = viewMode;
        return this;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    // EDIT shows the whole album, loaded page by page; PRE_EDIT only the selection.
    public boolean isNeedLoading() {
        return mViewMode == ViewMode.EDIT;
    }

    public boolean isNeedEdit() {
        return mViewMode != ViewMode.PREVIEW;
    }
}

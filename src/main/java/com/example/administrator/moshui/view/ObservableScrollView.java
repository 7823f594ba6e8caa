/*
 * A WebView that reports each vertical scroll of its content to one listener, as the change since
 * the last position.
 */
package com.example.administrator.moshui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports how far its content scrolled vertically.
 */
public class ObservableScrollView extends WebView {

    private ScrollViewListener mScrollViewListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            // Positive dy means the content scrolled toward the bottom; going from 300 to 340
            // gives 40.
            mScrollViewListener.onScroll(t - oldt);
        }
    }

    public interface ScrollViewListener {
        void onScroll(int dy);
    }
}

// Stand-in for BGARefreshLayout: pull down to refresh (the support library's SwipeRefreshLayout), and load
// more when the list inside stops scrolling at its end.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public class BGARefreshLayout extends SwipeRefreshLayout {
    private BGARefreshLayoutDelegate mDelegate;
    private boolean mLoadingMoreEnabled;
    private boolean mLoadingMore;

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns false when there is nothing more to load. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        // A pull released far enough starts the spinner: ask for the refresh now rather than when the
        // spinner's animation ends (OnRefreshListener), which needs the view to be drawn.
        if (!wasRefreshing && isRefreshing()) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
        return handled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The one XML child, after the spinner that SwipeRefreshLayout adds first.
        View content = getChildAt(getChildCount() - 1);
        if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() == view.getCount() - 1) {
                        beginLoadingMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    private void beginLoadingMore() {
        if (mLoadingMoreEnabled && !mLoadingMore && !isRefreshing()
                && mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mLoadingMore = true;
            // The spinner also shows while loading more.
            setRefreshing(true);
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        mLoadingMoreEnabled = refreshViewHolder.isLoadingMoreEnabled();
    }

    public void endRefreshing() {
        if (!mLoadingMore) {
            setRefreshing(false);
        }
    }

    public void endLoadingMore() {
        if (mLoadingMore) {
            mLoadingMore = false;
            setRefreshing(false);
        }
    }
}

// Stand-in for SwipeMenuListView (baoyz): a ListView whose rows open a menu of buttons when swiped left.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mStartScroll;
    private boolean mSwiping;
    private MenuRow mTouchRow, mOpenRow;

    public interface OnMenuItemClickListener {
        /** index: the menu button, in the order added. Returning false closes the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The creator is read only here, so it must be set before the adapter; the library wraps
        // the adapter whatever the order.
        super.setAdapter(mMenuCreator == null ? adapter : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mMenuCreator == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    mOpenRow.scrollTo(0, 0);
                    mOpenRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mSwiping && mTouchRow != null && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    // A sideways drag moves the row; the list stops treating it as a tap or a scroll.
                    mSwiping = true;
                    mStartScroll = mTouchRow.getScrollX();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mTouchRow.scrollTo((int) Math.max(0, Math.min(mTouchRow.mMenuWidth, mStartScroll - dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    boolean open = mTouchRow.getScrollX() > mTouchRow.mMenuWidth / 2;
                    // The row snaps open or shut at once, where the library animates the move.
                    mTouchRow.scrollTo(open ? mTouchRow.mMenuWidth : 0, 0);
                    mOpenRow = open ? mTouchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A row: the adapter's view at full width, then its menu buttons, shown by scrolling the row left. */
    private class MenuRow extends LinearLayout {
        final SwipeMenu mMenu = new SwipeMenu();
        int mPosition;
        int mMenuWidth;

        MenuRow(View content) {
            super(SwipeMenuListView.this.getContext());
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            mMenuCreator.create(mMenu);
            for (int i = 0; i < mMenu.mItems.size(); i++) {
                SwipeMenuItem item = mMenu.mItems.get(i);
                TextView button = new TextView(getContext());
                button.setBackground(item.background);
                button.setText(item.title);
                button.setTextColor(item.titleColor);
                button.setTextSize(item.titleSize);
                button.setGravity(Gravity.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no null check on the listener, unlike the library, so a button
                        // tap throws when none is set.
                        if (!mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index)) {
                            scrollTo(0, 0);
                        }
                    }
                });
                addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                mMenuWidth += item.width;
            }
        }
    }

    /** Wraps each row of the app's adapter in a MenuRow. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = (MenuRow) convertView;
            View content = mAdapter.getView(position, row == null ? null : row.getChildAt(0), parent);
            if (row == null) {
                row = new MenuRow(content);
            }
            row.mPosition = position;
            row.scrollTo(0, 0);
            return row;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}

package com.example.administrator.moshui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

/**
 * A ListView whose rows are reordered by dragging. A touch that starts where the listener's
 * canDrag accepts picks the row up: a snapshot of it follows the finger, and each time the finger
 * passes the middle of a neighbouring row the listener's canExchange swaps the two rows.
 */
public class CanDragListView extends ListView {

    private static final int SCROLL_STEP = 20;

    private DragItemListener mDragItemListener;
    // Position the dragged row holds now, its snapshot and where the snapshot is drawn
    private int mDragPosition = INVALID_POSITION;
    private Bitmap mDragBitmap;
    private int mDragLeft;
    private int mDragTop;
    // Distance from the row's top to the finger when the drag started
    private int mOffsetY;

    public CanDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragItemListener(DragItemListener listener) {
        mDragItemListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mDragItemListener != null && startDrag(x, y)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragBitmap != null) {
                    drag(y);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragBitmap != null) {
                    stopDrag();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }
        View itemView = getChildAt(position - getFirstVisiblePosition());
        if (!mDragItemListener.canDrag(itemView, x, y)) {
            return false;
        }
        mDragItemListener.beforeDrawingCache(itemView);
        Bitmap bitmap = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
        itemView.draw(new Canvas(bitmap));
        mDragBitmap = mDragItemListener.afterDrawingCache(itemView, bitmap);
        mDragPosition = position;
        mDragLeft = itemView.getLeft();
        mDragTop = itemView.getTop();
        mOffsetY = y - mDragTop;
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    private void drag(int y) {
        mDragTop = y - mOffsetY;
        // Near the top or bottom edge the list scrolls, so rows off screen can be reached
        if (y < getHeight() / 6) {
            scrollListBy(-SCROLL_STEP);
        } else if (y > getHeight() * 5 / 6) {
            scrollListBy(SCROLL_STEP);
        }
        int position = pointToPosition(getWidth() / 2, y);
        if (position != INVALID_POSITION && position != mDragPosition) {
            View target = getChildAt(position - getFirstVisiblePosition());
            int middle = target.getTop() + target.getHeight() / 2;
            // Swaps one row at a time, so the rows passed over each shift by one place
            if (position > mDragPosition && y > middle) {
                while (mDragPosition < position && mDragItemListener.canExchange(mDragPosition, mDragPosition + 1)) {
                    mDragPosition++;
                }
            } else if (position < mDragPosition && y < middle) {
                while (mDragPosition > position && mDragItemListener.canExchange(mDragPosition, mDragPosition - 1)) {
                    mDragPosition--;
                }
            }
        }
        invalidate();
    }

    private void stopDrag() {
        View itemView = getChildAt(mDragPosition - getFirstVisiblePosition());
        if (itemView != null) {
            mDragItemListener.onRelease(mDragPosition, itemView, mDragTop);
        }
        mDragBitmap = null;
        mDragPosition = INVALID_POSITION;
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The dragged row's place stays empty: its snapshot is drawn under the finger instead
        if (mDragBitmap != null && getFirstVisiblePosition() + indexOfChild(child) == mDragPosition) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mDragLeft, mDragTop, null);
        }
    }

    public interface DragItemListener {
        /** Whether a touch at x, y (list coordinates) on itemView starts a drag. */
        boolean canDrag(View itemView, int x, int y);

        /** Called before the row's snapshot is drawn, e.g. to give it a selected look. */
        void beforeDrawingCache(View itemView);

        /** Called with the snapshot; returns the bitmap to drag. */
        Bitmap afterDrawingCache(View itemView, Bitmap bitmap);

        /** Swaps the rows at the two positions; true if they were swapped. */
        boolean canExchange(int srcPosition, int position);

        /** The dragged row was let go at position, its snapshot's top at releaseTop. */
        void onRelease(int position, View itemView, int releaseTop);
    }

    /**
     * A listener whose dropped row slides from where it was let go into its place; the snapshot is
     * the row as it is drawn.
     */
    public static abstract class SimpleAnimationDragItemListener implements DragItemListener {

        @Override
        public void beforeDrawingCache(View itemView) {
        }

        @Override
        public Bitmap afterDrawingCache(View itemView, Bitmap bitmap) {
            return bitmap;
        }

        @Override
        public void onRelease(int position, View itemView, int releaseTop) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, releaseTop - itemView.getTop(), 0);
            animation.setDuration(150);
            itemView.startAnimation(animation);
        }
    }
}

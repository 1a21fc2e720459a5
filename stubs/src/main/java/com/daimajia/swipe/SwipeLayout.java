/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which no registry serves: a row whose
 * surface (its last child) is swiped to the left to reveal the bottom view (its first child) laid
 * out at the right edge. Only what the app calls: the show mode and click-to-close.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    /** PullOut (the one mode the app uses): the bottom view slides in with the surface. */
    public enum ShowMode {
        PullOut
    }

    private boolean mClickToClose;
    private final int mTouchSlop;

    /** Current offset of the surface: 0 closed, -bottom width fully open. */
    private float mOffset;
    private float mDownX;
    private float mDownY;
    private float mDownOffset;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
    }

    public void setClickToClose(boolean clickToClose) {
        mClickToClose = clickToClose;
    }

    public boolean isOpen() {
        return mOffset != 0;
    }

    public void open() {
        mOffset = -getBottomWidth();
        applyOffset();
    }

    public void close() {
        mOffset = 0;
        applyOffset();
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getBottomWidth() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            // The bottom view keeps its own width and sits at the right edge, under the surface.
            int width = right - left;
            int bottomWidth = bottomView.getMeasuredWidth();
            bottomView.layout(width - getPaddingRight() - bottomWidth, bottomView.getTop(),
                    width - getPaddingRight(), bottomView.getBottom());
        }
        applyOffset();
    }

    private void applyOffset() {
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        if (surface != null) {
            surface.setTranslationX(mOffset);
        }
        if (bottomView != null) {
            bottomView.setTranslationX(getBottomWidth() + mOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                // An open row closes on a tap of its surface instead of passing the click on.
                return mClickToClose && isOpen() && isOnSurface(ev);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (getBottomView() != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean isOnSurface(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null) {
            return false;
        }
        float x = ev.getX() - surface.getTranslationX();
        return x >= surface.getLeft() && x < surface.getRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    float offset = mDownOffset + ev.getX() - mDownX;
                    mOffset = Math.max(-getBottomWidth(), Math.min(0, offset));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Past half the bottom width the row snaps open, otherwise it closes.
                    if (-mOffset > getBottomWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                } else if (mClickToClose && isOpen()) {
                    close();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    close();
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

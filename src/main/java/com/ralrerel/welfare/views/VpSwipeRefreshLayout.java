package com.ralrerel.welfare.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that holds a ViewPager (the home banner): a drag that starts out
 * sideways is left to the pager, so swiping pictures does not start a refresh.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /** The current drag has been found to be sideways; it stays with the children until it ends. */
    private boolean mHorizontalDrag;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers where the gesture starts. Each later move is measured from here.
                mStartX = ev.getX();
                mStartY = ev.getY();
                // A new gesture forgets the previous gesture's direction.
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalDrag) {
                    // Once the drag is sideways, it stays with the children for the whole gesture,
                    // even if it later turns vertical.
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // A drag counts as sideways only past the touch slop and when it is more
                // horizontal than vertical. For example, 20px across and 5px down with a 16px slop
                // goes to the pager.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
            default:
                break;
        }
        // All other moves fall through, so vertical pulls still start a refresh.
        return super.onInterceptTouchEvent(ev);
    }
}

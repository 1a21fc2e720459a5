/*
 * Draws a column of adapter items with the current item centred in a band between two lines, and
 * turns touch into moves of that column. The state is the pair mCurrentItem and mScrollingOffset.
 * doScroll adds pixel deltas to the offset and steps the current item each time the offset passes
 * half an item, which keeps the offset within half an item of rest. Drags feed doScroll directly,
 * while flings and the final snap (justify) drive it frame by frame from mScrollStep through a
 * single Scroller. When all motion ends, finishScrolling zeroes the offset; along the way, the
 * listeners hear of each step of the current item.
 */
package com.ralrerel.welfare.views.datedialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: the items of a WheelAdapter scroll past a selection band in the
 * middle, and the item in the band is the current one. It is turned by dragging or flinging and
 * always comes to rest with an item in the band. Listeners hear of each change of the current item
 * (OnWheelChangedListener).
 */
public class WheelView extends View {

    /**
     * onMeasure makes the view this many rows tall.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds the snap back to the band takes.
     */
    private static final int JUSTIFY_DURATION = 300;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private final int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean mCyclic;
    private String mLabel;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One row, 2.2 times the text size. It is used for layout, for drawing and as the scroll step.
     */
    private final int mItemHeight;
    private final int mItemPadding;

    /** How far, in pixels, the items are moved down from their rest position. */
    private int mScrollingOffset;
    private boolean mScrolling;
    /**
     * The Scroller's Y at the previous frame, so each frame applies only the change since then. It
     * is reset to 0 before each new fling or snap.
     */
    private int mLastScrollY;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            boolean running = mScroller.computeScrollOffset();
            int currY = mScroller.getCurrY();
            // The sign is reversed, so a rising Scroller Y lowers mScrollingOffset and moves the
            // items up.
            int delta = mLastScrollY - currY;
            mLastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // Stepping continues while the Scroller runs. A finished fling that left the items
            // between rows is followed by a snap, and a finished snap ends the scroll.
            if (running && !mScroller.isFinished()) {
                ViewCompat.postOnAnimation(WheelView.this, this);
            } else if (mScrollingOffset != 0 && !mJustifying) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };
    /**
     * Set while the snap runs, so that its end finishes the scroll instead of starting another
     * snap.
     */
    private boolean mJustifying;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xFF333333);
        mLabelPaint.setTextSize(textSize * 0.8f);
        mLabelPaint.setColor(0xFF333333);
        mBandPaint.setColor(0xFFE0E0E0);
        // The lines are at least one pixel wide, otherwise one density unit.
        mBandPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        mItemHeight = (int) (textSize * 2.2f);
        mItemPadding = (int) (textSize * 0.6f);

        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch during a fling or snap stops it at the current offset. The new drag
                // carries on from there, and the release snaps it.
                if (mScrolling) {
                    mScroller.forceFinished(true);
                    removeCallbacks(mScrollStep);
                    mJustifying = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old finger position minus the new one, so dragging down gives a
                // positive delta and moves the items down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                mLastScrollY = 0;
                // The fling starts at Y 0 with the velocity's sign reversed to match mScrollStep's
                // delta. The half-range bounds leave it effectively unbounded, while doScroll
                // stops it at the ends of a non-cyclic wheel.
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                mJustifying = false;
                ViewCompat.postOnAnimation(WheelView.this, mScrollStep);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        int count = getItemsCount();
        // Clamps the index to the new item count without telling listeners, so index 30 with a new
        // 29-item adapter becomes 28. Any scroll offset is dropped as well.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mScrollingOffset = 0;
        // A layout is requested because the width onMeasure gives depends on the adapter's
        // getMaximumLength.
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    /** The index of the item in the selection band. */
    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Moves the item at index into the band (at once), telling the change listeners. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // Cyclic wheels wrap any index: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // The offset is zeroed here; doScroll writes its own remainder back after calling
            // this.
            mScrollingOffset = 0;
            // Listeners run on a copy of the list, so one of them may add a listener while it is
            // being called.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    /** With true, the first item follows the last one. */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /** Text shown after the item in the band, such as a unit. */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    // ---------------------------------------------------------------- measuring and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = mAdapter == null ? -1 : mAdapter.getMaximumLength();
        float charWidth = mTextPaint.measureText("0");
        // The width covers the widest item in digit widths (4 if the adapter gives none) plus
        // padding on both sides, then room for the label.
        int wanted = (int) ((maxLength > 0 ? maxLength : 4) * charWidth) + 2 * mItemPadding;
        if (mLabel != null) {
            wanted += (int) mLabelPaint.measureText(mLabel) + mItemPadding;
        }
        int width = resolveSize(Math.max(wanted, getSuggestedMinimumWidth()), widthMeasureSpec);
        // The height is five rows plus vertical padding, subject to the parent's measure spec.
        int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        // The selection band.
        float bandTop = centerY - mItemHeight / 2f;
        float bandBottom = centerY + mItemHeight / 2f;
        canvas.drawLine(0, bandTop, getWidth(), bandTop, mBandPaint);
        canvas.drawLine(0, bandBottom, getWidth(), bandBottom, mBandPaint);
        // The band is drawn even when there are no items.
        if (count == 0) {
            return;
        }

        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Shifts the baseline so the text is centred vertically on the row's centre line; ascent
        // is negative.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // half is 3, so seven rows are drawn, one more than are fully visible at each edge. Rows
        // sliding in by up to half an item are then already drawn.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = mAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * mItemHeight + mScrollingOffset;
            // Alpha fades with distance from the centre over 3.5 rows. At rest the current row
            // gets 255 and a row two away gets 109, while a row three away hits the 0.15 floor and
            // gets 38.
            float distance = Math.abs(y - centerY) / (mItemHeight * (half + 0.5f));
            int alpha = (int) (255 * Math.max(0.15f, 1f - distance));
            mTextPaint.setAlpha(alpha);
            canvas.drawText(text, centerX, y + baselineShift, mTextPaint);
        }
        // The text paint is shared across draws, so its alpha is set back to full.
        mTextPaint.setAlpha(255);
        if (mLabel != null) {
            String current = mAdapter.getItem(mCurrentItem);
            float textHalf = current == null ? 0 : mTextPaint.measureText(current) / 2f;
            // The label sits just right of the current item's text, on the band's centre, and does
            // not move with the scroll offset.
            canvas.drawText(mLabel, centerX + textHalf + mItemPadding / 3f, centerY + baselineShift, mLabelPaint);
        }
    }

    // ---------------------------------------------------------------- scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed but ignored while the view is disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking the vertical drag for the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Checked after the detector, which may have started a fling on ACTION_UP. Only when no
        // fling runs does the release snap the items or end the scroll here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            if (mScrollingOffset != 0) {
                justify();
            } else if (mScrolling) {
                finishScrolling();
            }
        }
        return true;
    }

    /** Moves the items by delta pixels, changing the current item whenever another is nearer the band. */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // With rows of 100 px, an offset of 0 plus a delta of 180 steps the current item up twice
        // (180 to 80 to -20) and leaves the offset at -20.
        mScrollingOffset += delta;
        int target = mCurrentItem;
        int offset = mScrollingOffset;
        while (offset > mItemHeight / 2) {
            if (!mCyclic && target == 0) {
                break;
            }
            target--;
            offset -= mItemHeight;
        }
        while (offset < -mItemHeight / 2) {
            if (!mCyclic && target == count - 1) {
                break;
            }
            target++;
            offset += mItemHeight;
        }
        if (!mCyclic) {
            // At either end the wheel gives at most half an item.
            if (target == 0 && offset > mItemHeight / 2) {
                offset = mItemHeight / 2;
                // Reaching the end also stops a fling; mScrollStep then finds the Scroller
                // finished and snaps back.
                mScroller.forceFinished(true);
            } else if (target == count - 1 && offset < -mItemHeight / 2) {
                offset = -mItemHeight / 2;
                mScroller.forceFinished(true);
            }
        }
        if (target != mCurrentItem) {
            // setCurrentItem zeroes mScrollingOffset and notifies listeners, so the remaining
            // offset has to be written back after it.
            setCurrentItem(target);
        }
        mScrollingOffset = offset;
        invalidate();
    }

    /** Brings the nearest item to rest in the band. */
    private void justify() {
        // Drops any pending frame so that only one mScrollStep chain runs.
        removeCallbacks(mScrollStep);
        mJustifying = true;
        mLastScrollY = 0;
        // Moves the Scroller from 0 to the offset, and with mScrollStep's reversed delta the
        // offset falls to 0. An offset of 30 px, for example, runs back over 300 ms.
        mScroller.startScroll(0, 0, 0, mScrollingOffset, JUSTIFY_DURATION);
        ViewCompat.postOnAnimation(WheelView.this, mScrollStep);
    }

    private void startScrolling() {
        mScrolling = true;
    }

    private void finishScrolling() {
        mJustifying = false;
        // Clears any rounding remainder so the item rests exactly in the band.
        mScrollingOffset = 0;
        invalidate();
        mScrolling = false;
    }
}

package com.ralrerel.welfare.main.app.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Parts the cells of a vertical grid by gaps of the given size, between columns and between rows
 * (not along the outer edges), and paints the drawable in those gaps. The gap is shared out among
 * the cells of a row so that every column keeps the same width.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Drawable mDivider;

    public GridItemDecoration(int space, Drawable divider) {
        this.mSpace = space;
        this.mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = getSpanIndex(parent, position, spanCount);
        // Column c gets c*s/n on its left and s-(c+1)*s/n on its right: the gaps between
        // neighbours add up to s and the outer edges stay at 0.
        int left = column * mSpace / spanCount;
        // Example with s = 10 and n = 3: columns get left/right of 0/7, 3/4 and 6/0. Each inner
        // gap is 7+3 or 4+6, which is 10.
        int right = mSpace - (column + 1) * mSpace / spanCount;
        // This treats the first spanCount positions as the first row. That holds only when every
        // item takes one span.
        int top = position >= spanCount ? mSpace : 0;
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || mSpace <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // With no layout manager there are no decorated bounds to paint, so drawing stops.
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager == null) {
                return;
            }
            int left = manager.getDecoratedLeft(child);
            int top = manager.getDecoratedTop(child);
            int right = manager.getDecoratedRight(child);
            int bottom = manager.getDecoratedBottom(child);
            // The four strips between the cell and its decorated bounds.
            drawStrip(c, left, top, right, child.getTop());
            drawStrip(c, left, child.getTop(), child.getLeft(), child.getBottom());
            drawStrip(c, child.getRight(), child.getTop(), right, child.getBottom());
            drawStrip(c, left, child.getBottom(), right, bottom);
        }
    }

    /**
     * Empty or inverted strips are skipped. An example is the zero-width left side of column 0.
     */
    private void drawStrip(Canvas c, int left, int top, int right, int bottom) {
        if (right > left && bottom > top) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * The layout manager must be a GridLayoutManager. Any other type throws ClassCastException.
     */
    private static int getSpanCount(RecyclerView parent) {
        return ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
    }

    private static int getSpanIndex(RecyclerView parent, int position, int spanCount) {
        return ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanIndex(position, spanCount);
    }
}

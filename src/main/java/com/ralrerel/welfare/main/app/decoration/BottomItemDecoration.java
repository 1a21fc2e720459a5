package com.ralrerel.welfare.main.app.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given height below every row of a vertical list and paints the drawable in
 * it, so rows are parted by a line (or, with a transparent drawable, by plain space).
 */
public class BottomItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final Drawable mDivider;

    public BottomItemDecoration(int height, Drawable divider) {
        this.mHeight = height;
        this.mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row, the last one included, gets the gap below it.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With a null drawable or a non-positive height the offset is still reserved, but nothing
        // is painted.
        if (mDivider == null || mHeight <= 0) {
            return;
        }
        // The line spans the list's inner width, inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the translation so that the line follows rows while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + mHeight);
            mDivider.draw(c);
        }
    }
}

package com.ralrerel.welfare.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose left drawable and text are centred together as one block (a plain TextView
 * keeps the drawable at the left edge when the text is centred). Used for buttons with an icon.
 */
public class DrawableCenterTextView extends TextView {

    /**
     * The layouts set its gravity to center_vertical: laid out from the left, onDraw moves the
     * block to the middle.
     */
    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the widest line, because the block of several lines is as wide as its longest line.
        float bodyWidth = textWidth();
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Only the left drawable is counted, together with the padding between it and the
            // text.
            bodyWidth += left.getBounds().width() + getCompoundDrawablePadding();
        }
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Takes half the leftover space: with 300px available and a 200px block, the block moves
        // 50px to the right.
        float dx = (available - bodyWidth) / 2;
        // When the block fills or overflows the width, it is drawn unshifted so its start is not
        // pushed off to the left.
        if (dx > 0) {
            canvas.save();
            canvas.translate(dx, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    private float textWidth() {
        Layout layout = getLayout();
        // getLayout() is null before the first layout, so the raw text is measured as one line
        // instead.
        if (layout != null) {
            float max = 0;
            for (int i = 0; i < layout.getLineCount(); i++) {
                max = Math.max(max, layout.getLineWidth(i));
            }
            return max;
        }
        CharSequence text = getText();
        return text == null ? 0 : getPaint().measureText(text.toString());
    }
}

package com.ralrerel.welfare.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView whose left drawable and text are centred together as one block (a plain TextView
 * keeps the drawable at the left edge when the text is centred). Used for buttons with an icon.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
        init();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Laid out from the left; onDraw moves the whole block to the middle.
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bodyWidth = textWidth();
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            bodyWidth += left.getBounds().width() + getCompoundDrawablePadding();
        }
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float dx = (available - bodyWidth) / 2;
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

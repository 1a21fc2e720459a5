package com.ralrerel.welfare.views.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView whose picture (fitted in the middle) can be zoomed with two fingers or a double
 * tap and moved while zoomed in.
 */
public class PhotoView extends ImageView {

    private final ZoomGestureHelper mZoom;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoom = new ZoomGestureHelper(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    private void resetZoom() {
        // setImageDrawable runs from the ImageView constructor, before the helper exists.
        if (mZoom != null) {
            mZoom.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper takes every touch event and always returns true.
        return mZoom.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The zoom matrix is applied around ImageView's own drawing, so it scales the fitted
        // picture. save/restore keeps it from reaching anything drawn later.
        canvas.concat(mZoom.getMatrix());
        super.onDraw(canvas);
        canvas.restore();
    }
}

package com.ralrerel.welfare.views;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.views.photoview.ZoomGestureHelper;

/**
 * A SimpleDraweeView (Fresco) whose picture can be zoomed with two fingers or a double tap and
 * moved while zoomed in; a new picture starts unzoomed.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    private final ZoomGestureHelper mZoom;

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoom = new ZoomGestureHelper(this);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        super.setImageURI(uri, callerContext);
        // The superclass constructor can call this before mZoom is assigned, and at that point
        // mZoom is still null.
        if (mZoom != null) {
            mZoom.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the helper. super.onTouchEvent is skipped, so the view's own click
        // handling does not run.
        return mZoom.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The helper's matrix applies to the whole drawing, and reset() returns it to unzoomed.
        canvas.concat(mZoom.getMatrix());
        super.onDraw(canvas);
        canvas.restore();
    }
}

package com.ralrerel.welfare.views.photoview;

import android.graphics.Matrix;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

/**
 * Pinch-zoom, double-tap zoom and drag for a view that shows one picture: it keeps a matrix
 * (scale between 1 and MAX_SCALE, translation keeping the zoomed view over its bounds) that the
 * view applies to its canvas before drawing. While zoomed in, a drag is kept from the parent (a
 * pager, say) until the picture's edge is reached.
 */
public class ZoomGestureHelper {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;
    private static final long ZOOM_DURATION = 200L;

    private final View mView;
    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ZoomGestureHelper(View view) {
        mView = view;
        mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f) {
                    return false;
                }
                float before = getTranslateX();
                mMatrix.postTranslate(-distanceX, -distanceY);
                constrain();
                // At the picture's edge a sideways drag goes back to the parent.
                boolean moved = Math.abs(getTranslateX() - before) > 0.5f || Math.abs(distanceX) < Math.abs(distanceY);
                disallowParentIntercept(moved);
                mView.invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mView.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 1.01 rather than 1 allows for float error after zooming back out.
                float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                animateZoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Feeds a touch event; returns true (the view takes the whole gesture). */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Unzoomed pictures leave swipes to the parent. Zoomed ones claim the gesture from the
            // start.
            disallowParentIntercept(getScale() > 1f);
        }
        mScaleDetector.onTouchEvent(event);
        // During a pinch, drags and taps are not passed on, so the picture neither pans nor
        // double-tap zooms.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        if (event.getPointerCount() > 1) {
            disallowParentIntercept(true);
        }
        return true;
    }

    /** The matrix to apply to the canvas before the view draws its picture. */
    public Matrix getMatrix() {
        return mMatrix;
    }

    /** Back to the unzoomed picture (for example when a new picture is set). */
    public void reset() {
        mMatrix.reset();
        mView.invalidate();
    }

    public float getScale() {
        mMatrix.getValues(mValues);
        // Scaling is always the same on both axes, so MSCALE_X is the scale.
        return mValues[Matrix.MSCALE_X];
    }

    private float getTranslateX() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // The scale is clamped to 1 to MAX_SCALE. At 3.5, a factor of 1.5 gives 4, so the matrix
        // is scaled by 4 / 3.5.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        mMatrix.postScale(target / scale, target / scale, focusX, focusY);
        constrain();
        mView.invalidate();
    }

    private void animateZoomTo(final float target, final float focusX, final float focusY) {
        final float start = getScale();
        final long startTime = System.currentTimeMillis();
        Runnable step = new Runnable() {
            @Override
            public void run() {
                // Progress follows the clock, so the last frame uses t = 1 and ends exactly at the
                // target.
                float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
                float wanted = start + (target - start) * t;
                // zoomBy multiplies the current scale, so the factor is the ratio to it. constrain
                // may also have moved the picture between frames.
                zoomBy(wanted / getScale(), focusX, focusY);
                if (t < 1f) {
                    postOnAnimation(this);
                }
            }
        };
        postOnAnimation(step);
    }

    private void postOnAnimation(Runnable runnable) {
        if (Build.VERSION.SDK_INT >= 16) {
            SDK16.postOnAnimation(mView, runnable);
        } else {
            // Before API 16, a 16 ms delay stands in for the next frame.
            mView.postDelayed(runnable, 16);
        }
    }

    /** Keeps the zoomed view covering its own bounds: no gap at any edge. */
    private void constrain() {
        mMatrix.getValues(mValues);
        float scale = mValues[Matrix.MSCALE_X];
        float width = mView.getWidth();
        float height = mView.getHeight();
        // The zoomed view may move left by at most its extra width. With width 1000 at scale 2, tx
        // stays between -1000 and 0.
        float minX = width - width * scale;
        float minY = height - height * scale;
        float tx = Math.max(minX, Math.min(0f, mValues[Matrix.MTRANS_X]));
        float ty = Math.max(minY, Math.min(0f, mValues[Matrix.MTRANS_Y]));
        // The matrix is moved by the difference, so the clamped values are what remain.
        mMatrix.postTranslate(tx - mValues[Matrix.MTRANS_X], ty - mValues[Matrix.MTRANS_Y]);
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = mView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}

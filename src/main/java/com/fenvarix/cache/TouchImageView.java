/*
 * Keeps the zoom and pan in mMatrix, relative to the view. Every touch goes to a
 * ScaleGestureDetector for pinches, and one-finger drags are handled here. Each change passes
 * through applyMatrix, which clamps the pan and puts mMatrix on top of the fit-centre base to form
 * the image matrix; at 1x it falls back to plain FIT_CENTER.
 */
package com.fenvarix.cache;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a pinch (1x to 4x, around the pinch centre) and pans with one finger
 * while zoomed; the matrix is rebuilt on every change so the image is never lost off screen.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    /**
     * mScale tracks the total zoom held in mMatrix, and mLastX and mLastY hold the last finger
     * position used for drags.
     */
    private float mScale = 1f, mLastX, mLastY;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the resulting zoom rather than the step. At 3x, a pinch factor of 2 gives
                // 4/3 and ends at 4x; at 1.2x, a factor of 0.5 gives 1/1.2 and ends at 1x.
                float factor = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor())) / mScale;
                mScale *= factor;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event first, so isInProgress below already reflects this event.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScale > 1f && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    applyMatrix();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the drag continues from a finger that stays down, so the
                // next move does not jump by the gap between them.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keep);
                mLastY = event.getY(keep);
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void applyMatrix() {
        // Zooming back to 1x drops any pan, so the next zoom starts from an empty matrix.
        if (mScale <= 1f) {
            mMatrix.reset();
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        // Keeps the zoomed view inside the image: the translation stays between (1-scale)*size and 0.
        float[] v = new float[9];
        mMatrix.getValues(v);
        // At 2x on a 1000 px wide view, the x translation stays between -1000 and 0.
        v[Matrix.MTRANS_X] = Math.min(0, Math.max((1 - mScale) * getWidth(), v[Matrix.MTRANS_X]));
        v[Matrix.MTRANS_Y] = Math.min(0, Math.max((1 - mScale) * getHeight(), v[Matrix.MTRANS_Y]));
        mMatrix.setValues(v);
        // The zoom applies on top of the fit-centre image, which is the 1x base.
        Matrix base = new Matrix();
        if (getDrawable() != null) {
            // Math.max(1, ...) keeps the source rect from being empty for drawables with no
            // intrinsic size, which report -1.
            base.setRectToRect(new RectF(0, 0, Math.max(1, getDrawable().getIntrinsicWidth()), Math.max(1, getDrawable().getIntrinsicHeight())),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        base.postConcat(mMatrix);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(base);
    }
}

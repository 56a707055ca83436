/*
 * Draws a ring progress indicator. init gives both paints the same stroke, setColor derives the
 * track from the progress colour, and onDraw draws the full track first and then an arc whose
 * sweep follows progress.
 */
package com.cybetor.ui.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top: progress 0..100 of it in the foreground colour over a
 * faded track.
 */
public class CircleProgressBar extends View {
    protected final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircleProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Called from both constructors; a subclass that overrides it must call super first so the
     * paints are set up.
     */
    public void init(Context context, AttributeSet attrs) {
        // A 6 dp stroke, which is 12 px at density 2.
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        setColor(Color.rgb(0, 150, 136));
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
        // The track uses the same colour at alpha 60 of 255, so it stays matched to whatever
        // colour is set.
        trackPaint.setColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color)));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Values outside 0..100 are drawn as 0 or a full ring.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progress) {
        // Only an end value is given, so ObjectAnimator starts from getProgress() and calls
        // setProgress on each frame; both methods must keep these names for the "progress"
        // property to be found.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", progress);
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole stroke inside the view; a non-square view
        // gives an ellipse.
        float inset = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(oval, trackPaint);
        // Clamped to 0..100 before scaling: 25 gives 90 degrees, 150 gives 360 and -10 gives 0.
        float sweep = 360 * Math.max(0, Math.min(progress, 100)) / 100;
        // Start angle -90 is the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
    }
}

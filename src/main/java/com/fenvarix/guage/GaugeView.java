/*
 * Draws a grey half-circle track with a teal arc over it; both start at the left and sweep
 * clockwise over the top.
 */
package com.fenvarix.guage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-circle gauge whose arc shows the target value (0 to 100).
 */
public class GaugeView extends View {

    private float targetValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }

    public void setTargetValue(float value) {
        // Clamped, so 150 draws as 100 and -5 as 0.
        targetValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both sides use the width, so the circle fits the view's width, inset by 8 px, whatever
        // the height.
        RectF oval = new RectF(8, 8, getWidth() - 8, getWidth() - 8);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 180, 180, false, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        // A value of 50 sweeps 90 degrees and ends at the top.
        canvas.drawArc(oval, 180, 180 * targetValue / 100, false, paint);
    }
}

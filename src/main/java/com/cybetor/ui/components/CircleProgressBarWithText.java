/*
 * Adds centred text over the progress ring; the text is painted after the ring, so it sits on top.
 */
package com.cybetor.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * CircleProgressBar with a text (setTextPaint) drawn in its centre.
 */
public class CircleProgressBarWithText extends CircleProgressBar {
    /**
     * Set in init, which runs from CircleProgressBar's constructor before this class's field
     * initializers, so an initializer here would replace the paint init configured.
     */
    private Paint textPaint;
    private String text = "";

    public CircleProgressBarWithText(Context context) {
        super(context);
    }

    public CircleProgressBarWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 sp; scaledDensity makes the size follow the user's font scale.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextPaint(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the text vertically. Ascent is negative, so with ascent -13 and descent 3 the
        // baseline sits 5 px below the middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}

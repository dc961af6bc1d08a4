/*
 * Draws a light grey full ring as the track and a round-capped arc in the primary colour on top of
 * it, both with the same stroke width. setMax and setProgress only store the value and invalidate.
 * onDraw recomputes the ring's bounds from the current size and padding on every pass.
 */
package com.braritec.pos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.braritec.pos.R;

/**
 * A ring that fills clockwise from the top in proportion to progress / max.
 */
public class CircleProgressBar extends View {

    private static final float STROKE_WIDTH_DP = 4f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    /**
     * Starts empty, at 0 of 100.
     */
    private float max = 100;
    private float progress = 0;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp stroke, e.g. 12 px at density 3.
        float strokeWidth = STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.LTGRAY);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
        foregroundPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    /**
     * Values outside 0..max are drawn as an empty or a full ring.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on their path, so the bounds are inset by half the stroke to keep
        // the ring from being clipped at the padding edge.
        float inset = backgroundPaint.getStrokeWidth() / 2;
        rectF.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(rectF, backgroundPaint);
        // A max of zero or below draws no arc instead of dividing by zero; e.g. progress 25 of 100
        // gives 0.25, a 90 degree arc.
        float ratio = max <= 0 ? 0 : Math.max(0, Math.min(1, progress / max));
        // Angles start at three o'clock and grow clockwise, so -90 starts the arc at the top.
        canvas.drawArc(rectF, -90, 360 * ratio, false, foregroundPaint);
    }
}

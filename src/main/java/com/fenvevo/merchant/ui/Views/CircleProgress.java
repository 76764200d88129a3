/*
 * Draws a progress ring from two arcs that share one bounding box: the finished colour runs from
 * the top over the progress share, and the unfinished colour covers the rest. The setters store
 * the value and invalidate, so onDraw recomputes everything from the current state.
 */
package com.fenvevo.merchant.ui.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top as the progress (0..100) grows. */
public class CircleProgress extends View {

    private static final int MAX = 100;

    private final Paint mFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, shared by both paints so the two arcs line up; on density 3.0 that is 24
        // px.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[] {mFinishedPaint, mUnfinishedPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        mFinishedPaint.setColor(0xFF3063E9);
        mUnfinishedPaint.setColor(0xFFDDE3EA);
    }

    public void setFinishedColor(int color) {
        mFinishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedColor(int color) {
        mUnfinishedPaint.setColor(color);
        invalidate();
    }

    /** Progress in percent; values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by half the stroke width on each side, because an arc stroke is
        // centred on the oval's edge and would otherwise be clipped by the view bounds.
        float inset = mFinishedPaint.getStrokeWidth() / 2;
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Progress 25 gives a 90 degree sweep: the finished arc runs from -90 (top) to 0 (3
        // o'clock), and the unfinished arc runs from 0 over the remaining 270 degrees.
        float sweep = 360f * mProgress / MAX;
        canvas.drawArc(mBounds, -90 + sweep, 360 - sweep, false, mUnfinishedPaint);
        canvas.drawArc(mBounds, -90, sweep, false, mFinishedPaint);
    }
}

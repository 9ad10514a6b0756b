/*
 * Draws progress as a ring arc that starts at the top and runs clockwise. setProgress and
 * setMaxProgress store the new value and request a redraw.
 */
package com.obvivik.power.cleaner.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan's inner ring: an arc of progress out of its maximum.
 */
public class RotateView extends View {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private float mProgress;

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xB3FFFFFF);
    }

    public void setMaxProgress(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke width so the whole stroke stays inside the view's bounds.
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Example: progress 25 with a max of 100 sweeps 90 degrees, from 12 o'clock to 3 o'clock.
        canvas.drawArc(mOval, -90, 360 * mProgress / mMax, false, mPaint);
    }
}

/*
 * Fills a translucent white rectangle from the bottom edge up to a height proportional to the
 * progress, on a scale of 0 to 100.
 */
package com.obvivik.power.cleaner.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan's fill: filled from the bottom up to the progress (0-100).
 */
public class WaveView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x4DFFFFFF);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a height of 400 and progress 25 give a top of 300, filling the lowest 100 px.
        float top = getHeight() * (1 - mProgress / 100f);
        canvas.drawRect(0, top, getWidth(), getHeight(), mPaint);
    }
}

/*
 * Thicker, opaque white ring built on RotateView that draws the progress and also passes every
 * value to an optional IProcessChange listener.
 */
package com.obvivik.power.cleaner.v;

import android.content.Context;
import android.util.AttributeSet;

import ns.IProcessChange;

/**
 * The scan's outer ring: an arc of the progress (0-100), passed on to its listener.
 */
public class DeepCircleProgress extends RotateView {

    private IProcessChange mListener;

    public DeepCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels; at a density of 2.0 the stroke is 16 px wide.
        mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFFFFFF);
    }

    public void setiProcessChange(IProcessChange listener) {
        mListener = listener;
    }

    public void onProcessChange(float progress) {
        setProgress(progress);
        // The listener is optional and may be unset.
        if (mListener != null) {
            mListener.onProcessChange(progress);
        }
    }
}

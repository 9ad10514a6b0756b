/*
 * Two-button dialog that asks whether to interrupt the scan and passes the user's choice to an
 * InterruptClickInterface supplied by the caller.
 */
package com.anti.security.ui;

import android.content.Context;

import com.obvivik.power.cleaner.R;

import ns.TwoButtonDialog;

/**
 * Asks whether to stop the scan: continue calls onContinue, stop calls cancel.
 */
public class InterruptDialog extends TwoButtonDialog {

    private InterruptClickInterface mListener;

    public InterruptDialog(Context context) {
        super(context, R.string.interrupt_title, R.string.interrupt_message, R.string.interrupt_continue,
                R.string.interrupt_stop);
    }

    /**
     * Returns this so the call can be chained after the constructor. The listener must be set
     * before either button is handled.
     */
    public InterruptDialog setListener(InterruptClickInterface listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onPositive() {
        mListener.onContinue();
    }

    @Override
    protected void onNegative() {
        mListener.cancel();
    }

    public interface InterruptClickInterface {
        void onContinue();

        void cancel();
    }
}

package com.anti.security.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obvivik.power.cleaner.R;

/**
 * Asks whether to stop the scan: continue calls onContinue, stop calls cancel.
 */
public class InterruptDialog extends AlertDialog {

    private InterruptClickInterface mListener;

    public InterruptDialog(Context context) {
        super(context);
        setTitle(R.string.interrupt_title);
        setMessage(context.getString(R.string.interrupt_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.interrupt_continue), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mListener.onContinue();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.interrupt_stop), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mListener.cancel();
            }
        });
    }

    public InterruptDialog a(InterruptClickInterface listener) {
        mListener = listener;
        return this;
    }

    public interface InterruptClickInterface {
        void onContinue();

        void cancel();
    }
}

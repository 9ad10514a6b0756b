/*
 * Two-button dialog asking whether to clean now; its positive action calls the listener's onClean
 * and its negative action calls onCancel.
 */
package ns;

import android.content.Context;

import com.obvivik.power.cleaner.R;

/**
 * Asks whether to clean now.
 */
public class CleanResultDialog extends TwoButtonDialog {

    private OnActionListener mListener;

    public CleanResultDialog(Context context) {
        super(context, 0, R.string.clean_ask, R.string.msg_clean, R.string.cancel);
    }

    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPositive() {
        // Set the listener with setOnActionListener before the buttons can be used, because
        // neither handler checks it for null.
        mListener.onClean();
    }

    @Override
    protected void onNegative() {
        mListener.onCancel();
    }

    public interface OnActionListener {
        void onCancel();

        void onClean();
    }
}

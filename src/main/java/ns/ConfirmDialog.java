/*
 * Two-button dialog asking whether to delete the checked photos; its positive action calls the
 * listener's onConfirm and its negative action calls onCancel.
 */
package ns;

import android.content.Context;

import com.obvivik.power.cleaner.R;

/**
 * Asks whether to delete the checked photos.
 */
public class ConfirmDialog extends TwoButtonDialog {

    private ConfirmListener mListener;

    public ConfirmDialog(Context context) {
        super(context, 0, R.string.album_delete_confirm, R.string.delete, R.string.cancel);
    }

    public void setListener(ConfirmListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPositive() {
        // Call setListener before the dialog is used, because the listener is called here without
        // a null check.
        mListener.onConfirm();
    }

    @Override
    protected void onNegative() {
        mListener.onCancel();
    }

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }
}

/*
 * Two-button dialog shown on leaving the messages: its positive action calls onLock and its
 * negative action calls onLeave. The listener is given at construction and cannot change.
 */
package ns;

import android.content.Context;

import com.obvivik.power.cleaner.R;

/**
 * Offers to lock the messages before leaving.
 */
public class LeaveConfirmDialog extends TwoButtonDialog {

    private final OnChoiceListener mListener;

    public LeaveConfirmDialog(Context context, OnChoiceListener listener) {
        super(context, 0, R.string.msg_leave_message, R.string.msg_leave_lock, R.string.msg_leave);
        mListener = listener;
    }

    @Override
    protected void onPositive() {
        mListener.onLock();
    }

    @Override
    protected void onNegative() {
        mListener.onLeave();
    }

    public interface OnChoiceListener {
        void onLock();

        void onLeave();
    }
}

package com.supo.applock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.supo.applock.Iterface.ILockerInterface;
import com.supo.applock.mgr.PreferenceManager;

/**
 * What the PIN and pattern pads share: a finished entry is checked against the stored password, or,
 * with an entry listener, handed to it instead.
 */
public abstract class PasswordPad extends LinearLayout {

    protected ILockerInterface mInterface;
    private OnEntryListener mEntryListener;
    private int mErrors = 0;

    public PasswordPad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes each finished entry instead of checking it (for setting a new password). */
    public void setOnEntryListener(OnEntryListener listener) {
        mEntryListener = listener;
    }

    protected abstract void clear();

    protected void onEntry(String entry) {
        if (mEntryListener != null) {
            clear();
            mEntryListener.onEntry(entry);
        } else if (PreferenceManager.getInstance().checkPassword(entry)) {
            mErrors = 0;
            mInterface.onPwdCorrect();
        } else {
            clear();
            mErrors++;
            mInterface.onPwdError();
            if (mErrors >= PreferenceManager.getInstance().getIncorrectAttemptTimes()) {
                mErrors = 0;
                mInterface.onErrorTooMore();
            }
        }
    }

    public interface OnEntryListener {
        void onEntry(String entry);
    }
}

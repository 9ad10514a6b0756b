/*
 * Locker pad view that shows either the pattern pad or the PIN pad, depending on the lock type
 * stored in the applock PreferenceManager. It listens to the chosen pad itself and forwards each
 * result (error, correct, too many errors, close, go to main, photo) to the ILockerInterface given
 * at construction.
 */
package ns;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obvivik.power.cleaner.R;
import com.supo.applock.Iterface.ILockerInterface;
import com.supo.applock.Iterface.IPatternLocker;
import com.supo.applock.Iterface.IPinLocker;
import com.supo.applock.constant.Constant;
import com.supo.applock.mgr.PreferenceManager;
import com.supo.applock.view.PatternLocker;
import com.supo.applock.view.PinLocker;

/**
 * The pad of the stored lock type, PIN or pattern; its callbacks go on to the given listener.
 */
public class LockerContentView extends FrameLayout implements IPinLocker, IPatternLocker {

    private final ILockerInterface mListener;

    public LockerContentView(Context context, ILockerInterface listener) {
        super(context);
        mListener = listener;
        // Inflates into this FrameLayout, so the layout must hold both a view with id pattern and
        // one with id pin_locker.
        LayoutInflater.from(context).inflate(R.layout.locker_content_view, this);
        // The stored type is compared with the ordinal of PATTERN; any other value, including an
        // unset one, falls through to the PIN pad.
        if (PreferenceManager.getInstance().getLockType() == Constant.LOCK_TYPE.PATTERN.ordinal()) {
            ((PatternLocker) findViewById(R.id.pattern)).setInterface(this);
            // Only the chosen pad gets this view as its callback; the other one is hidden.
            findViewById(R.id.pin_locker).setVisibility(GONE);
        } else {
            ((PinLocker) findViewById(R.id.pin_locker)).setInterface(this);
            findViewById(R.id.pattern).setVisibility(GONE);
        }
    }

    /**
     * onInputting and onStart are consumed here and are not forwarded to the listener.
     */
    @Override
    public void onInputting() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPwdError() {
        mListener.onPwdError();
    }

    @Override
    public void onPwdCorrect() {
        mListener.onPwdCorrect();
    }

    @Override
    public void onErrorTooMore() {
        mListener.onErrorTooMore();
    }

    @Override
    public void onDestroyView() {
        mListener.onDestroyView();
    }

    @Override
    public void onJumpToMain() {
        mListener.onJumpToMain();
    }

    @Override
    public void onTakePhoto() {
        mListener.onTakePhoto();
    }

    @Override
    public void onSavePhoto() {
        mListener.onSavePhoto();
    }
}

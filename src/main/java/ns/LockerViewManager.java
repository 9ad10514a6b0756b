/*
 * Singleton that keeps the pad view and listener for a locker drawn outside the app.
 * LockerTopActivity is started and stopped through it, and LockerKeyHandler reads the listener
 * back when Back is pressed.
 */
package ns;

import com.obvivik.power.cleaner.locker.act.LockerTopActivity;
import com.supo.applock.Iterface.ILockerInterface;

/**
 * The out-of-app locker: the pad's view and the listener it answers, shown in LockerTopActivity.
 */
public class LockerViewManager {

    private static final LockerViewManager INSTANCE = new LockerViewManager();

    private LockerContentView mLockerView;
    private ILockerInterface mListener;

    public static LockerViewManager getInstance() {
        return INSTANCE;
    }

    public void showLocker(String tag, ILockerInterface listener, boolean show) {
        LockerLog.log("showLocker " + tag);
        // Every call replaces the listener and builds a new pad view with it.
        mListener = listener;
        mLockerView = new LockerContentView(AppContextHolder.getInstance().getContext(), listener);
        // With show false the view is only prepared and the activity is not started.
        if (show) {
            LockerTopActivity.show();
        }
    }

    public LockerContentView getLockerView() {
        return mLockerView;
    }

    ILockerInterface getListener() {
        return mListener;
    }

    public void hideLocker() {
        // Only the view is dropped; the listener stays in place until the next showLocker.
        mLockerView = null;
        LockerTopActivity.hide();
    }
}

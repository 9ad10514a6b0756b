package ns;

import android.content.Context;

import com.supo.applock.Iterface.ILockerInterface;

public class LockerKeyHandler {

    /** Back on the locker window closes the locker. */
    public static void handleBack(Context context) {
        ILockerInterface listener = LockerViewManager.getInstance().getListener();
        if (listener != null) {
            listener.onDestroyView();
        }
    }
}

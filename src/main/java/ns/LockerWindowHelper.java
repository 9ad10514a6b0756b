package ns;

import android.app.Activity;
import android.view.WindowManager;

public class LockerWindowHelper {

    /** Shows the locker full screen and over the lock screen. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }
}

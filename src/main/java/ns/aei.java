package ns;

import android.app.Activity;

public class aei {

    /** Opens the app's page in the system settings. */
    public static void a(Activity activity) {
        PermissionUtils.openPermissionSettings(activity);
    }
}

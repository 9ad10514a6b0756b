package ns;

import android.app.Activity;

public class pz {

    /** Tells which permission to turn on. */
    public static void k(Activity activity) {
        PermissionUtils.showPermissionGuide(activity);
    }
}

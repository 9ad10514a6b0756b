package ns;

import com.supo.applock.mgr.PreferenceManager;

/**
 * Permission settings.
 */
public class ob {

    private static final ob INSTANCE = new ob();

    public static ob a() {
        return INSTANCE;
    }

    /** Whether the app may still ask for a permission at run time. */
    public boolean w() {
        return PreferenceManager.getInstance().canRequestPermission();
    }
}

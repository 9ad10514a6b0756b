package ns;

/**
 * Analytics of the storage permission.
 */
public class my {

    private static final my INSTANCE = new my();

    public static my a() {
        return INSTANCE;
    }

    /** The storage permission is requested. */
    public void f() {
        AnalyticsTracker.getInstance().logEvent("storage_permission_request", "1");
    }
}

package ns;

/**
 * Analytics of the storage permission.
 */
public class PermissionStatistics {

    private static final PermissionStatistics INSTANCE = new PermissionStatistics();

    public static PermissionStatistics getInstance() {
        return INSTANCE;
    }

    /** The storage permission is requested. */
    public void logStorageRequest() {
        AnalyticsTracker.getInstance().logEvent("storage_permission_request", "1");
    }
}

package ns;

/**
 * Analytics of the message locker and its permission guide.
 */
public class MsgReporter {

    public static void reportPermissionGuideShown(String value) {
        AnalyticsTracker.getInstance().logEvent("permission_guide_shown", value);
    }

    /** The leave dialog: 0 shown, 1 leave, 2 lock. */
    public static void report(String value) {
        AnalyticsTracker.getInstance().logEvent("msg_lock_leave_dialog", value);
    }
}

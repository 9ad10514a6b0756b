package ns;

/**
 * Analytics of the message locker and its permission guide.
 */
public class MsgReporter {

    public static void reportPermissionGuideShown(String value) {
        AnalyticsTracker.getInstance().logEvent("permission_guide_shown", value);
    }
}

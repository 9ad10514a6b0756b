package ns;

/**
 * Analytics of the deep scan.
 */
public class bkm {

    /** The stop dialog is opened. */
    public static void a() {
        AnalyticsTracker.getInstance().logEvent("deep_scan_stop_dialog", "1");
    }

    /** The user stopped a scan. */
    public static void b() {
        AnalyticsTracker.getInstance().logEvent("deep_scan_stop", "1");
    }

    /** A scan's report. */
    public static void a(bks report) {
        AnalyticsTracker.getInstance().logEvent("deep_scan_result", report.toString());
    }
}

package ns;

/**
 * Analytics of the deep scan.
 */
public class DeepScanStatistics {

    /** The stop dialog is opened. */
    public static void logStopDialog() {
        AnalyticsTracker.getInstance().logEvent("deep_scan_stop_dialog", "1");
    }

    /** The user stopped a scan. */
    public static void logStop() {
        AnalyticsTracker.getInstance().logEvent("deep_scan_stop", "1");
    }

    /** A scan's report. */
    public static void logResult(DeepScanReport report) {
        AnalyticsTracker.getInstance().logEvent("deep_scan_result", report.toString());
    }
}

/*
 * A singleton whose logEvent writes name=value at info level under TAG; for example, ("scan",
 * "done") logs scan=done.
 */
package ns;

import android.util.Log;

/**
 * Analytics: each event is one log line.
 */
public class AnalyticsTracker {

    public static final String TAG = "AnalyticsTracker";
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, String value) {
        Log.i(TAG, name + "=" + value);
    }
}

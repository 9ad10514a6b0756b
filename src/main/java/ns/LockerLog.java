/*
 * Writes debug lines to Logcat under the tag LockerLog.
 */
package ns;

import android.util.Log;

public class LockerLog {

    public static void log(String msg) {
        Log.d("LockerLog", msg);
    }
}

/*
 * Stand-in for the logging library org.dragonboy.alog, which can't be had: it goes to android.util.Log.
 */
package org.dragonboy.alog;

import android.util.Log;

public class ALog {

    public static void d(String tag, int level, String msg) {
        Log.d(tag, msg);
    }
}

/*
 * Reads and writes boolean flags in the app's default SharedPreferences.
 */
package ns;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags in the app's default SharedPreferences.
 */
public class DefaultPrefs {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() writes to disk in the background, but a getBoolean that follows already sees the
        // new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}

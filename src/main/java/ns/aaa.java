package ns;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags in the app's default SharedPreferences.
 */
public class aaa {

    public static boolean b(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void a(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}

package com.supo.applock.mgr;

import android.content.Context;
import android.content.SharedPreferences;

import ns.AppContextHolder;

/**
 * Every locker setting, in one SharedPreferences file.
 */
public class PreferenceManager {

    private static final String FILE = "applock_settings";
    private static final String KEY_CAN_REQUEST_PERMISSION = "can_request_permission";

    private static final PreferenceManager INSTANCE = new PreferenceManager();

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Whether the app may still ask for a permission at run time (false once the system asks no more). */
    public boolean canRequestPermission() {
        return prefs().getBoolean(KEY_CAN_REQUEST_PERMISSION, true);
    }

    public void setCanRequestPermission(boolean can) {
        prefs().edit().putBoolean(KEY_CAN_REQUEST_PERMISSION, can).apply();
    }
}

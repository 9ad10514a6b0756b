package com.supo.applock.activity;

/**
 * The locker's screens share the app's base screen.
 */
public class ThemableActivity extends com.anti.security.activity.ThemableActivity {
}

package com.anti.security.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. A screen that shows its own toolbar says so in isHaveToolbar.
 */
public class ThemableActivity extends AppCompatActivity {

    protected boolean isHaveToolbar() {
        return false;
    }
}

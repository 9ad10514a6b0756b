package com.obvivik.power.cleaner;

import android.app.Application;

import ns.AppContextHolder;

/**
 * The app's start: hands the application context to AppContextHolder.
 */
public class CleanerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().setContext(this);
    }
}

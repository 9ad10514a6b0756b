package com.obvivik.power.cleaner;

import android.app.Application;

import com.obvivik.power.cleaner.act.DeepScannerActivity;
import com.obvivik.power.cleaner.act.ScanResultActivity;
import com.obvivik.power.cleaner.locker.act.MessageLockActivity;

import ns.AppContextHolder;

/**
 * The app's start: hands the application context to AppContextHolder, with the main screen, the
 * result screen and the clean screen.
 */
public class CleanerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().setContext(this);
        AppContextHolder.mainActivityClass = DeepScannerActivity.class;
        AppContextHolder.getInstance().setResultActivityClass(ScanResultActivity.class);
        AppContextHolder.cleanTarget = MessageLockActivity.class;
    }
}

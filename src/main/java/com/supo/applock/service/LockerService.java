/*
 * Receives its actions through startService intents. The only one it handles,
 * ACTION_BACK_TO_LOCKER, brings LockerTopActivity back while LockerViewManager still holds a
 * locker view; any other action, or a null intent, is ignored.
 */
package com.supo.applock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.obvivik.power.cleaner.locker.act.LockerTopActivity;

import ns.LockerViewManager;

/**
 * The locker's service, started with an action: ACTION_BACK_TO_LOCKER shows the kept locker again.
 */
public class LockerService extends Service {

    public static final String ACTION_BACK_TO_LOCKER = "com.supo.applock.action.BACK_TO_LOCKER";

    public static void startWithAction(Context context, String action, Bundle extras) {
        Intent intent = new Intent(context, LockerService.class);
        intent.setAction(action);
        // Extras are copied into the intent only when non-null.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startService(intent);
    }

    /**
     * Forwards to startWithAction unchanged.
     */
    public static void sendAction(Context context, String action, Bundle extras) {
        startWithAction(context, action, extras);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without the view check, the top screen could open with no locker to show.
        if (intent != null && ACTION_BACK_TO_LOCKER.equals(intent.getAction())
                && LockerViewManager.getInstance().getLockerView() != null) {
            LockerTopActivity.show();
        }
        // Not sticky: after the system kills the service, it is not restarted unless start
        // requests are pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported: returning null means no client can bind.
        return null;
    }
}

/*
 * Runs as the system's notification listener. For each posted notification it checks the collect
 * switch, looks up the posting app's label and icon, copies the post time, title and text into a
 * MsgDetailInfo, and stores it in NotificationMsgStore. It then removes the notification from the
 * shade and posts the detail to LockerActivityRegistry. Nothing is taken while the switch is off,
 * and neither are non-clearable notifications or this app's own.
 */
package com.supo.applock.service;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.supo.applock.entity.MsgDetailInfo;
import com.supo.applock.mgr.PreferenceManager;

import ns.LockerActivityRegistry;
import ns.NotificationMsgStore;

/**
 * While collecting is on, takes each clearable notification of another app out of the shade into
 * NotificationMsgStore, and tells the open message locker.
 */
public class MsgNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkgName = sbn.getPackageName();
        // Non-clearable notifications stay in the shade untouched, and this app's own are never
        // collected.
        if (!PreferenceManager.getInstance().isMsgLockSwitchOn() || !sbn.isClearable()
                || pkgName.equals(getPackageName())) {
            return;
        }
        PackageManager pm = getPackageManager();
        // Fallbacks kept when the package cannot be found: the package name as the label and a
        // null icon.
        String appName = pkgName;
        Drawable icon = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            appName = pm.getApplicationLabel(appInfo).toString();
            icon = appInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // The package name stands in for the app's name.
        }
        Bundle extras = sbn.getNotification().extras;
        MsgDetailInfo detail = new MsgDetailInfo();
        detail.setPostTime(sbn.getPostTime());
        // Bundle returns the "" default when the key is absent or holds null, so title and content
        // are never null.
        detail.setTitle(String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")));
        detail.setContent(String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, "")));
        NotificationMsgStore.getInstance().addMessage(pkgName, appName, icon, detail);
        // Cancelled only after the message is stored, so it is kept before it leaves the shade.
        cancelNotification(sbn.getKey());
        // Posted last, so the open message locker sees a store that already holds this message.
        LockerActivityRegistry.getInstance().post(detail);
    }
}

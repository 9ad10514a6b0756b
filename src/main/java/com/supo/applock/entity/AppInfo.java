/*
 * AppInfoManager.getAppList fills one of these for each launcher activity. AppInfoComparator sorts
 * by the label, so the label must be set before sorting.
 */
package com.supo.applock.entity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * A launcher app: its label, package, icon and the intent that starts it.
 */
public class AppInfo {

    private String appLabel;
    private String pkgName;
    private Drawable appIcon;
    /**
     * The launch intent: an ACTION_MAIN, CATEGORY_LAUNCHER intent whose component names one exact
     * activity.
     */
    private Intent intent;

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}

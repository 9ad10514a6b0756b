/*
 * Groups one app's collected notifications under its package name, display name and icon.
 */
package com.supo.applock.entity;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's collected notifications.
 */
public class NotiMsgInfo {

    private String pkgName;
    private String appName;
    private Drawable appIcon;
    /**
     * Starts as an empty list, so messages can be added without a null check.
     */
    private List<MsgDetailInfo> msgDetailInfos = new ArrayList<MsgDetailInfo>();

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * Returns the live list, not a copy, so adding through it changes this record.
     */
    public List<MsgDetailInfo> getMsgDetailInfos() {
        return msgDetailInfos;
    }

    /**
     * Keeps the given list itself, so later changes to that list show up here.
     */
    public void setMsgDetailInfos(List<MsgDetailInfo> msgDetailInfos) {
        this.msgDetailInfos = msgDetailInfos;
    }
}

/*
 * Pairs a settings section, named by GroupContent, with its rows; both are set once and the row
 * list is kept as given.
 */
package com.supo.applock.entity;

import java.util.List;

/**
 * A group of the settings list and its rows.
 */
public class SettingGroupInfo {

    /**
     * One constant per section of the settings list.
     */
    public enum GroupContent {
        RECLOK_MODE, PASS_CODE, INTRUDER_SELFIE, FEED_BACK
    }

    private final GroupContent groupContent;
    private final List<SettingItemInfo> items;

    public SettingGroupInfo(GroupContent groupContent, List<SettingItemInfo> items) {
        this.groupContent = groupContent;
        this.items = items;
    }

    public GroupContent getGroupContent() {
        return groupContent;
    }

    public List<SettingItemInfo> getItems() {
        return items;
    }
}

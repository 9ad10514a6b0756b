/*
 * An immutable settings row: two ints set once in the constructor and read back through the
 * getters.
 */
package com.supo.applock.entity;

/**
 * A row of the settings list: what it is (ItemContent, or -1) and its mode (an ItemContent, or -1).
 */
public class SettingItemInfo {

    /**
     * Int codes 1 to 11, shared by content and mode; -1 stands for "none", so any new code must
     * not be -1.
     */
    public static class ItemContent {
        public static final int CHANGE_PASSWORD = 1;
        public static final int CHANGE_PASSWORD_PIN = 2;
        public static final int CHANGE_PASSWORD_PATTERN = 3;
        public static final int CHANGE_PASSWORD_UNLOCK_ALL = 4;
        public static final int INVISIABLE = 5;
        public static final int QUESTION = 6;
        public static final int FINGERPRINT = 7;
        public static final int INTRUDER_ATTEMPT = 8;
        public static final int INTRUDER_ABLUM = 9;
        public static final int RATE_STARS = 10;
        public static final int FEEDBACK = 11;
    }

    /**
     * One of the ItemContent codes, or -1.
     */
    private final int content;
    /**
     * One of the ItemContent codes, or -1 when the row has no mode.
     */
    private final int mode;

    public SettingItemInfo(int content, int mode) {
        this.content = content;
        this.mode = mode;
    }

    public int getContent() {
        return content;
    }

    public int getMode() {
        return mode;
    }
}

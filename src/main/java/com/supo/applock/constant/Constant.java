package com.supo.applock.constant;

public class Constant {

    public enum LOCK_TYPE {
        PATTERN, PIN
    }

    /** Who opened the password screens (the TYPE_FROM extra holds the ordinal). */
    public enum SET_PWD_FROM {
        FROME_NORAML, FROM_OUT_RESET, FROM_INNER_RESET, FROM_SETTING
    }

    /** EXTRA_INTENT_TYPE of a request to check the pattern. */
    public static final int INTENT_TYPE_SHOW_PATTERN = 1;

    public static final String EXTRA_SOURCE_CLASS = "EXTRA_SOURCE_CLASS";
    public static final String EXTRA_INTENT_TYPE = "EXTRA_INTENT_TYPE";
    public static final String EXTRA_PWD_MODE = "EXTRA_PWD_MODE";
    public static final int PWD_MODE_CHANGE = 1;
    public static final String EXTRA_FROM_MSG_LOCK = "EXTRA_FROM_MSG_LOCK";
    public static final String EXTRA_FINISH = "EXTRA_FINISH";
    public static final String EXTRA_RESULT_TYPE = "EXTRA_RESULT_TYPE";
    public static final String EXTRA_RESULT_ITEM = "EXTRA_RESULT_ITEM";
}

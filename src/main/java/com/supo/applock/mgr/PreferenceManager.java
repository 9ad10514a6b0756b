package com.supo.applock.mgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ns.AnswerHasher;
import ns.AppContextHolder;

/**
 * Every locker setting, in one SharedPreferences file.
 */
public class PreferenceManager {

    private static final String FILE = "applock_settings";
    private static final String KEY_CAN_REQUEST_PERMISSION = "can_request_permission";
    private static final String KEY_LOCK_TYPE = "lock_type";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SECURITY_ANSWER = "security_answer";
    private static final String KEY_SECURITY_QUESTION = "security_question";
    private static final String KEY_QUESTION_SET_FROM = "question_set_from";
    private static final String KEY_INCORRECT_ATTEMPT_TIMES = "incorrect_attempt_times";
    private static final String KEY_SNOOPER_INFO_PENDING = "snooper_info_pending";
    private static final String KEY_RATED = "rated";
    private static final String KEY_MSG_LOCKER_OPENED = "msg_locker_opened";
    private static final String KEY_MSG_LOCK_SWITCH_ON = "msg_lock_switch_on";
    private static final String KEY_MSG_LOCKER_ENABLED = "msg_locker_enabled";
    private static final String KEY_SAFE_TIPS_CLEARED = "safe_tips_cleared";
    private static final String KEY_LEAVE_DIALOG_SHOWN = "leave_dialog_shown";
    private static final String KEY_CLEAN_VERIFY = "clean_verify";

    private static final PreferenceManager INSTANCE = new PreferenceManager();

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Whether the app may still ask for a permission at run time (false once the system asks no more). */
    public boolean canRequestPermission() {
        return prefs().getBoolean(KEY_CAN_REQUEST_PERMISSION, true);
    }

    public void setCanRequestPermission(boolean can) {
        flag(KEY_CAN_REQUEST_PERMISSION, can);
    }

    /** The Constant.LOCK_TYPE ordinal of the password, -1 before one is set. */
    public int getLockType() {
        return prefs().getInt(KEY_LOCK_TYPE, -1);
    }

    public boolean hasPassword() {
        return !TextUtils.isEmpty(prefs().getString(KEY_PASSWORD, null));
    }

    /**
     * Stores a new password: the PIN's digits, or the pattern's cell numbers 0-8 in drawing order,
     * hashed, with the lock type ordinal.
     */
    public void setPassword(int lockType, String password) {
        prefs().edit().putInt(KEY_LOCK_TYPE, lockType).putString(KEY_PASSWORD, AnswerHasher.hash(password)).apply();
    }

    /** Whether the entry is the stored password. */
    public boolean checkPassword(String entry) {
        return hasPassword() && prefs().getString(KEY_PASSWORD, "").equals(AnswerHasher.hash(entry));
    }

    /** The hash of the security answer, empty until one is saved. */
    public String getSecurityAnswer() {
        return prefs().getString(KEY_SECURITY_ANSWER, "");
    }

    /** Stores the hash of the (normalized) answer. */
    public void setSecurityAnswer(String answer) {
        prefs().edit().putString(KEY_SECURITY_ANSWER, AnswerHasher.hash(answer)).apply();
    }

    /** The index of the security question in the security_questions array. */
    public int getSecurityQuestion() {
        return prefs().getInt(KEY_SECURITY_QUESTION, 0);
    }

    public void setSecurityQuestion(int index) {
        prefs().edit().putInt(KEY_SECURITY_QUESTION, index).apply();
    }

    public void setQuestionSetFrom(int from) {
        prefs().edit().putInt(KEY_QUESTION_SET_FROM, from).apply();
    }

    /** How many wrong entries in a row are allowed: 3 until one is chosen. */
    public int getIncorrectAttemptTimes() {
        return prefs().getInt(KEY_INCORRECT_ATTEMPT_TIMES, 3);
    }

    public void setIncorrectAttemptTimes(int times) {
        prefs().edit().putInt(KEY_INCORRECT_ATTEMPT_TIMES, times).apply();
    }

    /** Whether an intruder photo waits to be shown. */
    public void setSnooperInfoPending(boolean pending) {
        flag(KEY_SNOOPER_INFO_PENDING, pending);
    }

    public void setRated(boolean rated) {
        flag(KEY_RATED, rated);
    }

    /** Whether a clean asks for the password (while the lock is active). */
    public boolean isCleanVerifyEnabled() {
        return prefs().getBoolean(KEY_CLEAN_VERIFY, true);
    }

    private boolean flag(String key) {
        return prefs().getBoolean(key, false);
    }

    private void flag(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Whether the message locker was opened from its recommend screen. */
    public boolean isMsgLockerOpened() {
        return flag(KEY_MSG_LOCKER_OPENED);
    }

    public void setMsgLockerOpened(boolean opened) {
        flag(KEY_MSG_LOCKER_OPENED, opened);
    }

    /** Whether other apps' notifications are collected. */
    public boolean isMsgLockSwitchOn() {
        return flag(KEY_MSG_LOCK_SWITCH_ON);
    }

    public void setMsgLockSwitchOn(boolean on) {
        flag(KEY_MSG_LOCK_SWITCH_ON, on);
    }

    /** Whether the collected messages are behind the password. */
    public boolean isMsgLockerEnabled() {
        return flag(KEY_MSG_LOCKER_ENABLED);
    }

    public void setMsgLockerEnabled(boolean enabled) {
        flag(KEY_MSG_LOCKER_ENABLED, enabled);
    }

    public boolean isSafeTipsCleared() {
        return flag(KEY_SAFE_TIPS_CLEARED);
    }

    public void clearSafeTips() {
        flag(KEY_SAFE_TIPS_CLEARED, true);
    }

    /** The leave dialog's offer is taken once the messages are behind the password. */
    public boolean shouldSkipLeaveDialog() {
        return isMsgLockerEnabled();
    }

    public boolean isLeaveDialogShown() {
        return flag(KEY_LEAVE_DIALOG_SHOWN);
    }

    public void setLeaveDialogShown(boolean shown) {
        flag(KEY_LEAVE_DIALOG_SHOWN, shown);
    }
}

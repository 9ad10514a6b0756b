/*
 * Sends one analytics event per settings tap through the shared AnalyticsTracker; the
 * change-password and security-question events carry a value chosen by the caller, while the rate,
 * feedback and snooper-setting events always send "1".
 */
package ns;

/**
 * Analytics of the locker settings.
 */
public class SettingStatistics {

    /**
     * value goes through unchanged as the event's value.
     */
    public static void trackChangePasswordClick(String value) {
        AnalyticsTracker.getInstance().logEvent("app_lock_change_password_click", value);
    }

    public static void trackSecurityQuestionClick(String value) {
        AnalyticsTracker.getInstance().logEvent("app_lock_security_question_click", value);
    }

    public static void trackRateClick() {
        AnalyticsTracker.getInstance().logEvent("app_lock_rate_click", "1");
    }

    public static void trackFeedbackClick() {
        AnalyticsTracker.getInstance().logEvent("app_lock_feedback_click", "1");
    }

    public static void trackSnooperSettingClick() {
        AnalyticsTracker.getInstance().logEvent("app_lock_snooper_setting_click", "1");
    }
}

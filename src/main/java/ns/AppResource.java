/*
 * Republishes part of the app's generated R ids under the same nested class and field names, so
 * locker code can write AppResource.layout.x where it would write R.layout.x. Nothing is computed:
 * each field copies the R value it names, so the two always hold the same id. If the app removes
 * or renames a resource, compilation breaks here. A resource the locker newly needs must be added
 * here under the same name before it can be reached through this class.
 */
package ns;

import com.obvivik.power.cleaner.R;

/**
 * The locker's resources by name: each field is the R field of the same name.
 */
public class AppResource {

    /**
     * Layout resource ids; Android inflates a layout from its id, so each int here is all a caller
     * needs to build that screen or row.
     */
    public static class layout {
        public static final int locker_activity_lock = R.layout.locker_activity_lock;
        public static final int locker_activity_security_question = R.layout.locker_activity_security_question;
        public static final int activity_attempt = R.layout.activity_attempt;
        public static final int locker_activity_feedback = R.layout.locker_activity_feedback;
        public static final int locker_activity_set_pwd = R.layout.locker_activity_set_pwd;
        public static final int locker_activity_setting = R.layout.locker_activity_setting;
        public static final int locker_activity_album = R.layout.locker_activity_album;
        public static final int activity_snooper_info = R.layout.activity_snooper_info;
        public static final int locker_activity_photo = R.layout.locker_activity_photo;
        public static final int activity_message_lock = R.layout.activity_message_lock;
        public static final int switch_layout = R.layout.switch_layout;
        public static final int msg_locker_recommend = R.layout.msg_locker_recommend;
        public static final int activity_locker_top = R.layout.activity_locker_top;
        public static final int locker_clean_activity = R.layout.locker_clean_activity;
        public static final int locker_activity_success = R.layout.locker_activity_success;
    }

    /**
     * View ids; Android lets one id appear in several layouts, so a field here does not tie the id
     * to a single layout, and a lookup finds the view only inside the hierarchy being searched.
     */
    public static class id {
        public static final int toolbar = R.id.toolbar;
        public static final int rl_settings = R.id.rl_settings;
        public static final int rl_finger_view = R.id.rl_finger_view;
        public static final int rl_pattern = R.id.rl_pattern;
        public static final int rl_pin = R.id.rl_pin;
        public static final int pattern = R.id.pattern;
        public static final int pin_locker = R.id.pin_locker;
        public static final int select_tv = R.id.select_tv;
        public static final int drop_iv = R.id.drop_iv;
        public static final int question_answer = R.id.question_answer;
        public static final int question_submit = R.id.question_submit;
        public static final int attempt_back = R.id.attempt_back;
        public static final int attempt_group = R.id.attempt_group;
        public static final int attempt_one = R.id.attempt_one;
        public static final int attempt_two = R.id.attempt_two;
        public static final int attempt_three = R.id.attempt_three;
        public static final int attempt_four = R.id.attempt_four;
        public static final int rl_back = R.id.rl_back;
        public static final int feedback_desc = R.id.feedback_desc;
        public static final int feedback_email = R.id.feedback_email;
        public static final int feedback_submit = R.id.feedback_submit;
        public static final int set_pwd_tip = R.id.set_pwd_tip;
        public static final int set_pwd_switch = R.id.set_pwd_switch;
        public static final int set_pwd_pin = R.id.set_pwd_pin;
        public static final int set_pwd_pattern = R.id.set_pwd_pattern;
        public static final int expandable_list_view = R.id.expandable_list_view;
        public static final int img_check = R.id.img_check;
        public static final int img_delete = R.id.img_delete;
        public static final int img_edit = R.id.img_edit;
        public static final int rl_check = R.id.rl_check;
        public static final int rl_delete = R.id.rl_delete;
        public static final int rl_edit = R.id.rl_edit;
        public static final int rl_novalue = R.id.rl_novalue;
        public static final int rl_value = R.id.rl_value;
        /**
         * Kept with the exact spelling of its R field; any other spelling here would no longer
         * match R and would fail to compile.
         */
        public static final int rv_phtot = R.id.rv_phtot;
        public static final int snooper_info_content = R.id.snooper_info_content;
        public static final int photo_view = R.id.photo_view;
        public static final int photo_delete = R.id.photo_delete;
        public static final int tv_title = R.id.tv_title;
        public static final int switchCompat = R.id.switchCompat;
        public static final int animation_vp = R.id.animation_vp;
        public static final int animation_view = R.id.animation_view;
        public static final int lv_main = R.id.lv_main;
        public static final int progress_main = R.id.progress_main;
        public static final int bt_button = R.id.bt_button;
        public static final int action_set = R.id.action_set;
        public static final int recommend_open = R.id.recommend_open;
        public static final int layout_root = R.id.layout_root;
        public static final int listviewApp = R.id.listviewApp;
    }

    /**
     * String resource ids; the text itself is looked up at run time through Resources, in the
     * current locale.
     */
    public static class string {
        public static final int fingerprint_error_text = R.string.fingerprint_error_text;
        public static final int fingerprint_pin_error_text = R.string.fingerprint_pin_error_text;
        public static final int fingerprint_pattern_error_text = R.string.fingerprint_pattern_error_text;
        public static final int wrong_answer = R.string.wrong_answer;
        public static final int set_security_question_empty = R.string.set_security_question_empty;
        public static final int question_set_ok = R.string.question_set_ok;
        public static final int question_submit = R.string.question_submit;
        public static final int change_password_success = R.string.change_password_success;
        public static final int set_pwd_use_pattern = R.string.set_pwd_use_pattern;
        public static final int set_pwd_use_pin = R.string.set_pwd_use_pin;
        public static final int set_pwd_enter_pin = R.string.set_pwd_enter_pin;
        public static final int set_pwd_draw_pattern = R.string.set_pwd_draw_pattern;
        public static final int set_pwd_again = R.string.set_pwd_again;
        public static final int set_pwd_mismatch = R.string.set_pwd_mismatch;
        public static final int times_once = R.string.times_once;
        public static final int times_twice = R.string.times_twice;
        public static final int times_three = R.string.times_three;
        public static final int times_five = R.string.times_five;
        public static final int app_name = R.string.app_name;
        public static final int msg_head_title = R.string.msg_head_title;
        public static final int msg_safe_tips_title = R.string.msg_safe_tips_title;
        public static final int msg_safe_tips_content = R.string.msg_safe_tips_content;
        public static final int msg_setting_protect = R.string.msg_setting_protect;
    }

    /**
     * Drawable resource ids, turned into images through Resources when they are loaded.
     */
    public static class drawable {
        public static final int locker_album_allcheck_true = R.drawable.locker_album_allcheck_true;
        public static final int locker_album_allcheck_false = R.drawable.locker_album_allcheck_false;
        public static final int default_trojan_icon = R.drawable.default_trojan_icon;
    }

    /**
     * The launcher icon lives under mipmap rather than drawable, so it gets its own nested class
     * here, just as in R.
     */
    public static class mipmap {
        public static final int ic_launcher = R.mipmap.ic_launcher;
    }

    /**
     * Menu resource ids, which a MenuInflater turns into menu items.
     */
    public static class menu {
        public static final int locker_main_menu = R.menu.locker_main_menu;
    }

    /**
     * Dimension resource ids; when read through Resources, each value is converted to pixels for
     * the current screen density.
     */
    public static class dimen {
        public static final int album_recycle = R.dimen.album_recycle;
        public static final int album_padding_right = R.dimen.album_padding_right;
    }

    /**
     * Array resource ids, read as a whole array through Resources.
     */
    public static class array {
        /**
         * PreferenceManager.getSecurityQuestion returns an index into this array, 0 until one is
         * saved, so reordering the entries changes which question a saved index points to.
         */
        public static final int security_questions = R.array.security_questions;
    }
}

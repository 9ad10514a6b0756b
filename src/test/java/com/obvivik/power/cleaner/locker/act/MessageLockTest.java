/*
 * Robolectric tests of the message locker. MsgNotificationService takes posted notifications. When
 * the lock switch is on, it removes them from the shade and keeps them in NotificationMsgStore.
 * MessageLockActivity lists them by app, cleans them, and guards the screen with notification
 * access and the password. Test state is shared through the PreferenceManager and
 * NotificationMsgStore instances and the secure setting "enabled_notification_listeners". The
 * store is emptied after each test.
 */
package com.obvivik.power.cleaner.locker.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obvivik.power.cleaner.R;
import com.obvivik.power.cleaner.act.ScanResultActivity;
import com.supo.applock.constant.Constant;
import com.supo.applock.entity.NotiMsgInfo;
import com.supo.applock.mgr.PreferenceManager;
import com.supo.applock.service.MsgNotificationService;

import java.time.Duration;

import ns.NotificationMsgStore;

import org.junit.After;
import org.nt.notifylib.view.PermissionToastView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MessageLockTest {

    @After
    public void emptyTheStore() {
        // The store is reached through getInstance, so messages left here would carry into the
        // next test.
        NotificationMsgStore.getInstance().clearMessages();
    }

    private static void grantAccess() {
        // Enables exactly this app's listener service, in the flattened component form that the
        // setting holds.
        setAccess(new ComponentName(RuntimeEnvironment.getApplication(), MsgNotificationService.class).flattenToString());
    }

    private static void setAccess(String listeners) {
        // Replaces the whole list of enabled listeners, so an empty value means no access.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", listeners);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every post due by then; for example,
        // idle(2000) lets the clean animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Posts a notification of pkg to the listener service; whether it left the shade. */
    private static boolean post(String pkg, String title, long postTime) throws Exception {
        // A fresh service for each post; its shadow keeps the list of notifications still in the
        // shade.
        MsgNotificationService service = Robolectric.buildService(MsgNotificationService.class).create().get();
        ShadowNotificationListenerService shade = Shadow.extract(service);
        Notification notification = new Notification.Builder(service, "chat").setContentTitle(title).setContentText("hi").build();
        // The arguments are package, op package, id 1, no tag, uid 0, pid 0, the notification,
        // this user, no group key, and postTime, which sets the newest-first order of apps.
        StatusBarNotification posted = new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification,
                android.os.Process.myUserHandle(), null, postTime);
        // The notification is added to the shade before the service hears of it, so the service
        // has something to remove. The method returns true only when the shade ends up empty.
        shade.addActiveNotification(posted);
        service.onNotificationPosted(posted);
        idle(10);
        return service.getActiveNotifications().length == 0;
    }

    private static MessageLockActivity open() {
        MessageLockActivity activity = Robolectric.buildActivity(MessageLockActivity.class).setup().get();
        // A short idle lets the screen's posted loading run before it is read.
        idle(10);
        return activity;
    }

    private static String group(MessageLockActivity activity, int position) {
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.lv_main)).getExpandableListAdapter();
        // Groups are NotiMsgInfo objects, one per app package.
        return ((NotiMsgInfo) adapter.getGroup(position)).getPkgName();
    }

    private static void back(MessageLockActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theRecommendScreenOpensTheLockerOnce() {
        // The message locker has not been opened yet, so this first launch finishes and sends the
        // user to the recommend screen.
        MessageLockActivity first = Robolectric.buildActivity(MessageLockActivity.class).setup().get();
        assertTrue(first.isFinishing());
        Intent recommend = shadowOf(first).getNextStartedActivity();
        assertEquals(MsgLockerRecommendActivity.class.getName(), recommend.getComponent().getClassName());
        MsgLockerRecommendActivity screen = Robolectric.buildActivity(MsgLockerRecommendActivity.class, recommend).setup().get();
        // The open button records that the locker was opened and starts the message screen again.
        screen.findViewById(R.id.recommend_open).performClick();
        assertTrue(PreferenceManager.getInstance().isMsgLockerOpened());
        assertEquals(MessageLockActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectedNotificationsAreListedNewestAppFirstAndCleaned() throws Exception {
        PreferenceManager.getInstance().setMsgLockerOpened(true);
        grantAccess();
        // With access but the switch off, the notification stays in the shade and nothing is
        // stored.
        assertFalse(post("com.example.chat", "off", 1000));
        assertTrue(NotificationMsgStore.getInstance().getMessages().isEmpty());

        PreferenceManager.getInstance().setMsgLockSwitchOn(true);
        // With the switch on, each post is taken from the shade.
        assertTrue(post("com.example.chat", "older", 1000));
        assertTrue(post("com.example.mail", "newer", 2000));
        MessageLockActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_main).getVisibility());
        // Group 0 is the app's own package, which holds the safety tip. Other apps follow newest
        // first: mail at 2000 comes before chat at 1000.
        assertEquals(activity.getPackageName(), group(activity, 0));
        assertEquals("com.example.mail", group(activity, 1));
        assertEquals("com.example.chat", group(activity, 2));

        // A post made while the screen is open shows up without reopening, above the older apps.
        assertTrue(post("com.example.news", "while open", 3000));
        assertEquals("com.example.news", group(activity, 1));

        // The safety tip's message opens the message settings.
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lv_main);
        // Child 0 of group 0 is the tip's message row.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
        assertEquals(MsgSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.bt_button).performClick();
        // The clean button starts the animation, and the result screen is started only after it
        // has played.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animation_vp).getVisibility());
        idle(2000);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(NotificationMsgStore.getInstance().getMessages().isEmpty());
        ScanResultActivity shown = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        // The count is 4, the same as the four groups listed: the tip plus news, mail and chat.
        assertEquals(shown.getString(R.string.msg_cleaned, 4), ((TextView) shown.findViewById(R.id.result_count)).getText().toString());
    }

    @Test
    public void withoutAccessItOpensTheSettingsWithTheGuideAndComesBackWithTheTips() {
        PreferenceManager.getInstance().setMsgLockerOpened(true);
        // No listener is enabled, so the screen sends the user to the notification listener
        // settings.
        setAccess("");
        ActivityController<MessageLockActivity> controller = Robolectric.buildActivity(MessageLockActivity.class).setup();
        MessageLockActivity activity = controller.get();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        idle(1000);
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        // After a second, a PermissionToastView guide is the most recently added window.
        assertTrue(windows.getViews().get(windows.getViews().size() - 1) instanceof PermissionToastView);
        grantAccess();
        idle(500);
        // Within 500 ms of access being granted, the screen's check finds it and starts the
        // message screen again, which shows the tips dialog.
        assertEquals(MessageLockActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.msg_tips), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Destroying the screen must also remove the guide window.
        controller.destroy();
        for (View view : windows.getViews()) {
            assertFalse(view instanceof PermissionToastView);
        }

        // Leaving without access stops the polling.
        setAccess("");
        // Access is gone again, so the check keeps re-posting checkPermmisons until the screen
        // ends.
        controller = Robolectric.buildActivity(MessageLockActivity.class).setup();
        idle(1000);
        controller.destroy();
        // After destroy, no pending checkPermmisons callback is left in mHandler.
        assertFalse(controller.get().mHandler.hasCallbacks(controller.get().checkPermmisons));
    }

    @Test
    public void backOffersToLockOnceAndTheRightPinProtectsTheMessages() {
        PreferenceManager.getInstance().setMsgLockerOpened(true);
        grantAccess();
        MessageLockActivity activity = open();
        // Back with no password yet offers to lock the messages; its positive button starts
        // password setup.
        back(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent setPwd = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, setPwd).setup().get();
        LockerCoreTest.type(set.findViewById(R.id.set_pwd_pin), "1234");
        // The PIN is typed twice, to set it and then to confirm it.
        LockerCoreTest.type(set.findViewById(R.id.set_pwd_pin), "1234");
        // SetPwdActivity's own result code is handed back to the message screen, which then turns
        // the switch and the locker on.
        shadowOf(activity).receiveResult(setPwd, shadowOf(set).getResultCode(), null);
        assertTrue(PreferenceManager.getInstance().isMsgLockSwitchOn());
        assertTrue(PreferenceManager.getInstance().isMsgLockerEnabled());
        back(activity);
        // The leave dialog has already been shown once, so this back just leaves.
        assertTrue(activity.isFinishing());

        // With a password, Lock asks for it in the pad.
        PreferenceManager.getInstance().setLeaveDialogShown(false);
        // The dialog flag and both lock flags are reset so the offer appears again, this time with
        // a password already stored.
        PreferenceManager.getInstance().setMsgLockerEnabled(false);
        PreferenceManager.getInstance().setMsgLockSwitchOn(false);
        activity = open();
        back(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        // With a password, Lock shows the PIN pad as a dialog, and the right PIN closes it.
        LockerCoreTest.type(ShadowDialog.getLatestDialog().findViewById(R.id.pin_locker), "1234");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PreferenceManager.getInstance().isMsgLockSwitchOn());
        assertTrue(PreferenceManager.getInstance().isMsgLockerEnabled());

        // Protected messages ask for the password on open; closing the pad without it leaves.
        activity = open();
        // With the locker enabled, opening the screen shows the pad at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        idle(10);
        // Cancelling the pad without the PIN finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSettingsMenuOpensTheMessageSettings() {
        PreferenceManager.getInstance().setMsgLockerOpened(true);
        grantAccess();
        MessageLockActivity activity = open();
        // The settings menu item opens the message settings.
        shadowOf(activity).clickMenuItem(R.id.action_set);
        assertEquals(MsgSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

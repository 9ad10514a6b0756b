/*
 * Robolectric tests of the lock flow around a clean. With a password set, LockerCleanActivity
 * starts LockerTopActivity, which hosts a LockerContentView. The right PIN closes that window, and
 * the clean's dialog then starts MessageLockActivity in a new task. LockerService's back action
 * shows the window again, and back on the window ends both window and clean. Without a password
 * the dialog shows at once. LockSuccessActivity lists the launcher apps by label. Starts are read
 * through the application, so those made by activities and by the service come from one queue.
 */
package com.obvivik.power.cleaner.locker.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivik.power.cleaner.R;
import com.supo.applock.constant.Constant;
import com.supo.applock.mgr.PreferenceManager;
import com.supo.applock.service.LockerService;

import ns.LockerContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LockerWindowTest {

    /**
     * Idles first so starts posted to the main looper have been made, then pops the oldest unread
     * start.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A clean with a password set: the locker window that it opens. */
    private static ActivityController<LockerTopActivity> openLocker(LockerCleanActivity[] clean) {
        PreferenceManager.getInstance().setPassword(Constant.LOCK_TYPE.PIN.ordinal(), "1234");
        clean[0] = Robolectric.buildActivity(LockerCleanActivity.class).setup().get();
        Intent window = nextStarted();
        assertEquals(LockerTopActivity.class.getName(), window.getComponent().getClassName());
        // Building from the captured intent gives the window any extras the clean put there.
        return Robolectric.buildActivity(LockerTopActivity.class, window).setup();
    }

    @Test
    public void theRightPinOnTheLockerWindowBringsTheCleanWhichStartsTheCleanScreen() {
        LockerCleanActivity[] clean = new LockerCleanActivity[1];
        LockerTopActivity top = openLocker(clean).get();
        ViewGroup root = (ViewGroup) top.findViewById(R.id.layout_root);
        // The window's root holds the locker view as its first child.
        assertTrue(root.getChildAt(0) instanceof LockerContentView);
        LockerCoreTest.type(root.findViewById(R.id.pin_locker), "1234");
        // The right PIN closes the window at once.
        assertTrue(top.isFinishing());

        // The clean's dialog confirms; its positive button starts the clean screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent cleanScreen = nextStarted();
        assertEquals(MessageLockActivity.class.getName(), cleanScreen.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK must be set on the clean screen's intent.
        assertTrue((cleanScreen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(clean[0].isFinishing());
    }

    @Test
    public void backOnTheLockerWindowClosesItAndTheCleanAndTheServiceShowsItAgain() {
        LockerCleanActivity[] clean = new LockerCleanActivity[1];
        ActivityController<LockerTopActivity> old = openLocker(clean);
        Intent back = new Intent(RuntimeEnvironment.getApplication(), LockerService.class).setAction(LockerService.ACTION_BACK_TO_LOCKER);
        // Sends ACTION_BACK_TO_LOCKER to a freshly created service with flags 0 and start id 1.
        Robolectric.buildService(LockerService.class, back).create().startCommand(0, 1);
        Intent again = nextStarted();
        assertEquals(LockerTopActivity.class.getName(), again.getComponent().getClassName());
        // The new window takes the locker view, and the old one's end leaves it there.
        LockerTopActivity top = Robolectric.buildActivity(LockerTopActivity.class, again).setup().get();
        // The old window is destroyed only after the new one is set up.
        old.destroy();
        assertTrue(((ViewGroup) top.findViewById(R.id.layout_root)).getChildAt(0) instanceof LockerContentView);

        // The key is passed to onKeyDown directly, as the activity's own back handler.
        top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(top.isFinishing());
        assertTrue(clean[0].isFinishing());
    }

    @Test
    public void withoutAPasswordTheCleanDialogComesAtOnceAndItsCancelLeaves() {
        // No password is set here, so the clean shows its dialog at once and never starts the
        // locker window.
        LockerCleanActivity clean = Robolectric.buildActivity(LockerCleanActivity.class).setup().get();
        // The negative button leaves; after idling, the clean is finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clean.isFinishing());
    }

    @Test
    public void theSuccessListShowsTheLauncherAppsByLabel() {
        // Three mixed-case labels test the ordering: "alpha" is lower case, so a case-sensitive
        // sort would place it after "Mail" and "Zeta".
        for (String label : new String[]{"Zeta", "alpha", "Mail"}) {
            ResolveInfo app = new ResolveInfo();
            app.nonLocalizedLabel = label;
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "com.example." + label.toLowerCase();
            app.activityInfo.name = app.activityInfo.packageName + ".Main";
            // Each app is registered for the MAIN plus LAUNCHER query, the one a launcher list
            // uses.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
        }
        LockSuccessActivity success = Robolectric.buildActivity(LockSuccessActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) success.findViewById(R.id.listviewApp);
        // The app's own launcher is listed too.
        assertEquals(4, list.getAdapter().getItemCount());
        // Reads the label text of each of the four rows in adapter order.
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString();
        }
        // The order alpha, Mail, the app's name, Zeta shows a sort by label that ignores case.
        assertEquals("alpha Mail " + success.getString(R.string.app_name) + " Zeta", String.join(" ", shown));
        // bt_button closes the success screen.
        success.findViewById(R.id.bt_button).performClick();
        assertTrue(success.isFinishing());
    }
}

/*
 * Robolectric tests that drive the locker's settings list, photo album and intruder screen by
 * clicking their views, then check the intents started, the files removed and the preferences
 * written. photos() writes three small photos with rising modification times into the app's
 * external "album" folder before a screen is built, so each screen finds them on load. tap() and
 * row() ask the list's adapter for a fresh child row and click it or read its text. idle() gives
 * loading that reports back to the main thread time to land before the asserts run. Passwords are
 * set through the PreferenceManager instance, which the screens read when they build their rows.
 */
package com.obvivik.power.cleaner.locker.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obvivik.power.cleaner.R;
import com.obvivik.power.cleaner.act.FeedbackActivity;
import com.supo.applock.constant.Constant;
import com.supo.applock.mgr.PreferenceManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LockerSettingsTest {

    /**
     * Runs five rounds of a 40 ms real sleep followed by draining the main looper, about 200 ms in
     * all. Draining more than once also runs callbacks that earlier callbacks posted.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Three photos in the album folder, the last one newest. */
    private static File[] photos() throws Exception {
        // The album folder under the app's external files directory, which the album and intruder
        // screens are expected to list; the asserts below count exactly these three files.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("album");
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = new File(dir, "intruder" + i + ".jpg");
            // One byte is enough for the file to exist with a .jpg name.
            Files.write(photos[i].toPath(), new byte[]{1});
            // Gives times of 1,000,000, 2,000,000 and 3,000,000 ms for i = 0, 1, 2, so photos[2]
            // is the newest and should appear first.
            photos[i].setLastModified(1_000_000L * (i + 1));
        }
        return photos;
    }

    /** Taps the row of the settings list at (group, child); returns the screen it starts. */
    private static Intent tap(SettingActivity settings, int group, int child) {
        ExpandableListView list = (ExpandableListView) settings.findViewById(R.id.expandable_list_view);
        // The row is built with a null convertView, so this clicks a new view carrying the
        // adapter's listener rather than the one on screen. getNextStartedActivity pops the oldest
        // start not yet read, so a start left unread by an earlier click would be returned here
        // instead.
        list.getExpandableListAdapter().getChildView(group, child, false, null, list).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    private static String row(SettingActivity settings, int group, int child) {
        ExpandableListView list = (ExpandableListView) settings.findViewById(R.id.expandable_list_view);
        // The child row must itself be a TextView for this cast to hold.
        return ((TextView) list.getExpandableListAdapter().getChildView(group, child, false, null, list)).getText().toString();
    }

    @Test
    public void settingsListsItsGroupsAndEachRowOpensItsScreen() {
        // The PIN is stored before the activity is built, so the rows read it when they are
        // created.
        PreferenceManager.getInstance().setPassword(Constant.LOCK_TYPE.PIN.ordinal(), "1234");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ExpandableListAdapter adapter = ((ExpandableListView) settings.findViewById(R.id.expandable_list_view)).getExpandableListAdapter();
        // Groups as used below: 0 the lock type, 1 change password with the security question at
        // child 2, 2 the album, 3 rate and feedback.
        assertEquals(4, adapter.getGroupCount());
        assertEquals(settings.getString(R.string.setting_lock_pin), row(settings, 0, 0));
        assertEquals(settings.getString(R.string.setting_change_pin), row(settings, 1, 0));

        Intent setPwd = tap(settings, 1, 0);
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        // The -1 default makes a missing TYPE_FROM extra fail the check.
        assertEquals(Constant.SET_PWD_FROM.FROM_SETTING.ordinal(), setPwd.getIntExtra("TYPE_FROM", -1));
        assertEquals(SetSecurityQuestionActivity.class.getName(), tap(settings, 1, 2).getComponent().getClassName());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + settings.getPackageName()),
                tap(settings, 3, 0).getData());
        assertEquals(FeedbackActivity.class.getName(), tap(settings, 3, 1).getComponent().getClassName());

        // The album: its permissions are asked for; once the system asks no more, the settings page opens.
        tap(settings, 2, 0);
        // With no permissions granted, the album row requests them instead of starting a screen,
        // with CAMERA asked first.
        assertEquals(Manifest.permission.CAMERA, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        // The result is handed to the activity directly with both permissions denied; after this,
        // the next tap is expected to send the user to the app's system details page.
        settings.onRequestPermissionsResult(110, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, tap(settings, 2, 0).getAction());
        // Once both permissions are held, the same row opens the album itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(AlbumActivity.class.getName(), tap(settings, 2, 0).getComponent().getClassName());

        // A new password from SetPwdActivity (9999) rebuilds the list.
        PreferenceManager.getInstance().setPassword(Constant.LOCK_TYPE.PATTERN.ordinal(), "01258");
        // Stands in for SetPwdActivity returning with code 9999. The pattern is stored first, so
        // the rebuilt rows name the pattern lock.
        shadowOf(settings).receiveResult(setPwd, 9999, null);
        assertEquals(settings.getString(R.string.setting_lock_pattern), row(settings, 0, 0));
        assertEquals(settings.getString(R.string.setting_change_pattern), row(settings, 1, 0));
    }

    @Test
    public void theAlbumListsEditsAndDeletesThePhotos() throws Exception {
        // The files are written before the activity is built, so its first load sees all three.
        File[] photos = photos();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        idle();
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.rv_phtot);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Outside edit mode a tap opens the photo, newest first; its delete removes the file.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 holds photos[2], the newest at 3,000,000 ms, so its path is carried in the
        // "path" extra.
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(photos[2].getPath(), open.getStringExtra("path"));
        // The photo screen is built from the captured intent, so it receives the same path.
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        photo.findViewById(R.id.photo_delete).performClick();
        assertFalse(photos[2].exists());
        assertTrue(photo.isFinishing());

        // A new album screen reloads from disk and finds only photos[1] and photos[0], in that
        // order.
        album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        idle();
        grid = (RecyclerView) album.findViewById(R.id.rv_phtot);
        // rl_edit switches the grid to selection mode, which shows the select-all bar.
        album.findViewById(R.id.rl_edit).performClick();
        idle();
        assertEquals(View.VISIBLE, album.findViewById(R.id.rl_check).getVisibility());
        View check = album.findViewById(R.id.img_check);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // With one of the two photos picked, the select-all icon still shows its unchecked
        // drawable.
        assertEquals(R.drawable.locker_album_allcheck_false, shadowOf(check.getBackground()).getCreatedFromResId());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking the second photo selects them all, so the icon turns to the checked drawable.
        assertEquals(R.drawable.locker_album_allcheck_true, shadowOf(check.getBackground()).getCreatedFromResId());

        album.findViewById(R.id.rl_delete).performClick();
        // Deleting asks for confirmation; its positive button removes the selected files.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(photos[0].exists() || photos[1].exists());
        // With no photos left, the empty-state view is shown.
        assertEquals(View.VISIBLE, album.findViewById(R.id.rl_novalue).getVisibility());
    }

    @Test
    public void theIntruderScreenSharesTheNewestPhotoAndOpensItsPages() throws Exception {
        File[] photos = photos();
        // The intruder screen loads the photos on creation, so it is idled before any click.
        Activity snooper = Robolectric.buildActivity(SnooperInfoActivity.class).setup().get();
        idle();
        snooper.findViewById(R.id.snooper_share).performClick();
        Intent chooser = shadowOf(snooper).getNextStartedActivity();
        // Sharing goes through a chooser; the actual ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is the newest photo, photos[2].
        assertEquals(Uri.fromFile(photos[2]), share.getParcelableExtra(Intent.EXTRA_STREAM));

        snooper.findViewById(R.id.snooper_settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(snooper).getNextStartedActivity().getComponent().getClassName());
        snooper.findViewById(R.id.snooper_album).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(snooper).getNextStartedActivity().getComponent().getClassName());
        snooper.findViewById(R.id.snooper_rate).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(snooper).getNextStartedActivity().getAction());
        // Rating also records "rated" in the "applock_settings" preferences.
        assertTrue(snooper.getSharedPreferences("applock_settings", Context.MODE_PRIVATE).getBoolean("rated", false));
        snooper.findViewById(R.id.snooper_back).performClick();
        assertTrue(snooper.isFinishing());
    }
}

/*
 * Robolectric tests of the deep-scan screen. With storage granted, a scan over files written to
 * the emulated external storage must start the result screen and log one analytics report per
 * scan; without it, a grant dialog must ask, then open the app settings page, and its cancel must
 * finish the screen; back during a scan must offer to stop. Helpers write files, grant the
 * permission, let real time and looper time pass while the scan runs, press dialog buttons and
 * read view texts.
 */
package com.obvivik.power.cleaner.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import com.anti.security.constant.Constant;
import com.anti.security.entity.AppEntity;
import com.obvivik.power.cleaner.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ns.AnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeepScannerActivityTest {

    /**
     * The well-known EICAR antivirus test content; the first test expects the scan to report this
     * file, and only it, as a threat.
     */
    private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    /**
     * Writes ASCII content under the emulated external storage, creating folders such as Download,
     * and returns the file so a test can check its path or delete it.
     */
    private static File write(String name, String content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    /**
     * Grants WRITE_EXTERNAL_STORAGE on the application's shadow, so the screen scans instead of
     * showing the grant dialog as it does in the second test.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the scan run on and the fade end; the screen it then starts, or null. */
    private static Intent runScan(DeepScannerActivity activity) throws Exception {
        // Up to 100 rounds, each sleeping 20 ms of real time for work off the main thread and
        // advancing the main looper by 100 ms for delayed steps such as the fade: about 2 s of
        // real time and 10 s of looper time in all.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /**
     * Presses a button of the latest AlertDialog, then drains the main looper so the click's
     * effects are done before the next assertion.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects, in log order, the deep_scan_result lines that AnalyticsTracker logged under its
     * tag.
     */
    private static List<String> scanReports() {
        List<String> reports = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyticsTracker.TAG)) {
            if (item.msg.startsWith("deep_scan_result=")) {
                reports.add(item.msg);
            }
        }
        return reports;
    }

    @Test
    public void theLauncherScansTheStorageAndShowsTheResult() throws Exception {
        grantStorage();
        write("notes.txt", "hello");
        File eicar = write("Download/eicar.com", EICAR);
        write("Download/photo.jpg", "not a picture");

        DeepScannerActivity activity = Robolectric.buildActivity(DeepScannerActivity.class).setup().get();
        // runScan returns null if no screen starts in time, and the next line then throws
        // NullPointerException.
        Intent result = runScan(activity);
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(AppEntity.ProcessType.DEEP_SCAN, result.getSerializableExtra(Constant.ProcessKey.ProcessType));
        assertEquals("100%", text(activity, R.id.process));
        // Three files are counted: notes.txt, eicar.com and photo.jpg.
        assertEquals("3" + activity.getString(R.string.result_files), text(activity, R.id.totle_file));
        assertTrue(activity.isFinishing());

        // The started intent is handed to the result screen itself, so its level, threat count and
        // file list are checked end to end.
        ScanResultActivity shown = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        assertEquals(shown.getString(R.string.result_danger), text(shown, R.id.result_level));
        assertEquals(shown.getString(R.string.result_threats, 1), text(shown, R.id.result_count));
        assertEquals(eicar.getAbsolutePath(), text(shown, R.id.result_files_list));

        // A second scan, on clean files: safe, and no longer the first deep scan.
        assertTrue(eicar.delete());
        activity = Robolectric.buildActivity(DeepScannerActivity.class).setup().get();
        shown = Robolectric.buildActivity(ScanResultActivity.class, runScan(activity)).setup().get();
        assertEquals(shown.getString(R.string.result_safety), text(shown, R.id.result_level));
        assertEquals("", text(shown, R.id.result_files_list));

        List<String> reports = scanReports();
        assertEquals(2, reports.size());
        // startsWith lets a report carry more fields after these; the report is also the assertion
        // message, so a mismatch prints the whole line.
        assertTrue(reports.get(0), reports.get(0).startsWith("deep_scan_result=first=1,level=2,files=3,threats=1"));
        assertTrue(reports.get(1), reports.get(1).startsWith("deep_scan_result=first=0,level=1,files=2,threats=0"));
    }

    @Test
    public void withoutStorageTheGrantDialogAsksAndItsCancelLeaves() {
        // No grantStorage here, so setup ends with the grant dialog showing.
        ActivityController<DeepScannerActivity> controller = Robolectric.buildActivity(DeepScannerActivity.class).setup();
        DeepScannerActivity activity = controller.get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Grant asks the system; once it is denied and will ask no more, grant opens the settings page.
        click(AlertDialog.BUTTON_POSITIVE);
        // The first press only asks the system for the permission, seen as the shadow's last
        // request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The test itself calls the result handler with a denial of the storage permission.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A pause and resume cycle runs before the second press, as when the user comes back from
        // the system prompt.
        controller.pause().resume();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Opening the settings page leaves the screen open; only the negative button finishes it.
        assertTrue(!activity.isFinishing());

        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDuringTheScanOffersToStopAndStopLeavesWithoutAResult() throws Exception {
        grantStorage();
        write("notes.txt", "hello");
        // A pipe holds the scan at its file until the test writes to it: the scan is still running.
        File pipe = new File(Environment.getExternalStorageDirectory(), "pipe");
        // mkfifo must exist on the host and exit with 0; opening the pipe for reading then blocks
        // until a writer opens it.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        DeepScannerActivity activity = Robolectric.buildActivity(DeepScannerActivity.class).setup().get();
        // A full down-and-up back press goes through dispatchKeyEvent, as a real key would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        // The negative button stops: the screen finishes without waiting for the scan.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        // Opening the pipe for reading and writing releases the blocked scan so it can end;
        // runScan then must see no result screen started.
        new RandomAccessFile(pipe, "rw").close();
        assertNull(runScan(activity));
    }
}

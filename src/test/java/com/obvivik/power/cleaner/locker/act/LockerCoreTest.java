/*
 * Robolectric tests of the app locker: setting a PIN or pattern twice and unlocking with it, the
 * chosen wrong-attempt limit, fingerprint unlock and lockout, back-key routing, a security
 * question answered from the forgot entry, and the locker feedback screen's back row. Helpers
 * start a screen and drain the main looper, press PIN keys by their digit labels, draw patterns by
 * touches at cell centres and send back through onKeyDown. Tests that open the lock screen first
 * store a PIN with setPin; stored settings are read back through PreferenceManager.getInstance().
 */
package com.obvivik.power.cleaner.locker.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obvivik.power.cleaner.R;
import com.obvivik.power.cleaner.act.DeepScannerActivity;
import com.supo.applock.Iterface.IPinLocker;
import com.supo.applock.constant.Constant;
import com.supo.applock.mgr.PreferenceManager;
import com.supo.applock.view.PatternLocker;
import com.supo.applock.view.PinLocker;

import java.lang.reflect.Proxy;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LockerCoreTest {

    /**
     * Runs the full setup, then drains the main looper so posted work is done before the test
     * reads the screen.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * For each character, clicks the first view under pad whose text is that digit; a missing key
     * makes keys.get(0) throw IndexOutOfBoundsException.
     */
    static void type(View pad, String digits) {
        for (char digit : digits.toCharArray()) {
            ArrayList<View> keys = new ArrayList<View>();
            pad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /**
     * Cells are numbered 0 to 8 row by row and each is touched at its centre. Example: cell 5 in a
     * 300-pixel square view is column 2, row 1, so x = 2.5 * 100 = 250 and y = 1.5 * 100 = 150.
     * The first cell is a down, the rest are moves, and an up ends the stroke.
     */
    private static void draw(PatternLocker pattern, int... cells) {
        float w = pattern.getWidth() / 3f;
        float h = pattern.getHeight() / 3f;
        for (int i = 0; i < cells.length; i++) {
            pattern.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * h, 0));
        }
        pattern.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Stores a PIN through the set-password screen: the same digits twice, entry then
     * confirmation.
     */
    private static void setPin(String pin) {
        SetPwdActivity set = start(SetPwdActivity.class);
        View pad = set.findViewById(R.id.set_pwd_pin);
        type(pad, pin);
        type(pad, pin);
    }

    /**
     * Calls onKeyDown directly, so only the screen's own back handling runs.
     */
    private static void back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aPinSetTwiceUnlocksTheLockScreen() {
        SetPwdActivity set = start(SetPwdActivity.class);
        View pad = set.findViewById(R.id.set_pwd_pin);
        type(pad, "1234");
        // A mismatched confirmation must store nothing and show the mismatch tip; the next two
        // entries then count as a fresh entry and confirmation.
        type(pad, "1235");
        assertFalse(PreferenceManager.getInstance().hasPassword());
        assertEquals(set.getString(R.string.set_pwd_mismatch), ((TextView) set.findViewById(R.id.set_pwd_tip)).getText().toString());
        type(pad, "1234");
        type(pad, "1234");
        assertTrue(set.isFinishing());
        // 1000 is the result expected for a PIN set with no TYPE_FROM extra; the pattern test,
        // started from settings, expects 9999.
        assertEquals(1000, shadowOf(set).getResultCode());
        assertEquals(Constant.LOCK_TYPE.PIN.ordinal(), PreferenceManager.getInstance().getLockType());

        LockActivity lock = start(LockActivity.class);
        // A wrong PIN leaves the lock screen open; the stored one finishes it.
        type(lock.findViewById(R.id.pin_locker), "4321");
        assertFalse(lock.isFinishing());
        type(lock.findViewById(R.id.pin_locker), "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aPatternSetTwiceUnlocksAndAnswersTheShowPatternRequest() {
        Intent fromSettings = new Intent(RuntimeEnvironment.getApplication(), SetPwdActivity.class)
                .putExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROM_SETTING.ordinal());
        SetPwdActivity set = start(SetPwdActivity.class, fromSettings);
        // The switch changes to pattern input; the looper runs so the pattern view is ready before
        // drawing.
        set.findViewById(R.id.set_pwd_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PatternLocker pattern = (PatternLocker) set.findViewById(R.id.set_pwd_pattern);
        // Cells 0, 1, 2, 5, 8 trace the top row, then down the right column.
        draw(pattern, 0, 1, 2, 5, 8);
        draw(pattern, 0, 1, 2, 5, 8);
        assertEquals(9999, shadowOf(set).getResultCode());
        assertEquals(Constant.LOCK_TYPE.PATTERN.ordinal(), PreferenceManager.getInstance().getLockType());

        LockActivity lock = start(LockActivity.class, new Intent(RuntimeEnvironment.getApplication(), LockActivity.class)
                .putExtra(Constant.EXTRA_INTENT_TYPE, Constant.INTENT_TYPE_SHOW_PATTERN));
        // The show-pattern request must make the pattern panel visible.
        assertEquals(View.VISIBLE, lock.findViewById(R.id.rl_pattern).getVisibility());
        // A four-cell prefix of the stored pattern must not unlock.
        draw((PatternLocker) lock.findViewById(R.id.pattern), 0, 1, 2, 5);
        assertFalse(lock.isFinishing());
        draw((PatternLocker) lock.findViewById(R.id.pattern), 0, 1, 2, 5, 8);
        assertTrue(lock.isFinishing());
        // 9100 is the result expected for the show-pattern request.
        assertEquals(9100, shadowOf(lock).getResultCode());
    }

    @Test
    public void theChosenAttemptLimitIsKeptAndEndsARunOfWrongEntries() {
        IncorrectAttemptActivity attempts = start(IncorrectAttemptActivity.class);
        // attempt_three is checked at first; picking attempt_four stores 5, as the next line
        // checks.
        assertTrue(((RadioButton) attempts.findViewById(R.id.attempt_three)).isChecked());
        attempts.findViewById(R.id.attempt_four).performClick();
        assertEquals(5, PreferenceManager.getInstance().getIncorrectAttemptTimes());
        back(attempts);
        // Back returns 9999, and a new screen shows the stored choice checked.
        assertEquals(9999, shadowOf(attempts).getResultCode());
        assertTrue(((RadioButton) start(IncorrectAttemptActivity.class).findViewById(R.id.attempt_four)).isChecked());

        setPin("1234");
        final List<String> calls = new ArrayList<String>();
        // A bare PinLocker with a proxy listener records each callback's name in call order.
        PinLocker pad = new PinLocker(RuntimeEnvironment.getApplication(), null);
        pad.setInterface((IPinLocker) Proxy.newProxyInstance(IPinLocker.class.getClassLoader(),
                new Class<?>[]{IPinLocker.class}, (proxy, method, args) -> calls.add(method.getName())));
        // Five wrong four-digit entries: each digit calls onInputting, 20 in all, each entry calls
        // onPwdError, and the fifth, reaching the stored limit of 5, ends with a single
        // onErrorTooMore.
        for (int i = 0; i < 5; i++) {
            type(pad, "0000");
        }
        assertEquals(5, calls.stream().filter("onPwdError"::equals).count());
        assertEquals(20, calls.stream().filter("onInputting"::equals).count());
        assertEquals("onErrorTooMore", calls.get(calls.size() - 1));
        assertEquals(1, calls.stream().filter("onErrorTooMore"::equals).count());
        // The right PIN is still accepted after the limit was reached.
        type(pad, "1234");
        assertEquals("onPwdCorrect", calls.get(calls.size() - 1));
    }

    @Test
    public void aFingerprintUnlocksAndALockoutHidesItsRow() {
        setPin("1234");
        // The fingerprint feature, detected hardware and one enrolled print make the lock screen
        // show its fingerprint row.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // The provider named AndroidKeyStore is added for this test only and removed in finally,
        // so it does not stay registered for later tests.
        Security.addProvider(new AndroidKeyStoreProvider());
        try {
            LockActivity lock = start(LockActivity.class);
            assertEquals(View.VISIBLE, lock.findViewById(R.id.rl_finger_view).getVisibility());
            // A successful authentication must unlock the screen.
            sensor.authenticationSucceeds();
            assertTrue(lock.isFinishing());

            lock = start(LockActivity.class);
            // The callback the screen passed to the sensor is read from the shadow's static field,
            // so an error can be delivered to it directly.
            FingerprintManager.AuthenticationCallback callback =
                    ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
            // 7 is the platform's fingerprint lockout error; it must hide the fingerprint row,
            // toast the PIN fallback text and keep the screen open.
            callback.onAuthenticationError(7, "locked out");
            assertEquals(View.GONE, lock.findViewById(R.id.rl_finger_view).getVisibility());
            assertEquals(lock.getString(R.string.fingerprint_pin_error_text), ShadowToast.getTextOfLatestToast());
            assertFalse(lock.isFinishing());
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
    }

    @Test
    public void backLeavesForTheMainScreenOrReturnsToTheOutOfAppLocker() {
        setPin("1234");
        LockActivity lock = start(LockActivity.class);
        // Back with no TYPE_FROM must start the deep-scan screen and finish.
        back(lock);
        assertEquals(DeepScannerActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());

        lock = start(LockActivity.class, new Intent(RuntimeEnvironment.getApplication(), LockActivity.class)
                .putExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROM_OUT_RESET.ordinal()));
        back(lock);
        // From the out-of-app reset entry, back must only set result 9000 and start nothing.
        assertEquals(9000, shadowOf(lock).getResultCode());
        assertEquals(null, shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void aSecurityQuestionIsSetThenAnsweredFromTheForgotEntry() {
        setPin("1234");
        // Before any question is set, the forgot row stays hidden.
        assertEquals(View.GONE, start(LockActivity.class).findViewById(R.id.rl_settings).getVisibility());

        SetSecurityQuestionActivity set = start(SetSecurityQuestionActivity.class);
        set.findViewById(R.id.select_tv).performClick();
        ((ListView) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        String question = set.getResources().getStringArray(R.array.security_questions)[2];
        assertEquals(question, text(set, R.id.select_tv));
        ((EditText) set.findViewById(R.id.question_answer)).setText(" Pizza ");
        set.findViewById(R.id.question_submit).performClick();
        assertTrue(set.isFinishing());

        LockActivity lock = start(LockActivity.class);
        lock.findViewById(R.id.rl_settings).performClick();
        Intent forgot = shadowOf(lock).getNextStartedActivity();
        // The forgot row starts the question screen in ANSWER mode.
        assertEquals(SetSecurityQuestionActivity.QUESTION_TYPE.ANSWER.ordinal(), forgot.getIntExtra("EXTRA_QUESTION_TYPE", -1));
        SetSecurityQuestionActivity answer = start(SetSecurityQuestionActivity.class, forgot);
        assertEquals(question, text(answer, R.id.select_tv));
        answer.findViewById(R.id.select_tv).performClick();
        ((ListView) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // In answer mode, choosing row 0 must not replace the stored question.
        assertEquals(question, text(answer, R.id.select_tv));
        EditText field = (EditText) answer.findViewById(R.id.question_answer);
        View submit = answer.findViewById(R.id.question_submit);
        submit.performClick();
        // An empty answer gets the empty toast; a wrong one gets the wrong-answer toast and clears
        // the field.
        assertEquals(answer.getString(R.string.set_security_question_empty), ShadowToast.getTextOfLatestToast());
        field.setText("burger");
        submit.performClick();
        assertEquals(answer.getString(R.string.wrong_answer), ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        field.setText("PIZZA");
        submit.performClick();
        // The right answer starts the set-password screen for a result.
        Intent setPwd = shadowOf(answer).getNextStartedActivityForResult().intent;
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
    }

    @Test
    public void theLockerFeedbackBackRowClosesIt() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // The rl_back row must finish the feedback screen.
        feedback.findViewById(R.id.rl_back).performClick();
        assertTrue(feedback.isFinishing());
    }

    /**
     * Reads a view's text; the id must name a TextView or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Lock screen that shows either a pattern or a PIN input, chosen from the stored lock type. A
 * correct entry finishes the screen; a correct pattern first returns 9100 when the intent asked
 * for the show-pattern type. Fingerprint listening starts in onResume and is cancelled in onPause
 * and onDestroy, and the isCanUse flag tells callbacks whether they still count. Back and the
 * toolbar arrow go through quit, which returns 9000 to an outside caller or opens the main
 * activity. A forget link, shown only when a security answer exists, opens the security question
 * screen.
 */
package com.obvivik.power.cleaner.locker.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.supo.applock.Iterface.IPatternLocker;
import com.supo.applock.Iterface.IPinLocker;
import com.supo.applock.activity.ThemableActivity;
import com.supo.applock.constant.Constant;
import com.supo.applock.mgr.PreferenceManager;
import com.supo.applock.view.PatternLocker;
import com.supo.applock.view.PinLocker;

import ns.AppContextHolder;
import ns.AppResource;
import ns.FingerprintController;
import ns.FingerprintCryptoHelper;

public class LockActivity extends ThemableActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private View viewForget = null;
    private PatternLocker pattern;
    private PinLocker pin_locker;
    /**
     * Set only by handleIntent; decides which of its two paths quit takes.
     */
    private boolean isFromOutLocker = false;
    /**
     * Gates every fingerprint callback. destoryFingerprint clears it before cancelling, so
     * callbacks that arrive once listening has stopped are ignored, such as an error reported for
     * that cancel.
     */
    private boolean isCanUse = true;

    private String mSourceClassName = null;
    private String mAction = null;
    /**
     * Read from EXTRA_INTENT_TYPE, default 0; compared with INTENT_TYPE_SHOW_PATTERN when a
     * pattern is accepted.
     */
    int mIntenType = 0;
    public RelativeLayout rl_pin;
    public LinearLayout rl_pattern;
    private RelativeLayout rl_finger_view;
    private CancellationSignal mCancellationSignal;
    private Toast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.locker_activity_lock);
        initView();
        // The stored lock type picks the input; a value matching neither pattern nor PIN leaves
        // both inputs hidden.
        if (PreferenceManager.getInstance().getLockType() == Constant.LOCK_TYPE.PATTERN.ordinal()) {
            initPatternView();
        } else if (PreferenceManager.getInstance().getLockType() == Constant.LOCK_TYPE.PIN.ordinal()) {
            initPinView();
        }
        handleIntent(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts on every resume and is cancelled in onPause, so the sensor is active
        // only while the screen is in front.
        initFingerprint();

    }

    @Override
    protected void onPause() {
        super.onPause();
        destoryFingerprint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A second call after onPause does nothing more, because the signal was already nulled.
        destoryFingerprint();
    }

    /**
     * 销毁取消指纹
     */
    public void destoryFingerprint() {
        // The gate is cleared before cancel so any callback raised by the cancel already sees it
        // false.
        isCanUse = false;
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }


    public void initView() {
        viewForget = findViewById(AppResource.id.rl_settings);
        rl_finger_view = (RelativeLayout) findViewById(AppResource.id.rl_finger_view);
        // The forget link is shown and given a click listener only when a security answer is
        // stored, because resetting goes through that question.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getSecurityAnswer())) {
            viewForget.setVisibility(View.VISIBLE);
            viewForget.setOnClickListener(this);
        } else {
            viewForget.setVisibility(View.GONE);
        }
        toolbar = (Toolbar) findViewById(AppResource.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
    }

    /**
     * One toast is reused, so quick repeated messages replace its text instead of queueing
     * separate toasts.
     */
    public void showToast(String msg){
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        }else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 指纹
     */
    public void initFingerprint() {
        //检查当前手机是否支持指纹
        if (FingerprintController.getInstance().isHardwareDetected()) {
            //检查手机中是否已注册了指纹
            if (!FingerprintController.getInstance().hasEnrolledFingerprints()) {
                // No enrolled fingerprints: the option is hidden and the shared controller is
                // switched off.
                rl_finger_view.setVisibility(View.GONE);
                FingerprintController.getInstance().setEnabled(false);
            } else {
                // Reopens the gate on each resume after onPause closed it.
                isCanUse = true;
                rl_finger_view.setVisibility(View.VISIBLE);

                // Listening starts only on API 23 and later; on older versions the fingerprint
                // view is still shown but no listening starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        FingerprintCryptoHelper helper = new FingerprintCryptoHelper();
                        // A new signal for each resume, kept so onPause and onDestroy can cancel
                        // this exact request.
                        mCancellationSignal = new CancellationSignal();
                        FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(LockActivity.this);
                        fingerprintManagerCompat.authenticate(helper.createCryptoObject(), 0, mCancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {

                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                super.onAuthenticationError(errMsgId, errString);
                                if (isCanUse == true) {
                                    // 7: too many attempts, sensor locked out
                                    if (errMsgId == 7) {
                                        if (PreferenceManager.getInstance().getLockType() == Constant.LOCK_TYPE.PATTERN.ordinal()) {
                                            String str = getResources().getString(AppResource.string.fingerprint_pattern_error_text);
                                            showToast(str);
                                        } else {
                                            String str = getResources().getString(AppResource.string.fingerprint_pin_error_text);
                                            showToast(str);
                                        }

                                        // Hidden only until the next resume, which shows the
                                        // option again if fingerprints are still enrolled.
                                        rl_finger_view.setVisibility(View.GONE);
                                    }

                                    // 5: operation canceled
                                    if (errMsgId == 5) {

                                        // Reached only while the gate is open, so this cancel did
                                        // not come from destoryFingerprint; it closes the gate and
                                        // hides the option.
                                        destoryFingerprint();
                                        rl_finger_view.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                super.onAuthenticationHelp(helpMsgId, helpString);

                            }

                            @Override
                            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);
                                if (isCanUse == true) {
                                    // A matched fingerprint just finishes, with no result code.
                                    finish();
                                }

                            }

                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                if (isCanUse == true) {
                                    String str = getResources().getString(AppResource.string.fingerprint_error_text);
                                    showToast(str);
                                }
                            }

                        }, null);

                    } catch (Exception e) {
                        // A failure to create the crypto object or to start authentication is only
                        // logged, and the fingerprint view stays visible.
                        e.printStackTrace();
                    }
                }
            }
        } else {
            rl_finger_view.setVisibility(View.GONE);
        }
    }


    public void initPatternView() {
        rl_pattern = (LinearLayout) findViewById(AppResource.id.rl_pattern);
        pattern = (PatternLocker) findViewById(AppResource.id.pattern);

        rl_pattern.setVisibility(View.VISIBLE);
        pattern.setInterface(new IPatternLocker() {
            @Override
            public void onStart() {

            }

            @Override
            public void onPwdCorrect() {
                // Only the show-pattern request returns 9100 to the caller; otherwise a correct
                // pattern finishes with no result code.
                if (mIntenType == Constant.INTENT_TYPE_SHOW_PATTERN) {
                    setResult(9100);
                    finish();
                }
                finish();
            }

            @Override
            public void onPwdError() {

            }

            @Override
            public void onErrorTooMore() {

            }

            @Override
            public void onDestroyView() {

            }

            @Override
            public void onJumpToMain() {

            }

            @Override
            public void onTakePhoto() {

            }

            @Override
            public void onSavePhoto() {

            }
        });
    }


    public void initPinView() {
        rl_pin = (RelativeLayout) findViewById(AppResource.id.rl_pin);
        rl_pin.setVisibility(View.VISIBLE);
        pin_locker = (PinLocker) findViewById(AppResource.id.pin_locker);
        pin_locker.setInterface(new IPinLocker() {

            @Override
            public void onInputting() {

            }

            @Override
            public void onPwdCorrect() {
                // A correct PIN finishes with no result code.
                finish();
            }

            @Override
            public void onPwdError() {

            }

            @Override
            public void onErrorTooMore() {

            }

            @Override
            public void onDestroyView() {

            }

            @Override
            public void onJumpToMain() {

            }

            @Override
            public void onTakePhoto() {

            }

            @Override
            public void onSavePhoto() {

            }

        });

    }

    @Override
    public void onClick(View v) {
        // Opens the question screen in answer mode, marked as an inner reset.
        if (v.getId() == AppResource.id.rl_settings) {
            Intent intent = new Intent(this, SetSecurityQuestionActivity.class);
            intent.putExtra("EXTRA_QUESTION_TYPE", SetSecurityQuestionActivity.QUESTION_TYPE.ANSWER.ordinal());
            intent.putExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROM_INNER_RESET.ordinal());
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back by returning true and routes it through quit, as the toolbar arrow does.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                quit();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // A missing TYPE_FROM counts as FROME_NORAML, so isFromOutLocker is true only for an
            // explicit FROM_OUT_RESET; a missing EXTRA_INTENT_TYPE gives 0.
            int from = intent.getIntExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROME_NORAML.ordinal());
            isFromOutLocker = from == Constant.SET_PWD_FROM.FROM_OUT_RESET.ordinal();
            mSourceClassName = intent.getStringExtra(Constant.EXTRA_SOURCE_CLASS);
            mAction = intent.getAction();
            mIntenType = intent.getIntExtra(Constant.EXTRA_INTENT_TYPE, 0);
        }
    }

    private void quit() {
        // From an outside reset the caller receives 9000; otherwise the main activity class held
        // by AppContextHolder is started before this screen finishes.
        if (isFromOutLocker) {
            setResult(9000);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, AppContextHolder.mainActivityClass);
            startActivity(intent);
            finish();
        }
    }

}

/*
 * Lets the user set a PIN or a pattern by entering it twice. Both pads report to onEntry, which
 * holds the first entry in mFirstEntry. A matching second entry is saved together with its lock
 * type through PreferenceManager; a different one starts over. The switch button flips between the
 * two pads through showType, which also clears any held first entry. On success, the TYPE_FROM
 * extra picks the result code before the screen finishes.
 */
package com.obvivik.power.cleaner.locker.act;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.supo.applock.activity.LockBaseActivity;
import com.supo.applock.constant.Constant;
import com.supo.applock.mgr.PreferenceManager;
import com.supo.applock.view.PasswordPad;
import com.supo.applock.view.PatternLocker;
import com.supo.applock.view.PinLocker;

import ns.AppResource;

/**
 * Sets the password: a PIN or a pattern, entered twice. The result code tells the caller it is set:
 * 9000 for the out-of-app locker, 9999 for the settings, else 1000.
 */
public class SetPwdActivity extends LockBaseActivity implements PasswordPad.OnEntryListener {

    private TextView mTip;
    private Button mSwitch;
    private PinLocker mPin;
    private PatternLocker mPattern;
    /**
     * Holds a LOCK_TYPE ordinal, not the enum itself; the PIN pad is shown first.
     */
    private int mLockType = Constant.LOCK_TYPE.PIN.ordinal();
    private String mFirstEntry = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.locker_activity_set_pwd);
        Toolbar toolbar = (Toolbar) findViewById(AppResource.id.toolbar);
        // Leaving by the navigation button sets no result, so the caller gets RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTip = (TextView) findViewById(AppResource.id.set_pwd_tip);
        mSwitch = (Button) findViewById(AppResource.id.set_pwd_switch);
        mPin = (PinLocker) findViewById(AppResource.id.set_pwd_pin);
        mPattern = (PatternLocker) findViewById(AppResource.id.set_pwd_pattern);
        mPin.setOnEntryListener(this);
        mPattern.setOnEntryListener(this);
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showType(mLockType == Constant.LOCK_TYPE.PIN.ordinal()
                        ? Constant.LOCK_TYPE.PATTERN.ordinal() : Constant.LOCK_TYPE.PIN.ordinal());
            }
        });
        showType(mLockType);
    }

    private void showType(int lockType) {
        mLockType = lockType;
        // Switching pads drops a half-finished entry, so a PIN can never be confirmed with a
        // pattern.
        mFirstEntry = null;
        boolean pin = lockType == Constant.LOCK_TYPE.PIN.ordinal();
        mPin.setVisibility(pin ? View.VISIBLE : View.GONE);
        mPattern.setVisibility(pin ? View.GONE : View.VISIBLE);
        mSwitch.setText(pin ? AppResource.string.set_pwd_use_pattern : AppResource.string.set_pwd_use_pin);
        mTip.setText(pin ? AppResource.string.set_pwd_enter_pin : AppResource.string.set_pwd_draw_pattern);
    }

    @Override
    public void onEntry(String entry) {
        // Example: entering 1234 and then 1234 saves it; entering 1234 and then 5678 shows the
        // mismatch tip, and the next entry counts as a new first one.
        if (mFirstEntry == null) {
            mFirstEntry = entry;
            mTip.setText(AppResource.string.set_pwd_again);
        } else if (!mFirstEntry.equals(entry)) {
            mFirstEntry = null;
            mTip.setText(AppResource.string.set_pwd_mismatch);
        } else {
            PreferenceManager.getInstance().setPassword(mLockType, entry);
            Toast.makeText(this, AppResource.string.change_password_success, Toast.LENGTH_SHORT).show();
            // A missing TYPE_FROM counts as the normal path. FROM_INNER_RESET also gets 1000,
            // since only FROM_OUT_RESET and FROM_SETTING have codes of their own.
            int from = getIntent().getIntExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROME_NORAML.ordinal());
            setResult(from == Constant.SET_PWD_FROM.FROM_OUT_RESET.ordinal() ? 9000
                    : from == Constant.SET_PWD_FROM.FROM_SETTING.ordinal() ? 9999 : 1000);
            finish();
        }
    }
}

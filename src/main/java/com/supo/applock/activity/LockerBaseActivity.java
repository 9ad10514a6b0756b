/*
 * Base for screens that may demand the password first. intent2Verify shows a MsgLockerDialog only
 * when the message locker is enabled and a password exists, and hands it mInterface. Of that
 * interface's callbacks, a correct password goes to onCorrect and a destroyed pad view finishes
 * the screen; the others do nothing. onNewIntent passes new intents to handIntent, which
 * subclasses can override.
 */
package com.supo.applock.activity;

import android.content.Intent;

import com.supo.applock.Iterface.ILockerInterface;
import com.supo.applock.mgr.PreferenceManager;

import ns.MsgLockerDialog;

/**
 * A screen kept behind the password: intent2Verify asks for it (mLockerDialog) when the messages are
 * protected; the right password calls onCorrect, closing the pad without it finishes the screen.
 */
public class LockerBaseActivity extends ThemableActivity {

    protected MsgLockerDialog mLockerDialog;

    protected ILockerInterface mInterface = new ILockerInterface() {
        @Override
        public void onPwdError() {
        }

        @Override
        public void onPwdCorrect() {
            onCorrect();
        }

        @Override
        public void onErrorTooMore() {
        }

        @Override
        public void onDestroyView() {
            finish();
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
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handIntent(intent);
    }

    protected void handIntent(Intent intent) {
    }

    protected void onCorrect() {
        // mLockerDialog is null when intent2Verify never showed the pad.
        if (mLockerDialog != null) {
            mLockerDialog.dismiss();
        }
    }

    protected void intent2Verify() {
        if (PreferenceManager.getInstance().isMsgLockerEnabled() && PreferenceManager.getInstance().hasPassword()) {
            mLockerDialog = new MsgLockerDialog(this, mInterface);
            // Prevents a stray touch outside the pad from closing it.
            mLockerDialog.setCanceledOnTouchOutside(false);
            mLockerDialog.show();
        }
    }
}

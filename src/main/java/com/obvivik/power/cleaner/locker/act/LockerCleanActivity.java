package com.obvivik.power.cleaner.locker.act;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.supo.applock.Iterface.ILockerInterface;
import com.supo.applock.mgr.PreferenceManager;

import ns.AppInfoManager;
import ns.AppResource;
import ns.AppContextHolder;
import ns.LockerViewManager;
import ns.AppUtils;
import ns.CleanResultDialog;

/**
 * Entry point for a clean. Depending on the clean-verify preference, it either asks for the lock
 * password first or shows the clean dialog straight away.
 */
public class LockerCleanActivity extends Activity {
    private CleanResultDialog cleanDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResource.layout.locker_clean_activity);

            if(PreferenceManager.getInstance().isCleanVerifyEnabled()){

                verifyAndClean();
            }else{
                showCleanDialog();
            }

    }

    private void showCleanDialog(){
        cleanDialog = new CleanResultDialog(this);
        cleanDialog.setOnActionListener(new CleanResultDialog.OnActionListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onClean() {
                onCleanFinished();
            }
        });
        cleanDialog.show();
    }

    /**
     * 验证密码
     */
    private void verifyAndClean(){
        // The password is only asked for while the lock is active; otherwise the dialog appears at
        // once.
        if(AppInfoManager.getInstance().isLockActive()){
            LockerViewManager.getInstance().showLocker("CLEAN", new ILockerInterface() {
                @Override
                public void onPwdError() {

                }

                @Override
                public void onPwdCorrect() {
                    Log.d("Clean Success", "onPwdCorrect");
                    // The dialog is shown before the locker is hidden, so the clean prompt follows
                    // straight on from a correct password.
                    showCleanDialog();
                    LockerViewManager.getInstance().hideLocker();
                }

                @Override
                public void onErrorTooMore() {

                }

                // Closing the locker view without a correct password ends the activity, so no
                // clean runs.
                @Override
                public void onDestroyView() {
                    LockerViewManager.getInstance().hideLocker();
                    finish();
                }

                @Override
                public void onJumpToMain() {
                    // Unlike onDestroyView, this hides the locker but leaves the activity open.
                    LockerViewManager.getInstance().hideLocker();
                }

                @Override
                public void onTakePhoto() {

                }

                @Override
                public void onSavePhoto() {

                }
            }, true);
        }else{
                showCleanDialog();


        }
    }

    private void onCleanFinished(){

    	// The clean target is read from static AppContextHolder.cleanTarget, and the activity
    	// finishes as soon as the clean is started.
    	AppUtils.startClean(AppContextHolder.cleanTarget);
        finish();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

/*
 * Shows the intruder-alert view and routes its buttons to settings, the intruder album, image
 * sharing or rating. Both onCreate and onNewIntent call showSnooperInfo. It logs a page view,
 * clears the pending-alert flag, adds a new SnooperInfoView to the content frame and wires that
 * view's callback to this activity's methods. Settings and the album are started with new-task and
 * clear-task flags and no transition animation.
 */
package com.obvivik.power.cleaner.locker.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.supo.applock.Iterface.ISnooperInfoCallBack;
import com.supo.applock.entity.AlbumInfo;
import com.supo.applock.mgr.PreferenceManager;
import com.supo.applock.view.SnooperInfoView;

import ns.AnalyticsTracker;
import ns.AppResource;
import ns.AppUtils;
import ns.SettingStatistics;

/**
 * 警告图片显示界面
 */
public class SnooperInfoActivity extends Activity {

    private final String TAG = "SnooperInfoActivity";
    private FrameLayout mContentLayout = null;
    private SnooperInfoView mSnooperView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.activity_snooper_info);
        // initView must come first, because showSnooperInfo adds its view to mContentLayout.
        initView();
        showSnooperInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent shows the alert again, and each call adds one more SnooperInfoView
        // to the frame.
        showSnooperInfo();
    }

    private void showSnooperInfo() {
        AnalyticsTracker.getInstance().logEvent("app_lock_snooper_pv", "1");
        // Clears the pending flag as soon as the alert is shown.
        PreferenceManager.getInstance().setSnooperInfoPending(false);
        mSnooperView = new SnooperInfoView(this);
        mContentLayout.addView(mSnooperView);
        mSnooperView.setInterface(new ISnooperInfoCallBack() {
            @Override
            public void onBack() {
                // Back from the view closes this activity.
                SnooperInfoActivity.this.finish();
            }

            @Override
            public void jumpToSet() {
                jumpToSetting();
            }

            @Override
            public void jumpToSnooperAlbum() {
                jumpToAlbum();
            }

            @Override
            public void shareSnooperInfo(AlbumInfo info) {
                SnooperInfoActivity.this.shareSnooperInfo(info);
            }

            @Override
            public void giveFiveStar() {
                SnooperInfoActivity.this.giveFiveStar();
            }

            @Override
            public void changeNumLimit() {
            }
        });
    }

    private void initView() {
        mContentLayout = (FrameLayout) findViewById(AppResource.id.snooper_info_content);
    }

    private void jumpToSetting() {
        SettingStatistics.trackSnooperSettingClick();
        Intent intent = new Intent(this, SettingActivity.class);
        // NEW_TASK with CLEAR_TASK clears the task that SettingActivity starts in before it opens,
        // and overridePendingTransition(0, 0) suppresses the animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void jumpToAlbum() {
        AnalyticsTracker.getInstance().logEvent("app_lock_album_snooper_click", "1");
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void shareSnooperInfo(AlbumInfo info) {
        AnalyticsTracker.getInstance().logEvent("app_lock_share_snooper_pv", "0");
        // Shares the captured image by its file path, with every text argument left empty.
        AppUtils.shareImage(this, info.getPath(), "", "", "", "");
    }

    private void giveFiveStar() {
        AppUtils.rateApp(this, getApplication().getPackageName());
        // The rated flag is set as soon as the rating page is launched, whether or not the user
        // actually rates.
        PreferenceManager.getInstance().setRated(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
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

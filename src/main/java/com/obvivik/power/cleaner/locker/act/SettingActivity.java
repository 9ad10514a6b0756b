/*
 * Shows the app-lock settings as an always-expanded grouped list and routes each item tap to
 * another screen, a rating page or a permission request. initData fills four item lists and wraps
 * them in groups in the order lock mode, passcode, intruder selfie, feedback. initView binds the
 * groups to a SettingAdapter and expands every group. When a child screen returns result 9999 for
 * request 1000, both methods run again to rebuild the list. The intruder album needs camera and
 * storage permission, which is requested here or, once the user refuses permanently, sent to
 * system settings with a guide.
 */
package com.obvivik.power.cleaner.locker.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.supo.applock.activity.LockBaseActivity;
import com.supo.applock.constant.Constant;
import com.supo.applock.entity.SettingGroupInfo;
import com.supo.applock.entity.SettingItemInfo;
import com.supo.applock.mgr.PreferenceManager;
import com.supo.applock.service.LockerService;

import java.util.ArrayList;
import java.util.List;

import ns.AnalyticsTracker;
import ns.AppResource;
import ns.AppUtils;
import ns.FingerprintHelper;
import ns.MsgReporter;
import ns.PermissionUtils;
import ns.SettingAdapter;
import ns.SettingStatistics;

public class SettingActivity extends LockBaseActivity {
    /**
     * The adapter receives this same list object. initData clears and refills it rather than
     * replacing it.
     */
    private List<SettingGroupInfo> groups = new ArrayList<>();
    private List<SettingItemInfo> lockMode = new ArrayList<>();
    private List<SettingItemInfo> passCode = new ArrayList<>();
    private List<SettingItemInfo> feedback = new ArrayList<>();
    private List<SettingItemInfo> ablumSet = new ArrayList<>();
    private ExpandableListView mExpande;
    private Toolbar toolbar;

    private final int FROM_SETTING = 256;
    private final int REQUEST_PERMISSION = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.locker_activity_setting);
        initData();
        initView();
    }


    private void initData() {
        // Clearing first lets onActivityResult call initData again without duplicating rows.
        lockMode.clear();
        passCode.clear();
        feedback.clear();
        ablumSet.clear();
        groups.clear();
        // The lock-mode group holds a single item whose content and sub-type are both -1.
        lockMode.add(new SettingItemInfo(-1, -1));


        // The change-password and invisible rows both carry the sub-type from getPasswordMode,
        // which reflects the saved lock type.
        passCode.add(new SettingItemInfo(SettingItemInfo.ItemContent.CHANGE_PASSWORD, getPasswordMode()));
        passCode.add(new SettingItemInfo(SettingItemInfo.ItemContent.INVISIABLE, getPasswordMode()));
        passCode.add(new SettingItemInfo(SettingItemInfo.ItemContent.QUESTION, -1));
        // Example: on a device where fingerprint is not supported, the passcode group has three
        // items; otherwise it has four.
        if (FingerprintHelper.getInstance().isSupported()) {
            passCode.add(new SettingItemInfo(SettingItemInfo.ItemContent.FINGERPRINT, -1));
        }

        feedback.add(new SettingItemInfo(SettingItemInfo.ItemContent.RATE_STARS, -1));
        feedback.add(new SettingItemInfo(SettingItemInfo.ItemContent.FEEDBACK, -1));

        ablumSet.add(new SettingItemInfo(SettingItemInfo.ItemContent.INTRUDER_ABLUM, -1));

        // The order of these adds is the on-screen group order, and it is also the group index
        // used by expandGroup.
        groups.add(new SettingGroupInfo(SettingGroupInfo.GroupContent.RECLOK_MODE, lockMode));
        groups.add(new SettingGroupInfo(SettingGroupInfo.GroupContent.PASS_CODE, passCode));
        groups.add(new SettingGroupInfo(SettingGroupInfo.GroupContent.INTRUDER_SELFIE, ablumSet));
        groups.add(new SettingGroupInfo(SettingGroupInfo.GroupContent.FEED_BACK, feedback));

    }

    /**
     * Maps the stored lock type to a sub-type: PIN gives CHANGE_PASSWORD_PIN, PATTERN gives
     * CHANGE_PASSWORD_PATTERN, and any other value gives -1. The preference is read up to twice.
     */
    private int getPasswordMode() {
        return PreferenceManager.getInstance().getLockType() == Constant.LOCK_TYPE.PIN.ordinal() ? SettingItemInfo.ItemContent.CHANGE_PASSWORD_PIN :
                PreferenceManager.getInstance().getLockType() == Constant.LOCK_TYPE.PATTERN.ordinal() ?
                        SettingItemInfo.ItemContent.CHANGE_PASSWORD_PATTERN : -1;
    }

    /**
     * Maps the saved attempt count to a string resource. 1, 2, 3 and 5 get their own strings; any
     * other value, such as 0 or 4, falls back to times_five.
     */
    private int getIncorrectAttemptsTimes() {
        int time = AppResource.string.times_five;
        int i = PreferenceManager.getInstance().getIncorrectAttemptTimes();
        if (i == 1) {
            time = AppResource.string.times_once;
        } else if (i == 2) {
            time = AppResource.string.times_twice;
        } else if (i == 3) {
            time = AppResource.string.times_three;
        } else if (i == 5) {
            time = AppResource.string.times_five;
        }
        return time;
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(AppResource.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
        mExpande = (ExpandableListView) findViewById(AppResource.id.expandable_list_view);
        // A new adapter is built on every call, so calling initView again replaces the previous
        // adapter and its item listener.
        SettingAdapter mAdapter = new SettingAdapter(this, groups);
        mExpande.setAdapter(mAdapter);

        // Runs after setAdapter so that each group index exists when it is expanded.
        for (int i = 0; i < groups.size(); i++)
            mExpande.expandGroup(i);

        // groups stay expanded
        mExpande.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View
                    view, int i, long l) {
                return true;
            }
        });

        mAdapter.setOnItemClickListener(new SettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int contentType, int position, int groupType) {
                // Position 0 is the list's first group title, never an item row.
                if (position == 0)
                    return;
                if (contentType == SettingItemInfo.ItemContent.CHANGE_PASSWORD) {
                    SettingStatistics.trackChangePasswordClick("0");
                    Intent intent = new Intent(SettingActivity.this, SetPwdActivity.class);
                    intent.putExtra(Constant.EXTRA_PWD_MODE, Constant.PWD_MODE_CHANGE);
                    // Request 1000 matters: if this screen returns 9999, onActivityResult rebuilds
                    // the list.
                    intent.putExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROM_SETTING.ordinal());
                    startActivityForResult(intent, 1000);
                } else if (contentType == SettingItemInfo.ItemContent.CHANGE_PASSWORD_UNLOCK_ALL) {
                    // no screen is opened for this item
                } else if (contentType == SettingItemInfo.ItemContent.INVISIABLE) {
                    // no screen is opened for this item
                } else if (contentType == SettingItemInfo.ItemContent.QUESTION) {
                    SettingStatistics.trackSecurityQuestionClick("0");
                    Intent intent = new Intent(SettingActivity.this, SetSecurityQuestionActivity.class);
                    // No EXTRA_QUESTION_TYPE is sent, so SetSecurityQuestionActivity opens in its
                    // default SET mode.
                    intent.putExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROM_SETTING.ordinal());
                    startActivityForResult(intent, 1000);
                } else if (contentType == SettingItemInfo.ItemContent.INTRUDER_ATTEMPT) {
                    Intent intent = new Intent(SettingActivity.this, IncorrectAttemptActivity.class);
                    startActivityForResult(intent, 1000);
                } else if (contentType == SettingItemInfo.ItemContent.INTRUDER_ABLUM) {
                    // With both permissions the album opens and "1" is logged. Without them "0" is
                    // logged and initPermission takes over.
                    if (PermissionUtils.hasAlbumPermissions(SettingActivity.this)) {
                        AnalyticsTracker.getInstance().logEvent("app_lock_album_set_click", "1");
                        Intent intent = new Intent(SettingActivity.this, AlbumActivity.class);
                        startActivityForResult(intent, 1000);
                    } else {
                        AnalyticsTracker.getInstance().logEvent("app_lock_album_set_click", "0");
                        initPermission();
                    }
                } else if (contentType == SettingItemInfo.ItemContent.RATE_STARS) {
                    // This application's own package name is the target of the rating page.
                    AppUtils.rateApp(SettingActivity.this, SettingActivity.this.getApplication().getPackageName());
                    SettingStatistics.trackRateClick();
                } else if (contentType == SettingItemInfo.ItemContent.FEEDBACK) {
                    SettingStatistics.trackFeedbackClick();
                    Intent intent = new Intent(SettingActivity.this, com.obvivik.power.cleaner.act.FeedbackActivity.class);
                    startActivityForResult(intent, 1000);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                quit();
            }
            break;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Setting", "requestCode = " + requestCode + "  resultCode = " + resultCode);

        // Only result 9999 triggers a rebuild. initData refills the lists, and initView binds a
        // new adapter and expands the groups again.
        if (requestCode == 1000 && resultCode == 9999) {
            initData();
            initView();
        }
    }

    /**
     * Same exit logic as the security-question screen: after finishing, it returns to the locker
     * if the screen was opened from outside.
     */
    private void quit() {
        if (isFromOutLocker) {
            finish();
            LockerService.startWithAction(this, LockerService.ACTION_BACK_TO_LOCKER, null);
        } else {
            finish();
        }
    }


    private void initPermission() {
        // The flag is cleared in onRequestPermissionsResult after a permanent denial. After that,
        // the app settings page opens and a guide is shown over it 500 ms later instead of a
        // permission dialog.
        if (!PreferenceManager.getInstance().canRequestPermission()) {
            PermissionUtils.openPermissionSettings(this);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MsgReporter.reportPermissionGuideShown("0");
                    PermissionUtils.showPermissionGuide(SettingActivity.this);
                }
            }, 500);
        } else {
            // Asks for camera and storage together. The answer arrives in
            // onRequestPermissionsResult with REQUEST_PERMISSION (110).
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // A denied permission for which shouldShowRationale returns false clears the
                // can-request flag, so the next album tap goes through the settings path instead.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!PermissionUtils.shouldShowRationale(this, permissions[i])) {
                            PreferenceManager.getInstance().setCanRequestPermission(false);
                        }
                    }
                }
                // The album opens only if both permissions are now held; afterPermissionRequest
                // runs in either case.
                if (PermissionUtils.hasAlbumPermissions(this)) {
                    Intent intent = new Intent(SettingActivity.this, AlbumActivity.class);
                    startActivityForResult(intent, 1000);
                }
                PermissionUtils.afterPermissionRequest(this);
            }
            break;
            default:
                break;
        }
    }
}

/*
 * Runs a deep scan once storage access is granted, shows live progress, and then hands off to the
 * result screen. The permission flow drives it: showDialog asks for storage access, and
 * actionAfterGrantPermission starts doScan. ScanManager's listener stores the scanned count and
 * current file path, and forwards the progress to the circle view. That view has this activity
 * registered as its IProcessChange, and onProcessChange turns these values into the wave, ring,
 * percentage, path and file-count display. When the scan finishes, the content fades out over 400
 * ms, the result is logged and ScanResultActivity replaces this screen. The back key and toolbar
 * items open an interrupt dialog that can stop the scan.
 */
package com.obvivik.power.cleaner.act;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.anti.security.Iface.IDialogCallBack;
import com.anti.security.activity.StoreagePermisionActivity;
import com.anti.security.constant.Constant;
import com.anti.security.entity.AppEntity;
import com.anti.security.mgr.ScanManager;
import com.anti.security.ui.InterruptDialog;
import com.obvivik.power.cleaner.R;
import com.obvivik.power.cleaner.v.DeepCircleProgress;
import com.obvivik.power.cleaner.v.RotateView;
import com.obvivik.power.cleaner.v.WaveView;
import com.dr.avl.entity.info.AppInfo;
import com.dr.avl.entity.info.VirusEntity;
import com.supo.applock.mgr.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import ns.DeepScanReport;
import ns.DeepScanStatistics;
import ns.DefaultPrefs;
import ns.IProcessChange;
import ns.IScanListener;
import ns.PermissionStatistics;
import ns.PermissionUtils;
import ns.StorageGrantDialog;

import org.dragonboy.alog.ALog;

public class DeepScannerActivity extends StoreagePermisionActivity implements IProcessChange {
    private VirusEntity.SecurityLevel scanLevel;
    protected StorageGrantDialog mStorageGrantDialog;
    private final String TAG = DeepScannerActivity.class.getSimpleName();
    Toolbar toolbar;
    private View mRootView;
    private View mContentView;
    private TextView mProcessTv;
    private TextView mTotalFile;
    private DeepCircleProgress mProgress = null;
    private TextView mTvScan = null;
    private WaveView mWave = null;
    private RotateView mImg = null;
    private View btn = null;
    private long mScanedFileNum;
    private String mScaningFilePath;
    private List<String> tmpPaths = new ArrayList<String>();
    private int mResultBg = 0;
    private InterruptDialog interruptDialog = null;
    private List<AppInfo> virusList = new ArrayList<AppInfo>();
    private long mAutoNum = 0;

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void actionAfterGrantPermission() {
        doScan();
    }

    @Override
    public void doCreateInit() {
        // The layout and view lookups must happen before doScan runs, because the scan touches
        // mContentView and the progress views.
        setContentView(R.layout.activity_deep_scan);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Every menu item, including the up arrow, goes through the interrupt dialog rather than
        // closing the screen directly.
        back();
        return true;
    }

    private void initView() {
        mRootView = findViewById(R.id.root_group);
        mContentView = findViewById(R.id.deep_scan_main);
        mWave = (WaveView) findViewById(R.id.deep_wave);
        mProgress = (DeepCircleProgress) findViewById(R.id.deep_progress);
        // Registers this activity as the circle view's IProcessChange, so onProcessChange is the
        // hook for its progress updates.
        mProgress.setiProcessChange(this);
        mImg = (RotateView) findViewById(R.id.deep_inner_progress);
        mTvScan = (TextView) findViewById(R.id.deep_tv_scan);
        mProcessTv = (TextView) findViewById(R.id.process);
        mTotalFile= (TextView) findViewById(R.id.totle_file);
        btn = findViewById(R.id.deep_btn);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setBackgroundResource(R.color.blue_main);
        setSupportActionBar(toolbar);
        // A maximum of 100 matches the percent scale that scan progress arrives in.
        mImg.setMaxProgress(100);
        // Starts the count at zero so the label is filled before the first progress update.
        mTotalFile.setText("0"+getResources().getString(R.string.result_files));
    }

    private void doScan() {
        // The content is made visible here and faded to alpha 0 in onScanOverAnimator when the
        // scan ends.
        mContentView.setVisibility(View.VISIBLE);
        // Closes the permission dialog if it is still open once scanning begins.
        if(mStorageGrantDialog != null){
            mStorageGrantDialog.dismiss();
            mStorageGrantDialog = null;
        }
        try {
            // Resets the per-update counter so a new scan's displayed file count starts from the
            // bottom again.
            mAutoNum = 0;
            // The callbacks only record state: the progress goes to the circle view, while
            // mScanedFileNum and mScaningFilePath are read later by onProcessChange.
            ScanManager.getInstance().startScan(new IScanListener() {
                @Override
                public void onScanStart(final long totalSize) {
                    ALog.d(TAG, 4, "onScanStart");
                }
                @Override
                public void onScanProgress(float progress, long scanedNum) {
                    mProgress.onProcessChange(progress);
                    mScanedFileNum = scanedNum;
                }

                @Override
                public void onScanFile(String name, String percent, String filePath) {
                    // Empty paths are ignored, so the last non-empty path stays on screen.
                    if(!TextUtils.isEmpty(filePath))
                        mScaningFilePath = filePath;
                }

                @Override
                public void onScanFinish(List<AppInfo> virus, List<AppInfo> un_sure,long scanedNum, boolean bHave) {
                    // Keeps the finish callback's virus list for the threat count and list in
                    // setScanInfo.
                    virusList = virus;
                    mScanedFileNum = scanedNum;
                    onScanOverAnimator();
                    // The report is logged just after the fade starts, before onAnimationEnd opens
                    // the result screen.
                    setScanInfo();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProcessChange(float progress) {
        if (mImg != null)
            mImg.setProgress(progress);
        mWave.setProgress(progress);
        // The cast truncates the value, so 99.9 shows as 99%.
        mProcessTv.setText((int) progress + "%");
        mTvScan.setText(mScaningFilePath);
        // Counts updates since doScan reset it to 0; this gives a floor that keeps the shown count
        // climbing while the progress-based estimate is still 0.
        mAutoNum++;
        // shown file count grows at least by one per update, capped at the scanned total
        long realNum = (int)(mScanedFileNum*progress/100f) < mAutoNum ? mAutoNum : (int)(mScanedFileNum*progress/100f);
        // With mScanedFileNum 1000 and progress 25, the estimate 250 beats a small mAutoNum. With
        // mScanedFileNum 10 and progress 5, (int)0.5 is 0, so mAutoNum (say 4) is shown. Once
        // mAutoNum passes 10, this check holds the count at 10.
        if(realNum >  mScanedFileNum){
            realNum = mScanedFileNum;
        }
        mTotalFile.setText((realNum)+ getResources().getString(R.string.result_files));
        ALog.d("updateProgress test", 2, " changefake：" + progress + "  " + mScanedFileNum);
    }

    private void showDangerous(AppInfo info) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan whenever the screen is destroyed, not only through the interrupt dialog's
        // cancel.
        ScanManager.getInstance().stopScan();
        if(mStorageGrantDialog != null){
            mStorageGrantDialog.dismiss();
            mStorageGrantDialog = null;
        }
    }

    @Override
    protected void showDialog() {
        // Any dialog still showing is dismissed before the field is replaced with a new one.
        if (mStorageGrantDialog != null && mStorageGrantDialog.isShowing())
            mStorageGrantDialog.dismiss();
        IDialogCallBack backacation = new IDialogCallBack() {

            @Override
            public void onPostive() {
                // When canRequestPermission() is false, the runtime request is skipped;
                // showPermissionGuide runs 500 ms after openPermissionSettings.
                if (!PreferenceManager.getInstance().canRequestPermission()) {
                    PermissionUtils.openPermissionSettings(DeepScannerActivity.this);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            PermissionUtils.showPermissionGuide(DeepScannerActivity.this);
                        }
                    }, 500L);
                } else {
                    // Logs the storage request before the system prompt; the answer comes back
                    // under REQUEST_STORAGE.
                    PermissionStatistics.getInstance().logStorageRequest();
                    ActivityCompat.requestPermissions(DeepScannerActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                }
            }

            @Override
            public void onNegePostive() {
                // Declining leaves through finishGoback without scanning.
                finishGoback();
            }
        };
        mStorageGrantDialog = new StorageGrantDialog(this, backacation);
        // The back key and outside taps cannot close the dialog, so the user must choose one of
        // its two buttons.
        mStorageGrantDialog.setCancelable(false);
        mStorageGrantDialog.setCanceledOnTouchOutside(false);
        mStorageGrantDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the interrupt dialog instead of leaving; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onScanOverAnimator() {
        ObjectAnimator animation = ObjectAnimator.ofFloat(mContentView,
                "alpha", 1.0f, 0.0f);
        animation.setDuration(400);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The background colour is chosen as soon as the fade starts.
                changeResultBg();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The result screen opens only after the 400 ms fade has finished.
                onShowFragment();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animation.start();
    }

    private void changeResultBg(){
        // RISK maps to scan_dangerous, for example. A level outside the three cases leaves
        // mResultBg unchanged, starting at 0.
        scanLevel = ScanManager.getInstance().getSecurityLevel();
        switch(scanLevel){
            case SAFETY:
                mResultBg = R.color.scan_security;
                break;
            case RISK:
                mResultBg = R.color.scan_dangerous;
                break;
            case DANGER:
                mResultBg = R.color.scan_virus;
                break;
            default:
                break;
        }
    }

    public void onShowFragment() {
        // Closes the interrupt dialog in case the scan finished while it was open.
        if (interruptDialog != null)
            interruptDialog.dismiss();
        Intent intent = new Intent(DeepScannerActivity.this, ScanResultActivity.class);
        // Forwards the inherited sourceFromId, and marks the result as coming from a deep scan.
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, sourceFromId);
        intent.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.DEEP_SCAN);
        startActivity(intent);
        // Turns off the transition animation so the fade is the only visible change, and finish
        // removes the scanner from the back stack.
        overridePendingTransition(0,0);
        finish();
    }

    private void onHideFragment() {
        finish();
    }

    private void recoverPreScan() {
    }

    /**
     * Continue does nothing, so the scan carries on. Cancel calls DeepScanStatistics.logStop and
     * ScanManager.stopScan, then leaves.
     */
    private void back() {
        // Logs each time the dialog is opened. A new dialog is built on each back press, and the
        // field keeps it so that onShowFragment can dismiss it.
        DeepScanStatistics.logStopDialog();
        interruptDialog = new InterruptDialog(this);
        interruptDialog.setListener(new InterruptDialog.InterruptClickInterface() {

            @Override
            public void onContinue() {
            }

            @Override
            public void cancel() {
                DeepScanStatistics.logStop();
                // Stops the scan before leaving, so it does not keep running after cancel.
                ScanManager.getInstance().stopScan();
                finishGoback();
            }
        }).show();
    }

    private void setScanInfo() {
        DeepScanReport info = new DeepScanReport();
        boolean dangerous = ScanManager.getInstance().hasVirus();
        // Defaults to true, then is stored as false, so only the first deep scan's report has
        // firstScan set to 1.
        boolean bFirstBeThreatScan = DefaultPrefs.getBoolean(this, "deep_first_scan", true);
        if(bFirstBeThreatScan){
            DefaultPrefs.putBoolean(this, "deep_first_scan", false);
        }
        info.setFirstScan(bFirstBeThreatScan ? 1 : 0);
        // Only two levels are reported: 2 when ScanManager reports a virus, otherwise 1.
        info.setLevel(dangerous ? 2 : 1);
        // The long scanned count is narrowed to int for the report.
        info.setFiles((int) mScanedFileNum);
        info.setThreats(virusList.size());
        info.setThreatList(virusList);
        DeepScanStatistics.logResult(info);
    }
}

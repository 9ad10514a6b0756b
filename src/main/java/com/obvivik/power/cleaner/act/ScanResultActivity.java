/*
 * Result screen that sets up a toolbar with a back arrow and fills three text views from the
 * intent. A DEEP_SCAN process type reads the level and the virus list from the ScanManager
 * singleton, so the screen reflects the last scan that ran to the end. Otherwise, a result type of
 * 113 shows a done message and the count from the "listSize" extra. Any other intent leaves the
 * views as the layout defines them.
 */
package com.obvivik.power.cleaner.act;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.anti.security.activity.ThemableActivity;
import com.anti.security.constant.Constant;
import com.anti.security.entity.AppEntity;
import com.anti.security.mgr.ScanManager;
import com.dr.avl.entity.info.AppInfo;
import com.obvivik.power.cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows what a scan found: for DEEP_SCAN the last scan's level, the number of threats and their files;
 * for the message clean (EXTRA_RESULT_TYPE 113) how many were cleaned.
 */
public class ScanResultActivity extends ThemableActivity {

    private TextView mLevel;
    private TextView mCount;
    private TextView mFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.scan_result);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        mLevel = (TextView) findViewById(R.id.result_level);
        mCount = (TextView) findViewById(R.id.result_count);
        mFiles = (TextView) findViewById(R.id.result_files_list);
        // Comparing by identity works here, because a serializable enum read back from an extra is
        // the same constant.
        if (getIntent().getSerializableExtra(Constant.ProcessKey.ProcessType) == AppEntity.ProcessType.DEEP_SCAN) {
            showDeepScan();
        } else if (getIntent().getIntExtra(com.supo.applock.constant.Constant.EXTRA_RESULT_TYPE, 0) == 113) {
            showLevel(R.string.msg_clean_done, R.color.scan_security);
            mCount.setText(getString(R.string.msg_cleaned, getIntent().getIntExtra("listSize", 0)));
        }
    }

    private void showDeepScan() {
        switch (ScanManager.getInstance().getSecurityLevel()) {
            case DANGER:
                showLevel(R.string.result_danger, R.color.scan_virus);
                break;
            case RISK:
                showLevel(R.string.result_risk, R.color.scan_dangerous);
                break;
            // SAFETY lands here, and so does any level other than DANGER and RISK.
            default:
                showLevel(R.string.result_safety, R.color.scan_security);
                break;
        }
        List<AppInfo> virus = ScanManager.getInstance().getVirusList();
        mCount.setText(getString(R.string.result_threats, virus.size()));
        List<String> paths = new ArrayList<String>();
        for (AppInfo info : virus) {
            paths.add(info.getPath());
        }
        // One path per line; an empty list leaves the view blank.
        mFiles.setText(TextUtils.join("\n", paths));
    }

    private void showLevel(int text, int color) {
        mLevel.setText(text);
        mLevel.setBackgroundResource(color);
    }

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's home arrow, closes the screen.
        finish();
        return true;
    }
}

/*
 * Gates a screen on the storage write permission. onCreate reads the source id from the intent and
 * runs the subclass's doCreateInit. Each onResume checks the permission and either takes the grant
 * path or lets the subclass show its own request dialog. A result for REQUEST_STORAGE either
 * grants, or records in PreferenceManager that no more requests are possible once the system stops
 * offering the prompt. mGranted lets actionAfterGrantPermission run at most once per instance,
 * even though both onResume and the result callback can see the grant.
 */
package com.anti.security.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.anti.security.constant.Constant;
import com.supo.applock.mgr.PreferenceManager;

/**
 * A screen that works on the device's storage: it asks for WRITE_EXTERNAL_STORAGE (showDialog) until it
 * is granted, then calls actionAfterGrantPermission once.
 */
public abstract class StoreagePermisionActivity extends ThemableActivity {

    /**
     * Request code that a subclass's permission request must use, because results carrying any
     * other code are ignored.
     */
    protected static final int REQUEST_STORAGE = 3;

    protected int sourceFromId;
    private boolean mGranted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceFromId = getIntent().getIntExtra(Constant.ProcessKey.ProcessTypeSource, 0);
        doCreateInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            onGranted();
        } else {
            showDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // An empty grantResults array, as from a cancelled request, counts as not granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGranted();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The system will ask no more: later grants go through the settings page.
            PreferenceManager.getInstance().setCanRequestPermission(false);
        }
    }

    private void onGranted() {
        if (!mGranted) {
            mGranted = true;
            actionAfterGrantPermission();
        }
    }

    protected void finishGoback() {
        finish();
    }

    public abstract void doCreateInit();

    public abstract void actionAfterGrantPermission();

    protected abstract void showDialog();
}

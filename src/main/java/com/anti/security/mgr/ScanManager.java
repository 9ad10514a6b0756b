/*
 * Runs the deep scan over external storage and keeps its last outcome for the result screen.
 * startScan stores a new Scan in mCurrent and runs it on its own thread. The thread first walks
 * the whole storage tree with collect, then passes each file to ScanEngine. Start, per-file
 * progress and finish events are posted to the main thread through a Handler. Only a scan that
 * runs to the end replaces mVirusList and mUnsureList, which the getters read; a stopped scan
 * leaves the previous results in place.
 */
package com.anti.security.mgr;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dr.avl.ScanEngine;
import com.dr.avl.entity.info.AppInfo;
import com.dr.avl.entity.info.VirusEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ns.IScanListener;

/**
 * The deep scan: every file under the external storage goes through the engine, on a background
 * thread; the listener hears of it on the main thread.
 */
public class ScanManager {

    private static final ScanManager INSTANCE = new ScanManager();

    /**
     * Volatile so that stopScan, called from the UI, sees the Scan that the latest startScan
     * stored.
     */
    private volatile Scan mCurrent;
    private volatile List<AppInfo> mVirusList = new ArrayList<AppInfo>();
    private volatile List<AppInfo> mUnsureList = new ArrayList<AppInfo>();

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /** Starts a deep scan that reports to listener. */
    public void startScan(IScanListener listener) {
        mCurrent = new Scan(listener);
        new Thread(mCurrent).start();
    }

    /** Stops the running scan; its listener hears nothing more. */
    public void stopScan() {
        Scan scan = mCurrent;
        if (scan != null) {
            // This also drops events already queued on the main thread, since post checks the flag
            // again before running each one.
            scan.stopped = true;
        }
    }

    /** The last scan's level. */
    public VirusEntity.SecurityLevel getSecurityLevel() {
        // Virus hits outrank unsure ones: any virus gives DANGER, otherwise any unsure entry gives
        // RISK, otherwise SAFETY.
        if (!mVirusList.isEmpty()) {
            return VirusEntity.SecurityLevel.DANGER;
        }
        return mUnsureList.isEmpty() ? VirusEntity.SecurityLevel.SAFETY : VirusEntity.SecurityLevel.RISK;
    }

    /** Whether the last scan found a virus. */
    public boolean hasVirus() {
        return !mVirusList.isEmpty();
    }

    /** The files the last scan flagged as viruses. */
    public List<AppInfo> getVirusList() {
        return mVirusList;
    }

    private static void collect(File dir, List<File> files) {
        // listFiles returns null for a directory that cannot be read; such a directory is skipped
        // instead of failing the scan.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    private class Scan implements Runnable {
        final IScanListener listener;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        volatile boolean stopped;

        Scan(IScanListener listener) {
            this.listener = listener;
        }

        private void post(final Runnable event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the event runs on the main thread, not when it was posted, so
                    // no callback follows stopScan.
                    if (!stopped) {
                        event.run();
                    }
                }
            });
        }

        @Override
        public void run() {
            final List<File> files = new ArrayList<File>();
            collect(Environment.getExternalStorageDirectory(), files);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onScanStart(files.size());
                }
            });
            final List<AppInfo> virus = new ArrayList<AppInfo>();
            final List<AppInfo> unsure = new ArrayList<AppInfo>();
            for (int i = 0; i < files.size(); i++) {
                if (stopped) {
                    return;
                }
                final File file = files.get(i);
                AppInfo found = ScanEngine.scan(file);
                if (found != null) {
                    virus.add(found);
                }
                // Example: with 200 files, after the 50th file scanned is 50 and progress is 25.0,
                // which is shown as "25%".
                final long scanned = i + 1;
                final float progress = scanned * 100f / files.size();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onScanFile(file.getName(), (int) progress + "%", file.getAbsolutePath());
                        listener.onScanProgress(progress, files.size());
                    }
                });
            }
            if (stopped) {
                return;
            }
            // Both lists are swapped in whole after the loop, so readers never see a partly filled
            // result.
            mVirusList = virus;
            mUnsureList = unsure;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onScanFinish(virus, unsure, files.size(), !virus.isEmpty() || !unsure.isEmpty());
                }
            });
        }
    }
}

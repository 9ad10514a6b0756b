package ns;

import com.dr.avl.entity.info.AppInfo;

import java.util.List;

/**
 * Hears a deep scan, on the main thread.
 */
public interface IScanListener {

    /** The scan starts, with totalSize files to go. */
    void onScanStart(long totalSize);

    /** progress 0-100, scanedNum the number of files the scan covers. */
    void onScanProgress(float progress, long scanedNum);

    /** One file scanned. */
    void onScanFile(String name, String percent, String filePath);

    /** The scan's end: bHave when anything was found. */
    void onScanFinish(List<AppInfo> virus, List<AppInfo> un_sure, long scanedNum, boolean bHave);
}

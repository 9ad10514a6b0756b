package ns;

import com.dr.avl.entity.info.AppInfo;

import java.util.List;

/**
 * Hears a deep scan, on the main thread.
 */
public interface ada {

    /** The scan starts, with totalSize files to go. */
    void a(long totalSize);

    /** progress 0-100, scanedNum the number of files the scan covers. */
    void a(float progress, long scanedNum);

    /** One file scanned. */
    void a(String name, String percent, String filePath);

    /** The scan's end: bHave when anything was found. */
    void a(List<AppInfo> virus, List<AppInfo> un_sure, long scanedNum, boolean bHave);
}

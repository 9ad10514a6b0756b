package ns;

import com.supo.applock.entity.AppInfo;

import java.util.Comparator;

/**
 * By label: A to Z when ascending, else Z to A.
 */
public class AppInfoComparator implements Comparator<AppInfo> {

    private final boolean mAscending;

    public AppInfoComparator(boolean ascending) {
        mAscending = ascending;
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        int order = a.getAppLabel().compareToIgnoreCase(b.getAppLabel());
        return mAscending ? order : -order;
    }
}

/*
 * Reads launcher entries from the PackageManager into AppInfo records. It reports the lock as
 * active once PreferenceManager holds a password. The context from AppContextHolder must be set
 * before getAppList runs.
 */
package ns;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.supo.applock.entity.AppInfo;
import com.supo.applock.mgr.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's launcher apps, and whether the lock is active.
 */
public class AppInfoManager {

    private static final AppInfoManager INSTANCE = new AppInfoManager();

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    /** The lock is active once a password is set. */
    public boolean isLockActive() {
        return PreferenceManager.getInstance().hasPassword();
    }

    public List<AppInfo> getAppList() {
        Context context = AppContextHolder.getInstance().getContext();
        PackageManager pm = context.getPackageManager();
        // Matches every activity a launcher would show.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<AppInfo>();
        // One AppInfo per launcher activity, so an app with two launcher entries appears twice.
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            AppInfo app = new AppInfo();
            app.setAppLabel(info.loadLabel(pm).toString());
            app.setPkgName(info.activityInfo.packageName);
            app.setAppIcon(info.loadIcon(pm));
            // Copies the query intent and pins it to this activity's package and class, so
            // starting it opens that exact entry.
            app.setIntent(new Intent(main).setComponent(
                    new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
            apps.add(app);
        }
        // Returned unsorted; AppInfoComparator can order it by label.
        return apps;
    }
}

/*
 * Reports whether this app's package is among the enabled notification listeners, and opens the
 * system screen where the user can turn that access on.
 */
package ns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

/**
 * The notification access the message locker needs.
 */
public class PermissionChecker {

    public static boolean hasPermission(Context context) {
        // The check uses the package name, so any listener service in this package counts as
        // access.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Opens the notification-access settings. */
    public static void requestPermission(Activity activity) {
        activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }
}

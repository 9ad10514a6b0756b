package ns;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.obvivik.power.cleaner.R;

/**
 * Permissions that the app asks for.
 */
public class PermissionUtils {

    /** Opens the app's page in the system settings, where its permissions are turned on. */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** A toast naming the permission to turn on there. */
    public static void showPermissionGuide(Activity activity) {
        Toast.makeText(activity, R.string.permission_guide, Toast.LENGTH_LONG).show();
    }
}

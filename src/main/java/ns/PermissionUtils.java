package ns;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

    /** The intruder album's permissions, CAMERA and WRITE_EXTERNAL_STORAGE, are both granted. */
    public static boolean hasAlbumPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** Reports whether the album's permissions are held after a request. */
    public static void afterPermissionRequest(Activity activity) {
        AnalyticsTracker.getInstance().logEvent("app_lock_album_permission", hasAlbumPermissions(activity) ? "1" : "0");
    }
}

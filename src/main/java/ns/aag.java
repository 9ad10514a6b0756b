package ns;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public class aag {

    /** Shows the string resource resId as a short toast. */
    public static void a(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}

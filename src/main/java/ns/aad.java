package ns;

import android.util.Patterns;

/**
 * Text checks.
 */
public class aad {

    /** Whether the text is an email address. */
    public static boolean a(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}

package ns;

import android.util.Patterns;

/**
 * Text checks.
 */
public class EmailValidator {

    /** Whether the text is an email address. */
    public static boolean isValid(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}

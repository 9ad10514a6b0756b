package ns;

import java.util.Locale;

public class AnswerTextUtils {

    /** The text as answers are compared: trimmed, in lower case. */
    public static String normalize(CharSequence text) {
        return text.toString().trim().toLowerCase(Locale.ROOT);
    }
}

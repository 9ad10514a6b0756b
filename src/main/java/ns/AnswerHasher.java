/*
 * Turns text into its SHA-256 digest as 64 lowercase hex characters; PreferenceManager stores
 * passwords and security answers this way.
 */
package ns;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AnswerHasher {

    /** The SHA-256 of the text, in hex. */
    public static String hash(String text) {
        try {
            // Encoding as UTF-8 gives the same bytes, and so the same hash, for the same text on
            // any device.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two hex digits per byte; %02x keeps the leading zero, so a byte of 10 becomes
                // "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path should not be reached.
            throw new IllegalStateException(e);
        }
    }
}

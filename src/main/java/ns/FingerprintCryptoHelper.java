/*
 * Builds the CryptoObject that a fingerprint authentication is tied to. It makes a fresh AES-GCM
 * key in AndroidKeyStore that needs user authentication, then returns a Cipher set up to encrypt
 * with that key. The keystore classes exist only from API 23, so callers must check the version
 * first.
 */
package ns;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The crypto object a fingerprint authentication is bound to: a Cipher over an AES key made in the
 * device's AndroidKeyStore.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintCryptoHelper {

    private static final String KEY_NAME = "fingerprint_unlock";

    public FingerprintManagerCompat.CryptoObject createCryptoObject() throws Exception {
        // Each call generates a new key under the same alias, which replaces the key made by the
        // previous call.
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // Because authentication is required and no validity time is set, the cipher can only be
        // used after the fingerprint authentication it is passed to succeeds.
        generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(true)
                .build());
        SecretKey key = generator.generateKey();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // In encrypt mode the keystore picks the GCM IV itself; a caller-supplied IV would be
        // refused for such a key.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return new FingerprintManagerCompat.CryptoObject(cipher);
    }
}

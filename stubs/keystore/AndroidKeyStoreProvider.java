/*
 * Stand-in for the device's AndroidKeyStore security provider, which the JVM host lacks: its AES key
 * generator accepts the KeyGenParameterSpec and makes a plain AES key in memory. Not installed by the
 * app; a test installs it with Security.addProvider(new AndroidKeyStoreProvider()).
 */
package keystore;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public class AndroidKeyStoreProvider extends Provider {

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "Stand-in for the device's key store");
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
    }

    public static class AesKeyGenerator extends KeyGeneratorSpi {
        private final KeyGenerator aes;

        public AesKeyGenerator() throws NoSuchAlgorithmException {
            aes = KeyGenerator.getInstance("AES");
        }

        @Override
        protected void engineInit(SecureRandom random) {
            aes.init(256, random);
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            aes.init(256, random == null ? new SecureRandom() : random);
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            aes.init(keysize, random);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            return aes.generateKey();
        }
    }
}

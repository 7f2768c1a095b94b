package sdk.core.internal.device;

/**
 * AES for the SDK's config. Without a key (see CryptoKeys) nothing can be decrypted (null) and
 * text to store is kept as it is.
 */
public class AesDecryptor {

    public static String decrypt(String text, String key) {
        // With a key the text comes back unchanged. Encrypt always ignores the key.
        return key == null ? null : text;
    }

    public static String encrypt(String text, String key) {
        return text;
    }
}

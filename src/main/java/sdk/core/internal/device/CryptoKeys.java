package sdk.core.internal.device;

/**
 * The SDK's AES key for its config answers and stored config. The key is not in the first commit,
 * so there is none (null).
 */
public class CryptoKeys {

    public static String getInstance() {
        // With this null, AesDecryptor.decrypt returns null for every input.
        return null;
    }
}

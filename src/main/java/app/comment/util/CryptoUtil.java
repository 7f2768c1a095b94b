package app.comment.util;

/**
 * The comment payload cipher. Its key belongs to the comment SDK, which is not here, so text
 * passes through unchanged, as with the app's crypto stand-in.
 */
public class CryptoUtil {

    /**
     * Returns its input unchanged, so encrypt and decrypt are each other's inverse.
     */
    public static String encrypt(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}

/*
 * Lazily creates one SpKeyValueStore with the SDK application context and a fixed decoded name,
 * and hands the same store to every caller afterwards.
 */
package app.comment.util;

import com.tr.comment.sdk.TrCommentSdk;

public class PrefsHolder {

    /**
     * Public and checked for null on each call, so a store assigned here beforehand is used
     * instead of the default one.
     */
    public static KeyValueStore store;
    private static short[] encoded = {321, 327, 330, 342, 346, 344, 344, 336, 347, 321, 330, 326, 325, 330, 347, 340, 344, 336};

    public static KeyValueStore getStore() {
        if (store == null) {
            store = new SpKeyValueStore(TrCommentSdk.getAppContext(), decode(0, 18, 277));
        }

        return store;
    }

    /**
     * Decodes this class's table with the same XOR slice rule used by the other classes.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}

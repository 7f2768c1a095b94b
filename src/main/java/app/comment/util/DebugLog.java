package app.comment.util;

import android.util.Log;

public class DebugLog {
    public static void logDebug(String msg) {
        // Logs only while the facade reports it is enabled, and at error level so messages show
        // even when debug logging is filtered.
        if (CommentSdkFacade.isEnabled()) {
            String tag = decodeString(0,9,941);
            Log.e(tag, msg);
        }
    }

    /**
     * Decodes an encoded string using an arithmetic value.
     * @param st starting index of the encrypted string
     * @param et ending index of the encrypted string
     * @param en arithmetic value used to decrypt the string.
     * @return decrypted string value.
     */
    private static String decodeString(int st,int et,int en){
        // Characters are taken from st inclusive to et exclusive, so the length is et minus st;
        // for example, 0 to 9 yields 9 characters.
        int len = et - st;
        char[] decoded = new char[len];
        for (int i =0;i<len;i++){
            short encoded = encodedStrings[st+i];
            decoded[i] = (char)(encoded^en);
        }
        return new String(decoded);
    }

    private static short[] encodedStrings = {
            1017,
            991,
            1006,
            962,
            960,
            960,
            968,
            963,
            985,
    };
}

package app.comment.util;

import com.tr.comment.sdk.R;

import java.util.UUID;

/**
 * Values the comment SDK stores for itself: a new device id and the default user names.
 */
public class Prefs {

    public static String newDeviceId() {
        // A random UUID without its hyphens: 32 hex characters, different on each call.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String touristDefault() {
        return CommonUtils.getStringRes(R.string.tr_sdk_tourists_txt);
    }

    public static String userDefault() {
        // The tourist name as CommentSdkFacade gives it.
        return CommentSdkFacade.getTouristName();
    }
}

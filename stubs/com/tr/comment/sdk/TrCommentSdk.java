/*
 * Stand-in for the comment SDK's entry class (com.tr.comment.sdk, not served by any registry).
 * The SDK's context is the application of the host config the app hands to CommentSdkFacade.
 */

package com.tr.comment.sdk;

import android.content.Context;

import app.comment.util.CommentSdkFacade;

public class TrCommentSdk {

    public static Context getAppContext() {
        return CommentSdkFacade.getHostApplication();
    }
}

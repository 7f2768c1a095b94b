/*
 * Reacts to a MediaPlayer error on the shared VideoPlayerView. It marks both the current and
 * target state as -1, hides the media controller, and gives the app's own error listener the first
 * chance to handle the error. Otherwise it shows a non-cancelable alert whose button is handled by
 * CompletionClickListener. onError returns true on every path that reaches a return, so the
 * platform treats the error as handled and does not call the completion listener itself; the
 * dialog button takes over that role. Most static helpers wrap one field read or one framework
 * call used along that path.
 */
package com.google.android.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.view.TextureView;
import android.widget.MediaController;

public class ErrorHandler implements MediaPlayer.OnErrorListener {

    /**
     * View whose state fields this handler resets and whose listeners, controller, player and
     * window it reads. CompletionClickListener reaches the view through this field.
     */
    public final VideoPlayerView state;

    /**
     * Check inputs read only by xorDecodeAlt.
     */
    private static int[] keys = {45158793, 32893653, 98974996, 43668402};

    /**
     * Check values that onError reads in order: index 0 after hiding the controller, index 1 as
     * the loop condition, and index 2 after showing the dialog.
     */
    private static int[] codes = {9998449, 49646452, 15724959};

    /**
     * Single check value that hideController reads after hiding the controller.
     */
    private static int[] keys2 = {89251805};

    public ErrorHandler(VideoPlayerView state) {
        this.state = state;
    }

    /**
     * The order matters. State is reset to -1 and the controller hidden before the app listener
     * runs, so that listener already sees the view in its error state. If the app listener returns
     * true, the method stops there with no dialog. If the view has no window token, the method
     * also returns early.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        int check;
        do {
            VideoPlayerView state = this.state;
            state.currentState = -1;
            state.targetState = -1;
            MediaController controller = state.mediaController;
            if (controller != null) {
                hideController(controller);
                int value = codes[0];
                if (value >= 0) {
                    int rest;
                    do {
                        rest = value % (0x7ce3dd ^ value);
                        value = 9998449;
                    } while (rest != 9998449);
                }
            }

            state = this.state;
            MediaPlayer.OnErrorListener errorListener = state.onErrorListener;
            // The app listener receives the view's player field, not mp. The && short-circuits, so
            // a null listener falls through to the window check and the dialog path.
            if (errorListener != null && errorListener.onError(state.mediaPlayer, what, extra)) {
                return true;
            }

            if (state.getWindowToken() == null) {
                // not attached to a window, so no dialog can be shown
                return true;
            }

            // The context is taken from the view only after the window check has passed. The
            // dialog below reads it again through this.state.
            Context context = state.getContext();
            context.getResources();
            check = codes[1];
        } while (check >= 0 && (check & (0x4b9c678 ^ check)) == 0);

        int messageId;
        // 200 is MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK and gets its own text.
        // Every other what code shares the unknown-error text, and extra plays no part in choosing
        // the message.
        if (what == 200) {
            messageId = android.R.string.VideoView_error_text_invalid_progressive_playback;
        } else {
            messageId = android.R.string.VideoView_error_text_unknown;
        }

        // Because of setCancelable(false), a back press or an outside touch cannot close the
        // dialog. The only exit is the positive button, which forwards completion through a new
        // CompletionClickListener bound to this handler.
        new AlertDialog.Builder(this.state.getContext())
                .setMessage(messageId)
                .setPositiveButton(android.R.string.VideoView_error_button, new CompletionClickListener(this))
                .setCancelable(false)
                .show();

        int value = codes[2];
        if (value >= 0) {
            while ((value & (0x57c315a ^ value)) <= 0) {}
        }

        return true;
    }

    /**
     * Wrapper that returns the builder so calls can still be chained.
     */
    public static AlertDialog.Builder setDialogCancelable(AlertDialog.Builder builder, boolean cancelable) {
        return builder.setCancelable(cancelable);
    }

    /**
     * show() creates the dialog, displays it and returns the created AlertDialog.
     */
    public static AlertDialog showDialog(AlertDialog.Builder input) {
        return input.show();
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static char[] toCharArray(String text) {
        return text.toCharArray();
    }

    public static StringBuilder appendFourth(StringBuilder sb, char c) {
        return sb.append(c);
    }

    public static StringBuilder appendFirst(StringBuilder sb, char c) {
        return sb.append(c);
    }

    public static StringBuilder appendSecond(StringBuilder sb, char c) {
        return sb.append(c);
    }

    public static StringBuilder appendThird(StringBuilder sb, char c) {
        return sb.append(c);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static VideoPlayerView getState(ErrorHandler errorHandler) {
        return errorHandler.state;
    }

    public static MediaController getController(VideoPlayerView videoPlayerView) {
        return videoPlayerView.mediaController;
    }

    /**
     * Hides the controller passed in. Callers must pass a non-null controller, as onError does
     * after its null check.
     */
    public static void hideController(MediaController controller) {
        controller.hide();

        int value = keys2[0];
        if (value >= 0) {
            while ((value & (0x56cbfa1 ^ value)) <= 0) {}
        }
    }

    /**
     * getState, getErrorState, getPrepareState, getDismissState and getDialogState all return the
     * same state field and differ only in name.
     */
    public static VideoPlayerView getErrorState(ErrorHandler errorHandler) {
        return errorHandler.state;
    }

    public static MediaPlayer.OnErrorListener getErrorListener(VideoPlayerView videoPlayerView) {
        return videoPlayerView.onErrorListener;
    }

    public static MediaPlayer getPlayer(VideoPlayerView videoPlayerView) {
        return videoPlayerView.mediaPlayer;
    }

    public static VideoPlayerView getPrepareState(ErrorHandler errorHandler) {
        return errorHandler.state;
    }

    /**
     * Returns null when the view is not attached to a window, which is the case onError uses to
     * skip the dialog.
     */
    public static IBinder getWindowToken(TextureView textureView) {
        return textureView.getWindowToken();
    }

    public static VideoPlayerView getDismissState(ErrorHandler errorHandler) {
        return errorHandler.state;
    }

    public static Context getContext(TextureView textureView) {
        return textureView.getContext();
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static VideoPlayerView getDialogState(ErrorHandler errorHandler) {
        return errorHandler.state;
    }

    public static Context getViewContext(TextureView textureView) {
        return textureView.getContext();
    }

    /**
     * Resource-id forms of the AlertDialog.Builder calls, taking string ids such as those chosen
     * in onError.
     */
    public static AlertDialog.Builder setMessage(AlertDialog.Builder builder, int id) {
        return builder.setMessage(id);
    }

    /**
     * Builds the click listener bound to this handler, the same object onError creates inline for
     * the positive button.
     */
    public static CompletionClickListener newClickListener(ErrorHandler errorHandler) {
        return new CompletionClickListener(errorHandler);
    }

    public static AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder, int id, DialogInterface.OnClickListener listener) {
        return builder.setPositiveButton(id, listener);
    }

    // Unused string decoder.
    private static String xorDecode(String encoded) {
        // Index modulo 4 picks the operation. Because of the cast to char, only the low 16 bits of
        // each XOR constant affect the result, so 0x41f88 acts as 0x1f88 here.
        StringBuilder sb = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            int slot = i % 4;
            char c;
            char decoded;
            switch(slot) {
                case 0:
                    c = chars[i];
                    decoded = (char)(c ^ 0x41f88);
                    sb.append(decoded);
                    break;
                case 1:
                    c = chars[i];
                    decoded = (char)(c ^ 0x586fef6c);
                    sb.append(decoded);
                    break;
                case 2:
                    c = chars[i];
                    decoded = (char)(c ^ 0x83d4b21e);
                    sb.append(decoded);
                    break;
                default:
                    c = chars[i];
                    decoded = (char)(~c);
                    sb.append(decoded);
            }
        }

        return sb.toString();
    }



    // Unused string decoder that restarts when an opaque check passes.
    private static String xorDecodeAlt(String encoded) {
        // Only slot 3 may jump back to restart, which abandons the current builder and starts over
        // from index 0. Slots 0 to 2 never restart, and the values they compute are not used by
        // any append.
        restart:
        while (true) {
            StringBuilder sb = newStringBuilder();
            char[] chars = toCharArray(encoded);

            for(int i = 0; i < chars.length; ++i) {
                int slot = i % 4;
                char c;
                char decoded;
                int check;
                switch(slot) {
                    case 0:
                        c = chars[i];
                        decoded = (char)(c ^ 0x230be);
                        appendFirst(sb, decoded);
                        check = keys[1];
                        if (check >= 0) {
                            while ((check & (0x5c52002 ^ check)) <= 0) {}
                        }
                        break;
                    case 1:
                        c = chars[i];
                        decoded = (char)(c ^ 0x56923920);
                        appendSecond(sb, decoded);
                        check = keys[2];
                        if (check >= 0 && check % (0x3c360b2 ^ check) == 98974996) {}
                        break;
                    case 2:
                        c = chars[i];
                        decoded = (char)(c ^ 0x121fa040);
                        appendThird(sb, decoded);
                        check = keys[3];
                        break;
                    default:
                        c = chars[i];
                        decoded = (char)(~c);
                        appendFourth(sb, decoded);
                        check = keys[0];
                        if (check >= 0 && check % (0x35d3e4d ^ check) == 0) {
                            continue restart;
                        }
                        break;
                }
            }

            return buildString(sb);
        }
    }
}

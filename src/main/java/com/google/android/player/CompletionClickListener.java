/*
 * Handles the button of the error dialog that ErrorHandler shows. On click it follows owner to
 * that handler's VideoPlayerView and, if the view has a completion listener, reports completion
 * using the view's own MediaPlayer. ErrorHandler.onError returns true, so MediaPlayer does not
 * fire completion itself after an error, and this click is what lets the app's completion logic
 * run. The static getters mirror the field chain used in onClick one link at a time, and the
 * private transforms use the StringBuilder wrappers and the keys table.
 */
package com.google.android.player;

import android.content.DialogInterface;
import android.media.MediaPlayer;

public class CompletionClickListener implements DialogInterface.OnClickListener {

    /**
     * Handler that created the dialog. It is followed at click time, not at construction, to reach
     * the view.
     */
    public final ErrorHandler owner;
    /**
     * Check inputs for xorDecodeAlt, one entry per character slot.
     */
    private static int[] keys = {66086639, 43818995, 9686877, 44431594};
    
    public CompletionClickListener(ErrorHandler owner) {
        this.owner = owner;
    }

    /**
     * Ignores dialog and which, so any button wired to this listener behaves the same. The
     * listener and player are read when the click happens, so a listener replaced after the dialog
     * was shown is the one called. A null listener makes the click do nothing beyond the dialog's
     * own dismissal.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        VideoPlayerView view = owner.state;
        MediaPlayer.OnCompletionListener completionListener = view.onCompletionListener;
        if (completionListener != null) {
            // Passes the view's player field because the dialog callback carries no MediaPlayer of
            // its own.
            completionListener.onCompletion(view.mediaPlayer);
        }
    }

    // Unused string decoder.
    private static String xorDecode(String encoded) {
        // Index modulo 4 selects the operation: XOR with one of three constants for slots 0 to 2,
        // and complement for slot 3, each result cast to char. A four-character input therefore
        // uses each operation once, in order, and a five-character input uses slot 0 again for its
        // last character.
        StringBuilder sb = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            int slot = i % 4;
            char c;
            char decoded;
            switch(slot) {
                case 0:
                    c = chars[i];
                    decoded = (char)(c ^ 0x4b842);
                    sb.append(decoded);
                    break;
                case 1:
                    c = chars[i];
                    decoded = (char)(c ^ 0x59c63e9a);
                    sb.append(decoded);
                    break;
                case 2:
                    c = chars[i];
                    decoded = (char)(c ^ 0x6db160ef);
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

    /**
     * Used in sequence, getOwner, then getState, then getCompletionListener or getPlayer reproduce
     * the lookups onClick makes.
     */
    public static ErrorHandler getOwner(CompletionClickListener clickListener) {
        return clickListener.owner;
    }

    public static VideoPlayerView getState(ErrorHandler errorHandler) {
        return errorHandler.state;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(VideoPlayerView videoPlayerView) {
        return videoPlayerView.onCompletionListener;
    }

    public static MediaPlayer getPlayer(VideoPlayerView videoPlayerView) {
        return videoPlayerView.mediaPlayer;
    }

    // Unused string decoder that restarts when an opaque check passes.
    private static String xorDecodeAlt(String encoded) {
        // Each pass of the outer loop builds into a new builder, so a jump back to restart from
        // slot 2 or slot 3 discards everything appended so far and reprocesses the input from
        // index 0. Slots 0 and 1 only change the local check value and never restart.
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
                        decoded = (char)(c ^ 0x349d5);
                        appendFirst(sb, decoded);
                        check = keys[1];
                        if (check >= 0) {
                            int rest;
                            do {
                                rest = check % (0x421d957 ^ check);
                                check = 43818995;
                            } while (rest != 43818995);
                        }
                        break;
                    case 1:
                        c = chars[i];
                        decoded = (char)(c ^ 0x581db368);
                        appendSecond(sb, decoded);
                        check = keys[2];
                        if (check >= 0) {
                            int rest;
                            do {
                                rest = check % (0xf056af ^ check);
                                check = 3159403;
                            } while (rest != 3159403);
                        }
                        break;
                    case 2:
                        c = chars[i];
                        decoded = (char)(c ^ 0x1dadcb80);
                        appendThird(sb, decoded);
                        check = keys[3];
                        if (check >= 0 && (check & (0x57ed346 ^ check)) == 0) {
                            continue restart;
                        }
                        break;
                    default:
                        c = chars[i];
                        decoded = (char)(~c);
                        appendFourth(sb, decoded);
                        check = keys[0];
                        if (check >= 0 && check % (0x41e997e ^ check) == 0) {
                            continue restart;
                        }
                        break;
                }
            }

            return buildString(sb);
        }
    }
}

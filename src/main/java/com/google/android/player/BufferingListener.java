/*
 * Receives buffering progress from a MediaPlayer and records it on the shared VideoPlayerView by
 * writing that view's public bufferPercentage field directly. The view is held in a final field
 * that the constructor sets once, so each listener instance updates exactly one view. The private
 * character-transform routines build their output with StringBuilder, either directly or through
 * the one-line static wrappers, and the restart variant also reads the keys table.
 */
package com.google.android.player;

import android.media.MediaPlayer;

public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    /**
     * Shared view whose bufferPercentage this listener overwrites; getState returns the same
     * reference.
     */
    public final VideoPlayerView state;

    /**
     * Read only by xorDecodeAlt, which takes one entry per character slot as its local check
     * value.
     */
    private static int[] keys = {31098101, 96941019, 66004849, 85671577};

    
    /**
     * Binds the listener to one view. A null view is accepted here, but onBufferingUpdate would
     * then throw NullPointerException on its field write.
     */
    public BufferingListener(VideoPlayerView state) {
        this.state = state;
    }

    /**
     * Stores percent unchanged each time the player reports progress, so the field holds the most
     * recent report. No clamping is done, and mp is not consulted, so reports from any player go
     * to the same view.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        state.bufferPercentage = percent;
    }

    // Unused string decoder.
    private static String xorDecode(String encoded) {
        // Maps each character by its index modulo 4. Slots 0 to 2 XOR it with an int constant and
        // cast back to char, which keeps only the low 16 bits; slot 3 takes the bitwise
        // complement. For example, a slot 3 character 'A' (0x0041) becomes 0xFFBE. An empty input
        // yields an empty string, and a null input throws NullPointerException at toCharArray.
        StringBuilder sb = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            int slot = i % 4;
            char c;
            char decoded;
            switch(slot) {
                case 0:
                    c = chars[i];
                    decoded = (char)(c ^ 0x3c125);
                    sb.append(decoded);
                    break;
                case 1:
                    c = chars[i];
                    decoded = (char)(c ^ 0x58485c1a);
                    sb.append(decoded);
                    break;
                case 2:
                    c = chars[i];
                    decoded = (char)(c ^ 0xfce3fb9);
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
        // Uses the same slot scheme with other constants. Each pass starts with a fresh builder,
        // so a continue restart drops everything appended so far and reprocesses the input from
        // index 0; the returned string comes from a single uninterrupted pass.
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
                        decoded = (char)(c ^ 0x51d9e);
                        appendFirst(sb, decoded);
                        check = keys[1];
                        if (check >= 0 && check % (0x2428dc8 ^ check) == 0) {
                            continue restart;
                        }
                        break;
                    case 1:
                        c = chars[i];
                        decoded = (char)(c ^ 0x59eeb079);
                        appendSecond(sb, decoded);
                        check = keys[2];
                        if (check >= 0 && (check & (0xd14903 ^ check)) == 0) {
                            continue restart;
                        }
                        break;
                    case 2:
                        c = chars[i];
                        decoded = (char)(c ^ 0xe32964ad);
                        appendThird(sb, decoded);
                        check = keys[3];
                        if (check >= 0 && check % (0x4fbc440 ^ check) == 22628583) {}
                        break;
                    default:
                        c = chars[i];
                        decoded = (char)(~c);
                        appendFourth(sb, decoded);
                        check = keys[0];
                        break;
                }
            }

            return buildString(sb);
        }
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
     * Static accessor returning the listener's view; it is equivalent to reading the public state
     * field.
     */
    public static VideoPlayerView getState(BufferingListener bufferingListener) {
        return bufferingListener.state;
    }
}

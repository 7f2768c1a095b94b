/*
 * Relays MediaPlayer info events for the shared VideoPlayerView to whatever OnInfoListener the
 * view holds at that moment, passing the original player and codes through unchanged. The view is
 * fixed by the constructor, but the listener field is read on every event, so swapping it on the
 * view takes effect for the next event. The static helpers expose those two reads and wrap
 * StringBuilder and String calls for the private transform routines, one of which reads the keys
 * table.
 */
package com.google.android.player;

import android.media.MediaPlayer;

public class InfoForwarder implements MediaPlayer.OnInfoListener {

    /**
     * View whose onInfoListener is read on each event.
     */
    public final VideoPlayerView state;

    /**
     * Check values for xorDecodeKeyed, one per character slot.
     */
    private static int[] keys = {52657744, 78935144, 97500099, 64701483};


    public InfoForwarder(VideoPlayerView state) {
        this.state = state;
    }

    /**
     * Forwards mp itself, not the view's player field. The app listener's boolean result is
     * discarded and true is returned either way, so the player sees every event as handled, even
     * when no listener is set.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        VideoPlayerView state = this.state;
        MediaPlayer.OnInfoListener l = state.onInfoListener;
        if (l != null) {
            l.onInfo(mp, what, extra);
        }

        return true;
    }

    // Unused string decoder.
    private static String xorDecode(String encoded) {
        // The output has exactly the input's length, one char per input char. Because slot is i %
        // 4, characters 0, 4 and 8 share the first constant, 1, 5 and 9 the second, 2, 6 and 10
        // the third, and 3, 7 and 11 are complemented.
        StringBuilder sb = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            int slot = i % 4;
            char c;
            char decoded;
            switch(slot) {
                case 0:
                    c = chars[i];
                    decoded = (char)(c ^ 0x3d152);
                    sb.append(decoded);
                    break;
                case 1:
                    c = chars[i];
                    decoded = (char)(c ^ 0x5853bd9f);
                    sb.append(decoded);
                    break;
                case 2:
                    c = chars[i];
                    decoded = (char)(c ^ 0x1c04cbdf);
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



    // Unused string decoder with opaque check loops.
    private static String xorDecodeKeyed(String encoded) {
        // Unlike the restart variants, this one makes a single pass and never discards output. The
        // do-while blocks change only the local check value, which none of the appends read.
        StringBuilder sb = newStringBuilder();
        char[] chars = toCharArray(encoded);
        for (int i = 0; i < chars.length; i++) {
            int check;
            switch (i % 4) {
                case 0:
                    char decodedChar0 = (char) (chars[i] ^ 0x3b1c6);
                    appendFirst(sb, decodedChar0);
                    check = keys[1];
                    if (check >= 0)
                    {
                        int rest;
                        do {
                            rest = check & (0x24805f5 ^ check);
                            check = 78934024;
                        } while (rest != 78934024);
                    }
                    break;
                case 1:
                    char decodedChar1 = (char) (chars[i] ^ 0x58468de8);
                    appendSecond(sb, decodedChar1);
                    check = keys[2];
                    break;
                case 2:
                    char decodedChar2 = (char) (chars[i] ^ 0xdfdc67e);
                    appendThird(sb, decodedChar2);
                    check = keys[3];
                    if (check >= 0)
                    {
                        int rest;
                        do {
                            rest = check & (0x2d0fef5 ^ check);
                            check = 17498122;
                        } while (rest != 17498122);
                    }
                    break;
                default:
                    // Unary ~ promotes the char to int, and the cast back keeps the low 16 bits,
                    // so for example 0x0000 becomes 0xFFFF.
                    char decodedChar3 = (char) ~chars[i];
                    appendFourth(sb, decodedChar3);
                    check = keys[0];
                    if (check >= 0)
                    {
                        int rest;
                        do {
                            rest = check % (0x2747a51 ^ check);
                            check = 7697998;
                        } while (rest != 7697998);
                    }
                    break;
            }
        }
        return buildString(sb);
    }

    /**
     * One-line wrappers over StringBuilder and String. The four append helpers are identical and
     * differ only in which slot calls them.
     */
    public static StringBuilder newStringBuilder(){
        return new StringBuilder();
    }

    public static char[] toCharArray(String encoded){
        return encoded.toCharArray();
    }

    public static StringBuilder appendFirst(StringBuilder sb, char decodedChar0){
        return sb.append(decodedChar0);
    }

    public static StringBuilder appendSecond(StringBuilder sb, char decodedChar0){
        return sb.append(decodedChar0);
    }

    public static StringBuilder appendThird(StringBuilder sb, char decodedChar0){
        return sb.append(decodedChar0);
    }

    public static StringBuilder appendFourth(StringBuilder sb, char decodedChar0){
        return sb.append(decodedChar0);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * Accessors for the two fields that onInfo reads.
     */
    public static VideoPlayerView getState(InfoForwarder infoForwarder) {
        return infoForwarder.state;
    }

    public static MediaPlayer.OnInfoListener getInfoListener(VideoPlayerView videoPlayerView) {
        return videoPlayerView.onInfoListener;
    }
}

/*
 * A click listener that captures a handler, a second value, a view and an AlertDialog in its
 * constructor. On each click it calls the handler's a method with the three stored values and then
 * the clicked view. Static getters read each field for that call. The class also carries
 * StringBuilder wrappers and two private decoders that XOR or complement each character according
 * to its index modulo 4.
 */
package com.huawei.hianalytics;

import android.app.AlertDialog;
import android.view.View;

public final class R$style implements View.OnClickListener {
   /**
    * All four fields are final, so one instance always forwards the same handler, value, view and
    * dialog.
    */
   private final com.huawei.updatesdk.R$styleabletyleable handler;
   private final android.support.v4.os.R$dimen dimen;
   private final View view;
   /**
    * The dialog is only handed on to the handler. This listener neither shows nor dismisses it.
    */
   private final AlertDialog dialog;
   private static  int[] maskWordsA = new int[]{13696525};
   private static  int[] maskWordsB = new int[]{57207225, 57570482, 36407211, 13815326};

   /**
    * No argument is checked here. A null handler shows up only when onClick calls a on it, and a
    * null view or dialog is passed along as null.
    */
   public R$style(com.huawei.updatesdk.R$styleabletyleable handler, android.support.v4.os.R$dimen dimen, View view, AlertDialog dialog) {
      this.handler = handler;
      this.dimen = dimen;
      this.view = view;
      this.dialog = dialog;
   }

   public static StringBuilder newBuilder() {
      return new StringBuilder();
   }

   public static char[] toChars(String text) {
      return text.toCharArray();
   }

   /**
    * These helpers append the char unchanged. The per-position transform is applied by the caller
    * in decodeWithLoop.
    */
   public static StringBuilder appendComplement(StringBuilder builder, char c) {
      return builder.append(c);
   }

   public static StringBuilder appendFirstXor(StringBuilder builder, char c) {
      return builder.append(c);
   }

   public static StringBuilder appendSecondXor(StringBuilder builder, char c) {
      return builder.append(c);
   }

   public static StringBuilder appendThirdXor(StringBuilder builder, char c) {
      return builder.append(c);
   }

   public static String buildString(StringBuilder builder) {
       return builder.toString();
   }

    /**
     * The getters return the stored references as they are, giving onClick the values it passes to
     * the handler.
     */
    public static com.huawei.updatesdk.R$styleabletyleable getHandler(R$style source) {
        return source.handler;
    }

    public static android.support.v4.os.R$dimen getDimen(R$style source) {
        return source.dimen;
    }

    public static View getView(R$style source) {
        return source.view;
    }

    public static AlertDialog getDialog(R$style source) {
        return source.dialog;
    }

    // Decodes text by XOR-ing each character with a key chosen by its position.
    private static String decodeWithLoop(String text) {
       restart:
       while(true) {
           // Fresh state is built on every pass, so a continue restart from a branch starts
           // decoding again at index 0 with an empty builder.
           StringBuilder builder = newBuilder();
           char[] chars = toChars(text);

           for(int index = 0; index < chars.length; ++index) {
               // Index 0, 4, 8… uses key 0x2652b, of which only 0x652b survives the char cast.
               // Index 1 uses 0xbd01, index 2 uses 0xa5e5, and index 3 is complemented.
               switch(index % 4) {
                   case 0: {
                       appendFirstXor(builder, (char)(chars[index] ^ 0x2652b));
                       int mask = maskWordsB[1];
                       if(mask >= 0 && mask % (0x1d3c961 ^ mask) == 11581151) {
                       }
                       break;
                   }
                   case 1: {
                       appendSecondXor(builder, (char)(chars[index] ^ 0x56a1bd01));
                       int mask = maskWordsB[2];
                       if(mask >= 0 && mask % (0x291639e ^ mask) == 0) {
                           continue restart;
                       }
                       break;
                   }
                   case 2: {
                       appendThirdXor(builder, (char)(chars[index] ^ 0x4720a5e5));
                       int mask = maskWordsB[3];
                       if(mask >= 0 && mask % (0x5bce990 ^ mask) == 0) {
                           continue restart;
                       }
                       break;
                   }
                   default: {
                       appendComplement(builder, (char)(~chars[index]));
                       int mask = maskWordsB[0];
                       if(mask >= 0 && mask % (0x2f08806 ^ mask) == 3679803) {
                       }
                       break;
                   }
               }
           }

           // An empty input returns an empty string without entering the loop.
           return buildString(builder);
       }
    }

    // Decodes text by XOR-ing each character with a key chosen by its position.
    private static String decodeXor(String text) {
        // Single-pass version with no restart. Its keys take effect only as their low 16 bits
        // (0x51f6, 0xe259, 0xfaa8), and every fourth char is complemented.
        StringBuilder builder = new StringBuilder();
        char[]        chars = text.toCharArray();

        for(int index = 0; index < chars.length; ++index) {
            switch(index % 4) {
                case 0:
                    builder.append((char)(chars[index] ^ 0x651f6));
                    break;
                case 1:
                    builder.append((char)(chars[index] ^ 0x5b86e259));
                    break;
                case 2:
                    builder.append((char)(chars[index] ^ 0x7742faa8));
                    break;
                default:
                    builder.append((char)(~chars[index]));
            }
        }

        return builder.toString();
    }

    @Override
    public final void onClick(View clicked) {
        // The arguments reach a in the order stored value, stored view, dialog, clicked view. The
        // clicked view may be a different object from the stored view.
        getHandler(this).a(getDimen(this), getView(this), getDialog(this), clicked);
        int mask = maskWordsA[0];
        if(mask >= 0) {
            int next;
            do {
                next = mask & (0x7af30b ^ mask);
                mask = 8391684;
            } while(next != 8391684);
            return;
        }
    }
}

/*
 * A click listener that keeps a handler and a second value, both fixed when it is built, and on
 * each click passes them with the clicked view to the handler's h method. It does this through
 * static getters and a static invoker rather than by reading the fields in place. The class also
 * has StringBuilder helpers and two private decoders that transform text character by character
 * according to each character's position.
 */
package com.huawei.hianalytics;

import android.view.View;

public final class R$string implements View.OnClickListener {
   /**
    * Both fields are final and set only in the constructor, so every click on one instance reaches
    * the same handler with the same second argument.
    */
   private final com.huawei.updatesdk.R$styleabletyleable handler;
   private final com.google.gson.R$dimen dimen;

   public R$string(com.huawei.updatesdk.R$styleabletyleable handler, com.google.gson.R$dimen dimen) {
      this.handler = handler;
      this.dimen = dimen;
   }

   public static StringBuilder newBuilder() {
      return new StringBuilder();
   }

   public static char[] toChars(String text) {
      return text.toCharArray();
   }

   /**
    * Each append helper appends the char exactly as given. The XOR or complement is done by the
    * caller, so the helper's name only tells which position branch uses it.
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
    * Static getters read the instance fields, so onClick can hand them to invokeHandler as plain
    * arguments.
    */
   public static com.huawei.updatesdk.R$styleabletyleable getHandler(R$string source) {
      return source.handler;
   }

   public static com.google.gson.R$dimen getDimen(R$string source) {
      return source.dimen;
   }

   /**
    * Calls h with dimen first and the view second. A null handler throws NullPointerException
    * here, before anything else runs.
    */
   public static void invokeHandler(com.huawei.updatesdk.R$styleabletyleable handler, com.google.gson.R$dimen dimen, View view) {
      handler.h(dimen, view);
      int mask = maskWordsC[0];
      if(mask >= 0 && mask % (0x4f29ef2 ^ mask) == 58535361) {
      }
   }

   // Decodes text by XOR-ing each character with a key chosen by its position.
   private static String decodeWithLoop(String text) {
       restart:
       while(true) {
           // The builder and char array are made again at the top of every pass of the outer loop,
           // so continue restart throws away partial output instead of adding to it.
           StringBuilder builder = newBuilder();
           char[] chars = toChars(text);

           for(int index = 0; index < chars.length; ++index) {
               // index % 4 picks the transform. Positions 0, 1 and 2 are XORed with fixed keys and
               // position 3 is bit-complemented, so a 6-char input uses key0, key1, key2,
               // complement, key0, key1.
               switch(index % 4) {
                   case 0: {
                       // The char cast keeps only the low 16 bits of the XOR, so of 0x37196 only
                       // 0x7196 changes the character.
                       appendFirstXor(builder, (char)(chars[index] ^ 0x37196));
                       int mask = maskWordsA[1];
                       break;
                   }
                   case 1: {
                       appendSecondXor(builder, (char)(chars[index] ^ 0x582bcf9f));
                       int mask = maskWordsA[2];
                       if(mask >= 0 && mask % (0x91845b ^ mask) == 0) {
                           continue restart;
                       }
                       break;
                   }
                   case 2: {
                       appendThirdXor(builder, (char)(chars[index] ^ 0x50fd9a8c));
                       int mask = maskWordsA[3];
                       if(mask >= 0) {
                           while(mask % (0x5d937ef ^ mask) <= 0) {
                           }
                       }
                       break;
                   }
                   default: {
                       appendComplement(builder, (char)(~chars[index]));
                       int mask = maskWordsA[0];
                       if(mask >= 0) {
                           while(mask % (0x211f81d ^ mask) <= 0) {
                           }
                       }
                       break;
                   }
               }
           }

           // An empty input skips the loop and returns an empty string.
           return buildString(builder);
       }
    }

    // Decodes text by XOR-ing each character with a key chosen by its position.
    private static String decodeXor(String text) {
        // Uses the same position scheme in a single pass with no restart. After the char cast, the
        // keys take effect only as 0x998b, 0xf189 and 0x535e.
        StringBuilder builder = new StringBuilder();
        char[]        chars = text.toCharArray();

        for(int index = 0; index < chars.length; ++index) {
            switch(index % 4) {
                case 0:
                    builder.append((char)(chars[index] ^ 0x3998b));
                    break;
                case 1:
                    builder.append((char)(chars[index] ^ 0x5839f189));
                    break;
                case 2:
                    builder.append((char)(chars[index] ^ 0xdb3a535e));
                    break;
                default:
                    builder.append((char)(~chars[index]));
            }
        }

        return builder.toString();
    }

    private static int[] maskWordsB = new int[]{77647192};
    private static int[] maskWordsC = new int[]{58535361};
    private static int[] maskWordsA = new int[]{6502612, 36313470, 58360492, 7722238};

   @Override
   public final void onClick(View view) {
      // The clicked view is passed through unchanged, together with this listener's own stored
      // handler and value.
      invokeHandler(getHandler(this), getDimen(this), view);
      int mask = maskWordsB[0];
      if(mask >= 0) {
         while(mask % (0x5c74e0c ^ mask) <= 0) {
         }
      }
   }
}

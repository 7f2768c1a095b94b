/*
 * Wraps a byte array and exposes it through its interface's single-letter methods: the array
 * itself, its length and the byte[] class, with one method left empty. Before storing the array,
 * the constructor decodes a message from the encodedChars table. It XORs a slice with a single
 * key, applies the position decoder and interns the result. It then passes the payload and message
 * to AppUtils.checkNotNull and ignores that call's return value.
 */
package com.huawei.hianalytics;

import com.bilibili.live.AppUtils;

public class R$styleabletring implements com.google.gason.R$attr {
   /**
    * Holds 25 entries, and the constructor decodes the range 0 to 25 with key 8576.
    */
   private static short[] encodedChars = new short[]{
      2085, -12609, -14119, -8694, 2057, -12632, -14128, -8693, 2116, -12640, -14133, -8692,
      2064, -12563, -14128, -8688, 2064, -12563, -14116, -8678, 2116, -12637, -14133, -8685, 2056
   };
   private static int[] maskWords = new int[]{9107998, 90037709, 45716892, 19814964};
   /**
    * The array is stored by reference, so the caller's later changes to it are seen by every
    * accessor.
    */
   public final byte[] payload;

   public R$styleabletring(byte[] payload) {
      // The message is decoded in full before the check call, which takes it as its second
      // argument.
      String encoded = decodeRange(0, 25, 8576);
      String decoded = decodeLoop(encoded);
      String message = internText(decoded);
      // The call's result is discarded, and the field is set from the original parameter on the
      // next line.
      assignField((Object)payload, message);
      this.payload = payload;
   }

    @Override
    public Object d() {
        return getRawPayload(this);
    }

   // Decodes the slice [start, end) of encodedChars with the given XOR key.
   private static String decodeChars(int start, int end, int key) {
      // end must not be below start. Equal bounds give an empty string, and the low 16 bits of
      // each XOR become the char.
      char[] chars = new char[end - start];

      for(int index = 0; index < end - start; ++index) {
         chars[index] = (char)(encodedChars[start + index] ^ key);
      }

      return charsToString(chars);
   }

   public static String charsToString(char[] chars) {
      return new String(chars);
   }

   public static String decodeRange(int start, int end, int key) {
      return decodeChars(start, end, key);
   }

   public static String decodeLoop(String text) {
      return decodeWithLoop(text);
   }

   public static String internText(String text) {
      return text.intern();
   }

   public static Object assignField(Object value, String message) {
      return AppUtils.checkNotNull(value, message);
   }

   // Decodes text by XOR-ing each character with a key chosen by its position.
   private static String decodeWithLoop(String text) {
       // This decoder has no restart label, so the output is built in one sweep over the
       // characters.
       StringBuilder builder = newBuilder();
       char[] chars = toChars(text);

       for(int index = 0; index < chars.length; ++index) {
           // After the char cast, the keys act as 0x29e4, 0xef4d and 0xe93e for positions 0, 1 and
           // 2 of each group of four. Position 3 is complemented.
           switch(index % 4) {
               case 0: {
                   appendFirstXor(builder, (char)(chars[index] ^ 0x429e4));
                   int mask = maskWords[1];
                   if(mask >= 0) {
                       int next;
                       do {
                           next = mask % (0x2757307 ^ mask);
                           mask = 90037709;
                       } while(next != 90037709);
                   }
                   break;
               }
               case 1: {
                   appendSecondXor(builder, (char)(chars[index] ^ 0x5870ef4d));
                   int mask = maskWords[2];
                   break;
               }
               case 2: {
                   appendThirdXor(builder, (char)(chars[index] ^ 0x842be93e));
                   int mask = maskWords[3];
                   break;
               }
               default: {
                   appendComplement(builder, (char)(~chars[index]));
                   int mask = maskWords[0];
                   break;
               }
           }
       }

       return buildString(builder);
    }

    // Decodes text by XOR-ing each character with a key chosen by its position.
    private static String decodeXor(String text) {
        // Single-pass decoder whose keys take effect as 0x0578, 0xe128 and 0xa585, with every
        // fourth char complemented.
        StringBuilder builder = new StringBuilder();
        char[]        chars = text.toCharArray();

        for(int index = 0; index < chars.length; ++index) {
            switch(index % 4) {
                case 0:
                    builder.append((char)(chars[index] ^ 0x30578));
                    break;
                case 1:
                    builder.append((char)(chars[index] ^ 0x56dae128));
                    break;
                case 2:
                    builder.append((char)(chars[index] ^ 0x15d5a585));
                    break;
                default:
                    builder.append((char)(~chars[index]));
            }
        }

        return builder.toString();
    }

    public static byte[] getPayload(R$styleabletring source) {
        return source.payload;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public static byte[] getRawPayload(R$styleabletring source) {
        return source.payload;
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String text) {
        return text.toCharArray();
    }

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

    @Override
    public int b() {
        // Reads the length of the stored array, which is zero for an empty array.
        return getPayload(this).length;
    }

    @Override
    public Class<byte[]> c() {
        // Returns the same class literal whatever the payload holds.
        return byte[].class;
    }

    @Override
    public void e() {
    }
}

/*
 * An immutable wrapper around one string payload. It returns the payload from its interface method
 * and bases equality and hashing on it, so instances with equal payloads compare equal and hash
 * alike. toString builds a prefix from the encodedChars table in two stages and then appends the
 * payload, a single quote and a closing brace. In the first stage, decodeChars XORs a slice of the
 * table with one key. In the second, decodeWithLoop XORs or complements each character according
 * to its position. Many one-line static wrappers carry these String and StringBuilder calls.
 */
package com.huawei.hianalytics;

import com.bilibili.api.StringBuilders;

public final class R$styleable implements android.support.v4.os.R$style {
   /**
    * Holds 27 entries, and toString decodes the whole range 0 to 27 with key 23685.
    */
   private static short[] encodedChars = new short[] {
      -22245, -7459, 12912, -23789, -22234, -7474, 12874, -23777, -22231, -7475, 12903,
      -23800, -22258, -7480, 12897, -23794, -22233, -7461, 12923, -23807, -22210, -7480, 12910,
      -23793, -22227, -7532, 12837
   };
   /**
    * equals and hashCode call methods on payload, so it must be non-null for them. toString
    * instead appends a null payload as the text null.
    */
   public final String payload;
   private static int[] toStringMasks = new int[]{82432148, 60099315, 45553362};
   private static int[] decodeMasks = new int[]{21087329, 31789146, 60778741, 66364229};

   public R$styleable(String payload) {
      this.payload = payload;
   }

   // Decodes the slice [start, end) of encodedChars with the given XOR key.
   private static String decodeChars(int start, int end, int key) {
      // end must not be less than start. Equal bounds give an empty string, and an end past the
      // table throws ArrayIndexOutOfBoundsException.
      char[] chars = new char[end - start];

      for(int index = 0; index < end - start; ++index) {
         // The short is sign-extended, XORed as an int and cast back to char. For example, -1
         // (0xffff) XOR 23685 (0x5c85) gives 0xa37a.
         chars[index] = (char)(encodedChars[start + index] ^ key);
      }

      return charsToString(chars);
   }

   public static StringBuilder appendText(StringBuilder builder, String text) {
      return builder.append(text);
   }

   public static StringBuilder appendQuote(StringBuilder builder, char c) {
      return builder.append(c);
   }

   public static StringBuilder appendBrace(StringBuilder builder, char c) {
      return builder.append(c);
   }

   public static String charsToString(char[] chars) {
      return new String(chars);
   }

   // Decodes text by XOR-ing each character with a key chosen by its position.
   private static String decodeWithLoop(String text) {
       restart:
       while(true) {
           // Rebuilding here means a continue restart discards everything appended so far.
           StringBuilder builder = newBuilder();
           char[] chars = toChars(text);

           for(int index = 0; index < chars.length; ++index) {
               // After the char cast, the keys act as 0xf5cd, 0xbe2c and 0x6e87 for positions 0, 1
               // and 2 of each group of four. Position 3 is complemented.
               switch(index % 4) {
                   case 0: {
                       appendFirstXor(builder, (char)(chars[index] ^ 0x2f5cd));
                       int mask = decodeMasks[1];
                       if(mask >= 0) {
                           int next;
                           do {
                               next = mask & (0x2a915c ^ mask);
                               mask = 29687810;
                           } while(next != 29687810);
                       }
                       break;
                   }
                   case 1: {
                       appendSecondXor(builder, (char)(chars[index] ^ 0x56d8be2c));
                       int mask = decodeMasks[2];
                       if(mask >= 0 && mask % (0x404fa94 ^ mask) == 0) {
                           continue restart;
                       }
                       break;
                   }
                   case 2: {
                       appendThirdXor(builder, (char)(chars[index] ^ 0x13e86e87));
                       int mask = decodeMasks[3];
                       if(mask >= 0) {
                           while(mask % (0x3e440bf ^ mask) <= 0) {
                           }
                       }
                       break;
                   }
                   default: {
                       appendComplement(builder, (char)(~chars[index]));
                       int mask = decodeMasks[0];
                       if(mask >= 0 && (mask & (0x361745f ^ mask)) == 0) {
                           continue restart;
                       }
                       break;
                   }
               }
           }

           return buildString(builder);
       }
    }

    // Decodes text by XOR-ing each character with a key chosen by its position.
    private static String decodeXor(String text) {
        // Single-pass decoder whose keys take effect as 0xf4ee, 0xb669 and 0x85eb, with every
        // fourth char complemented.
        StringBuilder builder = new StringBuilder();
        char[]        chars = text.toCharArray();

        for(int index = 0; index < chars.length; ++index) {
            switch(index % 4) {
                case 0:
                    builder.append((char)(chars[index] ^ 0x2f4ee));
                    break;
                case 1:
                    builder.append((char)(chars[index] ^ 0x56d8b669));
                    break;
                case 2:
                    builder.append((char)(chars[index] ^ 0x13e785eb));
                    break;
                default:
                    builder.append((char)(~chars[index]));
            }
        }

        return builder.toString();
    }

    @Override
    public String a() {
        // Returns the stored String reference itself.
        return getPayload(this);
    }

   @Override
   public boolean equals(Object other) {
      // instanceof is false for null and for other types. Because the class is final, no subclass
      // can make equals asymmetric.
      if (other instanceof R$styleable) {
         R$styleable that = (R$styleable) other;
          // Compares payloads by content with String.equals, not by reference.
          return textEquals(getPayloadForEquals(this), getOtherPayload(that));
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // String.hashCode of the payload agrees with the content-based equals, so equal instances
      // hash alike.
      return hashOf(getHashPayload(this));
   }

   @Override
   public String toString() {
       StringBuilder builder;
       int mask;
       do {
           // The prefix is decoded from slice 0 to 27 with key 23685, passed through the position
           // decoder and interned, so repeated calls share one canonical String.
           builder = newBuilderFrom(intern(decode(decodeRange(0, 27, 23685))));
           appendText(builder, getPayloadForString(this));
           int inner = toStringMasks[0];
           if(inner >= 0) {
               int next;
               do {
                   next = inner % (0x5b3e2e0 ^ inner);
                   inner = 14367032;
               } while(next != 14367032);
           }

           // The single quote follows the payload, while the closing brace is added only once,
           // after the loop.
           appendQuote(builder, '\'');
           // If the loop condition holds, the next pass makes a new builder from the prefix, so
           // text from the earlier pass is dropped rather than repeated.
           mask = toStringMasks[1];
       } while(mask >= 0 && (mask & (0x40fdaa2 ^ mask)) == 0);

       appendBrace(builder, '}');
       int tailMask = toStringMasks[2];

       return buildStringFrom(builder);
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

    public static String buildStringFrom(StringBuilder builder) {
        return builder.toString();
    }

    public static String getPayload(R$styleable source) {
        return source.payload;
    }

    /**
     * These getters all return the same payload field. They differ only in which step of equals,
     * hashCode or toString uses them.
     */
    public static String getPayloadForEquals(R$styleable source) {
        return source.payload;
    }

    public static String getOtherPayload(R$styleable source) {
        return source.payload;
    }

    /**
     * Calls equals on the first argument, so that argument must be non-null, while other may be
     * null and then gives false.
     */
    public static boolean textEquals(String text, Object other) {
        return text.equals(other);
    }

    public static String getHashPayload(R$styleable source) {
        return source.payload;
    }

    public static int hashOf(String text) {
        return text.hashCode();
    }

    /**
     * A thin wrapper that gives toString the single-key slice decode of the table.
     */
    public static String decodeRange(int start, int end, int key) {
        return decodeChars(start, end, key);
    }

    public static String decode(String text) {
        return decodeWithLoop(text);
    }

    public static String intern(String text) {
        return text.intern();
    }

    /**
     * Builder creation is handed to StringBuilders.of, and toString then appends the payload and
     * closing characters to whatever builder it returns.
     */
    public static StringBuilder newBuilderFrom(String text) {
        return StringBuilders.of(text);
    }

    public static String getPayloadForString(R$styleable source) {
        return source.payload;
    }
}

/*
 * Connection answers image-header queries. Both type queries report UNKNOWN without reading their
 * input. The int query reads one value from the stream: it wraps the stream in c_2 and rebuilds a
 * key from the encodedChars table through decodeSlice and decodeName. It then interns the key,
 * asks the stream for the matching q0.b entry and parses that entry with the byte order held in
 * the stream's f field. The static helpers each wrap a single call, and the private decoders share
 * a char-by-char scheme based on index mod 4.
 */
package okio;

import android.q0;
import android.support.v4.app.Test;

import androidx.core.v$a;

import com.bumptech.glide.load.ImageHeaderParser;
import com.taobao.accs.c_2;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Connection implements v$a {

  private static int[] hashSeeds = {30803619, 53702045, 63269740, 49852747};
  /**
   * Source table for decodeRange. Each short is widened with its sign, XORed with a mask and
   * narrowed back to a char, so negative entries are fine: only the low 16 bits survive.
   */
  private static short[] encodedChars = {20392, -13763, -9586, -3604, 20361, -13765, -9594, -3587, 20366, -13792, -9591};

  @Override
  public ImageHeaderParser.ImageType_2 a(InputStream is) {
    // The stream is never touched, so its read position stays where it was.
    return ImageHeaderParser.ImageType_2.UNKNOWN;
  }

  @Override
  public ImageHeaderParser.ImageType_2 a(ByteBuffer byteBuffer) {
    return ImageHeaderParser.ImageType_2.UNKNOWN;
  }

  @Override
  public int a(InputStream is, Test byteArrayPool) {
    c_2 byteOrderedDataInputStream = wrapStream(is);

    // The key covers all 11 table entries, indexes 0 to 10, with mask 3702 and then passes through
    // decodeText. Interning returns one shared instance for equal text.
    String key = internString(decodeName(decodeSlice(0, 11, 3702)));
    q0.b result = lookupLayout(byteOrderedDataInputStream, key);
    // Starting at 1 means a missing entry and a NumberFormatException both end up returning 1.
    int orientation = 1;
    if (result != null) {
      try {
        orientation = parseWithOrder(result, getByteOrder(byteOrderedDataInputStream));
      } catch (NumberFormatException e) {
        // Keeps the default of 1.
      }
    }
    // Only a parsed 0 becomes -1. For example, a parsed 6 returns 6 and a missing entry returns 1.
    return orientation != 0 ? orientation : -1;
  }

  /**
   * Requires 0 <= start <= end <= encodedChars.length. An end below start throws
   * NegativeArraySizeException, and an end past the table throws ArrayIndexOutOfBoundsException.
   * For example, start 0 and end 11 yield an 11-char string.
   */
  private static String decodeRange(int start, int end, int mask) {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (encodedChars[start + i] ^ mask);
    }
    return charsToString(chars);
  }

  public static c_2 wrapStream(InputStream stream) {
    return new c_2(stream);
  }

  public static String decodeSlice(int start, int end, int mask) {
    return decodeRange(start, end, mask);
  }

  public static String decodeName(String part1) {
    return decodeText(part1);
  }

  public static q0.b lookupLayout(c_2 stream, String key) {
    return stream.b(key);
  }

  public static int parseWithOrder(q0.b result, ByteOrder order) {
    return result.b(order);
  }

  public static ByteOrder getByteOrder(c_2 stream) {
    // Field f is cast to ByteOrder, so any other type stored there throws ClassCastException.
    return (ByteOrder) stream.f;
  }

  public static String charsToString(char[] chars) {
    return new String(chars);
  }

  public static StringBuilder newBuilder() {
    return new StringBuilder();
  }

  public static char[] toChars(String s) {
    return s.toCharArray();
  }

  public static StringBuilder appendStep0(StringBuilder b, char c) {
    return b.append(c);
  }

  public static StringBuilder appendStep1(StringBuilder b, char c) {
    return b.append(c);
  }

  public static StringBuilder appendStep2(StringBuilder b, char c) {
    return b.append(c);
  }

  public static StringBuilder appendStep3(StringBuilder b, char c) {
    return b.append(c);
  }

  public static String buildString(StringBuilder b) {
    return b.toString();
  }

  public static String internString(String s) {
    return s.intern();
  }

  /**
   * Uses the same index-mod-4 scheme with its own masks: XOR at positions 0 to 2 and complement at
   * 3. Only the low 16 bits of each mask take effect.
   */
  private static String decodeSimple(String encoded) {
    StringBuilder sb = new StringBuilder();
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
            case 0 -> sb.append((char) (chars[i] ^ 0x0005AF7B));
            case 1 -> sb.append((char) (chars[i] ^ 0x5A25BFAB));
            case 2 -> sb.append((char) (chars[i] ^ 0x06DF57C9));
            default -> sb.append((char) (~chars[i]));
        }

    }
    return sb.toString();
  }

  /**
   * Called through decodeName on the output of decodeRange. Each char gets the XOR or complement
   * chosen by its index mod 4, and a null argument throws NullPointerException from toCharArray.
   */
  private static String decodeText(String encoded) {
    // The seed checks only steer control flow; a restart rebuilds the same text.
    restart:
    while (true) {
      StringBuilder sb = newBuilder();
      char[] chars = toChars(encoded);
      for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
          case 0: {
            sb = appendStep0(sb, (char) (chars[i] ^ 0x00034191));
            int seed = hashSeeds[1];
            if (seed >= 0 && seed % (0x1776e33 ^ seed) == 0) {
              continue restart;
            }
            break;
          }
          case 1: {
            sb = appendStep1(sb, (char) (chars[i] ^ 0x581CC439));
            int seed = hashSeeds[2];
            if (seed >= 0) {
              while (seed % (0x49153a4 ^ seed) <= 0) { }
            }
            break;
          }
          case 2: {
            sb = appendStep2(sb, (char) (chars[i] ^ 0x1C30D491));
            int seed = hashSeeds[3];
            if (seed >= 0) {
              int probe;
              do {
                probe = seed & (0x33f3943 ^ seed);
                seed = 12615688;
              } while (probe != 12615688);
            }
            break;
          }
          case 3: {
            sb = appendStep3(sb, (char) ~chars[i]);
            int seed = hashSeeds[0];
            if (seed >= 0) {
              while (seed % (0x3621935 ^ seed) <= 0) { }
            }
            break;
          }
        }
      }
      return buildString(sb);
    }
  }
}

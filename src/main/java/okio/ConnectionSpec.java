/*
 * ConnectionSpec wraps one model value and hands it over unchanged through the h$c interface. a()
 * reports the value's runtime class, and the two-argument a() passes the value straight to the
 * t7.a callback without looking at the priority. b and c do nothing, and d always returns LOCAL.
 * The private decoders rebuild text with an XOR and complement scheme chosen by index.
 */
package okio;

import android.t7;

import androidx.core.h$c;

import com.taobao.accs.m_2;
import com.tencent.connect.PatternCodecPointCodecPropertyiltrPropertyPreFilteRectangleCodec$3;

public class ConnectionSpec<Model> implements h$c {

  private static int[] tableSeeds = {93437382, 86166605, 36247486, 56523342};

  /**
   * Final and set once in the constructor. A null value makes a() throw NullPointerException from
   * getClass.
   */
  public final Model value;
  public ConnectionSpec(Model value) {
    this.value = value;
  }

  @Override
  public Class<Model> a() {
    // Returns the runtime class, not Model. For example, with Model as Number and a value of 5,
    // the result is Integer.class.
    return classOf(getValue(this));
  }

  @Override
  public void a(m_2 priority, t7.a res) {
    // The priority argument is ignored; the stored value goes to res.a during this call.
    res.a(getModel(this));
  }

  @Override
  public void b() {
    // Do nothing.
  }

  @Override
  public void c() {
    // Do nothing.
  }

  @Override
  public PatternCodecPointCodecPropertyiltrPropertyPreFilteRectangleCodec$3 d() {
    return PatternCodecPointCodecPropertyiltrPropertyPreFilteRectangleCodec$3.LOCAL;
  }

  public static StringBuilder newBuilder1() {
    return new StringBuilder();
  }

  public static char[] toChars2(String s) {
    return s.toCharArray();
  }

  /**
   * getValue and getModel read the same field: a() uses the first and the two-argument a() uses
   * the second.
   */
  public static Object getValue(ConnectionSpec connectionSpec) {
    return connectionSpec.value;
  }

  public static Class classOf(Object value) {
    return value.getClass();
  }

  public static Object getModel(ConnectionSpec connectionSpec) {
    return connectionSpec.value;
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

  public static String buildString3(StringBuilder b) {
    return b.toString();
  }

  /**
   * Same index-mod-4 scheme as the other decoders, with its own masks. Empty input returns an
   * empty string, and null throws NullPointerException from toCharArray.
   */
  private static String decodeKey(String key) {
    // The seed checks only steer control flow; a restart rebuilds the same text.
    restart:
    while (true) {
      StringBuilder sb = newBuilder1();
      char[] chars = toChars2(key);
      for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
          case 0: {
            sb = appendStep0(sb, (char) (chars[i] ^ 0x00049C91));
            int seed = tableSeeds[1];
            if (seed >= 0) {
              while (seed % (0x1b4b088 ^ seed) <= 0) { }
            }
            break;
          }
          case 1: {
            sb = appendStep1(sb, (char) (chars[i] ^ 0x59C30C60));
            int seed = tableSeeds[2];
            if (seed >= 0) {
              while (seed % (0x255f280 ^ seed) <= 0) { }
            }
            break;
          }
          case 2: {
            sb = appendStep2(sb, (char) (chars[i] ^ 0x4663E8EB));
            int seed = tableSeeds[3];
            if (seed >= 0 && (seed & (0x3b7386f ^ seed)) == 0) {
              continue restart;
            }
            break;
          }
          case 3: {
            sb = appendStep3(sb, (char) ~chars[i]);
            int seed = tableSeeds[0];
            // The body is empty, so this comparison never affects the result.
            if (seed >= 0 && seed % (0x2ee9f45 ^ seed) == 93437382) { }
            break;
          }
        }
      }
      return buildString3(sb);
    }
  }

  /**
   * Single-pass form: XOR at positions 0 to 2 and complement at 3, producing exactly one output
   * char for each input char.
   */
  private static String unscrambleLabel(String encoded) {
    StringBuilder sb = new StringBuilder();
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      switch (i % 4) {
        case 0 -> sb.append((char) (chars[i] ^ 0x0003340A));
        case 1 -> sb.append((char) (chars[i] ^ 0x58117CBB));
        case 2 -> sb.append((char) (chars[i] ^ 0xEC31321D));
        default -> sb.append((char) (~chars[i]));
      }

    }
    return sb.toString();
  }
}

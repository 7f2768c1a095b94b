/*
 * Configuration subclasses drawable and fills in two of its callbacks. sizeOf gives each R$attr
 * value a weight, and entryRemoved passes a removed value to a q_2 delegate that it reaches
 * through the public listener field. lookup and lookupWithDefault wrap the superclass remove2 and
 * put2 with typed casts. entryRemoved forwards nothing until listener is set. The private helpers
 * rebuild a string one char at a time, using rules chosen by each char's index.
 */
package okio;

import android.ga;

import androidx.activity.q_2;

import com.google.gason.NumberDeserializerObjectDeserializerParseProcess;
import com.google.gason.R$attr;
import com.tencent.connect.LocaleCodec$4;

public class Configuration extends drawable implements dimen {

  /**
   * The seed tables are only read here: each check copies a seed into a local, so nothing in this
   * file ever changes a table entry.
   */
  private static int[] keySeeds = {35734034};
  private static int[] valueSeeds = {88070067};
  private static int[] slotSeeds = {5850269, 13513627, 50871856, 5000672};

  @Override
  public void entryRemoved(Object key, Object value) {
    // The cast key is never used afterwards, but a key of another type still throws
    // ClassCastException before any other step runs.
    LocaleCodec$4 k = (LocaleCodec$4) key;
    R$attr v = (R$attr) value;
    ga.a l = getListener(this);
    // Nothing is forwarded when no listener is set or the value is null. The listener is cast to
    // NumberDeserializerObjectDeserializerParseProcess, so a listener of any other type throws
    // ClassCastException.
    if (l != null && v != null) {
      // This path always passes true as the isTrimmed flag.
      dispatch(getDelegate((NumberDeserializerObjectDeserializerParseProcess) l), v, true);
      // Opaque spin on the seed table; it leaves on the second pass at the latest.
      int seed = keySeeds[0];
      if (seed >= 0) {
        int probe;
        do {
          probe = seed & (0x2b47f36 ^ seed);
          seed = 65536;
        } while (probe != 65536);
      }
    }
  }

  @Override
  public int sizeOf(Object value) {
    R$attr v = (R$attr) value;
    // A null value still weighs 1, so it is never counted as free. Any other value weighs whatever
    // its b() returns.
    return v == null ? 1 : v.b();
  }

  public R$attr lookup(LocaleCodec$4 key) {
    // Calls the superclass remove2 and casts the object it returns to R$attr. A returned object of
    // another type throws ClassCastException.
    return (R$attr) super.remove2(key);
  }

  public R$attr lookupWithDefault(LocaleCodec$4 key, R$attr value) {
    // Hands the pair to put2 and casts the returned object to R$attr, with the same
    // ClassCastException rule as lookup.
    return (R$attr) super.put2(key, value);
  }

  /**
   * Read only through getListener from entryRemoved. While it is null, removals are not forwarded.
   */
  public ga.a listener;

  public Configuration(final long maxSize) {
    super(maxSize);
  }

  public static ga.a getListener(Configuration configuration) {
    return configuration.listener;
  }

  public static q_2 getDelegate(NumberDeserializerObjectDeserializerParseProcess memory) {
    // Reads field e of the listener and casts it to q_2. Any other type in e throws
    // ClassCastException.
    return (q_2) memory.e;
  }

  public static void dispatch(q_2 delegate, R$attr key, boolean isTrimmed) {
    // The delegate is called before the seed check, and the check only touches locals, so it adds
    // nothing to what the delegate sees.
    delegate.a(key, isTrimmed);
    // Opaque spin on the seed table; it leaves on the second pass at the latest.
    int seed = valueSeeds[0];
    if (seed >= 0) {
      int probe;
      do {
        probe = seed & (0x2816c25 ^ seed);
        seed = 87987090;
      } while (probe != 87987090);
    }
  }

  public static StringBuilder newStringBuilder() {
    return new StringBuilder();
  }

  public static char[] charsOf(String s) {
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

  public static String buildString5(StringBuilder b) {
    return b.toString();
  }

  /**
   * Maps each char by its index mod 4: positions 0, 1 and 2 are XORed with fixed masks and
   * position 3 takes the bitwise complement. The char cast keeps only the low 16 bits of each
   * mask. Output length equals input length, and empty input returns an empty string.
   */
  private static String unscrambleText(String encoded) {
    StringBuilder sb = new StringBuilder();
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
            case 0 -> sb.append((char) (chars[i] ^ 0x0004DDC1));
            case 1 -> sb.append((char) (chars[i] ^ 0x59D3F841));
            case 2 -> sb.append((char) (chars[i] ^ 0xA0E261F2));
            default -> sb.append((char) (~chars[i]));
        }

    }
    return sb.toString();
  }

  /**
   * Uses the same index-mod-4 XOR and complement scheme as unscrambleText, but with different
   * masks. Each append goes through an appendStep helper that only calls StringBuilder.append.
   */
  private static String unscrambleKey(String encoded) {
    // The seed checks only steer control flow; a restart rebuilds the same text.
    restart:
    while (true) {
      StringBuilder sb = newStringBuilder();
      char[] chars = charsOf(encoded);
      for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
          case 0: {
            sb = appendStep0(sb, (char) (chars[i] ^ 0x00047C7E));
            int seed = slotSeeds[1];
            if (seed >= 0 && (seed & (0x2a2bbc8 ^ seed)) == 0) {
              continue restart;
            }
            break;
          }
          case 1: {
            sb = appendStep1(sb, (char) (chars[i] ^ 0x588DE866));
            int seed = slotSeeds[2];
            if (seed >= 0) {
              int probe;
              do {
                probe = seed & (0x2f6558b ^ seed);
                seed = 17312304;
              } while (probe != 17312304);
            }
            break;
          }
          case 2: {
            sb = appendStep2(sb, (char) (chars[i] ^ 0xEC43085F));
            int seed = slotSeeds[3];
            if (seed >= 0) {
              int probe;
              do {
                probe = seed % (0x148eb31 ^ seed);
                seed = 5000672;
              } while (probe != 5000672);
            }
            break;
          }
          case 3: {
            sb = appendStep3(sb, (char) ~chars[i]);
            int seed = slotSeeds[0];
            // The body is empty, so the result of this test changes nothing.
            if (seed >= 0 && seed % (0x1b676b ^ seed) == 1515687) { }
            break;
          }
        }
      }
      return buildString5(sb);
    }
  }
}

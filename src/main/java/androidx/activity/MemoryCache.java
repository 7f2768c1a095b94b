/*
 * Extends LiveData with store, which passes a string to LiveData.a, increments the inherited field
 * f, writes the value directly into field d and then calls b(null). The string comes from
 * encodedChars: decodeSlice XORs a range of the shorts with a key, decodeString remaps the chars
 * by position, and internString interns the result. The order is fixed: LiveData.a runs before any
 * state changes, and d is set before b is called.
 */
package androidx.activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData$a;

public class MemoryCache<T> extends LiveData<T> {

  // Constants read by the opaque loop guards below.
  private static int[] keysU = {5705281, 35627161, 1147715, 30639546};
  private static int[] storeGuards = {12987987, 32724876, 97320101};
  private static int[] dispatchGuards = {30986883};
  private static int[] assertGuards = {87883651};
  /**
   * store reads the whole array, because its slice runs from 0 to 8 over these eight values.
   */
  private static short[] encodedChars = {31661, -13103, -8502, -1644, 31679, -13096, -8501, -1625};

  public void store(T data) {
    int i;
    do {
      // The calls run from the inside out: slice, positional decode, intern, and only then
      // LiveData.a.
      assertMainThread(internString(decodeString(decodeSlice(0, 8, 1597))));
      int i1 = storeGuards[0];
      if (i1 >= 0) {
        int i2;
        do {
          i2 = i1 & (0x11fd1f ^ i1);
          i1 = 12976704;
        } while (i2 != 12976704);
      }
      // f is incremented before the new value is written, so both changes are done by the time b
      // is called.
      f++;
      setData(data, this);
      int i2 = storeGuards[1];
      if (i2 >= 0) {
        while (i2 % (0x4b858f3 ^ i2) <= 0) {}
      }
      // null is passed as the argument to b.
      removeObserverFrom(this, null);
      // If this guard test holds, the whole body runs again, repeating the check, the increment
      // and the write.
      i = storeGuards[2];
    } while (i >= 0 && i % (0x23e1c9b ^ i) == 0);
  }

  /**
   * Returns end - start chars. end < start throws NegativeArraySizeException, and end past the
   * array throws ArrayIndexOutOfBoundsException. Each short is sign-extended to int before the
   * XOR, and the char cast keeps the low 16 bits. For (0, 8, 1597), shorts 0 to 7 are each XORed
   * with 1597.
   */
  private static String decodeRange(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int idx = 0; idx < end - start; idx++) {
      short ch = encodedChars[start + idx];
      chars[idx] = (char) (ch ^ key);
    }
    return newStringFromChars(chars);
  }

  public static String newStringFromChars(char[] chars) { return new String(chars); }
  public static String internString(String s) { return s.intern(); }
  public static void assertMainThread(String methodName) {
    LiveData.a(methodName);
    int i = assertGuards[0];
  }
  /**
   * Writes field d directly; nothing else happens in this method, and store calls b separately
   * afterward.
   */
  public static void setData(Object value, LiveData liveData) { liveData.d = value; }
  public static void removeObserverFrom(LiveData liveData, LiveData$a observer) {
    liveData.b(observer);
    int i = dispatchGuards[0];
    if (i >= 0) {
      while ((i & (0x2606111 ^ i)) <= 0) {}
    }
  }

  public static StringBuilder newStringBuilder() { return new StringBuilder(); }
  public static char[] toCharArray(String s) { return s.toCharArray(); }
  public static StringBuilder appendFirstChar(StringBuilder sb, char c) { return sb.append(c); }
  public static StringBuilder appendSecondChar(StringBuilder sb, char c) { return sb.append(c); }
  public static StringBuilder appendThirdChar(StringBuilder sb, char c) { return sb.append(c); }
  public static StringBuilder appendFourthChar(StringBuilder sb, char c) { return sb.append(c); }
  public static String buildString(StringBuilder builder) { return builder.toString(); }
  public static String decodeSlice(int start, int end, int key) { return decodeRange(start, end, key); }
  public static String decodeString(String text) { return decodeWithRetry(text); }

  // Starts the whole decoding over whenever a guard condition holds.
  private static String decodeWithRetry(String text) {
    retry:
    while (true) {
        StringBuilder decoded = newStringBuilder();
        char[] chars = toCharArray(text);
        for (int index = 0; index < chars.length; ++index) {
            char currentChar = chars[index];
            switch (index % 4) {
                case 0:
                    currentChar = (char) (currentChar ^ 0x57de3);
                    appendSecondChar(decoded, currentChar);
                    if (keysU[1] >= 0 && keysU[1] % (0x2df19dc ^ keysU[1]) == 0) {
                        continue retry;
                    }
                    break;
                case 1:
                    currentChar = (char) (currentChar ^ 0x5a0cca89);
                    appendThirdChar(decoded, currentChar);
                    if (keysU[2] >= 0 && (keysU[2] & (0x254d70a ^ keysU[2])) == 0) {
                        continue retry;
                    }
                    break;
                case 2:
                    currentChar = (char) (currentChar ^ 0xa287d883);
                    appendFourthChar(decoded, currentChar);
                    if (keysU[3] >= 0 && keysU[3] % (0x4deff34 ^ keysU[3]) == 0) {
                        continue retry;
                    }
                    break;
                default:
                    currentChar = (char) ~currentChar;
                    appendFirstChar(decoded, currentChar);
                    if (keysU[0] >= 0 && keysU[0] % (0x490ac3b ^ keysU[0]) == 0) {
                        continue retry;
                    }
                    break;
            }
        }
        return buildString(decoded);
    }
  }

  /**
   * Same position rule with different constants and no restart.
   */
  private static String decodeStringC(String text) {
    StringBuilder decoded = new StringBuilder();
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; ++index) {
        char currentChar = chars[index];
        switch (index % 4) {
            case 0:
                currentChar = (char) (currentChar ^ 0x25935);
                break;
            case 1:
                currentChar = (char) (currentChar ^ 0x56a05f13);
                break;
            case 2:
                currentChar = (char) (currentChar ^ 0x4579f407);
                break;
            default:
                currentChar = (char) ~currentChar;
                break;
        }
        decoded.append(currentChar);
    }
    return decoded.toString();
  }

}

/*
 * Provides three accessors that each return the empty string literal, plus a private positional
 * character mapper.
 */
package androidx.activity;

public class EmptyStrings {

  /**
   * XORs the chars at positions 0 to 2 of each group of four and complements the fourth, giving
   * output of the same length.
   */
  private static String decodeString(String text) {
    StringBuilder decoded = new StringBuilder();
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; ++index) {
        char currentChar = chars[index];
        switch (index % 4) {
            case 0:
                currentChar = (char) (currentChar ^ 0x424df);
                break;
            case 1:
                currentChar = (char) (currentChar ^ 0x58706fe4);
                break;
            case 2:
                currentChar = (char) (currentChar ^ 0x840051dc);
                break;
            default:
                currentChar = (char) ~currentChar;
                break;
        }
        decoded.append(currentChar);
    }
    return decoded.toString();
  }

  /**
   * Java interns string literals, so all three methods return the same String instance, and
   * results compare equal even with ==.
   */
  public static String defaultEmpty() {
    return "";
  }

  public static String placeholderValue() {
    return "";
  }

  public static String blankText() {
    return "";
  }

}

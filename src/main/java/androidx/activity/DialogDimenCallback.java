/*
 * Adapts the q_2 callback to the styleable object's c method. a(Object) casts its argument to
 * R$dimen and passes it, with the AlertDialog fixed at construction, to applyDimen, which makes
 * the single call. Both fields are final, so every callback reaches the same two objects.
 */
package androidx.activity;

import android.app.AlertDialog;

import com.huawei.updatesdk.R$styleabletyleable;

public final class DialogDimenCallback implements com.google.utils.q_2 {

  // Constants read by the opaque loop guards below.
  private static int[] applyGuards = {70522278};
  private static int[] keysA2 = {45918020, 8481750, 82229791, 56692898};
  private static int[] callbackGuards = {54225738};

  private final R$styleabletyleable styleable;
  private final AlertDialog dialog;

  public DialogDimenCallback(R$styleabletyleable styleable, AlertDialog dialog) {
    this.styleable = styleable;
    this.dialog = dialog;
  }

  @Override
  public final void a(Object key) {
    applyDimen(getStyleable(this), getDialog(this), (com.bilibili.api.R$dimen) key);
    int i = callbackGuards[0];
    if (i >= 0) {
      int i1;
      do {
        i1 = i & (0x265e584 ^ i);
        i = 18483786;
      } while (i1 != 18483786);
      return;
    }
  }

  public static R$styleabletyleable getStyleable(DialogDimenCallback instance) {
  return instance.styleable;
}

  public static AlertDialog getDialog(DialogDimenCallback instance) {
  return instance.dialog;
}

  /**
   * The movieDownload parameter receives the styleable field, and c is called once before the
   * guard test.
   */
  public static void applyDimen(R$styleabletyleable movieDownload, AlertDialog dialog,
      com.bilibili.api.R$dimen dimen) {
  movieDownload.c(dialog, dimen);
  int i = applyGuards[0];
  if (i >= 0) {
    while ((i & (0x21c050c ^ i)) <= 0) {}
  }
}

  public static StringBuilder newStringBuilder() { return new StringBuilder(); }
  public static char[] toCharArray(String s) { return s.toCharArray(); }
  public static StringBuilder appendFirstChar(StringBuilder sb, char c) { return sb.append(c); }
  public static StringBuilder appendSecondChar(StringBuilder sb, char c) { return sb.append(c); }
  public static StringBuilder appendThirdChar(StringBuilder sb, char c) { return sb.append(c); }
  public static StringBuilder appendFourthChar(StringBuilder sb, char c) { return sb.append(c); }
  public static String buildString(StringBuilder builder) { return builder.toString(); }

  /**
   * Each case appends exactly once, and the conditional breaks in cases 1 to 3 exit the same way
   * whichever branch runs, so only the XOR or complement step differs by position; for example
   * index 4 maps to case 0.
   */
  private static String decodeStringA(String text) {
    StringBuilder decoded = newStringBuilder();
    char[] chars = toCharArray(text);
    for (int index = 0; index < chars.length; ++index) {
        char currentChar = chars[index];
        switch (index % 4) {
            case 0: {
                // The cast to char keeps the low 16 bits, so only those bits of the constant
                // matter.
                currentChar = (char) (currentChar ^ 0x34bd4);
                appendSecondChar(decoded, currentChar);
                int i1 = keysA2[1];
                if (i1 >= 0) {
                    int i2;
                    do {
                        i2 = i1 % (0x19b21ce ^ i1);
                        i1 = 8481750;
                    } while (i2 != 8481750);
                }
                break;
            }
            case 1:
                currentChar = (char) (currentChar ^ 0x581e1537);
                appendThirdChar(decoded, currentChar);
                if (!(keysA2[2] >= 0 && keysA2[2] % (0x5369f6f ^ keysA2[2]) == 21393215)) {
                    break;
                }
                break;
            case 2:
                currentChar = (char) (currentChar ^ 0x1dcc434e);
                appendFourthChar(decoded, currentChar);
                if (!(keysA2[3] >= 0)) {
                    break;
                }
                break;
            default:
                currentChar = (char) ~currentChar;
                appendFirstChar(decoded, currentChar);
                if (!(keysA2[0] >= 0)) {
                    break;
                }
                break;
        }
    }
    return buildString(decoded);
  }

  /**
   * Same position rule as decodeStringA with different constants and no helper calls.
   */
  private static String decodeStringB(String text) {
    StringBuilder decoded = new StringBuilder();
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; ++index) {
        char currentChar = chars[index];
        switch (index % 4) {
            case 0:
                currentChar = (char) (currentChar ^ 0x3dde6);
                break;
            case 1:
                currentChar = (char) (currentChar ^ 0x58552507);
                break;
            case 2:
                currentChar = (char) (currentChar ^ 0x1dac75d8);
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

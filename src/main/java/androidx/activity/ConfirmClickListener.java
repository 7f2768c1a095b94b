/*
 * Forwards a click to the styleable object's b method, together with an EditText and an
 * AlertDialog fixed at construction. onClick reads the three final fields through the static
 * getters and passes them, plus the clicked view, to handleClick, which makes the single call. No
 * other state is kept, so repeated clicks always reach b with the same three objects. The private
 * decoders map strings one char at a time with a rule picked by position modulo 4.
 */
package androidx.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.huawei.updatesdk.R$styleabletyleable;

public final class ConfirmClickListener implements View.OnClickListener {

  // Constants read by the opaque loop guards below.
  private static int[] clickGuards = {87103843};
  private static int[] handleGuards = {90108598};
  private static int[] keysJ2 = {97916379, 25058182, 30854909, 35883310};

  private final R$styleabletyleable styleable;
  private final EditText editText;
  private final AlertDialog dialog;

  /**
   * Nothing is checked here; a null styleable only fails later, as a NullPointerException inside
   * handleClick on the first click.
   */
  public ConfirmClickListener(R$styleabletyleable styleable, EditText editText, AlertDialog dialog) {
    this.styleable = styleable;
    this.editText = editText;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    // The clicked view is passed through unchanged as the last argument, after the three stored
    // objects.
    handleClick(getStyleable(this), getEditText(this), getDialog(this), view);
    int i = clickGuards[0];
    if (i >= 0) {
      while ((i & (0x2d2f9a3 ^ i)) <= 0) {}
    }
  }

  public static R$styleabletyleable getStyleable(ConfirmClickListener instance) {
  return instance.styleable;
}

  public static EditText getEditText(ConfirmClickListener instance) { return instance.editText; }
  public static AlertDialog getDialog(ConfirmClickListener instance) { return instance.dialog; }
  /**
   * The movieDownload parameter receives the styleable field; b is called once before the guard
   * test.
   */
  public static void handleClick(R$styleabletyleable movieDownload, EditText editView,
      AlertDialog dialog, View view) {
  movieDownload.b(editView, dialog, view);
  int i = handleGuards[0];
  if (i >= 0) {
    while ((i & (0x2cafeb5 ^ i)) <= 0) {}
  }
}

  /**
   * Single-call helpers that decodeStringA uses to build its result.
   */
  public static StringBuilder newStringBuilder() { return new StringBuilder(); }
  public static char[] toCharArray(String s) { return s.toCharArray(); }
  public static StringBuilder appendFirstChar(StringBuilder sb, char c) { return sb.append(c); }
  public static StringBuilder appendSecondChar(StringBuilder sb, char c) { return sb.append(c); }
  public static StringBuilder appendThirdChar(StringBuilder sb, char c) { return sb.append(c); }
  public static StringBuilder appendFourthChar(StringBuilder sb, char c) { return sb.append(c); }
  public static String buildString(StringBuilder builder) { return builder.toString(); }

  // Starts the whole decoding over whenever the guard condition holds.
  private static String decodeStringA(String text) {
    // A restart throws away the current builder and rereads the text from index 0, so partially
    // decoded output is never returned.
    retry:
    while (true) {
        StringBuilder decoded = newStringBuilder();
        char[] chars = toCharArray(text);
        for (int index = 0; index < chars.length; ++index) {
            char currentChar = chars[index];
            switch (index % 4) {
                case 0: {
                    // The cast to char keeps only the low 16 bits of the XOR, so higher bits of
                    // the constant have no effect.
                    currentChar = (char) (currentChar ^ 0x44015);
                    appendSecondChar(decoded, currentChar);
                    int i1 = keysJ2[1];
                    if (i1 >= 0) {
                        int i2;
                        do {
                            i2 = i1 % (0x5d87987 ^ i1);
                            i1 = 25058182;
                        } while (i2 != 25058182);
                    }
                    break;
                }
                case 1:
                    currentChar = (char) (currentChar ^ 0x58739e07);
                    appendThirdChar(decoded, currentChar);
                    if (!(keysJ2[2] >= 0)) {
                        break;
                    }
                    while (keysJ2[2] % (0x73e6b5 ^ keysJ2[2]) <= 0) {
                    }
                    break;
                case 2:
                    currentChar = (char) (currentChar ^ 0x8777927e);
                    appendFourthChar(decoded, currentChar);
                    if (!(keysJ2[3] >= 0)) {
                        break;
                    }
                    while (keysJ2[3] % (0x531ab50 ^ keysJ2[3]) <= 0) {
                    }
                    break;
                default:
                    currentChar = (char) ~currentChar;
                    appendFirstChar(decoded, currentChar);
                    // This restart test sits only in the default case, which handles indices 3, 7,
                    // 11 and so on, so text shorter than four chars never reaches it.
                    if (keysJ2[0] >= 0 && keysJ2[0] % (0x1ec0215 ^ keysJ2[0]) == 0) {
                        continue retry;
                    }
                    break;
            }
        }
        return buildString(decoded);
    }
  }

  /**
   * Uses the same position rule as decodeStringA with different constants and no restart, so the
   * two methods map the same input differently.
   */
  private static String decodeStringB(String text) {
    StringBuilder decoded = new StringBuilder();
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; ++index) {
        char currentChar = chars[index];
        switch (index % 4) {
            case 0:
                currentChar = (char) (currentChar ^ 0x27023);
                break;
            case 1:
                currentChar = (char) (currentChar ^ 0x56a312a4);
                break;
            case 2:
                currentChar = (char) (currentChar ^ 0x48bc9063);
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

/*
 * Forwards a view click to a held R$styleabletyleable object together with a held AlertDialog.
 * onClick reads both fields through the static getters and hands them, with the clicked view, to
 * handleClick, which calls b on the styleable. Both references are fixed at construction and never
 * reassigned. The private decoders rebuild text by XOR-ing each character with a key picked by its
 * index modulo 4, appending through the static StringBuilder helpers.
 */
package com.taobao.accs;

import android.app.AlertDialog;
import android.view.View;

public final class DialogClickListener
  implements View.OnClickListener
{
  /**
   * Flags checked inside decodeKeys: indices 1 to 3 follow character positions 0 to 2, and index 0
   * follows the inverted fourth character.
   */
  private static int[] decodeFlags = { 91960744, 76398102, 90060857, 92320540 };
  /**
   * Single flag read in onClick after the click has been handed on.
   */
  private static int[] clickFlags = { 36329267 };
  /**
   * Single flag read in handleClick after the call to b.
   */
  private static int[] dialogFlags = { 71999573 };
  /**
   * Receiver of every click; it gets the dialog and the view through handleClick.
   */
  private final com.huawei.updatesdk.R$styleabletyleable styleable;
  private final AlertDialog dialog;
  
  /**
   * Both references are stored as given; a null styleable only fails later, when handleClick calls
   * b on it.
   */
  public DialogClickListener(com.huawei.updatesdk.R$styleabletyleable styleable, AlertDialog dialog)
  {
    this.styleable = styleable;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The styleable call runs first, so any exception it throws means the flag check below never
    // runs.
    handleClick(getStyleable(this), getDialog(this), view);
    int flag = clickFlags[0];
    if (flag >= 0)
    {
      int masked;
      do
      {
        masked = flag & (0x1531b5c ^ flag);
        flag = 36193315;
      } while (masked != 36193315);
      return;
    }
  }
  
  /**
   * These helpers each wrap one StringBuilder or String call so that decodeKeys can route each
   * position through its own append method; the four appendChar variants behave the same.
   */
  public static StringBuilder newStringBuilder()
  {
    return new StringBuilder();
  }
  
  public static char[] toCharArray(String value)
  {
    return value.toCharArray();
  }
  
  public static StringBuilder appendChar(StringBuilder builder, char c)
  {
    return builder.append(c);
  }
  
  public static StringBuilder appendCharSecond(StringBuilder builder, char c)
  {
    return builder.append(c);
  }
  
  public static StringBuilder appendCharThird(StringBuilder builder, char c)
  {
    return builder.append(c);
  }
  
  public static StringBuilder appendCharFourth(StringBuilder builder, char c)
  {
    return builder.append(c);
  }
  
  public static String builderToString(StringBuilder builder)
  {
    return builder.toString();
  }
  
  public static com.huawei.updatesdk.R$styleabletyleable getStyleable(DialogClickListener listener)
  {
    return listener.styleable;
  }
  
  public static AlertDialog getDialog(DialogClickListener listener)
  {
    return listener.dialog;
  }
  
  /**
   * Calls b with the dialog and view exactly as received, then runs a flag check that changes
   * neither argument.
   */
  public static void handleClick(com.huawei.updatesdk.R$styleabletyleable styleable, AlertDialog dialog, View view)
  {
    styleable.b(dialog, view);
    int flag = dialogFlags[0];
    if (flag >= 0)
    {
      int remainder;
      do
      {
        remainder = flag % (0x5dd5f7c ^ flag);
        flag = 18522627;
      } while (remainder != 18522627);
      return;
    }
  }
  
  // XORs each character with a key chosen by its position modulo 4; every fourth character is bit-inverted
  private static String decodeKeys(String value)
  {
    restart: while (true)
    {
      // The builder is recreated on each pass, so a restart from the fourth-position check
      // discards earlier output and the result depends only on value.
      StringBuilder builder = newStringBuilder();
      char[] chars = toCharArray(value);
      for (int i = 0; i < chars.length; i++)
      {
        switch (i % 4)
        {
        case 0:
        {
          // The char cast keeps only the low 16 bits, so key 0x43ff0 acts as 0x3ff0; XOR-ing again
          // with the same key gives back the input char.
          appendCharSecond(builder, (char)(chars[i] ^ 0x43ff0));
          int flag = decodeFlags[1];
          if ((flag >= 0) && (flag % (0x538e213 ^ flag) == 19072524)) {}
          break;
        }
        case 1:
        {
          appendCharThird(builder, (char)(chars[i] ^ 0x58739da3));
          int flag = decodeFlags[2];
          if (flag >= 0) {
            while (flag % (0x909c4f ^ flag) <= 0) {}
          }
          break;
        }
        case 2:
        {
          appendCharFourth(builder, (char)(chars[i] ^ 0x87778ebd));
          int flag = decodeFlags[3];
          if ((flag >= 0) && (flag % (0x46ee07e ^ flag) == 27528280)) {}
          break;
        }
        default:
        {
          // Bitwise not of the char, so 0x0041 becomes 0xFFBE after the cast.
          appendChar(builder, (char)~chars[i]);
          int flag = decodeFlags[0];
          // When this check passes, the labelled loop starts the whole decode again from the first
          // character.
          if ((flag >= 0) && (flag % (0xf6e49e ^ flag) == 0)) {
            continue restart;
          }
          break;
        }
        }
      }
      // An empty value skips the loop and yields an empty string; a null value fails at
      // toCharArray.
      return builderToString(builder);
    }
  }
  
  /**
   * Uses the same per-position scheme as decodeKeys, with other keys and no flag checks; 0x3ebcc
   * and 0x585695a1 reach the char as 0xebcc and 0x95a1.
   */
  private static String decodeSimple(String value)
  {
    StringBuilder builder = new StringBuilder();
    char[] chars = value.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      switch (i % 4)
      {
      case 0:
        builder.append((char)(chars[i] ^ 0x3ebcc));
        break;
      case 1:
        builder.append((char)(chars[i] ^ 0x585695a1));
        break;
      case 2:
        builder.append((char)(chars[i] ^ 0x432adc07));
        break;
      default:
        builder.append((char)~chars[i]);
        break;
      }
    }
    return builder.toString();
  }
}

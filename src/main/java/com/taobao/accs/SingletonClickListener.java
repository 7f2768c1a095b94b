/*
 * Provides a shared click handler that passes each clicked view to the static a method of
 * R$styleabletyleable. The handler keeps no per-view state, so one object can serve any number of
 * views. INSTANCE is built through the public create(), which returns a new object on each call.
 * The private decoders rebuild text with an XOR scheme keyed by index modulo 4.
 */
package com.taobao.accs;

import android.view.View;

public final class SingletonClickListener
  implements View.OnClickListener
{
  /**
   * Flag checked in onClick after applyView.
   */
  private static int[] onClickFlags = { 22739431 };
  /**
   * Flag tested by the do-while in applyView.
   */
  private static int[] viewFlags = { 4862188 };
  /**
   * Flags checked in decodeMixed: indices 1 to 3 follow positions 0 to 2, and index 0 is read for
   * the fourth position.
   */
  private static int[] decodeFlags = { 24455390, 50370395, 39428558, 84366585 };
  /**
   * Created during class initialisation, so it exists before any caller can read it.
   */
  public static final SingletonClickListener INSTANCE = create();
  
  /**
   * Private, so outside code obtains objects only through INSTANCE or create().
   */
  private SingletonClickListener() {}
  
  @Override
  public final void onClick(View view)
  {
    applyView(view);
    int flag = onClickFlags[0];
    if (flag >= 0)
    {
      int masked;
      do
      {
        masked = flag & (0xdc6638 ^ flag);
        flag = 16947655;
      } while (masked != 16947655);
      return;
    }
  }
  
  /**
   * Returns a fresh object on every call; INSTANCE holds the one made at class load.
   */
  public static SingletonClickListener create()
  {
    return new SingletonClickListener();
  }
  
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
  
  public static void applyView(View view)
  {
    int flag;
    do
    {
      // A static call with no receiver object, so the listener holds nothing that the call depends
      // on.
      com.huawei.updatesdk.R$styleabletyleable.a(view);
      flag = viewFlags[0];
    } while ((flag >= 0) && ((flag & (0x5bdad6c ^ flag)) == 0));
  }
  
  // XORs each character with a key chosen by its position modulo 4; every fourth character is bit-inverted
  private static String decodeMixed(String value)
  {
    restart: while (true)
    {
      StringBuilder builder = newStringBuilder();
      char[] chars = toCharArray(value);
      for (int i = 0; i < chars.length; i++)
      {
        switch (i % 4)
        {
        case 0:
        {
          // Key 0x3897b reaches the char as 0x897b; if the flag check below passes, the decode
          // restarts with a new builder.
          appendCharSecond(builder, (char)(chars[i] ^ 0x3897b));
          int flag = decodeFlags[1];
          if ((flag >= 0) && ((flag & (0x5db334 ^ flag)) == 0)) {
            continue restart;
          }
          break;
        }
        case 1:
        {
          appendCharThird(builder, (char)(chars[i] ^ 0x58381c2b));
          int flag = decodeFlags[2];
          if (flag >= 0) {
            while ((flag & (0x18e0f96 ^ flag)) <= 0) {}
          }
          break;
        }
        case 2:
        {
          appendCharFourth(builder, (char)(chars[i] ^ 0xd9694744));
          int flag = decodeFlags[3];
          if ((flag >= 0) && ((flag & (0x9bd242 ^ flag)) == 0)) {
            continue restart;
          }
          break;
        }
        default:
        {
          appendChar(builder, (char)~chars[i]);
          // The fourth position reads its flag but runs no check, so it never restarts the decode.
          int flag = decodeFlags[0];
          break;
        }
        }
      }
      return builderToString(builder);
    }
  }
  
  /**
   * Uses the same scheme as decodeMixed, with other keys and no checks; 0x58496280 acts as 0x6280
   * after the cast.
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
        builder.append((char)(chars[i] ^ 0x3cbf4));
        break;
      case 1:
        builder.append((char)(chars[i] ^ 0x58496280));
        break;
      case 2:
        builder.append((char)(chars[i] ^ 0x11577bf6));
        break;
      default:
        builder.append((char)~chars[i]);
        break;
      }
    }
    return builder.toString();
  }
}

/*
 * Runs one call, task.a(drawable), when executed as a Runnable, using the R$styleabletring$1
 * object and the NinePatchDrawable captured at construction. run fetches both fields through the
 * static getters and passes them to drawTask. drawTask makes the call inside a do-while, so it
 * happens at least once. The private decoders rebuild text by XOR-ing each character with a key
 * chosen by its index modulo 4, routing the appends through the static helpers.
 */
package com.taobao.accs;

import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.os.R$styleabletring$1;

public final class DrawableRunnable
  implements Runnable
{
  /**
   * Flags checked in decodeBlocks: indices 1 to 3 follow positions 0 to 2, and index 0 follows the
   * inverted fourth character.
   */
  private static int[] decodeFlags = { 13359012, 82266180, 13462305, 38988278 };
  /**
   * Flag tested by the do-while in run.
   */
  private static int[] runFlags = { 18737997 };
  /**
   * Flag tested by the do-while in drawTask.
   */
  private static int[] drawFlags = { 90398861 };
  /**
   * Receiver of a; it is set once in the constructor.
   */
  private final R$styleabletring$1 task;
  private final NinePatchDrawable drawable;
  
  public DrawableRunnable(R$styleabletring$1 task, NinePatchDrawable drawable)
  {
    this.task = task;
    this.drawable = drawable;
  }
  
  @Override
  public final void run()
  {
    int flag;
    do
    {
      // The call sits in the loop body, so it repeats only while the flag test below holds.
      drawTask(getTask(this), getDrawable(this));
      flag = runFlags[0];
    } while ((flag >= 0) && ((flag & (0x30b18ce ^ flag)) == 0));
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
  
  public static R$styleabletring$1 getTask(DrawableRunnable runnable)
  {
    return runnable.task;
  }
  
  public static NinePatchDrawable getDrawable(DrawableRunnable runnable)
  {
    return runnable.drawable;
  }
  
  public static void drawTask(R$styleabletring$1 task, NinePatchDrawable drawable)
  {
    int flag;
    do
    {
      // The drawable is passed on as stored; the task must be non-null, or this line throws
      // NullPointerException.
      task.a(drawable);
      flag = drawFlags[0];
    } while ((flag >= 0) && ((flag & (0x1deb03e ^ flag)) == 0));
  }
  
  // XORs each character with a key chosen by its position modulo 4; every fourth character is bit-inverted
  private static String decodeBlocks(String value)
  {
    StringBuilder builder = newStringBuilder();
    char[] chars = toCharArray(value);
    for (int i = 0; i < chars.length; i++)
    {
      switch (i % 4)
      {
      case 0:
      {
        // Only the low 16 bits of each key survive the char cast, so 0x4b4d9 acts as 0xb4d9 here
        // and 0x59c5ce56 below acts as 0xce56.
        appendCharSecond(builder, (char)(chars[i] ^ 0x4b4d9));
        int flag = decodeFlags[1];
        if (flag >= 0) {
          while (flag % (0x51ac7d1 ^ flag) <= 0) {}
        }
        break;
      }
      case 1:
      {
        appendCharThird(builder, (char)(chars[i] ^ 0x59c5ce56));
        int flag = decodeFlags[2];
        if (flag >= 0)
        {
          int masked;
          do
          {
            masked = flag & (0x5c878f ^ flag);
            flag = 8480800;
          } while (masked != 8480800);
        }
        break;
      }
      case 2:
      {
        appendCharFourth(builder, (char)(chars[i] ^ 0x6d879992));
        int flag = decodeFlags[3];
        if (flag >= 0) {
          while (flag % (0x2d1fa67 ^ flag) <= 0) {}
        }
        break;
      }
      default:
      {
        // Bitwise not of the char, so 0x0030 becomes 0xFFCF after the cast.
        appendChar(builder, (char)~chars[i]);
        int flag = decodeFlags[0];
        if ((flag >= 0) && (flag % (0x121b293 ^ flag) == 13359012)) {}
        break;
      }
      }
    }
    // The output length equals the input length, because each position appends exactly one char.
    return builderToString(builder);
  }
  
  /**
   * Uses the same four-position scheme as decodeBlocks, with its own keys and no flag checks; an
   * empty value gives an empty string.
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
        builder.append((char)(chars[i] ^ 0x52441));
        break;
      case 1:
        builder.append((char)(chars[i] ^ 0x59ef3f1e));
        break;
      case 2:
        builder.append((char)(chars[i] ^ 0xe360530a));
        break;
      default:
        builder.append((char)~chars[i]);
        break;
      }
    }
    return builder.toString();
  }
}

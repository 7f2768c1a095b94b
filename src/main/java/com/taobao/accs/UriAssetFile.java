/*
 * Opens an AssetFileDescriptor for a content Uri through a ContentResolver and later closes it, by
 * overriding three a methods of com.google.utils.w. a(Uri, ContentResolver) builds a mode string
 * from the encodedChars table through decodeEncoded, decodeXor and intern, then asks the resolver
 * for the descriptor. A null result becomes a FileNotFoundException whose message is decoded text
 * followed by the Uri. a() reports AssetFileDescriptor as the handled type, and a(Object) casts
 * its argument back to that type and closes it.
 */
package com.taobao.accs;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class UriAssetFile
  extends com.google.utils.w
{
  /**
   * Flag checked in closeDescriptor after the close call.
   */
  private static int[] closeFlags = { 24013004 };
  /**
   * Flags read while building the not-found message; only index 0 feeds a check.
   */
  private static int[] throwFlags = { 31042426, 49230127 };
  /**
   * Flag tested by the do-while in a(Object).
   */
  private static int[] closeLoopFlags = { 35639906 };
  /**
   * Flags checked in decodeXor: indices 1 to 3 follow positions 0 to 2, and index 0 follows the
   * inverted fourth character.
   */
  private static int[] decodeFlags = { 87503410, 86397675, 5158552, 41425907 };
  /**
   * Shorts that decodeEncoded XORs with a key; the 29 entries split into range [0,1) for the open
   * mode and range [1,29) for the message text.
   */
  private static short[] encodedChars = { -15895, -3455, -20823, 22746, -8765, -3453, -20827, 22725, -8763, -3403, -20823, 22726, -8750, -3416, -20814, 22678, -8753, -3404, -20768, 22744, -8749, -3413, -20820, 22678, -8768, -3416, -20814, 22668, -8826 };
  
  public UriAssetFile(ContentResolver resolver, Uri uri)
  {
    super(resolver, uri);
  }
  
  /**
   * Accepts only objects of the type that a() returns, and anything else fails the cast with
   * ClassCastException; the close runs at least once inside the do-while.
   */
  @Override
  public void a(Object descriptor)
    throws IOException
  {
    int flag;
    do
    {
      closeDescriptor((AssetFileDescriptor)descriptor);
      flag = closeLoopFlags[0];
    } while ((flag >= 0) && (flag % (0x4fcd387 ^ flag) == 0));
  }
  
  /**
   * Matches the type that a(Uri, ContentResolver) produces and that a(Object) casts to.
   */
  @Override
  public Class<AssetFileDescriptor> a()
  {
    return AssetFileDescriptor.class;
  }
  
  /**
   * Either returns a non-null descriptor or throws; it never returns null.
   */
  @Override
  public Object a(Uri uri, ContentResolver resolver)
    throws FileNotFoundException
  {
    // decodeRange(0, 1, 4357) gives a one-char string, which decodeString remaps and internString
    // interns before it is used as the open mode.
    AssetFileDescriptor descriptor = openAssetFile(resolver, uri, internString(decodeString(decodeRange(0, 1, 4357))));
    // A FileNotFoundException thrown by the resolver itself propagates unchanged, while a null
    // result falls through to the throw below.
    if (descriptor != null) {
      return descriptor;
    }
    StringBuilder builder = newBuilder();
    // decodeRangeAlt(1, 29, 8793) yields 28 chars, which decodeStringAlt remaps before they are
    // appended as the message prefix.
    appendString(builder, internStringAlt(decodeStringAlt(decodeRangeAlt(1, 29, 8793))));
    int flag = throwFlags[0];
    if (flag >= 0) {
      while (flag % (0x42fe0a4 ^ flag) <= 0) {}
    }
    // append(Object) goes through String.valueOf, so the Uri's toString text follows the prefix.
    appendObject(builder, uri);
    int unusedFlag = throwFlags[1];
    String message = buildString(builder);
    throw new FileNotFoundException(message);
  }
  
  // Rebuilds the text held in encodedChars[start, end) by XOR-ing each entry with the key
  private static String decodeEncoded(int start, int end, int key)
  {
    // Each short is sign-extended to int, XOR-ed with key and cut to 16 bits; an end below start
    // makes a negative array size and throws NegativeArraySizeException.
    char[] chars = new char[end - start];
    for (int offset = 0; offset < end - start; offset++) {
      chars[offset] = (char)(encodedChars[start + offset] ^ key);
    }
    return newString(chars);
  }
  
  public static String newString(char[] chars)
  {
    return new String(chars);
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
  
  public static String decodeRange(int start, int end, int key)
  {
    return decodeEncoded(start, end, key);
  }
  
  public static String decodeString(String value)
  {
    return decodeXor(value);
  }
  
  public static String internString(String value)
  {
    return value.intern();
  }
  
  public static AssetFileDescriptor openAssetFile(ContentResolver resolver, Uri uri, String mode)
    throws FileNotFoundException
  {
    return resolver.openAssetFileDescriptor(uri, mode);
  }
  
  public static StringBuilder newBuilder()
  {
    return new StringBuilder();
  }
  
  public static String decodeRangeAlt(int start, int end, int key)
  {
    return decodeEncoded(start, end, key);
  }
  
  public static String decodeStringAlt(String value)
  {
    return decodeXor(value);
  }
  
  public static String internStringAlt(String value)
  {
    return value.intern();
  }
  
  public static StringBuilder appendString(StringBuilder builder, String value)
  {
    return builder.append(value);
  }
  
  public static StringBuilder appendObject(StringBuilder builder, Object value)
  {
    return builder.append(value);
  }
  
  public static String buildString(StringBuilder builder)
  {
    return builder.toString();
  }
  
  /**
   * The descriptor is closed before the flag check, so an IOException from close skips the check
   * and reaches the caller of a(Object).
   */
  public static void closeDescriptor(AssetFileDescriptor descriptor)
    throws IOException
  {
    descriptor.close();
    int flag = closeFlags[0];
    if (flag >= 0)
    {
      int remainder;
      do
      {
        remainder = flag % (0x366a42 ^ flag);
        flag = 1467966;
      } while (remainder != 1467966);
      return;
    }
  }
  
  // XORs each character with a key chosen by its position modulo 4; every fourth character is bit-inverted
  private static String decodeXor(String value)
  {
    retry: while (true)
    {
      StringBuilder builder = newStringBuilder();
      char[] chars = toCharArray(value);
      for (int i = 0; i < chars.length; i++)
      {
        switch (i % 4)
        {
        case 0:
        {
          // Key 0x4d09e acts as 0xd09e after the cast; if the flag check passes, retry rebuilds
          // from a fresh builder, so the output still depends only on value.
          appendCharSecond(builder, (char)(chars[i] ^ 0x4d09e));
          int flag = decodeFlags[1];
          if ((flag >= 0) && (flag % (0x52f687d ^ flag) == 0)) {
            continue retry;
          }
          break;
        }
        case 1:
        {
          appendCharThird(builder, (char)(chars[i] ^ 0x59d28c99));
          int flag = decodeFlags[2];
          if ((flag >= 0) && (flag % (0x39cac4c ^ flag) == 5158552)) {}
          break;
        }
        case 2:
        {
          appendCharFourth(builder, (char)(chars[i] ^ 0x7b647aef));
          int flag = decodeFlags[3];
          if (flag >= 0) {
            while ((flag & (0x3c6d805 ^ flag)) <= 0) {}
          }
          break;
        }
        default:
        {
          // Inverts the char, so 0x0020 becomes 0xFFDF.
          appendChar(builder, (char)~chars[i]);
          int flag = decodeFlags[0];
          if (flag >= 0)
          {
            int remainder;
            do
            {
              remainder = flag % (0x412a564 ^ flag);
              flag = 10540250;
            } while (remainder != 10540250);
          }
          break;
        }
        }
      }
      // One char is returned per input char, so an empty value yields an empty string.
      return builderToString(builder);
    }
  }
  
  /**
   * Uses the same per-position scheme as decodeXor, with its own keys and no flag checks;
   * 0xa0e2b770 reaches the char as 0xb770.
   */
  private static String decodeOther(String value)
  {
    StringBuilder builder = new StringBuilder();
    char[] chars = value.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      switch (i % 4)
      {
      case 0:
        builder.append((char)(chars[i] ^ 0x4ddef));
        break;
      case 1:
        builder.append((char)(chars[i] ^ 0x59d3f8c3));
        break;
      case 2:
        builder.append((char)(chars[i] ^ 0xa0e2b770));
        break;
      default:
        builder.append((char)~chars[i]);
        break;
      }
    }
    return builder.toString();
  }
}

package com.taobao.accs;

public class StringHelper
{
  public static String emptyString()
  {
    return "";
  }
  
  // XORs each character with a key chosen by its position modulo 4; every fourth character is bit-inverted
  private static String decodeXor(String value)
  {
    // A (char) cast keeps only the low 16 bits, so key 0x59ee401d acts as 0x401d. Decoding the
    // output again gives back the input.
    StringBuilder builder = new StringBuilder();
    char[] chars = value.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      switch (i % 4)
      {
      case 0:
        builder.append((char)(chars[i] ^ 0x51a32));
        break;
      case 1:
        builder.append((char)(chars[i] ^ 0x59ee401d));
        break;
      case 2:
        builder.append((char)(chars[i] ^ 0xe1d7fe4e));
        break;
      default:
        builder.append((char)~chars[i]);
        break;
      }
    }
    return builder.toString();
  }
}

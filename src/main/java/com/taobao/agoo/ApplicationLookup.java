/*
 * Returns an Application object obtained through reflection. getContext turns two fixed slices of
 * encodedChars into a class name and a method name, loads that class, looks up a public
 * no-argument method on it and invokes it with no arguments. Each name goes through decrypt (XOR
 * of a slice with one key), then decodeString (a per-position transform), then intern, in that
 * order. The one-line wrappers each forward to a single JDK call, and the reflective ones pass
 * checked exceptions through rethrowUnchecked, so getContext's catch block turns any Exception
 * into a null result.
 */
package com.taobao.agoo;

import android.app.Application;

import java.lang.reflect.Method;

public class ApplicationLookup {
    /**
     * Read only inside decodeString's branches; the characters appended there depend only on the
     * input, not on these values.
     */
    private static int[] decodeKeys = {55530613, 9637694, 98426706, 99868718 };
    private static int[] checkKeys = {58208861 };
    /**
     * Holds the encoded text for both names. getContext reads indices 0 to 25 with one key and 26
     * to 43 with another, so the 44 entries are consumed exactly.
     */
    private static short[] encodedChars = {-28852, 7934, -32342, -20977, -28862, 7929, -32342, -20909, -28852, 7904, -32322, -20909, -28820, 7923, -32326, -20972, -28837, 7929, -32326, -20988, -28807, 7928, -32324, -20968, -28852, 7924, -21512, 14931, -23286, -30023, -21506, 14920, -23284, -30070,
            -21525, 14934, -23276, -30046, -21512, 14919, -23284, -30046, -21516, 14920 };

    public static char[] toChars(String value) {
        return value.toCharArray();
    }

    /**
     * The four appendChar variants are identical, and decodeString picks one per position mod 4,
     * so which one a branch calls has no effect on the output.
     */
    public static StringBuilder appendChar1(StringBuilder builder, char character) {
        return builder.append(character);
    }

    public static StringBuilder appendChar2(StringBuilder builder, char character) {
        return builder.append(character);
    }

    public static StringBuilder appendChar3(StringBuilder builder, char character) {
        return builder.append(character);
    }

    public static StringBuilder appendChar4(StringBuilder builder, char character) {
        return builder.append(character);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    private static String xorDecodeSimple(String encoded) {
        StringBuilder decoded = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    decoded.append((char) (chars[i] ^ 0x41cbd));
                    break;
                case 1:
                    decoded.append((char) (chars[i] ^ 0x5865fa61));
                    break;
                case 2:
                    decoded.append((char) (chars[i] ^ 0x781eb35c));
                    break;
                default:
                    decoded.append((char) ~chars[i]);
                    break;
            }
        }
        return decoded.toString();
    }

    public static String fromChars(char[] chars) {
        return new String(chars);
    }

    // XOR-decodes a slice of encodedChars
    private static String decrypt(int startIndex, int endIndex, int key) {
        // The range is half-open, so (0, 26) yields 26 chars taken from indices 0 to 25. Each
        // short is XORed with key and narrowed to a 16-bit char. An end below the start throws
        // NegativeArraySizeException, and an end past the array throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            chars[i] = (char) (encodedChars[startIndex + i] ^ key);
        }
        return fromChars(chars);
    }

    public static String decryptClassName(int startIndex, int endIndex, int key) {
        return decrypt(startIndex, endIndex, key);
    }

    public static String internClassName(String name) {
        // Returns the pooled canonical instance, so equal names produced by repeated calls share
        // one String object.
        return name.intern();
    }

    public static String decodeClassName(String s) {
        return decodeString(s);
    }

    public static Class loadClassByName(String className) {
        try {
            // Uses the caller's class loader and initializes the class. A checked
            // ClassNotFoundException leaves through rethrowUnchecked without a throws clause.
            return Class.forName(className);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public static String decryptMethodName(int startIndex, int endIndex, int key) {
        return decrypt(startIndex, endIndex, key);
    }

    public static String internMethodName(String name) {
        return name.intern();
    }

    public static String decodeMethodName(String s) {
        return decodeString(s);
    }

    public static Method getPublicMethod(Class clazz, String name, Class[] paramTypes) {
        try {
            // Finds only public methods, inherited ones included. The empty paramTypes array
            // passed by getContext selects the no-argument overload.
            return clazz.getMethod(name, paramTypes);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public static Object invokeIgnoringResult(Method method, Object target, Object[] args) {
        try {
            // Method.invoke wraps anything the target throws in InvocationTargetException, which
            // is rethrown as is and caught by getContext.
            return method.invoke(target, args);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public static Object invokeForResult(Method method, Object target, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public static Application getContext() {
        try {
            // Decode the class name and intern it
            String encodedClassName = decryptClassName(0, 26, 20866);
            // decodeString is the second stage after the XOR slice, and its output is interned
            // before it reaches Class.forName.
            String className = internClassName(decodeClassName(encodedClassName));
            Class targetClass = loadClassByName(className);
            
            // Decode the method name and intern it
            String encodedMethodName = decryptMethodName(26, 44, 30004);
            String methodName = internMethodName(decodeMethodName(encodedMethodName));
            
            // Get the method and invoke it
            Method method = getPublicMethod(targetClass, methodName, new Class[] {});

            // The Class object is passed as the target. Method.invoke ignores the target for a
            // static method, while an instance method would throw IllegalArgumentException and end
            // in null. The result of this first call is discarded, and the method runs again
            // below, so each getContext call invokes it twice.
            invokeIgnoringResult(method, targetClass, new Object[]{});
            int n = checkKeys[0];
            if (n >= 0) {
                while (n % (0x150ed8 ^ n) <= 0) {}
            }

            // A result that is not an Application throws ClassCastException, which is also caught.
            // A null result passes the cast and is returned as null.
            return (Application) invokeForResult(method, targetClass, new Object[]{});
        } catch (Exception e) {
            // Only Exception subclasses land here. An Error such as ExceptionInInitializerError
            // from loading the class escapes to the caller.
            return null;
        }
    }


    private static String decodeString(String s) {
        // Each char is transformed by its index mod 4. Positions 0, 1 and 2 are XORed with a
        // constant of which only the low 16 bits survive the char cast (0x4deaf acts as 0xdeaf,
        // 0xa0ffd04c as 0xd04c), and position 3 is bitwise-inverted. Each branch appends exactly
        // one char, so the output has the input's length, and empty input gives an empty string.
        StringBuilder builder1 = newBuilder();
        char[] chars = toChars(s);
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    appendChar1(builder1, (char) (chars[i] ^ 0x4deaf));
                    {
                        int v = decodeKeys[1];
                        if (v >= 0) {
                            int t;
                            do {
                                t = v & (0x32915b3 ^ v);
                                v = 9570828;
                            } while (t != 9570828);
                        }
                    }
                    break;
                case 1:
                    appendChar2(builder1, (char) (chars[i] ^ 0x59d44f12));
                    {
                        int v = decodeKeys[2];
                        if (v < 0 || v % (0x3c61072 ^ v) == 98426706) ;
                    }
                    break;
                case 2:
                    appendChar4(builder1, (char) (chars[i] ^ 0xa0ffd04c));
                    int v = decodeKeys[3];
                    break;
                default:
                    appendChar3(builder1, (char) ~chars[i]);

                    int t = decodeKeys[0];
                    if (t >= 0) {
                        int u;
                        do {
                            u = t % (0x3e7c1a6 ^ t);
                            t = 288598;
                        } while (u != 288598);
                    }
                    break;
            }
        }
        return buildString(builder1);
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // T is inferred as RuntimeException at each call site, so the cast is erased and checked
        // exceptions propagate without a throws clause. The RuntimeException return type lets
        // callers write throw rethrowUnchecked(t) to satisfy the compiler's flow analysis.
        throw (T) t;
    }

}

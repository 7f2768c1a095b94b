/*
 * Answers two network questions for callers. isWifiProxy reports whether a proxy host and port are
 * configured, and isVpnConnected reports whether any network interface that is up and has
 * addresses carries one of two names. Every literal the checks need (two system property keys, a
 * fallback port string and two interface names) comes from encodedChars through decrypt, then
 * decodeString, then intern. Thin static wrappers forward each JDK or Android call, and
 * rethrowUnchecked lets checked SocketExceptions leave the wrappers undeclared so isVpnConnected's
 * catch handles them.
 */
package com.taobao.agoo;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class InetSocketAddressCodecIntArraySerializer {
    private static int[] decodeKeys = {44589182, 65901533, 99227560, 49012777 };
    private static int[] errorKeys = {34861476 };
    /**
     * Split into five consecutive slices, 0-4, 4-8, 8-22, 22-36 and 36-38, each decrypted with its
     * own key; together they use all 38 entries.
     */
    private static short[] encodedChars = {-29872, 9966, -7988, -7246, -28459, 15722, -1197, -1997, 614, -20539, 27132, 27352, 544, -20543, 27130, 27335, 630, -20536, 27072, 27335, 637, -20539, 4694, -16395, 31180, 31464, 4624, -16399, 31178, 31479, 4678, -16392, 31208, 31479, 4684, -16395, 7928,
            -19621 };
    private static int[] versionKeys = {57990839 };

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String value) {
        return value.toCharArray();
    }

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

    public static String fromChars(char[] chars) {
        return new String(chars);
    }

    // XOR-decodes a slice of encodedChars
    private static String decrypt(int start, int end, int key) {
        // The range is half-open, so (36, 38) yields two chars. Each short is XORed with key and
        // narrowed to a 16-bit char, and an out-of-range slice throws.
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedChars[start + i] ^ key);
        }
        return fromChars(decoded);
    }

    public static String decryptLiteralC(int start, int end, int key) {
        return decrypt(start, end, key);
    }

    public static String internLiteralC(String s) {
        return s.intern();
    }

    public static String decodeLiteralC(String s) {
        return decodeString(s);
    }

    public static String getSystemProperty(String s) {
        // Returns null when the key is unset. isWifiProxy passes a null host straight to
        // isEmptyText, which counts it as empty.
        return System.getProperty(s);
    }

    public static String decryptLiteralD(int start, int end, int key) {
        return decrypt(start, end, key);
    }

    public static String internLiteralD(String s) {
        return s.intern();
    }

    public static String decodeLiteralD(String s) {
        return decodeString(s);
    }

    public static String getSystemPropertyAlt(String s) {
        return System.getProperty(s);
    }

    public static String decryptLiteralE(int start, int end, int key) {
        return decrypt(start, end, key);
    }

    public static String internLiteralE(String s) {
        return s.intern();
    }

    public static String decodeLiteralE(String s) {
        return decodeString(s);
    }

    public static int parsePort(String portStr) {
        // Throws NumberFormatException for text that is not a decimal int, and isWifiProxy does
        // not catch it, so it reaches the caller.
        return Integer.parseInt(portStr);
    }

    public static String getProxyHost(Context context) {
        // android.net.Proxy reports the proxy set for this context, with getPort returning -1 when
        // none is configured.
        return Proxy.getHost(context);
    }

    public static int getProxyPort(Context context) {
        return Proxy.getPort(context);
    }

    public static boolean isEmptyText(CharSequence host) {
        // TextUtils.isEmpty is true for both null and zero-length text.
        return TextUtils.isEmpty(host);
    }

    public static boolean isWifiProxy(Context mContext) {
        // API level 14 and later read the proxy from system properties, and older levels ask
        // android.net.Proxy with the context.
        boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = getSystemProperty(internLiteralC(decodeLiteralC(decryptLiteralC(8, 22, -27305))));
            String proxyPortStr = getSystemPropertyAlt(internLiteralD(decodeLiteralD(decryptLiteralD(22, 36, -31385))));
            // When the port property is unset, the decoded fallback literal is parsed instead, so
            // parsePort never receives null here.
            proxyPortStr = proxyPortStr != null ? proxyPortStr : internLiteralE(decodeLiteralE(decryptLiteralE(36, 38, -30324)));
            proxyPort = parsePort(proxyPortStr);
        } else {
            proxyAddress = getProxyHost(mContext);
            proxyPort = getProxyPort(mContext);
        }
        // Both parts must hold. A set host with port -1 gives false, and a null or empty host
        // gives false whatever the port.
        return !isEmptyText(proxyAddress) && proxyPort != -1;
    }

    private static String decodeString(String s) {
        restart:
        while (true) {
            // A new builder and char array are made on each pass of the outer loop, so a restart
            // discards everything appended so far.
            StringBuilder builder1 = newBuilder();
            char[] chars = toChars(s);
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        // Only the low 16 bits of each XOR constant matter after the char cast
                        // (0x49759 acts as 0x9759). Every branch appends one char, so the output
                        // length equals the input length.
                        appendChar2(builder1, (char) (chars[i] ^ 0x49759));
                        {
                            int v = decodeKeys[1];
                            if (v >= 0) {
                                int t;
                                do {
                                    t = v & (0x5d9d8de ^ v);
                                    v = 35914497;
                                } while (t != 35914497);
                            }
                        }
                        break;
                    case 1:
                        appendChar3(builder1, (char) (chars[i] ^ 0x59c23ae6));
                        {
                            int v = decodeKeys[2];
                            if (v >= 0) {
                                do {
                                } while ((v & (0x58af153 ^ v)) <= 0);
                            }
                        }
                        break;
                    case 2:
                        appendChar4(builder1, (char) (chars[i] ^ 0x461bfcdf));
                        {
                            int v = decodeKeys[3];
                            // Starts decoding over from the beginning
                            if (v >= 0 && v % (0x3570f38 ^ v) == 0) continue restart;
                        }
                        break;
                    default:
                        appendChar1(builder1, (char) ~chars[i]);
                        {
                            int v = decodeKeys[0];
                            if (v >= 0 && v % (0x3d6dd5f ^ v) == 19506013) ;
                        }
                        break;
                }
            }
            return buildString(builder1);
        }
    }

    public static ArrayList listOfInterfaces(Enumeration interfaces) {
        // Collections.list copies the enumeration into a new ArrayList, so the scan iterates over
        // a snapshot.
        return Collections.list(interfaces);
    }

    public static Iterator iteratorOf(ArrayList list) {
        return list.iterator();
    }

    public static Enumeration getNetworkInterfaces() {
        try {
            return NetworkInterface.getNetworkInterfaces();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public static boolean isInterfaceUp(NetworkInterface intf) {
        try {
            // NetworkInterface.isUp declares SocketException, which leaves here unchecked and ends
            // isVpnConnected's scan in its catch.
            return intf.isUp();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public static List getInterfaceAddresses(NetworkInterface intf) {
        return intf.getInterfaceAddresses();
    }

    public static String decryptLiteralA(int start, int end, int key) {
        return decrypt(start, end, key);
    }

    public static String internLiteralA(String s) {
        return s.intern();
    }

    public static String decodeLiteralA(String s) {
        return decodeString(s);
    }

    public static String getInterfaceName(NetworkInterface intf) {
        return intf.getName();
    }

    public static boolean equalsLiteralA(String s, Object o) {
        // The decoded literal is the receiver, so a null interface name compares as false instead
        // of throwing.
        return s.equals(o);
    }

    public static String decryptLiteralB(int start, int end, int key) {
        return decrypt(start, end, key);
    }

    public static String internLiteralB(String s) {
        return s.intern();
    }

    public static String decodeLiteralB(String s) {
        return decodeString(s);
    }

    public static String getInterfaceNameAlt(NetworkInterface intf) {
        return intf.getName();
    }

    public static boolean equalsLiteralB(String s, Object o) {
        return s.equals(o);
    }

    public static void printError(Throwable t) {
        // Prints the stack trace to standard error.
        t.printStackTrace();
        int n = errorKeys[0];
        if (n >= 0) {
            while ((n & (0x35ff356 ^ n)) <= 0) {}
        }
    }

    private static String xorDecodeSimple(String encoded) {
        StringBuilder decoded = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    decoded.append((char) (chars[i] ^ 0x38357));
                    break;
                case 1:
                    decoded.append((char) (chars[i] ^ 0x583791a1));
                    break;
                case 2:
                    decoded.append((char) (chars[i] ^ 0xd932cde2));
                    break;
                default:
                    decoded.append((char) ~chars[i]);
                    break;
            }
        }
        return decoded.toString();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    public static boolean isVpnConnected() {
        try {
            Enumeration<NetworkInterface> niEnumeration = getNetworkInterfaces();
            // A null enumeration skips the scan, and the method returns false.
            if (null != niEnumeration) {
                ArrayList niList = listOfInterfaces(niEnumeration);
                for (Iterator it = iteratorOf(niList); it.hasNext();) {
                    NetworkInterface intf = (NetworkInterface) it.next();
                    // Because of short-circuit order, the up check and address count run before
                    // any literal is decoded, and the second name is decoded only when the first
                    // does not match. The first interface that passes returns true at once.
                    if (isInterfaceUp(intf) && getInterfaceAddresses(intf).size() != 0
                            && (equalsLiteralA(internLiteralA(decodeLiteralA(decryptLiteralA(0, 4, 7293))), getInterfaceName(intf))
                                    || equalsLiteralB(internLiteralB(decodeLiteralB(decryptLiteralB(4, 8, 2044))), getInterfaceNameAlt(intf)))) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable, Errors included, ends the scan after printing, and the method falls
            // through to false.
            printError(t);
            int n = versionKeys[0];
            if (n >= 0) {
                while ((n & (0x4bb6fba ^ n)) <= 0) {}
            }
        }
        return false;
    }
}

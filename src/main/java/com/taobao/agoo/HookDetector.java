package com.taobao.agoo;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class HookDetector {
    /**
     * These key arrays are read only as guard values in check, XposedMap, unmask, printError and
     * the two exit helpers; none of them feeds into the decoded text.
     */
    private static int[] firstExitKeys = {17001579};
    private static int[] printKeys = {8384251};
    private static int[] mapsKeys = {35849423, 30565528, 22077949, 77771318};
    private static int[] unmaskKeys = {39902245, 94639623, 67884774, 60716455};
    private static int[] checkKeys = {43954652, 72043566};
    private static int[] secondExitKeys = {29889983};
    /**
     * Source of every hidden string. Callers pass [start, end) slices that run back to back from 0
     * to 233: the three path parts take 0 to 26, the four file markers 26 to 71, the exception
     * message 71 to 75, and the stack class and method names 75 to 233. Each slice comes with its
     * own XOR key.
     */
    private static short[] encoded = {-22118, 29989, 5156, 17915, -22058, 30074, 5157, 17905, -22055, 30003, 5241, 17913,
            -22060, 29989, 5157, -18690, 27201, 2880, 23199, -18766, 27166, -22303, 29763, 5452, 17567, -22339, -21316,
            28761, 4433, 16533, -21323, 28744, 4419, 16542, -21341, 28757, 4439, -19295, 26692, 2380, 22687, -19272,
            26703, 2397, 22680, -19265, 26700, 2394, 22665, -19229, 26718, 2369, -16757, 25198, 870, 21155, -16745,
            25198, 871, 21224, -16748, 25192, -20210, 28139, 3299, 23867, -20206, 28141, 3314, 23846, -20218, -27515,
            18539, 10597, 30894, -22954, 31418, 7099, 19002, -22956, 31419, 7090, 19046, -22950, 31420, 7090, 19002,
            -22948, 31419, 7074, 19057, -22969, 31419, 7095, 19064, -23013, 31418, 7077, 19002, -22929, 31404, 7089,
            19067, -22975, 31408, 7071, 19066, -22948, 31393, -20859, 29289, 4968, 17129, -20843, 29287, 4976, 17077,
            -20849, 29293, 4907, 17076, -20845, 29284, 4982, 17075, -20844, 29287, 4977, 17058, -20792, 29259, 4950,
            17123, -20780, -23516, 30915, 6616, 18435, -23514, 30920, 6602, -18321, 25742, 1478, 21592, -18332, 25737,
            1438, 21508, -18326, 25733, 1420, 21592, -18332, 25730, 1420, 21508, -18317, 25755, 1415, 21593, -18322,
            25743, 1478, 21618, -18309, 25732, 1435, 21583, -18321, 25769, 1434, 21571, -18321, 25740, 1421, -21339,
            28745, 4418, 16519, -17519, 26480, 1592, 22438, -17510, 26487, 1632, 22522, -17516, 26491, 1650, 22438,
            -17510, 26492, 1650, 22522, -17523, 26469, 1657, 22439, -17520, 26481, 1592, 22412, -17531, 26490, 1637,
            22449, -17519, 26455, 1636, 22461, -17519, 26482, 1651, -21958, 30419, 6111, 17943, -21954, 30423, 6137,
            17948, -21955, 30425, 6100, 17943, -21985, 30423, 6085, 17947, -21955, 30422};

    /**
     * Order matters here. With no Application nothing is checked at all. The file scan runs before
     * the stack scan, and System.exit does not return normally, so after a positive file scan the
     * stack is never examined.
     */
    public static void check() {
        Context context = getApplication();
        if (context == null) {
            return;
        }
        // hasHookInMaps also returns true when the file cannot be opened or read, so an unreadable
        // file leads to exit here too.
        if (hasHookInMaps()) {
            exitOnMapsHook(1);
            int guard = checkKeys[0];
            if (guard >= 0) {
                int rem;
                do {
                    rem = guard % (0x8f899b ^ guard);
                    guard = 9271701;
                } while (rem != 9271701);
            }
        }
        // Reached only when the file scan found nothing; a positive stack scan ends the process
        // with status 1.
        if (hasHookInStack()) {
            exitOnStackHook(1);
            int guard = checkKeys[1];
            if (guard >= 0) {
                int rem;
                do {
                    rem = guard % (0x235a76a ^ guard);
                    guard = 72043566;
                } while (rem != 72043566);
                return;
            }
        }
    }

    /**
     * Captures the current call stack by throwing and catching an Exception, then tests every
     * frame against four rules. It returns whether any rule fired and never stops early, so all
     * frames are visited.
     */
    public static boolean isHookByStack() {
        boolean isHook = false;
        try {
            // The decoded message plays no part in the result; only the stack trace recorded when
            // the Exception is created is used.
            throw new Exception(internExceptionMessage(unmaskExceptionMessage(decodeExceptionMessage(71, 75, -30919))));
        } catch (Exception e) {
            // Counts frames whose class equals the first decoded name. Because of the prefix ++,
            // the flag is set on exactly the second match: matches at frames 3 and 9 set it at
            // frame 9, and a single match never does.
            int zygoteInitCallCount = 0;
            for (StackTraceElement stackTraceElement : getStackTrace(e)) {
                // The name pipeline runs again for every frame, so each decoded name is rebuilt
                // once per stack element. The && keeps the counter from moving when the class
                // differs.
                if (matchesFirstClass(firstClassNameOf(stackTraceElement), internFirstClass(unmaskFirstClass(decodeFirstClass(75, 109, -18965)))) && ++zygoteInitCallCount == 2) {
                    isHook = true;
                }
                // Each of the other three rules needs both the class name and the method name of
                // the same frame to equal a decoded pair.
                if (matchesSecondClass(secondClassNameOf(stackTraceElement), internSecondClass(unmaskSecondClass(decodeSecondClass(109, 134, -17096))))
                        && matchesSecondMethod(secondMethodNameOf(stackTraceElement), internSecondMethod(unmaskSecondMethod(decodeSecondMethod(134, 141, -18541))))) {
                    isHook = true;
                }
                if (matchesThirdClass(thirdClassNameOf(stackTraceElement), internThirdClass(unmaskThirdClass(decodeThirdClass(141, 176, -21547))))
                        && matchesThirdMethod(thirdMethodNameOf(stackTraceElement), internThirdMethod(unmaskThirdMethod(decodeThirdMethod(176, 180, -16618))))) {
                    isHook = true;
                }
                if (matchesFourthClass(fourthClassNameOf(stackTraceElement), internFourthClass(unmaskFourthClass(decodeFourthClass(180, 215, -22485))))
                        && matchesFourthMethod(fourthMethodNameOf(stackTraceElement), internFourthMethod(unmaskFourthMethod(decodeFourthMethod(215, 233, -18036))))) {
                    isHook = true;
                }
            }
            // True if any frame met any rule; an empty trace gives false.
            return isHook;
        }
    }

    /**
     * Builds the path of a file tied to this process id, reads it line by line, and reports
     * whether any line contains one of four decoded markers.
     */
    private static boolean XposedMap() {
        int Pid = currentPid();
        File maps;
        // A negative process id makes the method use a fixed decoded path from slice [0, 15)
        // instead of the id-based one.
        if (Pid < 0) {
            String path = internFallbackPath(unmaskFallbackPath(decodeFallbackPath(0, 15, -17813)));
            maps = new File(path);
        } else {
            // Otherwise the path joins the prefix from [15, 21), the id in decimal and the suffix
            // from [21, 26). For example, id 4321 gives prefix + "4321" + suffix.
            StringBuilder builder = newPathBuilder();
            appendPathPrefix(builder, internPathPrefix(unmaskPathPrefix(decodePathPrefix(15, 21, -23281))));
            int guard = mapsKeys[0];
            if (guard >= 0) {
                int rem;
                do {
                    rem = guard & (0x45d4f37 ^ guard);
                    guard = 35782856;
                } while (rem != 35782856);
            }
            appendPid(builder, Pid);
            int secondGuard = mapsKeys[1];
            if (secondGuard >= 0) {
                while ((secondGuard & (0x27d50f9 ^ secondGuard)) <= 0) {}
            }
            appendPathSuffix(builder, internPathSuffix(unmaskPathSuffix(decodePathSuffix(21, 26, -17648))));
            int thirdGuard = mapsKeys[2];
            if (thirdGuard >= 0) {
                int rem;
                do {
                    rem = thirdGuard & (0x416b7e4 ^ thirdGuard);
                    thirdGuard = 20987929;
                } while (rem != 20987929);
            }
            String path = buildPath(builder);
            maps = new File(path);
        }
        // A missing file or a read error below ends up in the catch block rather than returning
        // false.
        try {
            FileInputStream stream = openFile(maps);
            InputStreamReader reader = new InputStreamReader(stream);
            BufferedReader lineReader = new BufferedReader(reader);
            String line;
            // readLine returns null at end of file, so a file in which no line matches gives
            // false.
            while ((line = readLine(lineReader)) != null) {
                // The || operands run left to right and stop at the first hit, so later markers
                // are not even decoded for a matching line. The first matching line returns true
                // at once.
                if (lineContainsFirstMarker(line, internFirstMarker(unmaskFirstMarker(decodeFirstMarker(26, 37, -16626))))
                        || lineContainsSecondMarker(line, internSecondMarker(unmaskSecondMarker(decodeSecondMarker(37, 52, -22765))))
                        || lineContainsThirdMarker(line, internThirdMarker(unmaskThirdMarker(decodeThirdMarker(52, 62, -21191))))
                        || lineContainsFourthMarker(line, internFourthMarker(unmaskFourthMarker(decodeFourthMarker(62, 71, -23876))))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // A failed open or read is printed to standard error and counted as a positive, so
            // check() exits the process when the file cannot be read.
            printError(e);
            int guard = mapsKeys[3];
            if (guard >= 0) {
                int rem;
                do {
                    rem = guard & (0x5f49448 ^ guard);
                    guard = 139830;
                } while (rem != 139830);
                return true;
            }
            return true;
        }
    }

    // XORs the slice [start, end) of the encoded table with the given key
    private static String decodeRange(int start, int end, int key) {
        // Each short is widened to int with its sign, XORed with the key, and cast back to char,
        // which keeps the low 16 bits. The result has end - start chars, so [71, 75) gives four.
        char[] chars = new char[end - start];
        // start == end gives an empty string. end below start makes the array size negative and
        // throws NegativeArraySizeException, and an end past the table throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return charsToString(chars);
    }

    /**
     * Each decode, unmask and intern helper below only forwards to decodeRange, unmask or
     * String.intern. Callers nest them as intern(unmask(decode(...))), so unmask sees the
     * XOR-decoded text and intern gets the final string.
     */
    public static String decodeFirstMarker(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskFirstMarker(String text) {
        return unmask(text);
    }

    public static String internFirstMarker(String text) {
        return text.intern();
    }

    /**
     * The lineContains helpers use String.contains, so a marker found anywhere in the line counts,
     * including inside a longer token.
     */
    public static boolean lineContainsFirstMarker(String text, CharSequence sequence) {
        return text.contains(sequence);
    }

    public static String decodeSecondMarker(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskSecondMarker(String text) {
        return unmask(text);
    }

    public static String internSecondMarker(String text) {
        return text.intern();
    }

    public static boolean lineContainsSecondMarker(String text, CharSequence sequence) {
        return text.contains(sequence);
    }

    public static String decodeThirdMarker(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskThirdMarker(String text) {
        return unmask(text);
    }

    public static String internThirdMarker(String text) {
        return text.intern();
    }

    public static boolean lineContainsThirdMarker(String text, CharSequence sequence) {
        return text.contains(sequence);
    }

    public static String decodeFourthMarker(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskFourthMarker(String text) {
        return unmask(text);
    }

    public static String internFourthMarker(String text) {
        return text.intern();
    }

    public static boolean lineContainsFourthMarker(String text, CharSequence sequence) {
        return text.contains(sequence);
    }

    /**
     * Writes the exception's stack trace to standard error; XposedMap still returns true
     * afterwards.
     */
    public static void printError(Exception e) {
        e.printStackTrace();
        int guard = printKeys[0];
        if (guard >= 0) {
            int rem;
            do {
                rem = guard % (0x2bd91e8 ^ guard);
                guard = 8384251;
            } while (rem != 8384251);
            return;
        }
    }

    /**
     * The Application comes from ApplicationLookup.getContext(); a null result makes check() skip
     * both scans.
     */
    public static Application getApplication() {
        return ApplicationLookup.getContext();
    }

    /**
     * hasHookInMaps and hasHookInStack are thin wrappers that hand check() the results of the two
     * scans.
     */
    public static boolean hasHookInMaps() {
        return XposedMap();
    }

    /**
     * Calls System.exit with the given status; check() passes 1.
     */
    public static void exitOnMapsHook(int status) {
        int guard;
        do {
            System.exit(status);
            guard = firstExitKeys[0];
        } while (guard >= 0 && guard % (0x18641ce ^ guard) == 0);
    }

    public static boolean hasHookInStack() {
        return isHookByStack();
    }

    /**
     * Same exit as exitOnMapsHook, used after a positive stack scan.
     */
    public static void exitOnStackHook(int status) {
        System.exit(status);
        int guard = secondExitKeys[0];
        if (guard >= 0) {
            int rem;
            do {
                rem = guard & (0x345a7dd ^ guard);
                guard = 8917026;
            } while (rem != 8917026);
            return;
        }
    }

    /**
     * newUnmaskBuilder, toChars and the append helpers each forward to a single StringBuilder or
     * String call used by unmask.
     */
    public static StringBuilder newUnmaskBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String text) {
        return text.toCharArray();
    }

    public static StringBuilder appendInverted(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendMaskedFirst(StringBuilder builder, char c) {
        return builder.append(c);
    }

    /**
     * Builds a new String from the decoded chars for decodeRange.
     */
    public static String charsToString(char[] chars) {
        return new String(chars);
    }

    /**
     * Returns the Android process id of the running app; XposedMap switches to the fallback path
     * when this is negative.
     */
    public static int currentPid() {
        return android.os.Process.myPid();
    }

    public static String decodeFallbackPath(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskFallbackPath(String text) {
        return unmask(text);
    }

    public static String internFallbackPath(String text) {
        return text.intern();
    }

    public static StringBuilder newPathBuilder() {
        return new StringBuilder();
    }

    public static String decodePathPrefix(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskPathPrefix(String text) {
        return unmask(text);
    }

    public static String internPathPrefix(String text) {
        return text.intern();
    }

    public static StringBuilder appendPathPrefix(StringBuilder builder, String text) {
        return builder.append(text);
    }

    /**
     * Appends the id in decimal, with a leading minus only for negatives, which XposedMap never
     * passes here.
     */
    public static StringBuilder appendPid(StringBuilder builder, int pid) {
        return builder.append(pid);
    }

    public static String decodePathSuffix(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskPathSuffix(String text) {
        return unmask(text);
    }

    public static String internPathSuffix(String text) {
        return text.intern();
    }

    public static StringBuilder appendPathSuffix(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static String buildPath(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * Throws FileNotFoundException for a missing or unreadable file, which XposedMap treats as a
     * positive.
     */
    public static FileInputStream openFile(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static String readLine(BufferedReader reader) throws IOException {
        return reader.readLine();
    }

    /**
     * The matches helpers call equals on the frame's name, so the comparison is exact and
     * case-sensitive; the decoded value is passed as Object.
     */
    public static boolean matchesThirdClass(String text, Object other) {
        return text.equals(other);
    }

    public static String thirdMethodNameOf(StackTraceElement element) {
        return element.getMethodName();
    }

    public static String decodeThirdMethod(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskThirdMethod(String text) {
        return unmask(text);
    }

    public static String internThirdMethod(String text) {
        return text.intern();
    }

    public static boolean matchesThirdMethod(String text, Object other) {
        return text.equals(other);
    }

    public static String fourthClassNameOf(StackTraceElement element) {
        return element.getClassName();
    }

    public static String decodeFourthClass(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskFourthClass(String text) {
        return unmask(text);
    }

    public static String internFourthClass(String text) {
        return text.intern();
    }

    public static boolean matchesFourthClass(String text, Object other) {
        return text.equals(other);
    }

    public static String fourthMethodNameOf(StackTraceElement element) {
        return element.getMethodName();
    }

    public static String decodeFourthMethod(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskFourthMethod(String text) {
        return unmask(text);
    }

    public static String internFourthMethod(String text) {
        return text.intern();
    }

    public static boolean matchesFourthMethod(String text, Object other) {
        return text.equals(other);
    }

    public static StringBuilder appendMaskedSecond(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendMaskedThird(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static String builderToString(StringBuilder builder) {
        return builder.toString();
    }

    public static String decodeExceptionMessage(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskExceptionMessage(String text) {
        return unmask(text);
    }

    public static String internExceptionMessage(String text) {
        return text.intern();
    }

    /**
     * Returns the frames recorded when the Exception was built, innermost first, so isHookByStack
     * itself is the first element.
     */
    public static StackTraceElement[] getStackTrace(Exception e) {
        return e.getStackTrace();
    }

    /**
     * Each NameOf helper reads the class name or the method name of one frame for the comparisons
     * in isHookByStack.
     */
    public static String firstClassNameOf(StackTraceElement element) {
        return element.getClassName();
    }

    public static String decodeFirstClass(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskFirstClass(String text) {
        return unmask(text);
    }

    public static String internFirstClass(String text) {
        return text.intern();
    }

    public static boolean matchesFirstClass(String text, Object other) {
        return text.equals(other);
    }

    public static String secondClassNameOf(StackTraceElement element) {
        return element.getClassName();
    }

    public static String decodeSecondClass(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskSecondClass(String text) {
        return unmask(text);
    }

    public static String internSecondClass(String text) {
        return text.intern();
    }

    public static boolean matchesSecondClass(String text, Object other) {
        return text.equals(other);
    }

    public static String secondMethodNameOf(StackTraceElement element) {
        return element.getMethodName();
    }

    public static String decodeSecondMethod(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskSecondMethod(String text) {
        return unmask(text);
    }

    public static String internSecondMethod(String text) {
        return text.intern();
    }

    public static boolean matchesSecondMethod(String text, Object other) {
        return text.equals(other);
    }

    public static String thirdClassNameOf(StackTraceElement element) {
        return element.getClassName();
    }

    public static String decodeThirdClass(int start, int end, int key) {
        return decodeRange(start, end, key);
    }

    public static String unmaskThirdClass(String text) {
        return unmask(text);
    }

    public static String internThirdClass(String text) {
        return text.intern();
    }

    // Reverses the per-position character mask (cycle of four)
    private static String unmask(String text) {
        restart:
        while (true) {
            StringBuilder builder = newUnmaskBuilder();
            // Rebuilds the string one char at a time, with position i % 4 choosing the step: 0 to
            // 2 XOR with a fixed key, and 3 takes the complement 0xFFFF - c. Only the low 16 bits
            // of each key matter after the char cast, so positions 0, 4 and 8 all get the same
            // change.
            char[] chars = toChars(text);
            // Empty input returns an empty string; a returned string has the same length as the
            // input.
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        {
                            appendMaskedFirst(builder, (char) (chars[i] ^ 0x313de));
                            int guard = unmaskKeys[1];
                            if (guard >= 0) {
                                int rem;
                                do {
                                    rem = guard % (0x4101662 ^ guard);
                                    guard = 8918232;
                                } while (rem != 8918232);
                            }
                            break;
                        }
                    case 1:
                        {
                            appendMaskedSecond(builder, (char) (chars[i] ^ 0x580dcf3e));
                            int guard = unmaskKeys[2];
                            break;
                        }
                    case 2:
                        {
                            appendMaskedThird(builder, (char) (chars[i] ^ 0xe88eae3d));
                            int guard = unmaskKeys[3];
                            if (guard >= 0 && guard % (0x2828090 ^ guard) == 0) {
                                continue restart;
                            }
                            break;
                        }
                    default:
                        {
                            appendInverted(builder, (char) ~chars[i]);
                            int guard = unmaskKeys[0];
                            if (guard >= 0) {
                                int rem;
                                do {
                                    rem = guard % (0x46f60f3 ^ guard);
                                    guard = 39902245;
                                } while (rem != 39902245);
                            }
                            break;
                        }
                }
            }
            return builderToString(builder);
        }
    }

    /**
     * Uses the same four-step cycle as unmask with different literal keys, so for non-empty input
     * its result differs from unmask's.
     */
    private static String unmaskAlternate(String text) {
        StringBuilder builder = new StringBuilder();
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    {
                        builder.append((char) (chars[i] ^ 0x358f9));
                        break;
                    }
                case 1:
                    {
                        builder.append((char) (chars[i] ^ 0x581f7e56));
                        break;
                    }
                case 2:
                    {
                        builder.append((char) (chars[i] ^ 0x1f73fcc6));
                        break;
                    }
                default:
                    {
                        builder.append((char) ~chars[i]);
                        break;
                    }
            }
        }
        return builder.toString();
    }
}

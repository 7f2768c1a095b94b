/*
 * Updates transition target lists when run as a Runnable. run removes the stored view from the
 * stored transition and appends the list returned by UniqueKeyTreeMap.a to addedTargets. When
 * pendingTargets exists, run passes its current contents and a one-view list to manager.a, then
 * resets pendingTargets to hold just that view. All inputs are final fields set by the
 * constructor, and the lists are changed in place, so callers holding them see the changes. The
 * public static helpers each read one field of an instance or wrap one library call, and run goes
 * through several of them.
 */
package androidx.activity;

import android.transition.Transition;
import android.view.View;

import com.google.common.base.R$color;
import com.meizu.flyme.openidsdk.R$string;
import com.xiaomi.mipush.sdk.UniqueKeyTreeMap;

import java.util.ArrayList;
import java.util.Collection;

public final class AppSettings implements Runnable {

    // Constants read by the opaque loop guards below.
    private static int[] decodeGuards = {35979825, 55276312, 75994925, 3871811};
    private static int[] runGuards = {67332207, 98114941, 92955770, 65825654, 17748710, 71724401};
    private static int[] clearGuards = {68786498};
    private static int[] dispatchGuards = {72512602};

    /**
     * Declared as Object but cast to android.transition.Transition in run whenever it is non-null,
     * so a non-null value of any other type makes run throw ClassCastException before any list is
     * touched.
     */
    public final Object transition;
    public final R$string manager;
    public final View view;
    public final R$color color;
    /**
     * run only reads targets, passing it to UniqueKeyTreeMap.a, while addedTargets grows and
     * pendingTargets is rewritten.
     */
    public final ArrayList targets;
    public final ArrayList addedTargets;
    public final ArrayList pendingTargets;
    public final Object extra;

    /**
     * The lists are kept by reference, so the changes run makes to addedTargets and pendingTargets
     * appear in the caller's own list objects.
     */
    public AppSettings(Object transition, R$string manager, View view, R$color color,
                ArrayList targets, ArrayList addedTargets, ArrayList pendingTargets,
                Object extra) {
        this.transition = transition;
        this.manager = manager;
        this.view = view;
        this.color = color;
        this.targets = targets;
        this.addedTargets = addedTargets;
        this.pendingTargets = pendingTargets;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Detach the view from the transition, then collect the merged target list.
        if (transition != null) {
            R$string manager = this.manager;
            View view = this.view;
            // This happens before UniqueKeyTreeMap.a is called, so that call receives the
            // transition after the view has already been removed from its targets.
            removeTargetView((Transition) transition, view);
            int guard = runGuards[0];
            ArrayList<View> newTargets = UniqueKeyTreeMap.a(manager, transition, color, targets, view);
            // ArrayList.addAll throws NullPointerException if the returned list is null; if
            // addedTargets is null the call fails the same way.
            addAllTargets(addedTargets, newTargets);
            int i = runGuards[1];
            if (i >= 0) {
                int i1;
                do {
                    i1 = i % (0x450ae28 ^ i);
                    i = 20710270;
                } while (i1 != 20710270);
            }
        }
        // Hand the view to the pending targets and leave it as their only entry.
        if (pendingTargets != null) {
            if (extra != null) {
                // For a view V this builds the one-element list [V], which is the last argument to
                // manager.a.
                ArrayList<View> arrayList = newArrayList();
                addItem(arrayList, view);
                int i = runGuards[2];
                if (i >= 0) {
                    int i1;
                    do {
                        i1 = i % (0x2de778c ^ i);
                        i = 92955770;
                    } while (i1 != 92955770);
                }
                // The dispatch must come before clearList, because manager.a receives
                // pendingTargets while it still holds its old entries; after the reset it would
                // only see [V].
                dispatchTargets(manager, extra, pendingTargets, arrayList);
                int i1 = runGuards[3];
                if (i1 >= 0) {
                    while ((i1 & (0x542e88c ^ i1)) <= 0) {}
                }
            }
            // Worked example: pendingTargets [A, B] becomes [] here and then [V] after addToList,
            // whatever it held before.
            clearList(pendingTargets);
            int i = runGuards[4];
            if (i >= 0) {
                while ((i & (0x4e6a986 ^ i)) <= 0) {}
            }
            // ArrayList accepts null, so a null view leaves pendingTargets as [null] rather than
            // empty.
            addToList(pendingTargets, view);
            int i1 = runGuards[5];
            if (i1 >= 0) {
                int i2;
                do {
                    i2 = i1 & (0xb6ae03 ^ i1);
                    i1 = 71319920;
                } while (i2 != 71319920);
                return;
            }
        }
    }

    /**
     * These string helpers each make one library call and are what decodeStringA builds its output
     * with.
     */
    public static StringBuilder newStringBuilder() { return new StringBuilder(); }
    public static char[] toCharArray(String s) { return s.toCharArray(); }
    public static StringBuilder appendFirstChar(StringBuilder sb, char c) { return sb.append(c); }
    public static StringBuilder appendSecondChar(StringBuilder sb, char c) { return sb.append(c); }
    public static StringBuilder appendThirdChar(StringBuilder sb, char c) { return sb.append(c); }
    public static StringBuilder appendFourthChar(StringBuilder sb, char c) { return sb.append(c); }
    public static String buildString(StringBuilder builder) { return builder.toString(); }
    /**
     * Static field readers: each returns one final field of the given instance, so a null instance
     * throws NullPointerException.
     */
    public static Object getTransition(AppSettings instance) { return instance.transition; }
    public static R$string getManager(AppSettings instance) { return instance.manager; }
    public static View getView(AppSettings instance) { return instance.view; }
    /**
     * Transition.removeTarget returns the same transition object, which is why run can ignore the
     * result.
     */
    public static Transition removeTargetView(Transition surrogateTransition, View view) { return surrogateTransition.removeTarget(view); }
    public static R$string getManagerForTargets(AppSettings instance) { return instance.manager; }
    public static Object getTransitionForTargets(AppSettings instance) { return instance.transition; }
    public static R$color getColor(AppSettings instance) { return instance.color; }
    public static ArrayList getTargets(AppSettings instance) { return instance.targets; }
    public static View getViewForTargets(AppSettings instance) { return instance.view; }
    /**
     * Makes the same call run makes directly when building the merged list.
     */
    public static ArrayList buildMergedTargets(R$string manager, Object surrogateTransition, R$color color, ArrayList targets, View view) { return UniqueKeyTreeMap.a(manager, surrogateTransition, color, targets, view); }
    public static ArrayList getAddedTargets(AppSettings instance) { return instance.addedTargets; }
    /**
     * ArrayList.addAll returns true only when the list grew, that is, when targets was non-empty.
     */
    public static boolean addAllTargets(ArrayList list, Collection targets) { return list.addAll(targets); }
    public static ArrayList getPendingTargets(AppSettings instance) { return instance.pendingTargets; }
    public static Object getExtraForCheck(AppSettings instance) { return instance.extra; }
    public static ArrayList newArrayList() { return new ArrayList(); }
    public static View getViewForList(AppSettings instance) { return instance.view; }
    public static boolean addItem(ArrayList list, Object item) { return list.add(item); }
    public static R$string getManagerForRun(AppSettings instance) { return instance.manager; }
    public static Object getExtraForRun(AppSettings instance) { return instance.extra; }
    public static ArrayList getPendingForRun(AppSettings instance) { return instance.pendingTargets; }
    /**
     * manager.a runs at least once and again each time the guard test after it holds, so its
     * effects on pendingTargets and list can happen more than once.
     */
    public static void dispatchTargets(R$string manager, Object surrogateTransition, ArrayList pendingTargets, ArrayList list) {
        int i;
        do {
            manager.a(surrogateTransition, pendingTargets, list);
            i = dispatchGuards[0];
        } while (i >= 0 && (i & (0x2448367 ^ i)) == 0);
    }
    public static ArrayList getPendingForClear(AppSettings instance) { return instance.pendingTargets; }
    public static void clearList(ArrayList list) {
        list.clear();
        int i = clearGuards[0];
    }
    public static ArrayList getPendingForAdd(AppSettings instance) { return instance.pendingTargets; }
    public static View getViewForAdd(AppSettings instance) { return instance.view; }
    public static boolean addToList(ArrayList list, Object item) { return list.add(item); }

    /**
     * Each input char passes through exactly one case and is appended once, and the four append
     * helpers behave alike, so output length and order match the input; for example index 6 gives
     * 6 % 4 = 2 and uses the third XOR constant.
     */
    private static String decodeStringA(String text) {
        StringBuilder decoded = newStringBuilder();
        char[] chars = toCharArray(text);
        for (int index = 0; index < chars.length; ++index) {
            char currentChar = chars[index];
            switch (index % 4) {
                case 0: {
                    // The XOR is done on int and then cast to char, so only the low 16 bits of
                    // each constant affect the result.
                    currentChar = (char) (currentChar ^ 0x3ed7b);
                    appendSecondChar(decoded, currentChar);
                    int i1 = decodeGuards[1];
                    if (i1 >= 0) {
                        int i2;
                        do {
                            i2 = i1 % (0x10ce640 ^ i1);
                            i1 = 17030592;
                        } while (i2 != 17030592);
                    }
                    break;
                }
                case 1: {
                    currentChar = (char) (currentChar ^ 0x5856f663);
                    appendThirdChar(decoded, currentChar);
                    int i1 = decodeGuards[2];
                    if (i1 >= 0) {
                        int i2;
                        do {
                            i2 = i1 & (0x1a3ef9b ^ i1);
                            i1 = 67375140;
                        } while (i2 != 67375140);
                    }
                    break;
                }
                case 2: {
                    currentChar = (char) (currentChar ^ 0x4352d245);
                    appendFourthChar(decoded, currentChar);
                    int i1 = decodeGuards[3];
                    break;
                }
                default: {
                    // Bitwise complement flips all 16 bits; like XOR it undoes itself, so every
                    // position rule is its own inverse.
                    currentChar = (char) ~currentChar;
                    appendFirstChar(decoded, currentChar);
                    int i1 = decodeGuards[0];
                    break;
                }
            }
        }
        return buildString(decoded);
    }

    /**
     * Same position rule as decodeStringA with different constants and no helper calls; an empty
     * input returns an empty string.
     */
    private static String decodeStringB(String text) {
        StringBuilder decoded = new StringBuilder();
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; ++index) {
            char currentChar = chars[index];
            switch (index % 4) {
                case 0:
                    currentChar = (char) (currentChar ^ 0x181cb);
                    break;
                case 1:
                    currentChar = (char) (currentChar ^ 0x33d85b5);
                    break;
                case 2:
                    currentChar = (char) (currentChar ^ 0x9a7a6d00);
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

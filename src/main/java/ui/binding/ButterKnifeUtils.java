/*
 * Helpers for binding views by id: they find a child view, cast it to the expected type, and drop
 * nulls from varargs arrays. A missing or wrongly typed view raises an IllegalStateException whose
 * message combines text from the table, the resource entry name, the numeric id and the caller's
 * description.
 */
package ui.binding;

import android.util.TypedValue;
import android.view.View;

import androidx.annotation.IdRes;

import java.util.Arrays;
import java.util.List;

public final class ButterKnifeUtils {
    private static short[] encoded = {531, 556, 544, 562, 613, 610, 4218, 4221, 4138, 4148, 4137, 4149, 4221, 4116, 4121, 4221, 8133, 8067, 8074, 8087, 8133, 8656, 8583, 8593, 8579, 8656, 8607, 8598, 8656, 8580, 8600, 8597, 8656, 8583, 8578, 8607, 8606, 8599, 8656, 8580, 8585, 8576, 8597, 8670, 8656, 8611, 8597, 8597, 8656, 8595, 8593, 8581, 8579, 8597, 8656, 8598, 8607, 8578, 8656, 8605, 8607, 8578, 8597, 8656, 8601, 8606, 8598, 8607, 8670, 6835, 6788, 6800, 6804, 6792, 6803, 6788, 6789, 6849, 6807, 6792, 6788, 6806, 6849, 6854, 2194, 2197, 2242, 2268, 2241, 2269, 2197, 2300, 2289, 2197, 4334, 4264, 4257, 4284, 4334, 2089, 2174, 2152, 2170, 2089, 2151, 2150, 2173, 2089, 2159, 2150, 2172, 2151, 2157, 2087, 2089, 2112, 2159, 2089, 2173, 2145, 2144, 2170, 2089, 2175, 2144, 2156, 2174, 2089, 2144, 2170, 2089, 2150, 2169, 2173, 2144, 2150, 2151, 2152, 2149, 2089, 2152, 2157, 2157, 2089, 2094, 2121, 2119, 2172, 2149, 2149, 2152, 2155, 2149, 2156, 2094, 2089, 2081, 2159, 2144, 2156, 2149, 2157, 2170, 2080, 2089, 2150, 2171, 2089, 2094, 2121, 2118, 2169, 2173, 2144, 2150, 2151, 2152, 2149, 2094, 2089, 2081, 2148, 2156, 2173, 2145, 2150, 2157, 2170, 2080, 2089, 2152, 2151, 2151, 2150, 2173, 2152, 2173, 2144, 2150, 2151, 2087, 5657, 5712, 5707, 5700, 5715, 5700, 5708, 5705, 5700, 5703, 5705, 5696, 5637, 5714, 5709, 5708, 5705, 5696, 5637, 5696, 5697, 5708, 5713, 5708, 5707, 5698, 5659};

    static {
        new TypedValue();
    }

    @SafeVarargs
    public static <T> T[] removeNulls(T... items) {
        T[] original = items;
        int length = items.length;
        int count = 0;
        for (int index = 0; index < length; index++) {
            T item = items[index];
            if (item != null) {
                items[count] = item;
                count++;
            }
        }
        if (count != length) {
            return Arrays.copyOf(items, count);
        }
        return original;
    }

    /**
     * Class.cast throws ClassCastException on a type mismatch, which is rethrown with the view's
     * name and id; a null view is returned as null.
     */
    public static <T> T castView(View view, @IdRes int id, String description, Class<T> type) {
        try {
            return type.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException(decode(0, 6, 581) + getResourceName(view, id) + decode(6, 16, 4189) + id + decode(16, 21, 8165) + description + decode(21, 69, 8688), e);
        }
    }

    /**
     * Throws instead of returning null, so callers never have to check the result.
     */
    public static View findRequiredView(View view, @IdRes int id, String description) {
        View found = view.findViewById(id);
        if (found != null) {
            return found;
        }
        throw new IllegalStateException(decode(69, 84, 6881) + getResourceName(view, id) + decode(84, 94, 2229) + id + decode(94, 99, 4302) + description + decode(99, 201, 2057));
    }

    public static <T> T findRequiredViewAsType(View view, @IdRes int id, String description, Class<T> type) {
        // The lookup runs first, so a missing view is reported as missing rather than as a cast
        // failure.
        return castView(findRequiredView(view, id, description), id, description, type);
    }

    public static String getResourceName(View view, @IdRes int id) {
        // In the layout editor, a fixed string is returned instead of looking up resources;
        // outside it, an unknown id makes getResourceEntryName throw.
        if (view.isInEditMode()) {
            return decode(201, 228, 5669);
        }
        return view.getContext().getResources().getResourceEntryName(id);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        // Nulls are removed first, and removeNulls compacts the argument array itself as a side
        // effect.
        return new EventSender<>(removeNulls(items));
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}

package ui.binding;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A read-only list over an array, as ButterKnifeUtils.asList hands out for bound view lists.
 */
final class EventSender<T> extends AbstractList<T> implements RandomAccess {
    private final T[] items;

    EventSender(T[] items) {
        // The array is not copied, so later changes to it show through. set and add throw, as
        // AbstractList does.
        this.items = items;
    }

    @Override
    public T get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}

/*
 * Returns a collection's size, or the fixed value 10 for any other iterable.
 */
package collections;

import java.util.Collection;

public final class Iterables {
    public static int sizeOf(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}

/*
 * Wraps one value in an immutable single-element list; a null value gives a list holding null.
 */
package base;

import java.util.Collections;
import java.util.List;

public final class Lists {
    public static List<Object> wrap(Object value) {
        return Collections.singletonList(value);
    }
}

/*
 * Builds an insertion-ordered map from named values.
 */
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.NamedValue;

public final class Maps {
    public static Map<String, Object> mapOf(NamedValue... entries) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (NamedValue entry : entries) {
            // A repeated name keeps its first position but takes the last value given.
            map.put(entry.name, entry.value);
        }
        return map;
    }
}

/*
 * Pairs a method name with its optional argument map.
 */
package channel;

import java.util.Map;

public final class MethodInvocation {
    public final String method;
    // A Map or null.
    public final Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Null arguments yield null for every key, and non-Map arguments throw ClassCastException.
        // The cast to T is unchecked, so a type mismatch surfaces only where the caller uses the
        // value.
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}

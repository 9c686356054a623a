/*
 * Thin wrappers over Android's Log; getTag returns the tag unchanged.
 */
package logutil;

import android.util.Log;

public final class Logging {
    public static String getTag(String tag) {
        return tag;
    }

    public static void debug(String tag, String format, Object arg) {
        String logTag = getTag(tag);
        // The format is applied only when debug logging is enabled for the tag, so a disabled call
        // does no string formatting.
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(getTag(tag), message, e);
    }
}

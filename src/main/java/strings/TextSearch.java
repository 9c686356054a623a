/*
 * Tests for a substring using the text's string form.
 */
package strings;

public final class TextSearch {
    public static boolean contains(CharSequence text, CharSequence part) {
        return text.toString().contains(part);
    }
}

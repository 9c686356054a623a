/*
 * Sends billing choices over a messenger after reducing records to nested lists of fields. Any
 * channel built with the codec supplier converts ChoiceRecord, ProductRecord and lists
 * recursively, and passes every other value through unchanged.
 */
package billing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import channel.Codec;
import channel.Messenger;

public final class CallbackApi {
    // Turns records into plain lists of their fields, the enum as its index.
    public static final Supplier<Codec> codec = () -> CallbackApi::toPlain;
    public final Messenger messenger;

    public CallbackApi(Messenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Example: a ProductRecord of p2, tok2, SUBS becomes [p2, tok2, 1], and a ChoiceRecord's
     * product list is converted element by element.
     */
    private static Object toPlain(Object value) {
        if (value instanceof ChoiceRecord) {
            ChoiceRecord choice = (ChoiceRecord) value;
            return Arrays.asList(choice.originalExternalTransactionId, choice.externalTransactionToken, toPlain(choice.products));
        }
        if (value instanceof ProductRecord) {
            ProductRecord product = (ProductRecord) value;
            return Arrays.asList(product.productId, product.token, product.productType.ordinal());
        }
        if (value instanceof List) {
            List<Object> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(toPlain(item));
            }
            return items;
        }
        return value;
    }
}

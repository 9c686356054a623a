/*
 * Immutable alternative-billing choice. CallbackApi sends it as [original id, token, products] in
 * this field order, so reordering the fields changes the wire format.
 */
package billing;

import java.util.List;

public final class ChoiceRecord {
    public final String originalExternalTransactionId;
    public final String externalTransactionToken;
    public final List<ProductRecord> products;

    public ChoiceRecord(String originalExternalTransactionId, String externalTransactionToken, List<ProductRecord> products) {
        this.originalExternalTransactionId = originalExternalTransactionId;
        this.externalTransactionToken = externalTransactionToken;
        this.products = products;
    }
}

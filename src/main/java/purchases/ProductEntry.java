/*
 * Immutable product id, token and type; the type is free text rather than an enum value.
 */
package purchases;

public final class ProductEntry {
    public final String productId;
    public final String token;
    public final String productType;

    public ProductEntry(String productId, String token, String productType) {
        this.productId = productId;
        this.token = token;
        this.productType = productType;
    }
}

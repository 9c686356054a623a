/*
 * Immutable product id, token and type, encoded as [id, token, type ordinal], so field order
 * matters.
 */
package billing;

public final class ProductRecord {
    public final String productId;
    public final String token;
    public final ProductType productType;

    public ProductRecord(String productId, String token, ProductType productType) {
        this.productId = productId;
        this.token = token;
        this.productType = productType;
    }
}

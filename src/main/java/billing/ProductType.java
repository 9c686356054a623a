/*
 * Product kinds whose ordinals 0 and 1 go over the channel, so order matters.
 */
package billing;

public enum ProductType {
    INAPP,
    SUBS
}

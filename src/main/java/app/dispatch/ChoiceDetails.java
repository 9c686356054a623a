/*
 * Holds a JSON object with a choice's transaction fields and the list of chosen products as one
 * immutable value.
 */
package app.dispatch;

import java.util.ArrayList;

import org.json.JSONObject;

import purchases.ProductEntry;

public final class ChoiceDetails {
    public final JSONObject json;
    public final ArrayList<ProductEntry> products;

    public ChoiceDetails(JSONObject json, ArrayList<ProductEntry> products) {
        this.json = json;
        this.products = products;
    }
}

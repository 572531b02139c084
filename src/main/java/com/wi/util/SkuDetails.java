/*
 * Wraps one JSON product description parsed with org.json, keeping the raw text and its productId.
 * optString gives an empty productId when the key is absent, and toString returns the raw JSON
 * behind a fixed label.
 */
package com.wi.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String productId;
    private final String jsonText;

    /**
     * Throws JSONException when jsonText is not a valid JSON object, so no instance is created
     * from malformed text.
     */
    public SkuDetails(String itemType, String jsonText) throws JSONException {
        this.jsonText = jsonText;
        JSONObject jo = new JSONObject(this.jsonText);
        productId = jo.optString("productId");
        String type = jo.optString("type");
        String price = jo.optString("price");
        long priceAmountMicros = jo.optLong("price_amount_micros");
        String priceCurrencyCode = jo.optString("price_currency_code");
        String title = jo.optString("title");
        String description = jo.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + jsonText;
    }
}

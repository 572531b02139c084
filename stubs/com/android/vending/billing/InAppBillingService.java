/*
 * STAND-IN for Google Play's in-app billing service, which cannot be had here. It is not the real
 * API: it offers each asked product for sale, owns nothing and never completes a purchase, so the
 * app stays unpaid. Only a test's own call to setOwnedForTest marks a product owned.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    private static final String STORE = "billing-stand-in";

    private SharedPreferences store;

    private InAppBillingService(Context ctx) {
        store = ctx.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static InAppBillingService bind(Context ctx) {
        return new InAppBillingService(ctx);
    }

    public void unbind() {
    }

    /**
     * @return a JSON text of product details for each sku.
     */
    public ArrayList<String> getSkuDetails(String itemType, String... skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus) {
            try {
                // Every sku gets the same fixed price and has its own id as title and description,
                // unlike Play billing, which returns each product's own configured details.
                details.add(new JSONObject().put("productId", sku).put("type", itemType)
                        .put("price", "€ 1,99").put("price_amount_micros", 1990000L)
                        .put("price_currency_code", "EUR").put("title", sku).put("description", sku)
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return details;
    }

    /**
     * @return the skus owned of the item type.
     */
    public ArrayList<String> getPurchases(String itemType) {
        return new ArrayList<>(store.getStringSet(itemType, new HashSet<String>()));
    }

    /**
     * An unpaid stand-in: the purchase never completes.
     */
    public int purchase(String itemType, String sku) {
        return RESULT_USER_CANCELED;
    }

    /**
     * For tests only: marks sku owned, as a completed purchase would.
     */
    public static void setOwnedForTest(Context ctx, String itemType, String sku) {
        SharedPreferences store = ctx.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        Set<String> owned = new HashSet<>(store.getStringSet(itemType, new HashSet<String>()));
        owned.add(sku);
        store.edit().putStringSet(itemType, owned).commit();
    }
}

/*
 * Binds to billing through the application context and asks it, on every call, about the single
 * remove-ads product. No ownership answer is cached here. getInstance and release both lock on the
 * class, so the static instance is swapped and cleared consistently.
 */
package com.wi.util;

import android.content.Context;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

/**
 * Owns the billing connection and knows whether the remove-ads product is owned. One instance per
 * app; release ends the connection and the next getInstance opens a new one.
 */
public class AdsManager {
    private static final String TAG = AdsManager.class.getName();
    public static final String SKU_REMOVE_ADS = "remove_ads";
    private static final String ITEM_TYPE_INAPP = "inapp";

    private static AdsManager instance;

    private final Context appContext;
    private final InAppBillingService billing;

    private AdsManager(Context appContext) {
        this.appContext = appContext;
        billing = InAppBillingService.bind(appContext);
    }

    public static synchronized AdsManager getInstance(Context ctx) {
        Context appContext = ctx.getApplicationContext();
        // The application context is normally the same object on every call, so after the first
        // call this returns the existing instance.
        if (instance == null || instance.appContext != appContext) {
            instance = new AdsManager(appContext);
        }
        return instance;
    }

    /**
     * Asks billing whether the remove-ads product is owned.
     */
    public boolean isRemoveAdsOwned() {
        // Ownership means the SKU string appears among the inapp purchases that billing reports.
        return billing.getPurchases(ITEM_TYPE_INAPP).contains(SKU_REMOVE_ADS);
    }

    /**
     * @return the details billing offers for the remove-ads product, or null when it offers none.
     */
    public SkuDetails getRemoveAdsDetails() {
        // Each entry is one JSON text. An entry that fails to parse is logged and skipped, and the
        // first entry with the remove-ads product id is returned.
        for (String json : billing.getSkuDetails(ITEM_TYPE_INAPP, SKU_REMOVE_ADS)) {
            try {
                SkuDetails details = new SkuDetails(ITEM_TYPE_INAPP, json);
                if (SKU_REMOVE_ADS.equals(details.getProductId())) {
                    return details;
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }
        return null;
    }

    /**
     * Buys the remove-ads product.
     *
     * @return true when the purchase completed and the product is owned.
     */
    public boolean purchaseRemoveAds() {
        // Short-circuits: ownership is asked again only after RESULT_OK, so an OK result without
        // the product owned still gives false.
        return billing.purchase(ITEM_TYPE_INAPP, SKU_REMOVE_ADS) == InAppBillingService.RESULT_OK
                && isRemoveAdsOwned();
    }

    /**
     * Ends the billing connection.
     */
    public void release() {
        synchronized (AdsManager.class) {
            billing.unbind();
            // Clears the static field only while this is still the current instance, so releasing
            // an already replaced instance leaves the newer one in place.
            if (instance == this) {
                instance = null;
            }
        }
    }
}

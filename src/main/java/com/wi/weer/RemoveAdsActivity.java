/*
 * Shows one of three states at start: owned, purchasable or unavailable. The buy button is enabled
 * only when the product is offered and not yet owned. A click runs the purchase on the main thread
 * and reports the outcome in the result text.
 */
package com.wi.weer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.wi.util.AdsManager;
import com.wi.util.AppUtils;

/**
 * Offers the remove-ads product and buys it through billing.
 */
public class RemoveAdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.action_remove_ads);
        }

        final AdsManager adsManager = AdsManager.getInstance(this);
        final TextView result = findViewById(R.id.tvPurchaseResult);
        Button buy = findViewById(R.id.btnBuy);
        // Ownership is checked first, so an owned product never enables the button.
        if (!AppUtils.shouldShowAd(this)) {
            result.setText(R.string.remove_ads_done);
        } else if (adsManager.getRemoveAdsDetails() != null) {
            buy.setEnabled(true);
        } else {
            result.setText(R.string.remove_ads_unavailable);
        }

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bought = adsManager.purchaseRemoveAds();
                result.setText(bought ? R.string.remove_ads_done : R.string.remove_ads_not_completed);
                // The button stays enabled after a purchase that did not complete, and is disabled
                // once the purchase succeeds.
                v.setEnabled(!bought);
            }
        });
    }
}

/*
 * Robolectric tests that open the about and remove-ads screens through MainActivity's menu, then
 * check the ad banner after a pause and resume. Ownership is set directly on the test billing
 * service, and startMain, app and text come from AppTestBase.
 */
package com.wi.weer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.wi.util.AdsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdsTest extends AppTestBase {

    /** Picks a menu item of MainActivity and starts the activity it opens. */
    private static <T extends Activity> T openFromMenu(MainActivity main, int itemId, Class<T> type) {
        // Robolectric does not start the activity itself. The intent is captured, checked against
        // type, and then built and set up by hand.
        shadowOf(main).clickMenuItem(itemId);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aboutShowsVersionAndTexts() {
        AboutActivity about = openFromMenu(startMain(), R.id.action_about, AboutActivity.class);

        // Reads the HTML last passed to loadDataWithBaseURL on the about WebView.
        String page = shadowOf((WebView) about.findViewById(R.id.aboutWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.startsWith("<H3>" + text(R.string.about_version) + "</H3>1.0<H3>"
                + text(R.string.about_disclaimer) + "</H3>"));
        assertTrue(page.endsWith(text(R.string.about_text)));
    }

    @Test
    public void unpaidPurchaseDoesNotCompleteAndAdsStay() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RemoveAdsActivity removeAds = openFromMenu(main.get(), R.id.action_remove_ads, RemoveAdsActivity.class);

        View buy = removeAds.findViewById(R.id.btnBuy);
        // Enabled means billing offered product details and the product is not owned.
        assertTrue(buy.isEnabled());
        buy.performClick();
        assertEquals(text(R.string.remove_ads_not_completed),
                ((TextView) removeAds.findViewById(R.id.tvPurchaseResult)).getText().toString());

        // After the purchase fails, the banner must still be visible once MainActivity goes
        // through a pause and resume.
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ad_view_home).getVisibility());
    }

    @Test
    public void ownedProductHidesBannerOnResume() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // Ownership is set after setup, so only the resume can hide the banner. The SKU is the one
        // isRemoveAdsOwned looks for.
        InAppBillingService.setOwnedForTest(app(), "inapp", AdsManager.SKU_REMOVE_ADS);
        main.pause().resume();

        assertEquals(View.GONE, main.get().findViewById(R.id.ad_view_home).getVisibility());
    }
}

/*
 * Robolectric tests of the purchase screen against an in-process billing service. Store implements
 * the billing AIDL stub with fixed listings and prices; open() registers it as the service bound
 * for the store's component, builds the screen and polls until the prices arrive. The tests read
 * the price rows, or feed a purchase result or an owned product through the screen and compare
 * four stored entitlements before and after.
 */
package com.zalmelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.zalmelix.Host;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.data.local_storage.LocalStorage;
import com.zalmelix.data.model.Chant;
import com.zalmelix.team445.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purchase screen shows the store's prices once billing is ready, and the share promo; purchases pass the licence check. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /**
     * SKUS and PRICES are parallel: the price at index i belongs to the product at index i, and
     * the tests expect the screen's rows in this order.
     */
    static final String[] SKUS = {"single_ringtone", "unlock_songs", "unlimited_faves", "all_ringtones_ad_free"};
    static final String[] PRICES = {"€0.99", "€1.99", "€2.49", "€3.99"};

    /** The host's store: billing supported, the four listings, nothing owned unless a test sets {@link #owned}. */
    static class Store extends IInAppBillingService.Stub {
        /** A product listed as owned, with its purchase data and a signature. */
        String owned;
        /** The developer payload of the last buy intent. */
        String payload;

        /**
         * Builds purchase JSON for the given product and developer payload; every other field is
         * fixed.
         */
        static String purchase(String productId, String payload) {
            return "{\"orderId\":\"GPA.1\",\"packageName\":\"com.zalmelix.team445\",\"productId\":\"" + productId
                    + "\",\"purchaseTime\":1600610000000,\"purchaseState\":0,\"developerPayload\":\"" + payload + "\",\"purchaseToken\":\"token\"}";
        }

        public int isBillingSupported(int v, String p, String t) { return 0; }
        /**
         * Answers only for requested ids found in SKUS, in request order, each with its price from
         * PRICES; unknown ids are dropped.
         */
        public Bundle getSkuDetails(int v, String p, String t, Bundle in) {
            ArrayList<String> list = new ArrayList<>();
            for (String id : in.getStringArrayList("ITEM_ID_LIST")) {
                for (int i = 0; i < SKUS.length; i++) {
                    if (SKUS[i].equals(id)) list.add("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"price\":\"" + PRICES[i] + "\"}");
                }
            }
            return response("DETAILS_LIST", list);
        }
        public Bundle getPurchases(int v, String p, String t, String token) {
            ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
            // The owned product is reported only for the inapp type, with payload inapp:<id> and a
            // fixed signature; other queries get three empty lists.
            if (owned != null && "inapp".equals(t)) {
                items.add(owned);
                data.add(purchase(owned, "inapp:" + owned));
                signatures.add("c2lnbmF0dXJl");
            }
            Bundle b = response("INAPP_PURCHASE_ITEM_LIST", items);
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return b;
        }
        public Bundle getBuyIntent(int v, String p, String s, String t, String d) {
            // The developer payload is kept so a test can echo it back in the purchase data it
            // returns to the screen.
            payload = d;
            Bundle b = response("BUY_INTENT", null);
            // putParcelable under the same key replaces the null list that response() stored.
            b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            return b;
        }
        public int consumePurchase(int v, String p, String token) { return 8; }
        public int stub(int v, String p, String t) { return 3; }
        public Bundle getBuyIntentToReplaceSkus(int v, String p, List<String> o, String n, String t, String d) { return response("BUY_INTENT", null); }
        /**
         * The extra-params and history variants delegate to the plain methods, so they see the
         * same listings and owned product.
         */
        public Bundle getBuyIntentExtraParams(int v, String p, String s, String t, String d, Bundle e) { return getBuyIntent(v, p, s, t, d); }
        public Bundle getPurchaseHistory(int v, String p, String t, String c, Bundle e) { return getPurchases(v, p, t, c); }
        public int isBillingSupportedExtraParams(int v, String p, String t, Bundle e) { return 0; }

        /**
         * Every reply carries RESPONSE_CODE 0 beside the list under the caller's key.
         */
        private static Bundle response(String key, ArrayList<String> list) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            b.putStringArrayList(key, list);
            return b;
        }
    }

    /**
     * The extras both purchase test classes open the screen with: single ringtone enabled and an
     * empty Chant.
     */
    static Intent intent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        intent.putExtra("SINGLE_RINGTONE_ENABLED", true);
        intent.putExtra("CHANT", new Chant());
        return intent;
    }

    /** Opens the purchase screen on the store and waits until billing is ready. */
    private static PurchaseActivity open(Store store) throws InterruptedException {
        // Robolectric hands this binder to the screen when it binds to the store's billing
        // component, so every billing call reaches Store.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent()).setup().get();
        ViewGroup skus = (ViewGroup) activity.findViewById(R.id.sku_details_wrapper);
        // Polls up to 300 times, 20 ms apart plus main-looper idling, about 6 s, until the fourth
        // row's buy button is enabled; it returns either way and the test's own asserts decide.
        for (int i = 0; i < 300 && !skus.getChildAt(3).findViewById(R.id.button_buy).isEnabled(); i++) {
            Thread.sleep(20);
            Host.idle();
        }
        return activity;
    }

    private static String entitlements() {
        LocalStorage storage = ZalmeLixApp.getLocalStorage();
        // Joins coins, ad-free, free play and unlimited favourites into one string so a single
        // equality compares all four.
        return storage.getCoinsLeft() + " " + storage.isAdFree() + " " + storage.isFreePlay() + " " + storage.isUnlimitedFavs();
    }

    @Test
    public void showsPricesOnceBillingIsReadyAndSharesToGo() throws Exception {
        PurchaseActivity activity = open(new Store());
        ViewGroup skus = (ViewGroup) activity.findViewById(R.id.sku_details_wrapper);
        for (int i = 0; i < SKUS.length; i++) {
            View row = skus.getChildAt(i);
            assertEquals(PRICES[i], ((TextView) row.findViewById(R.id.sku_price)).getText().toString());
            assertTrue(row.findViewById(R.id.button_buy).isEnabled());
            assertEquals(SKUS[i], row.findViewById(R.id.button_buy).getTag());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.free_ringtone_share_promo_wrapper).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sku_use_credits).getVisibility());
        // With no shares stored yet, the promo text gets 3 needed and 3 to go.
        assertEquals(activity.getString(R.string.free_ringtone_share_description, 3, 3),
                ((TextView) activity.findViewById(R.id.fb_share_description)).getText().toString());
    }

    @Test
    public void purchaseResultIsRecordedOnlyWithAValidSignature() throws Exception {
        Store store = new Store();
        PurchaseActivity activity = open(store);
        String before = entitlements();
        ((ViewGroup) activity.findViewById(R.id.sku_details_wrapper)).getChildAt(3).findViewById(R.id.button_buy).performClick();
        // The payload is the one the store recorded from the buy intent, so only the signature can
        // make the screen refuse the purchase.
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", Store.purchase(SKUS[3], store.payload))
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        // The request code comes from the screen's last intent-sender launch, so onActivityResult
        // matches it with that purchase.
        activity.onActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, result);
        assertEquals(before, entitlements());
    }

    @Test
    public void ownedProductIsRestoredOnlyWithAValidSignature() throws Exception {
        Store store = new Store();
        // Set before open so the owned product is listed when the screen queries purchases during
        // setup.
        store.owned = SKUS[3];
        String before = entitlements();
        open(store);
        assertEquals(before, entitlements());
    }
}

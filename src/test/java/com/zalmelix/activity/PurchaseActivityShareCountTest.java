/*
 * Robolectric tests of how the purchase screen reacts to the stored count of chant shares. Each
 * test writes the count to local storage before building the screen, since the screen reads it as
 * it is set up. The test then checks which of the promo row and the use-credits row is visible and
 * what the visible row says.
 */
package com.zalmelix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.data.local_storage.LocalStorage;
import com.zalmelix.team445.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The share-for-a-free-ringtone rule of the purchase screen (the container asks for 3 shares). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityShareCountTest {

    private LocalStorage storage;

    @Before
    public void setUp() {
        storage = ZalmeLixApp.getLocalStorage();
    }

    private PurchaseActivity open(int shares) {
        storage.setChantFacebookTwitterShareCount(shares);
        return Robolectric.buildActivity(PurchaseActivity.class, PurchaseActivityTest.intent()).setup().get();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void promoCountsDownUntilTheSharesAreReached() {
        PurchaseActivity activity = open(2);
        assertEquals(View.VISIBLE, shown(activity, R.id.free_ringtone_share_promo_wrapper));
        assertEquals(View.GONE, shown(activity, R.id.sku_use_credits));
        // With 2 shares the description is formatted with the 3 needed and 1 still to go.
        assertEquals(activity.getString(R.string.free_ringtone_share_description, 3, 1),
                ((TextView) activity.findViewById(R.id.fb_share_description)).getText().toString());
    }

    @Test
    public void extraSharesShowTheUseCreditsRow() {
        // 13 shares, well past 3, hide the promo and show the credits row with the full total.
        PurchaseActivity activity = open(13);
        assertEquals(View.GONE, shown(activity, R.id.free_ringtone_share_promo_wrapper));
        assertEquals(View.VISIBLE, shown(activity, R.id.sku_use_credits));
        assertEquals(activity.getString(R.string.facebook_you_have_shared, 13),
                ((TextView) activity.findViewById(R.id.use_credits_description)).getText().toString());
    }

    @Test
    public void creditIsGivenOnce() {
        int coins = storage.getCoinsLeft();
        PurchaseActivity activity = open(3);
        activity.findViewById(R.id.use_credits_use).performClick();
        // One click on the credits row adds one coin and finishes with RESULT_OK naming the
        // single_ringtone product.
        assertEquals(coins + 1, storage.getCoinsLeft());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("single_ringtone", shadowOf(activity).getResultIntent().getStringExtra("product_id"));

        // Reopened without open(), so the count is whatever the credit click left; neither row may
        // show.
        ActivityController<PurchaseActivity> again = Robolectric.buildActivity(PurchaseActivity.class, PurchaseActivityTest.intent()).setup();
        assertEquals(View.GONE, shown(again.get(), R.id.sku_use_credits));
        assertEquals(View.GONE, shown(again.get(), R.id.free_ringtone_share_promo_wrapper));
        // performClick runs the listener even on a GONE view, so this checks that the handler
        // itself grants no second coin.
        again.get().findViewById(R.id.use_credits_use).performClick();
        assertEquals(coins + 1, storage.getCoinsLeft());
    }
}

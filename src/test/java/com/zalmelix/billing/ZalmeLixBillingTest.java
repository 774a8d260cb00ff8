/*
 * Checks which storage flags and coin counts `ZalmeLixBilling.recordPurchase` sets for each in-app
 * product id. Each test reads the result back from the shared `LocalStorage`.
 */
package com.zalmelix.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.data.local_storage.LocalStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each product's entitlement as recordPurchase applies it. */
@RunWith(RobolectricTestRunner.class)
public class ZalmeLixBillingTest {

    private LocalStorage storage;
    /**
     * Built only to pass to `recordPurchase`; these tests do not call it directly.
     */
    private BillingProcessor billing;

    @Before
    public void setUp() {
        storage = ZalmeLixApp.getLocalStorage();
        billing = new BillingProcessor(RuntimeEnvironment.getApplication(), "", null);
    }

    /**
     * Passes the product constant's `toString()` as the product id, as a purchase would report it.
     */
    private void record(ZalmeLixBilling.InAppProducts product) {
        ZalmeLixBilling.recordPurchase(billing, product.toString());
    }

    @Test
    public void singleRingtoneAddsOneCoinEachTime() {
        // Compares against the starting count, so the test does not depend on what the count
        // starts at.
        int coins = storage.getCoinsLeft();
        record(ZalmeLixBilling.InAppProducts.single_ringtone);
        record(ZalmeLixBilling.InAppProducts.single_ringtone);
        // Each `single_ringtone` adds one coin: two purchases give start + 2.
        assertEquals(coins + 2, storage.getCoinsLeft());
        // A coin purchase sets no other entitlement flag.
        assertFalse(storage.isAdFree() || storage.isFreePlay() || storage.isUnlimitedFavs());
    }

    @Test
    public void eachProductGrantsOnlyItsOwnEntitlement() {
        record(ZalmeLixBilling.InAppProducts.unlock_songs);
        assertTrue(storage.isFreePlay());
        assertFalse(storage.isAdFree() || storage.isUnlimitedFavs());
        record(ZalmeLixBilling.InAppProducts.unlimited_faves);
        assertTrue(storage.isUnlimitedFavs());
        assertFalse(storage.isAdFree());
        record(ZalmeLixBilling.InAppProducts.ad_free);
        assertTrue(storage.isAdFree());
        // `ad_free` grants no coins; the count stays at 0.
        assertEquals(0, storage.getCoinsLeft());
        record(ZalmeLixBilling.InAppProducts.all_ringtones);
        // `all_ringtones` sets coins to `Integer.MAX_VALUE` rather than adding to them.
        assertEquals(Integer.MAX_VALUE, storage.getCoinsLeft());
    }

    @Test
    public void allRingtonesAdFreeGrantsEverything() {
        record(ZalmeLixBilling.InAppProducts.all_ringtones_ad_free);
        assertEquals(Integer.MAX_VALUE, storage.getCoinsLeft());
        // The bundle sets all three flags as well as the unlimited coin count.
        assertTrue(storage.isAdFree() && storage.isFreePlay() && storage.isUnlimitedFavs());
    }

    @Test
    public void unknownProductThrowsWithItsId() {
        try {
            // Differs from `single_ringtone` only in letter case, so matching is case-sensitive.
            ZalmeLixBilling.recordPurchase(billing, "Single_Ringtone");
            fail();
        } catch (IllegalArgumentException e) {
            // The exception message names the rejected id.
            assertTrue(e.getMessage().contains("Single_Ringtone"));
        }
        // Nothing is credited before the throw: coins stay at 0.
        assertEquals(0, storage.getCoinsLeft());
    }
}

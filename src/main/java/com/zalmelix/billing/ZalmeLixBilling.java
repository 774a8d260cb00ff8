/*
 * Turns a completed in-app purchase into stored entitlements: the product id is matched to an
 * InAppProducts constant, and each constant sets flags or the coin count in the app's local
 * storage. Only the single ringtone product is consumed through the billing processor; the rest
 * are written as permanent unlocks.
 */
package com.zalmelix.billing;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.zalmelix.ZalmeLixApp;

public class ZalmeLixBilling {

	public static void recordPurchase(final BillingProcessor productsHandler, String productId) {
		final InAppProducts product;

		try {
			// valueOf needs an exact, case-sensitive match with a constant name, so "ad_free" maps
			// while "AD_FREE" falls into the catch and is rethrown with the id in its message.
			product = InAppProducts.valueOf(productId);
		}
		catch (IllegalArgumentException exception) {
			throw new IllegalArgumentException("Unknown in-app product " + productId, exception);
		}

		switch (product) {

			case all_ringtones:
				ZalmeLixApp.getLocalStorage().setCoinsLeft(Integer.MAX_VALUE);
				break;

			case single_ringtone: {
				// Consuming lets the same product be bought again, and each purchase adds one
				// coin.
				productsHandler.consumePurchase(productId);
				int coins = ZalmeLixApp.getLocalStorage().getCoinsLeft();
				ZalmeLixApp.getLocalStorage().setCoinsLeft(coins + 1);
				break;
			}

			case unlimited_faves:
				ZalmeLixApp.getLocalStorage().setUnlimitedFavs(true);
				break;

			case ad_free:
				ZalmeLixApp.getLocalStorage().setAdFree(true);
				break;

			case unlock_songs:
				ZalmeLixApp.getLocalStorage().setFreePlay(true);
				break;

			case all_ringtones_ad_free:
				ZalmeLixApp.getLocalStorage().setCoinsLeft(Integer.MAX_VALUE);
				ZalmeLixApp.getLocalStorage().setAdFree(true);
				ZalmeLixApp.getLocalStorage().setFreePlay(true);
				ZalmeLixApp.getLocalStorage().setUnlimitedFavs(true);
				break;
		}
	}

	public enum InAppProducts {
		@Deprecated
        ad_free,
		@Deprecated
		all_ringtones,
		all_ringtones_ad_free,
		single_ringtone,
		unlock_songs,
		unlimited_faves
	}
}

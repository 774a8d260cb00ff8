/*
 * Wraps one Google Analytics tracker configured at construction and sends event, e-commerce and
 * screen-view hits through it. Every event and screen hit carries the same three custom
 * dimensions, read from local storage. Events with certain action names also get a custom metric
 * read from cloud or local storage at send time, so the metric shows the state at the moment
 * trackEvent is called.
 */
package com.zalmelix.util;

import android.content.Context;
import android.text.TextUtils;

import com.anjlab.android.iab.v3.SkuDetails;
import com.zalmelix.ZalmeLixApp;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ZalmelixAnalytics {

    /**
     * The instance of the tracker of this analytics.
     */
    private final Tracker tracker;


    public ZalmelixAnalytics(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        // Dry run off means hits really go out. Automatic activity and exception reporting are
        // turned off, so screens are recorded only through trackScreen.
        analytics.setDryRun(false);
        analytics.getLogger().setLogLevel(2);

        // Create new tracker instance using the predefined property id of this project.
        this.tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(false);
        tracker.enableExceptionReporting(false);
    }

   /**
    * Sends the event with no value.
    */
   public void trackEvent(String category, String action, String label) {
        trackEvent(category, action, label, null);
    }


    public void trackEvent(String category, String action, String label, Long value) {

        // The dimensions are recomputed for each hit, so a change to the ad-free or free-ringtone
        // flags shows up on the next hit.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCustomDimension(3, String.valueOf(445))
                .setCustomDimension(4, String.valueOf(ZalmeLixApp.getLocalStorage().isFreeRingtoneForSharingCreditUsed()))
                .setCustomDimension(2,String.valueOf(ZalmeLixApp.getLocalStorage().isAdFree()));

        // An empty or null category falls back to "default"; an empty action or label is left
        // unset.
        if (!TextUtils.isEmpty(category)) {
            builder.setCategory(category);
        } else {
            builder.setCategory("default");
        }

          if (!TextUtils.isEmpty(action)) {
            builder.setAction(action);
          }

        if (!TextUtils.isEmpty(label)) {
          builder.setLabel(label);
        }

        if (value != null){
            builder.setValue(value);
        }
        /*
        set number of favorites for this one
         */
        if("Set as favorite".equalsIgnoreCase(action) || "Remove a favorite".equalsIgnoreCase(action) ) {
            builder.setCustomMetric(2, ZalmeLixApp.getCloudStorage().getFavourites().size());
        }
        /*
        set ringtones count for this one
         */
        if("Set as ringtone".equalsIgnoreCase(action)) {
            builder.setCustomMetric(1, ZalmeLixApp.getCloudStorage().getRingtones().size());
        }
        /*
        set sharecount for this
         */
        if("Share a chant".equalsIgnoreCase(action)) {
            builder.setCustomMetric(3, ZalmeLixApp.getLocalStorage().getChantShareCount());
        }
        /*
        set submitted chants count for this
         */
        if("Chant submission".equalsIgnoreCase(action) && "success".equalsIgnoreCase(label)) {
            builder.setCustomMetric(4, ZalmeLixApp.getLocalStorage().getChantSubmittedCount());
        }

        tracker.send(builder.build());

      }


    /**
     * Sends a transaction hit and then an item hit under the same order id. Revenue is quantity
     * times unit price, e.g. 2 at 0.99 gives 1.98, and the transaction hit starts a new session.
     */
    public void trackEcommerceAction(final String orderId, final int quantity, final SkuDetails skuDetails){

        HitBuilders.TransactionBuilder transactionBuilder = new HitBuilders.TransactionBuilder()
                .setTransactionId(orderId)
                .setCurrencyCode(skuDetails.currency)
                .setRevenue(quantity*skuDetails.priceValue)
                .setNewSession();

        HitBuilders.ItemBuilder itemBuilder = new HitBuilders.ItemBuilder()
                .setTransactionId(orderId)
                .setCurrencyCode(skuDetails.currency)
                .setQuantity(quantity)
                .setPrice(skuDetails.priceValue)
                .setSku(skuDetails.productId)
                .setName(skuDetails.title);

        tracker.send(transactionBuilder.build());
        tracker.send(itemBuilder.build());

    }


    public void trackScreen(final String screenName) {

      // The screen name is set on the tracker itself, so later hits from this tracker carry it
      // too.
      tracker.setScreenName(screenName);

        HitBuilders.ScreenViewBuilder hitbuilder = new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(3, String.valueOf(445))
                .setCustomDimension(4, String.valueOf(ZalmeLixApp.getLocalStorage().isFreeRingtoneForSharingCreditUsed()))
                .setCustomDimension(2,String.valueOf(ZalmeLixApp.getLocalStorage().isAdFree()));

      // Send the screen view.
      tracker.send(hitbuilder.build());
    }

}

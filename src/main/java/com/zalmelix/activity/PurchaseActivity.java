/*
 * Shows a purchase screen whose rows pair, by position, with the PURCHASE_OPTIONS constants:
 * onCreate fills each row's heading and description, and once billing is ready each row gets its
 * price and a buy button that starts the purchase for its product ID. A second path grants one
 * ringtone credit without payment after enough Facebook or Twitter shares. The required count is
 * read from a tag container, and progress is kept in the app's local storage. Both a completed
 * purchase and the share reward close the screen through finishSuccesfulPurchase with RESULT_OK
 * and the product ID; Back returns RESULT_CANCELED.
 */
package com.zalmelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.billing.ZalmeLixBilling;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Chant;
import com.zalmelix.team445.R;
import com.zalmelix.util.GoogleTagContainerHolderSingleton;

import timber.log.Timber;

public class PurchaseActivity extends ZalmelixActivityBase implements View.OnClickListener {

    /**
     * The item passed in the launching intent, read in onCreate; when it is null,
     * setupShareFreeVideo hides the whole share reward section.
     */
    private Browsable chant = null;

    @BindView(R.id.sku_use_credits)
    View vUseCredits;

    @BindView(R.id.sku_details_wrapper)
    ViewGroup vSkuGroup;

    @BindView(R.id.free_ringtone_share_promo_wrapper)
    ViewGroup vSharePromoWrapper;

    @BindView(R.id.fb_share_description)
    TextView tvSharePromoDescription;

    /**
     * Created fresh on each Facebook share and fed activity results in onActivityResult; null
     * until the first Facebook share.
     */
    private CallbackManager callbackManager;

    /**
     * Looked up inside vUseCredits in onCreate rather than bound by annotation, then registered
     * with this activity as click listener.
     */
    Button btnUseCredits;
    Button btnPlayRewardVideo;

    /**
     * Declaration order matters: each constant's ordinal is used as the index of its row in
     * vSkuGroup for hiding, copy text and pricing.
     */
    private enum PURCHASE_OPTIONS {
        single_ringtone(ZalmeLixBilling.InAppProducts.single_ringtone, R.string.promoHeadingSingleRingtone, R.string.promoDescSingleRingtone),
        unlock_songs(ZalmeLixBilling.InAppProducts.unlock_songs, R.string.promoHeadingUnlockAllsongs, R.string.promoDescUnlockAllsongs),
        unlimited_faves(ZalmeLixBilling.InAppProducts.unlimited_faves, R.string.promoHeadingUnlimitedFaves, R.string.promoDescUnlimitedFaves),
        all_ringtones_ad_free(ZalmeLixBilling.InAppProducts.all_ringtones_ad_free, R.string.promoHeadingAll, R.string.promoDescAll);

        private final ZalmeLixBilling.InAppProducts inAppProducts;
        private final int promoHeadingRes;
        private final int promoDescRes;

        PURCHASE_OPTIONS(ZalmeLixBilling.InAppProducts inAppProducts, int promoHeadingRes, int promoDescRes) {
            this.inAppProducts = inAppProducts;
            this.promoHeadingRes = promoHeadingRes;
            this.promoDescRes = promoDescRes;
        }

        public ZalmeLixBilling.InAppProducts getInAppProducts() {
            return inAppProducts;
        }

        public int getPromoHeadingRes() {
            return promoHeadingRes;
        }

        public int getPromoDescRes() {
            return promoDescRes;
        }
    }

    public PurchaseActivity() {
        super();
    }

    /**
     * Both start methods build the same intent; startForRes lets the caller receive the result
     * that finishSuccesfulPurchase or onBackPressed sets.
     */
    public static void start(Activity activity, Browsable chant, boolean singleRingtoneEnabled) {
        activity.startActivity(getIntent(activity, chant, singleRingtoneEnabled));
    }


    public static void startForRes(Activity activity, Browsable chant, boolean singleRingtoneEnabled, int requestCode) {
        Intent intent = getIntent(activity, chant, singleRingtoneEnabled);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The extra keys must match those read in onCreate; the stored item is chant.getChant(), which
     * onCreate casts back to Chant.
     */
    private static Intent getIntent(Activity activity, Browsable chant, boolean singleRingtoneEnabled) {
        Intent intent = new Intent(activity, PurchaseActivity.class);
        intent.putExtra("SINGLE_RINGTONE_ENABLED", singleRingtoneEnabled);
        intent.putExtra("CHANT", chant.getChant());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_activity);
        setTitle(getString(R.string.purchase_title));
        btnUseCredits = (Button) vUseCredits.findViewById(R.id.use_credits_use);
        btnUseCredits.setOnClickListener(this);

        boolean singleRingtone = getIntent().getExtras().getBoolean("SINGLE_RINGTONE_ENABLED");
        chant = (Chant) getIntent().getExtras().getParcelable("CHANT");
        // Without single-ringtone mode, the first row (single_ringtone, ordinal 0) and the credits
        // panel are hidden.
        if (!singleRingtone) {
            vSkuGroup.getChildAt(PURCHASE_OPTIONS.single_ringtone.ordinal()).setVisibility(View.GONE);
            vUseCredits.setVisibility(View.GONE);
        }

        setupCopies();
        // Simulates a tap on the last row after the copies are set; with the four enum rows, that
        // is the all_ringtones_ad_free position.
        vSkuGroup.getChildAt(vSkuGroup.getChildCount() - 1).performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the stored share count and claim flag are read again each time
        // the screen comes back.
        setupShareFreeVideo();

    }

    private void setupShareFreeVideo() {
        boolean alreadyDownloaded = ZalmeLixApp.getLocalStorage().isFreeRingtoneForSharingCreditUsed();
        // Once the reward has been claimed, or when there is no item to share, the promo and the
        // credits panel both stay hidden.
        if (alreadyDownloaded || chant == null) {
            vUseCredits.setVisibility(View.GONE);
            vSharePromoWrapper.setVisibility(View.GONE);
            return;
        }

        int total_required = getFacebookSharesRequired();
        int already_shared = ZalmeLixApp.getLocalStorage().getChantFacebookTwitterShareCount();
        // Example: 11 required and 4 shared gives to_go 7, which shows the promo and hides the
        // credits button; 13 shared gives -2, which is clamped to 0 and shows the credits button
        // instead.
        int to_go = total_required - already_shared;
        if (to_go < 0) to_go = 0;
        vSharePromoWrapper.setVisibility(to_go > 0 ? View.VISIBLE : View.GONE);
        vUseCredits.setVisibility(to_go <= 0 ? View.VISIBLE : View.GONE);
        ((TextView) vUseCredits.findViewById(R.id.use_credits_description)).setText(getString(R.string.facebook_you_have_shared, already_shared));
        tvSharePromoDescription.setText(getString(R.string.free_ringtone_share_description, total_required, to_go));

    }

    private void setupCopies() {

        // Texts come by position from PURCHASE_OPTIONS, and each description formats the team_name
        // string into its placeholder. Rows beyond the four constants keep their layout text and
        // log a warning.
        for (int i = 0; i < vSkuGroup.getChildCount(); i++) {
            View row = vSkuGroup.getChildAt(i);
            TextView headline = (TextView) row.findViewById(R.id.sku_headline);
            TextView description = (TextView) row.findViewById(R.id.sku_description);
            if (i < PURCHASE_OPTIONS.values().length) {
                String headingText = getString(PURCHASE_OPTIONS.values()[i].getPromoHeadingRes());
                String descriptionText = getString(PURCHASE_OPTIONS.values()[i].getPromoDescRes(), getString(R.string.team_name));
                headline.setText(headingText);
                description.setText(descriptionText);
            } else {
                Timber.w("purchase layout contains more purchase options than allowed");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // btnUseCredits is the only view registered with this listener, in onCreate.
        if (view.getId() == btnUseCredits.getId()) {
            useFreeChantCredit();
        } else if (view.getId() == btnPlayRewardVideo.getId()) {
            // not implemented in purchase screen
        }
    }


    /**
     * Bound to both share buttons through PurchaseActivity_ViewBinding, which wraps each in a
     * debouncing listener.
     */
    @OnClick({R.id.share_twitter, R.id.share_facebook})
    public void onShareClick(View v) {
        if (v.getId() == R.id.share_facebook) {
            shareFacebook();
        } else if (v.getId() == R.id.share_twitter) {
            shareTwitter();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the Facebook callback manager so a share started in shareFacebook
        // can complete; skipped when no Facebook share was started.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void shareTwitter() {
        chant.getChant().shareTwitter(this);
    }

    private void shareFacebook() {
        // A new manager per share replaces the previous one, so only the latest share receives
        // results.
        callbackManager = CallbackManager.Factory.create();
        chant.getChant().shareFacebook(this, callbackManager);
    }

    private void useFreeChantCredit() {
        // The used flag makes the reward one-time. It is set after rewardFreeRingtone, and that
        // line still runs because finish() does not return early from this method.
        if (!ZalmeLixApp.getLocalStorage().isFreeRingtoneForSharingCreditUsed()) {
            rewardFreeRingtone("Shares");
            ZalmeLixApp.getLocalStorage().setFreeRingtoneCreditUsed(true);
        }
    }

    private void rewardFreeRingtone(String source) {
        // Adds one coin to the stored balance, then finishes as if single_ringtone had been
        // bought, so the caller handles both paths alike.
        int coins = ZalmeLixApp.getLocalStorage().getCoinsLeft();
        coins++;
        ZalmeLixApp.getLocalStorage().setCoinsLeft(coins);
        Timber.v("Free ringtone rewarded");
        ZalmeLixApp.getAnalytics().trackEvent(null, "Reward free ringtone", source);
        finishSuccesfulPurchase(ZalmeLixBilling.InAppProducts.single_ringtone.toString());
    }

    @Override
    public void onBillingInitialized() {
        super.onBillingInitialized();
        // One listener serves all buy buttons; it reads the product ID from the clicked button's
        // tag, which the loop below sets.
        View.OnClickListener onBuyButtonClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingProcessor.purchase(PurchaseActivity.this, String.valueOf(view.getTag()));
            }
        };

        for (int i = 0; i < vSkuGroup.getChildCount(); i++) {

            // Row i is priced from the product of the constant with ordinal i; rows whose listing
            // is not found keep their layout state, including their buy button.
            final SkuDetails skuDetails = billingProcessor.getPurchaseListingDetails(PURCHASE_OPTIONS.values()[i].getInAppProducts().toString());
            if (skuDetails != null) {
                TextView price = (TextView) vSkuGroup.getChildAt(i).findViewById(R.id.sku_price);
                price.setText(skuDetails.priceText);
                Button buttonbuy = (Button) vSkuGroup.getChildAt(i).findViewById(R.id.button_buy);
                buttonbuy.setEnabled(true);
                buttonbuy.setTag(skuDetails.productId);
                buttonbuy.setOnClickListener(onBuyButtonClicked);
            }
        }
    }


    @Override
    public void onProductPurchased(String productId, TransactionDetails transactionDetails) {
        super.onProductPurchased(productId, transactionDetails);
        SkuDetails skuDetails = billingProcessor.getPurchaseListingDetails(productId);
        // Records the order with quantity 1 before closing the screen.
        ZalmeLixApp.getAnalytics().trackEcommerceAction(transactionDetails.orderId, 1, skuDetails);
        finishSuccesfulPurchase(productId);
    }

    private void finishSuccesfulPurchase(String productId) {
        // Result contract: RESULT_OK with the product ID under "product_id", which a caller that
        // used startForRes can read.
        Intent data = new Intent();
        data.putExtra("product_id", productId);
        this.setResult(RESULT_OK, data);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Set before super so the caller gets RESULT_CANCELED when the user backs out.
        this.setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private int getFacebookSharesRequired() {
        // Fallback returned when refreshing or reading the tag container throws; the exception is
        // reported to Crashlytics and the default is kept.
        int facebook_shares_for_free_ringone = 11;
        try {
            GoogleTagContainerHolderSingleton.getContainerHolder().refresh();
            facebook_shares_for_free_ringone = (int) GoogleTagContainerHolderSingleton.getContainerHolder().getContainer().getLong("facebook_shares_for_free_ringone");
            Timber.v("facebook_shares_for_free_ringone: %d", facebook_shares_for_free_ringone);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return facebook_shares_for_free_ringone;

    }

}

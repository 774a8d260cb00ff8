package com.zalmelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.CallbackManager;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.billing.ZalmeLixBilling;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Query;
import com.zalmelix.team445.R;
import com.zalmelix.util.ShareContextMenu;

import timber.log.Timber;

/**
 * Base of the app's activities: billing, view binding, screen tracking and the chant context
 * menu opened from a chant's more button.
 */
public class ZalmelixActivityBase extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private static final int REQUEST_CODE_SET_RINGTONE = 102;

    protected BillingProcessor billingProcessor;
    protected Query query;
    private ShareContextMenu shareContextMenu;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = new Query();
        shareContextMenu = new ShareContextMenu(this);
        callbackManager = CallbackManager.Factory.create();
        billingProcessor = new BillingProcessor(this, getString(R.string.billing_license_key), this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZalmeLixApp.getAnalytics().trackScreen(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        billingProcessor.release();
        query.close();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        shareContextMenu.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the chant context menu for the chant whose more button was pressed.
     */
    public void onMoreButtonClick(View v, Browsable browsable) {
        shareContextMenu.setChant(browsable);
        shareContextMenu.openContextMenu(v);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        shareContextMenu.createContextMenu(menu, true, true);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_favorites:
                shareContextMenu.addToFavs();
                return true;
            case R.id.action_remove_favorites:
                shareContextMenu.removefromFavs();
                return true;
            case R.id.action_set_ringtone:
                shareContextMenu.setAsRingtone(REQUEST_CODE_SET_RINGTONE);
                return true;
            case R.id.action_share:
                shareContextMenu.share();
                return true;
            case R.id.action_share_facebook:
                shareContextMenu.shareFacebook(callbackManager);
                return true;
            case R.id.action_share_twitter:
                shareContextMenu.shareTwitter();
                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Called once ads are bought away; screens that show ads override it.
     */
    public void removeAd() {
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        ZalmeLixBilling.recordPurchase(billingProcessor, productId);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Timber.w("Billing error %d", errorCode);
    }

    /**
     * Products the store reports as owned are recorded again, so the entitlements survive a
     * reinstall; each must pass the same signature check as a new purchase.
     */
    @Override
    public void onBillingInitialized() {
        for (String productId : billingProcessor.listOwnedProducts()) {
            try {
                if (billingProcessor.isValidTransactionDetails(billingProcessor.getPurchaseTransactionDetails(productId))) {
                    ZalmeLixBilling.recordPurchase(billingProcessor, productId);
                }
            } catch (IllegalArgumentException e) {
                // The licence key is not a key, so the library cannot check the signature.
                Timber.w(e, "Owned product %s not verified", productId);
            }
        }
    }
}

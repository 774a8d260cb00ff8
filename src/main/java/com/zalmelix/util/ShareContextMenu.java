/*
 * Holds the chant context menu for one activity and routes each menu action to a ChantManager
 * built by setChant, so setChant must run before any other call except openContextMenu.
 * createContextMenu inflates the menu and shows the add or the remove favourite item from the
 * chant's current cloud favourite state. Adding a favourite also queues a download of a local
 * favourite copy, and reaching the favourites limit offers an upgrade dialog instead.
 * setAsRingtone stores its request code, and onActivityResult matches that code to react to a
 * completed purchase.
 */
package com.zalmelix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.activity.ZalmelixActivityBase;
import com.zalmelix.activity.PurchaseActivity;
import com.zalmelix.billing.ZalmeLixBilling;
import com.zalmelix.data.chant_cache.ChantLocal;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.service.download.ChantDownload;
import com.zalmelix.service.download.ChantDownloadAsyncTask;
import com.zalmelix.team445.R;

public class ShareContextMenu {
    private final ZalmelixActivityBase activity;
    private ChantManager chantManager;
    /**
     * Stays 0 until setAsRingtone runs; the upgrade dialog also reuses it as its request code, so
     * both purchase flows end in the same onActivityResult branch.
     */
    private int requestCodeForSetAsRingtone;

    public ShareContextMenu(ZalmelixActivityBase activity) {
        this.activity = activity;
    }

    public void openContextMenu(View view) {
        // Registering, opening and then unregistering shows the menu once without leaving the view
        // registered for long-press menus.
        activity.registerForContextMenu(view);
        activity.openContextMenu(view);
        activity.unregisterForContextMenu(view);
    }

    public void setChant(Browsable chant) {
        chantManager = new ChantManager(chant);
    }

    /**
     * When favAddRemovevisible is false both favourite items are hidden; otherwise exactly one
     * shows. A null chantManager, meaning setChant was never called, throws here.
     */
    public void createContextMenu(ContextMenu menu, boolean favAddRemovevisible, boolean setRingtoneVisible) {
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.chant_context_menu, menu);

        boolean isFavorite = ZalmeLixApp.getCloudStorage().isFavourite(chantManager.getChant().getChant().getId());
        menu.findItem(R.id.action_add_favorites).setVisible(favAddRemovevisible && !isFavorite);
        menu.findItem(R.id.action_remove_favorites).setVisible(favAddRemovevisible && isFavorite);
        menu.findItem(R.id.action_set_ringtone).setVisible(setRingtoneVisible);
    }

    public void shareFacebook(CallbackManager callbackManager) {
        chantManager.shareFacebook(activity, callbackManager);
    }

    public void shareTwitter() {
        chantManager.shareTwitter(activity);
    }

    public void share() {
        chantManager.share(activity);
    }

    public void removefromFavs() {
        chantManager.removeFromFavs(activity);
        // The toast shows after removeFromFavs returns, whatever that call changed.
        BigToast.makeText(activity, activity.getString(R.string.chant_removed_from_favorites), Toast.LENGTH_SHORT).show();
    }

    public void addToFavs() {
        try {
            // If this throws FavoritesLimitReached, the steps below are skipped: no local copy, no
            // download and no toast.
            chantManager.addToFavs(activity, true);
            ChantLocal localChant = ChantLocal.create(ChantLocal.Type.favorite, activity, chantManager.getChant().getChant());
            ChantDownloadAsyncTask.downloadChant(new ChantDownload(localChant));
            BigToast.makeText(activity, activity.getString(R.string.chant_added_to_favorites), Toast.LENGTH_SHORT).show();
        } catch (FavoritesLimitReached flr) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the upgrade button starts an action; the play-video and cancel buttons
                    // match no case and the dialog just closes.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // The purchase result returns through onActivityResult, where it is
                            // handled only if requestCodeForSetAsRingtone still matches.
                            PurchaseActivity.startForRes(activity, chantManager.getChant().getChant(), false, requestCodeForSetAsRingtone);
                            break;
                    }
                }
            };

            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_add_faves_title)
                    .setMessage(R.string.dialog_add_faves_message)
                    .setPositiveButton(R.string.dialog_add_faves_upgrade, dialogClickListener)
                    .setNeutralButton(R.string.dialog_add_faves_play_video, dialogClickListener)
                    .setNegativeButton(R.string.dialog_add_faves_cancel, dialogClickListener)
                    .create();
            dialog.show();
        }
    }

    public void setAsRingtone(int requestCode) {
        this.requestCodeForSetAsRingtone = requestCode;
        chantManager.setAsRingtone(activity, requestCode);
    }

    /**
     * Returns true only for the stored request code with RESULT_OK, so the caller can skip its own
     * handling; on RESULT_OK, data must be non-null. For example, product all_ringtones_ad_free
     * passes both checks, so ads are removed and the ringtone is also downloaded and set.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        if (requestCode == requestCodeForSetAsRingtone && resultCode == Activity.RESULT_OK) {
            String productId = data.getStringExtra("product_id");
            if (ZalmeLixBilling.InAppProducts.ad_free.toString().equals(productId)
                    || ZalmeLixBilling.InAppProducts.all_ringtones_ad_free.toString().equals(productId)) {
                activity.removeAd();
            }
            if (ZalmeLixBilling.InAppProducts.single_ringtone.toString().equals(productId)
                        || ZalmeLixBilling.InAppProducts.all_ringtones_ad_free.toString().equals(productId)
                        || ZalmeLixBilling.InAppProducts.all_ringtones.toString().equals(productId)) {
                new ChantManager(chantManager.getChant()).downloadAndSetPurchasedRingtone(activity, true);
            }
            handled = true;
        }

        return handled;
    }
}

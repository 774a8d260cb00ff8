/*
 * Acts on one wrapped chant: keeps its id in the cloud-stored favourites list, builds its stream,
 * download and web URLs, shares it, and sets it as the phone ringtone. The favourites list is
 * capped at three unless unlimited favourites or ad-free is set. Sharing goes through shortened
 * campaign links, to a generic chooser, the Twitter composer or a Facebook dialog. Setting a
 * ringtone spends a coin or opens the purchase screen when none remain. Favourite changes are
 * written back, tracked, posted on the event bus and broadcast so listeners refresh, and share
 * counters in local storage feed the analytics metrics.
 */
package com.zalmelix.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.activity.PurchaseActivity;
import com.zalmelix.api.bitly.ResponseShorten;
import com.zalmelix.api.bitly.RestClient;
import com.zalmelix.config.Config;
import com.zalmelix.data.chant_cache.ChantLocal;
import com.zalmelix.data.chant_cache.ChantLocalRingtone;
import com.zalmelix.data.local_storage.CloudStorage;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.events.FavoriteStatechangedEvent;
import com.zalmelix.service.download.ChantDownload;
import com.zalmelix.service.download.ChantDownloadAsyncTask;
import com.zalmelix.service.download.DownloadCallback;
import com.zalmelix.team445.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ChantManager {


    /**
     * The wrapped item. Most methods dereference chant.getChant(), so it needs a chant attached
     * before they are called.
     */
    Browsable chant;

    public Browsable getChant() {
        return chant;
    }

    public ChantManager(Browsable chant) {
        this.chant = chant;

    }


    /**
     * Does nothing when the id is absent. Otherwise it rewrites the list, tracks the new size as
     * label, posts an unfavourited event, deletes the cached favourite audio file and broadcasts
     * the update. The delete result is only logged, so a missing cache file is not an error.
     */
    public void removeFromFavs(Context context) {
        List<Long> favs = ZalmeLixApp.getCloudStorage().getFavourites();
        if (favs.contains(chant.getChant().getId())) {
            favs.remove(chant.getChant().getId());
            ZalmeLixApp.getCloudStorage().setFavourites(favs);
            ZalmeLixApp.getAnalytics().trackEvent(null, "Remove a favorite", String.valueOf(favs.size()));
            ZalmeLixApp.getBus().post(new FavoriteStatechangedEvent(chant.getChant(), false));

            ChantLocal chantLocal = ChantLocal.create(ChantLocal.Type.favorite, context, chant.getChant());
            File toDelete = new File(chantLocal.getLocalPath());
            boolean deleted = toDelete.delete();
            Timber.v("Favorite removed, cashed copy deleted, success: "+deleted+" path:"+toDelete.getAbsolutePath());
            updateFavs(context);
        }
    }

    /**
     * Adding an id already present is a no-op with no event or broadcast. The cap applies only
     * when the caller passes limitNumberOfFavorites true, and nothing is written when it throws.
     */
    public void addToFavs(Context context, final boolean limitNumberOfFavorites) throws FavoritesLimitReached {
        List<Long> favs = ZalmeLixApp.getCloudStorage().getFavourites();
        if (favs.contains(chant.getChant().getId())) {
            Timber.v("chant has been already added to favorites");
        } else {
            // Example: favs holds 3 ids and both flags are false, so 3 >= 3 and
            // FavoritesLimitReached is thrown. With ad-free true the same add goes through and the
            // list reaches 4.
            if (limitNumberOfFavorites && !ZalmeLixApp.getLocalStorage().isUnlimitedFavs()
                    && !ZalmeLixApp.getLocalStorage().isAdFree() && (favs.size() >= 3)) {
                Timber.v("favorites limit reached");
                ZalmeLixApp.getAnalytics().trackEvent(null, "Not Set as favorite (limit reached)",null, (long)favs.size());
                throw new FavoritesLimitReached();
            }
            favs.add(chant.getChant().getId());
            ZalmeLixApp.getCloudStorage().setFavourites(favs);
            ZalmeLixApp.getAnalytics().trackEvent(null, "Set as favorite",null, (long)favs.size() );
            ZalmeLixApp.getBus().post(new FavoriteStatechangedEvent(chant.getChant(),true));
            Timber.v("favorite added");
            updateFavs(context);

        }

    }


    /**
     * Broadcasts a custom action so favourites receivers reload; MyBackupAgent sends the same
     * action after a restore.
     */
    private void updateFavs(Context context) {
        Intent result = new Intent("com.zalmelix.intent.action.ACTION_FAVORITES_UPDATED");
        context.sendBroadcast(result);

    }


    /**
     * The slug is inserted unescaped, e.g. slug "abc" yields a path ending in
     * "/stream/abc-zalmelix-free.mp3" on the media server.
     */
    public static String getStreamUrl(String slug) {
        return String.format(Config.MEDIA_SERVER + "/media/chants/short/stream/%s-zalmelix-free.mp3", slug);
    }

    public  String getStreamUrl() {
        return getStreamUrl(chant.getChant().getSlug());

    }

    public static String getDownloadUrl(String slug) {
        return String.format(Config.MEDIA_SERVER + "/media/chants/full/download/%s-zalmelix-free.mp3", slug);
    }

    /**
     * Web page of the chant, placed under its team's slug.
     */
    public static String getUrl(String team_slug, String slug) {
        return String.format("https://www.zalmelix.com/football-songs/%s-chants/%s/", team_slug, slug);
    }

    public String getUrl() {
        return getUrl(chant.getChant().getTeam().realmGet$slug(), chant.getChant().getSlug());
    }

    /**
     * Read-modify-write of the local counter that the "Share a chant" analytics metric reads.
     */
    private void increaseChantSharecount(){
        int count = ZalmeLixApp.getLocalStorage().getChantShareCount();
        ZalmeLixApp.getLocalStorage().setChantShareCount(count+1);
    }

    private void increaseChantFacebookTwitterSharecount(){
        int count = ZalmeLixApp.getLocalStorage().getChantFacebookTwitterShareCount();
        ZalmeLixApp.getLocalStorage().setChantFacebookTwitterShareCount(count+1);
    }

    /**
     * Shortens three campaign links off the main thread, one after another: app store page,
     * all-apps page, then chant page. Only if all three succeed does it open a plain-text send
     * chooser with the links in the body.
     */
    public void share(Context context) {
        new AsyncTask<Void, Void, ResponseShorten[]>() {

            Exception error = null;
            public String url;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // getUrl() runs on the UI thread before the background work, and the field carries
                // the result into doInBackground.
                url = getUrl();
            }


            @Override
            protected ResponseShorten[] doInBackground(Void... params) {
                RestClient client = new RestClient();

                ResponseShorten responseShorten = null;
                ResponseShorten responseShorten2 = null;
                ResponseShorten responseShorten3 = null;
                ResponseShorten[] shortens = null;
                // Each request runs only if the previous one is ok. A not-ok response returns null
                // with no error set, and a not-ok third response leaves shortens null the same
                // way, so onPostExecute then shows nothing.
                try {
                    responseShorten = client.shorten(getPlayStoreCampaignLink(Config.PLAY_STORE_APP,"Other"));
                    if (responseShorten.isOk()){
                        responseShorten2 = client.shorten(getPlayStoreCampaignLink(Config.PLAY_STORE_ALL_APPS,"Other"));
                    } else {
                        return null;
                    }
                    if (responseShorten2.isOk()){
                        responseShorten3 = client.shorten(getPlayStoreCampaignLink(url,"Other"));
                    } else {
                        return null;
                    }
                    if (responseShorten3.isOk()) {
                        shortens = new ResponseShorten[]{responseShorten,responseShorten2,responseShorten3};
                    }
                } catch (UnknownHostException e) {
                    // An unknown host is kept for the toast but not sent to Crashlytics; every
                    // other exception is also logged there.
                    error = e;
                } catch (Exception e) {
                    error = e;
                    Crashlytics.logException(e);
                }
                return shortens;
            }

            @Override
            protected void onPostExecute(ResponseShorten[] responses) {
                super.onPostExecute(responses);
                if (responses == null) {
                    if (error!= null) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ZalmeLixApp.getAnalytics().trackEvent(null, "Share a chant", "Other", (long) ZalmeLixApp.getLocalStorage().getChantShareCount());
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    final String subject = String.format(context.getString(R.string.share_subject),context.getString(R.string.team_name));
                    String body = String.format(context.getString(R.string.share_body), chant.getChant().getName(),context.getString(R.string.team_name));
                    // responses keeps request order: index 0 is the app link, 1 the all-apps link
                    // and 2 the chant page link, each placed into its own string format.
                    body+="\n\n"+String.format(context.getString(R.string.share_link2), responses[0].getData().getUrl());
                    body+="\n"+String.format(context.getString(R.string.share_link3), responses[1].getData().getUrl());
                    body+="\n"+String.format(context.getString(R.string.share_link1), responses[2].getData().getUrl());

                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.send_to)));
                    // The counter rises once the chooser opens, whether or not the user goes on to
                    // send.
                    increaseChantSharecount();
                }
            }
        }.execute();

    }



    /**
     * Shortens the app store campaign link with the client's callback form. On an HTTP success it
     * opens the tweet composer with a fixed message and the short URL and bumps both share
     * counters. A non-successful HTTP response does nothing; only a transport failure shows a
     * toast.
     */
    public void shareTwitter(final Context context){
        String longUrl = getPlayStoreCampaignLink(Config.PLAY_STORE_APP,"Twitter");
        RestClient client = new RestClient();
        client.shorten(longUrl, new Callback<ResponseShorten>() {
            @Override
            public void onResponse(Call<ResponseShorten> call, Response<ResponseShorten> responseShorten) {
                if (responseShorten.isSuccessful()) {
                    // The event is built before the counters rise, so its share metric carries the
                    // count from before this share.
                    ZalmeLixApp.getAnalytics().trackEvent(null, "Share a chant", "Twitter", (long) ZalmeLixApp.getLocalStorage().getChantShareCount());
                    String body = context.getString(R.string.share_twitter_message);
                    try {
                        TweetComposer.Builder builder = new TweetComposer.Builder(context)
                                .text(body)
                                .url(new URL(responseShorten.body().getData().getUrl()));
                        builder.show();
                        increaseChantSharecount();
                        increaseChantFacebookTwitterSharecount();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseShorten> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Uses the same shortening as Twitter, with medium "Facebook". On success it registers share
     * callbacks on the caller's CallbackManager and shows a link dialog titled with the chant
     * name. The activity has to forward its activity results to that CallbackManager for the
     * callbacks to fire.
     */
    public void shareFacebook(final Activity activity, final CallbackManager callbackManager){

        String longUrl = getPlayStoreCampaignLink(Config.PLAY_STORE_APP,"Facebook");
        RestClient client = new RestClient();
        client.shorten(longUrl, new Callback<ResponseShorten>() {
            @Override
            public void onResponse(Call<ResponseShorten> call, Response<ResponseShorten> responseShorten) {
                if (responseShorten.isSuccessful()) {
                    ShareDialog shareDialog = new ShareDialog(activity);

                    shareDialog.registerCallback(
                            callbackManager,
                            new FacebookCallback<Sharer.Result>() {
                                @Override
                                public void onSuccess(Sharer.Result result) {
                                    Timber.d("FB onSuccess "+result.getPostId());
                                    // Counters and analytics move only when a post id comes back.
                                    // Here the counters rise before tracking, so the metric
                                    // includes this share.
                                    if (result.getPostId() != null) {
                                        increaseChantSharecount();
                                        increaseChantFacebookTwitterSharecount();
                                        ZalmeLixApp.getAnalytics().trackEvent(null, "Share a chant", "Facebook App", (long) ZalmeLixApp.getLocalStorage().getChantShareCount());
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    Timber.d("FB onCancel");
                                }

                                @Override
                                public void onError(FacebookException error) {
                                    Timber.d("FB onError");
                                    Crashlytics.logException(error);
                                    Toast.makeText(activity, activity.getString(R.string.cannot_share_facebook), Toast.LENGTH_SHORT).show();
                                }
                            });


                    // When the dialog cannot show link content, the case is logged as an
                    // UnsupportedOperationException and the user gets the same toast as onError.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        final String description = String.format(activity.getString(R.string.share_subject),activity.getString(R.string.team_name));
                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(responseShorten.body().getData().getUrl()))
                                .setContentTitle(chant.getChant().getName())
                                .setContentDescription(description)
                                .build();
                        shareDialog.show(content);
                    } else {
                        Crashlytics.logException(new UnsupportedOperationException(activity.getString(R.string.cannot_share_facebook)));
                        Toast.makeText(activity, activity.getString(R.string.cannot_share_facebook), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseShorten> call, Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Appends UTM parameters, using '&' when the base already has a query. Example: base "p?id=1"
     * with medium "Twitter" gives
     * "p?id=1&utm_source=android_team_app&utm_medium=Twitter&utm_campaign=share_chant". The medium
     * is not URL-encoded.
     */
    private String getPlayStoreCampaignLink(final String baseUrl, final String campaign_medium){
        StringBuilder sb = new StringBuilder(baseUrl);
        if (baseUrl.contains("?")){
            sb.append('&');
        } else {
            sb.append('?');
        }
        sb.append("utm_source=android_team_app");
        sb.append("&utm_medium="+campaign_medium);
        sb.append("&utm_campaign=share_chant");
        return sb.toString();
    }

    /**
     * Uses the cached ringtone file when isDownloaded() reports one. Otherwise a blocking,
     * non-cancelable progress dialog shows while ChantDownloadAsyncTask runs with the given
     * spendCoin flag. On finish it sets the ringtone and calls ZalmeLixApp.spendCoin with the
     * chant id.
     */
    public void downloadAndSetPurchasedRingtone(final Activity context, final boolean spendCoin) {
        final ChantLocalRingtone chantLocal = (ChantLocalRingtone) ChantLocal.create(ChantLocal.Type.ringtone, context, chant.getChant());
        if (chantLocal.isDownloaded()) {
            chantLocal.setAsRingtone(context);
        } else {
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, context.getString(R.string.downloading_ringtone));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            ChantDownloadAsyncTask.downloadChant(new ChantDownload(chantLocal, spendCoin), new DownloadCallback() {
                @Override
                public void downloadFinished(ChantDownload chantDownload) {
                    // The dialog cannot be cancelled by the user, so each callback has to dismiss
                    // it or the screen stays blocked.
                    progressDialog.dismiss();
                    chantLocal.setAsRingtone(context);
                    ZalmeLixApp.spendCoin(chant.getChant().getId());
                }

                @Override
                public void exception(ChantDownload chantDownload, Exception e) {
                    progressDialog.dismiss();
                    // The failed download's local copy is discarded before the user is told.
                    chantLocal.trySilentDelete();
                    Toast.makeText(context, R.string.unable_to_download_ringtone_at_this_time, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Chooses one of three paths. An id already in the cloud ringtone list downloads or reuses the
     * file with spendCoin false. Otherwise a positive local coin balance downloads with spendCoin
     * true. At zero or fewer coins, the purchase screen opens with the given requestCode.
     */
    public void setAsRingtone(final Activity context, final int requestCode) {
            // The click is tracked with the current ringtone count before any ownership or coin
            // check.
            ZalmeLixApp.getAnalytics().trackEvent(null, "Click on set as ringtone", null, (long) CloudStorage.getInstance(context).getRingtones().size());
            ArrayList<Long> ringtones = ZalmeLixApp.getCloudStorage().getRingtones();
            for (Long id : ringtones) {
                if (id.equals(chant.getChant().getId())) {
                    Timber.v("the chant was already purchased, no need to purchase again");
                    new ChantManager(this.chant).downloadAndSetPurchasedRingtone(context, false);
                    return;
                }
            }
            final int coinsLeft = ZalmeLixApp.getLocalStorage().getCoinsLeft();
            if (coinsLeft > 0) {
                Timber.v("We have "+coinsLeft+" coins left, no need to purchase more");
                new ChantManager(this.chant).downloadAndSetPurchasedRingtone(context,true);
            } else {
                Timber.v("No coins left need to purchase more");
                //purchase coins
                purchaseCoins(context,requestCode,chant);
            }
    }

    private void purchaseCoins(Activity activity, int requestCode, Browsable chant) {
        PurchaseActivity.startForRes(activity, chant, true, requestCode);

    }

}

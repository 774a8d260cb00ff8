/*
 * Holds one chant as a Realm-persisted record that can also travel between Android components as a
 * Parcelable. fromApiDbo turns an API model into this record and resolves its team id against the
 * default Realm. The getters then feed list rows, artwork URLs and the free-play check, which
 * combines the chant's own flag with app-wide local and cloud storage. The share methods build a
 * campaign-tagged store link and shorten it asynchronously. Only in the success callback do they
 * open the tweet composer or the Facebook share dialog, bumping the share counters kept in local
 * storage.
 */
package com.zalmelix.data.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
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
import com.zalmelix.team445.R;
import com.zalmelix.util.MediaUtils;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.realm.ChantRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Realm stores these public fields, and every read and write inside the class goes through the
 * realmGet$/realmSet$ methods of ChantRealmProxyInterface. A new field therefore needs a getter, a
 * setter, a constructor argument and matching lines in both parcel methods.
 */
public class Chant extends RealmObject implements Parcelable, Browsable, ChantRealmProxyInterface {

    /**
     * Unique key of the chant; fromApiDbo copies it from the API model, and Cod reuses it as its
     * own key.
     */
    @PrimaryKey
    public long id;
    public String slug;
    public String name;
    public String nameTr;
    public String blurb;
    public String blurbTr;
    public String lyrics;
    public String lyricsTr;
    /**
     * Boxed fields such as this one may be null, which is why the parcel code writes them with
     * writeValue rather than primitive writers.
     */
    public Integer type;
    public String itunesUrl;
    public Long topchantDate;
    public Long releaseDate;
    /**
     * Chant-level free-play flag; getAppFreePlay ORs it with the app-wide switch and the per-user
     * unlock lists.
     */
    public Boolean appFreeplay;
    public Integer fcIndex;
    /**
     * Artwork path without a size suffix; getArtworkPath inserts the requested size before the
     * extension.
     */
    public String artwork;
    public String mp3File;
    public String submitformNotes;
    /**
     * Linked Realm object; getArtwork reads its colour slug and shareTwitter reads its
     * abbreviation.
     */
    public Team team;

    public Chant() {
    }

    /**
     * Sets every field through the proxy setters in declared field order, the same order
     * fromApiDbo passes and writeToParcel writes.
     */
    public Chant(long id, String slug, String name, String nameTr, String blurb, String blurbTr, String lyrics, String lyricsTr,
                 Integer type, String itunesUrl, Long topchantDate, Long releaseDate,
                 Boolean appFreeplay, Integer fcIndex, String artwork, String mp3File, String submitformNotes, Team team) {
        realmSet$id(id);
        realmSet$slug(slug);
        realmSet$name(name);
        realmSet$nameTr(nameTr);
        realmSet$blurb(blurb);
        realmSet$blurbTr(blurbTr);
        realmSet$lyrics(lyrics);
        realmSet$lyricsTr(lyricsTr);
        realmSet$type(type);
        realmSet$itunesUrl(itunesUrl);
        realmSet$topchantDate(topchantDate);
        realmSet$releaseDate(releaseDate);
        realmSet$appFreeplay(appFreeplay);
        realmSet$fcIndex(fcIndex);
        realmSet$artwork(artwork);
        realmSet$mp3File(mp3File);
        realmSet$submitformNotes(submitformNotes);
        realmSet$team(team);
    }

    /**
     * Maps an API chant field by field. The API carries only the team id, so the Team is looked up
     * with findFirst on the default Realm instance and stays null when no Team with that id is
     * stored.
     */
    public static Chant fromApiDbo(com.zalmelix.api.zalmelix.model.Chant chant) {
        return new Chant(
                chant.id,
                chant.slug,
                chant.name,
                chant.nameTr,
                chant.blurb,
                chant.blurbTr,
                chant.lyrics,
                chant.lyricsTr,
                chant.type,
                chant.itunesUrl,
                chant.topchantDate,
                chant.releaseDate,
                chant.appFreeplay,
                chant.fcIndex,
                chant.artwork,
                chant.mp3File,
                chant.submitformNotes,
                Realm.getDefaultInstance().where(Team.class).equalTo("id", chant.team).findFirst());
    }

    public long getId() {
        return realmGet$id();
    }

    public String getSlug() {
        return realmGet$slug();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getBlurb() {
        return realmGet$blurb();
    }

    public String getLyrics() {
        return realmGet$lyrics();
    }

    /**
     * A null release date reads as 0, so an undated chant compares lower than any positive
     * timestamp.
     */
    public long getReleaseDate() {
        return realmGet$releaseDate() == null ? 0l : realmGet$releaseDate();
    }

    /**
     * True when any source grants play: the chant's own flag, the global free-play switch in local
     * storage, or the chant id in the cloud ringtone or unlocked-song list. Evaluation stops at
     * the first true source, so the cloud lists are not consulted for free chants.
     */
    public Boolean getAppFreePlay() {
        return realmGet$appFreeplay() ||
                ZalmeLixApp.getLocalStorage().isFreePlay() ||
                ZalmeLixApp.getCloudStorage().getRingtones().contains(getId()) ||
                ZalmeLixApp.getCloudStorage().getUnlockedSongs().contains(getId()) ;
    }

    /**
     * With no artwork stored, falls back to a silhouette image chosen by the team colour's slug.
     * Otherwise it prefixes the media host to the size-suffixed path; for example, size 156 with
     * artwork "/a/b.jpg" gives the host followed by "/a/b_156.jpg".
     */
    public String getArtwork(int size) {
        return TextUtils.isEmpty(realmGet$artwork()) ?
                MediaUtils.getImageSilhouette(realmGet$team().realmGet$teamcolour().realmGet$slug(), 1):
                "https://media.songapp.example" + getArtworkPath(size);
    }

    // Inserts "_<size>" before the file extension of the artwork path
    private String getArtworkPath(int size) {
        String uri = null;
        // Null guard for direct callers; getArtwork only reaches this point when artwork is
        // non-empty.
        if(realmGet$artwork() == null) return null;

        // The last dot is used, so "x.y.png" with size 80 becomes "x.y_80.png"; with no dot the
        // path is returned unchanged.
        int lastDot = realmGet$artwork().lastIndexOf('.');
        if(lastDot < 0) {
            uri = realmGet$artwork();
        } else {
            uri = realmGet$artwork().substring(0, lastDot) + "_" + size + realmGet$artwork().substring(lastDot, realmGet$artwork().length());
        }
        return uri;
    }

    public Team getTeam() {
        return realmGet$team();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.realmGet$id());
        dest.writeString(this.realmGet$slug());
        dest.writeString(this.realmGet$name());
        dest.writeString(this.realmGet$nameTr());
        dest.writeString(this.realmGet$blurb());
        dest.writeString(this.realmGet$blurbTr());
        dest.writeString(this.realmGet$lyrics());
        dest.writeString(this.realmGet$lyricsTr());
        dest.writeValue(this.realmGet$type());
        dest.writeString(this.realmGet$itunesUrl());
        dest.writeValue(this.realmGet$topchantDate());
        dest.writeValue(this.realmGet$releaseDate());
        dest.writeValue(this.realmGet$appFreeplay());
        dest.writeValue(this.realmGet$fcIndex());
        dest.writeString(this.realmGet$artwork());
        dest.writeString(this.realmGet$mp3File());
        dest.writeString(this.realmGet$submitformNotes());
        dest.writeParcelable(this.realmGet$team(), flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing one side without
     * the other shifts every later field. The result is created with new, so it is an unmanaged
     * object not attached to any Realm.
     */
    protected Chant(Parcel in) {
        this.realmSet$id(in.readLong());
        this.realmSet$slug(in.readString());
        this.realmSet$name(in.readString());
        this.realmSet$nameTr(in.readString());
        this.realmSet$blurb(in.readString());
        this.realmSet$blurbTr(in.readString());
        this.realmSet$lyrics(in.readString());
        this.realmSet$lyricsTr(in.readString());
        this.realmSet$type((Integer) in.readValue(Integer.class.getClassLoader()));
        this.realmSet$itunesUrl(in.readString());
        this.realmSet$topchantDate((Long) in.readValue(Long.class.getClassLoader()));
        this.realmSet$releaseDate((Long) in.readValue(Long.class.getClassLoader()));
        this.realmSet$appFreeplay((Boolean) in.readValue(Boolean.class.getClassLoader()));
        this.realmSet$fcIndex((Integer) in.readValue(Integer.class.getClassLoader()));
        this.realmSet$artwork(in.readString());
        this.realmSet$mp3File(in.readString());
        this.realmSet$submitformNotes(in.readString());
        this.realmSet$team((Team) in.readParcelable(Team.class.getClassLoader()));
    }

    /**
     * Android uses this to rebuild Chant objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<Chant> CREATOR = new Parcelable.Creator<Chant>() {
        @Override
        public Chant createFromParcel(Parcel source) {
            return new Chant(source);
        }

        @Override
        public Chant[] newArray(int size) {
            return new Chant[size];
        }
    };

    /**
     * Shows a locked-song dialog whose upgrade and not-now buttons share one listener.
     */
    public static void rewardDialog(final Activity activity, final Chant chant, final Runnable callback) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Both buttons log the same analytics event name with their label, and only the
                // positive button opens PurchaseActivity for this chant. Any other button index
                // falls through with no action.
                switch (i) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        ZalmeLixApp.getAnalytics().trackEvent(null, "Click on locked song", activity.getString(R.string.songlocked_notnow));
                        break;

                    case DialogInterface.BUTTON_POSITIVE:
                        ZalmeLixApp.getAnalytics().trackEvent(null, "Click on locked song", activity.getString(R.string.songlocked_upgrade));
                        PurchaseActivity.start(activity, chant, false);
                        break;

                    default:
                        break;
                }

            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.songlocked_title)
                .setMessage(R.string.songlocked_message)
                .setPositiveButton(R.string.songlocked_upgrade, listener)
                .setNegativeButton(R.string.songlocked_notnow, listener);

        builder.create().show();
    }

    /**
     * In Browsable lists, the chant name is the title and the blurb is the subtitle.
     */
    @Override
    public String getChantListTitle() {
        return getName();
    }

    @Override
    public String getChantListSubTitle() {
        return getBlurb();
    }

    /**
     * A chant browses as itself, while wrappers such as Cod return their inner chant.
     */
    @Override
    public Chant getChant() {
        return this;
    }

    /**
     * General share counter in local storage, covering every network that calls it.
     */
    private void increaseChantSharecount() {
        int chantCount = ZalmeLixApp.getLocalStorage().getChantShareCount();
        ZalmeLixApp.getLocalStorage().setChantShareCount(chantCount+1);
    }

    /**
     * Counter for Facebook and Twitter shares only; both share paths bump it together with the
     * general counter.
     */
    private void increaseChantFacebookTwitterSharecount() {
        int chantCount = ZalmeLixApp.getLocalStorage().getChantFacebookTwitterShareCount();
        ZalmeLixApp.getLocalStorage().setChantFacebookTwitterShareCount(chantCount+1);
    }

    /**
     * Tags the store link with medium Twitter and shortens it over the network, then opens the
     * composer with the short link in the response callback.
     */
    public void shareTwitter(final Context context) {
        final String url = getPlayStoreCampaignLink(Config.PLAY_STORE_APP, "Twitter");

        RestClient restClient = new RestClient();
        restClient.shorten(url, new Callback<ResponseShorten>() {
            @Override
            public void onResponse(Call<ResponseShorten> call, Response<ResponseShorten> responseShorten) {
                // A non-successful HTTP response does nothing: no composer, no message, no counter
                // change.
                if(responseShorten.isSuccessful()) {

                    // The tracked value is the share count read before this share is added.
                    ZalmeLixApp.getAnalytics().trackEvent(null, "Share a chant", "Twitter", Long.valueOf(ZalmeLixApp.getLocalStorage().getChantShareCount()));
                    // Appends a bare space when the team has no abbreviation, otherwise " #" plus
                    // the abbreviation; for example, "ABC" adds " #ABC".
                    String message = context.getString(R.string.share_twitter_message)+
                            (TextUtils.isEmpty((realmGet$team().realmGet$abbrev()) ) ? " " : " #" + realmGet$team().realmGet$abbrev());
                    try {
                        new TweetComposer.Builder(context)
                                .text(message)
                                .url(new URL(responseShorten.body().getData().getUrl()))
                                .show();
                        // The counters rise once the composer is shown, not when a tweet is
                        // posted. They are skipped if the short URL fails to parse.
                        increaseChantSharecount();
                        increaseChantFacebookTwitterSharecount();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // On a network failure, the throwable's message is shown as a toast.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same shorten-then-share flow for Facebook. callbackManager must be the one the activity
     * forwards its activity results to, or the registered callback never fires.
     */
    public void shareFacebook(final Activity activity, final CallbackManager callbackManager) {
        String url = getPlayStoreCampaignLink(Config.PLAY_STORE_APP, "Facebook");

        RestClient restClient = new RestClient();
        restClient.shorten(url, new Callback<ResponseShorten>() {
            @Override
            public void onResponse(Call<ResponseShorten> call, Response<ResponseShorten> responseShorten) {
                if(responseShorten.isSuccessful()) {
                    ShareDialog shareDialog = new ShareDialog(activity);
                    // The callback is registered before show so that the dialog's result reaches
                    // it.
                    shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            Timber.d("FB onSuccess "+result.getPostId());
                            // Only a result with a post id counts as a share. Here the counters
                            // rise before tracking, so the tracked value already includes this
                            // share.
                            if(result.getPostId() != null) {
                                increaseChantSharecount();
                                increaseChantFacebookTwitterSharecount();
                                ZalmeLixApp.getAnalytics().trackEvent(null, "Share a chant", "Facebook App", Long.valueOf(ZalmeLixApp.getLocalStorage().getChantShareCount()));
                            }
                        }

                        @Override
                        public void onCancel() {
                            Timber.d("FB onCancel");
                        }

                        @Override
                        public void onError(FacebookException e) {
                            Timber.d("FB onError");
                            Crashlytics.logException(e);
                            Toast.makeText(activity, activity.getString(R.string.cannot_share_facebook), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // When the device cannot show a link share, the failure is logged to
                    // Crashlytics and the user sees the same toast as onError shows.
                    if(ShareDialog.canShow(ShareLinkContent.class)) {
                        // The description is the share_subject format string filled with the
                        // team_name resource.
                        String shareSubject = String.format(activity.getString(R.string.share_subject), activity.getString(R.string.team_name));
                        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(responseShorten.body().getData().getUrl()))
                                .setContentTitle(getName())
                                .setContentDescription(shareSubject)
                                .build();
                        shareDialog.show(shareLinkContent);
                    } else {
                        UnsupportedOperationException notSupportedException = new UnsupportedOperationException(activity.getString(R.string.cannot_share_facebook));
                        Crashlytics.logException(notSupportedException);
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
     * @param campaign_medium value for utm_medium, such as Facebook or Twitter
     */
    private String getPlayStoreCampaignLink(String baseUrl, String campaign_medium) {
        // Joins with & if the base URL already has a query string, else starts one with ?. For
        // example, a base ending in "?id=app" with medium Facebook becomes
        // "...?id=app&utm_source=android_team_app&utm_medium=Facebook&utm_campaign=share_chant".
        // The medium is appended unencoded, so it must hold no reserved URL characters.
        StringBuilder storeUrl = new StringBuilder(baseUrl);
        if(baseUrl.contains("?")) {
            storeUrl.append('&');
        } else {
            storeUrl.append('?');
        }

        storeUrl.append("utm_source=android_team_app");
        storeUrl.append("&utm_medium=");
        storeUrl.append(campaign_medium);
        storeUrl.append("&utm_campaign=share_chant");
        return storeUrl.toString();
    }

    /**
     * Proxy accessors required by ChantRealmProxyInterface; each reads or writes the matching
     * public field directly.
     */
    @Override
    public Boolean realmGet$appFreeplay() {
        return appFreeplay;
    }

    @Override
    public String realmGet$artwork() {
        return artwork;
    }

    @Override
    public String realmGet$blurb() {
        return blurb;
    }

    @Override
    public String realmGet$blurbTr() {
        return blurbTr;
    }

    @Override
    public Integer realmGet$fcIndex() {
        return fcIndex;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$itunesUrl() {
        return itunesUrl;
    }

    @Override
    public String realmGet$lyrics() {
        return lyrics;
    }

    @Override
    public String realmGet$lyricsTr() {
        return lyricsTr;
    }

    @Override
    public String realmGet$mp3File() {
        return mp3File;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$nameTr() {
        return nameTr;
    }

    @Override
    public Long realmGet$releaseDate() {
        return releaseDate;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public String realmGet$submitformNotes() {
        return submitformNotes;
    }

    @Override
    public Team realmGet$team() {
        return team;
    }

    @Override
    public Long realmGet$topchantDate() {
        return topchantDate;
    }

    @Override
    public Integer realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$appFreeplay(Boolean appFreeplay) {
        this.appFreeplay = appFreeplay;
    }

    @Override
    public void realmSet$artwork(String artwork) {
        this.artwork = artwork;
    }

    @Override
    public void realmSet$blurb(String blurb) {
        this.blurb = blurb;
    }

    @Override
    public void realmSet$blurbTr(String blurbTr) {
        this.blurbTr = blurbTr;
    }

    @Override
    public void realmSet$fcIndex(Integer fcIndex) {
        this.fcIndex = fcIndex;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$itunesUrl(String itunesUrl) {
        this.itunesUrl = itunesUrl;
    }

    @Override
    public void realmSet$lyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    @Override
    public void realmSet$lyricsTr(String lyricsTr) {
        this.lyricsTr = lyricsTr;
    }

    @Override
    public void realmSet$mp3File(String mp3File) {
        this.mp3File = mp3File;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$nameTr(String nameTr) {
        this.nameTr = nameTr;
    }

    @Override
    public void realmSet$releaseDate(Long releaseDate) {
        this.releaseDate = releaseDate;
    }

    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    @Override
    public void realmSet$submitformNotes(String submitformNotes) {
        this.submitformNotes = submitformNotes;
    }

    @Override
    public void realmSet$team(Team team) {
        this.team = team;
    }

    @Override
    public void realmSet$topchantDate(Long topchantDate) {
        this.topchantDate = topchantDate;
    }

    @Override
    public void realmSet$type(Integer type) {
        this.type = type;
    }
}

/*
 * Robolectric tests of setting a chant from the All new chants list as the phone ringtone. setUp
 * registers a media-store provider, starts the app against the Host.Server chant server and opens
 * that section; setAsRingtone then fires a row's set-ringtone menu action. The tests wait on the
 * main looper for the ringtone, a toast or a dialog, then check coins, the cloud ringtone list,
 * the saved file and the default ringtone across a bought ringtone, a purchase redirect, failed
 * downloads and a refused media-store entry.
 */
package com.zalmelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.zalmelix.Host;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.adapter.MenuAdapter;
import com.zalmelix.config.Config;
import com.zalmelix.data.chant_cache.ChantLocal;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Chant;
import com.zalmelix.team445.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingtonesActivityTest {

    /** The host's media store: takes the inserted ringtone entry. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Queries return an empty cursor with the requested columns, as if the store held no
         * matching rows.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return new MatrixCursor(projection); }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Each insert succeeds and returns the given URI with id 1 appended, so the new default
         * ringtone carries the media store authority.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A media store that takes no entry. */
    public static class RefusingMediaProvider extends MediaProvider {
        /**
         * Returning null reports the entry as not inserted.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    }

    @Rule
    public final Host.Server server = new Host.Server();
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Registered before the app starts so resolver calls to the media store authority reach
        // this provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        activity = Host.startApp();
        activity.onSelectFragment(new MenuAdapter(activity).getPosition(MenuAdapter.LeftMenuItem.All_NEW_CHANTS));
        Host.idle();
        list = (ListView) activity.findViewById(R.id.listView);
    }

    /**
     * Inflates a fresh row for the position, clicks its more button, then selects the set-ringtone
     * item as if chosen from the context menu, and returns that row's chant.
     */
    private Chant setAsRingtone(int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.more_button).performClick();
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_set_ringtone));
        return ((Browsable) list.getAdapter().getItem(position)).getChant();
    }

    @Test
    public void coinBuysRingtoneElsePurchaseScreenAndMyRingtonesListsIt() throws Exception {
        ZalmeLixApp.getLocalStorage().setCoinsLeft(1);
        Chant chant = setAsRingtone(0);
        Uri set = null;
        // Polls up to 250 times, 20 ms apart with main-looper idling, until a default ringtone is
        // set.
        for (int i = 0; i < 250 && set == null; i++) {
            Thread.sleep(20);
            Host.idle();
            set = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        }
        assertEquals(MediaStore.AUTHORITY, set.getAuthority());
        assertTrue(ChantLocal.create(ChantLocal.Type.ringtone, activity, chant).getLocalFile().length() > 0);
        assertEquals(activity.getString(R.string.ringtone_set_title), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle());
        // The single coin is spent and the cloud list holds only this chant's id.
        assertEquals(0, ZalmeLixApp.getLocalStorage().getCoinsLeft());
        assertEquals(Collections.singletonList(chant.getId()), ZalmeLixApp.getCloudStorage().getRingtones());

        // With no coins left, the second request opens PurchaseActivity for a result instead of
        // downloading.
        setAsRingtone(1);
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PurchaseActivity.class.getName(), purchase.intent.getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.menu_my_ringtones);
        RingtonesActivity ringtones = Robolectric.buildActivity(RingtonesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView bought = (ListView) ringtones.findViewById(R.id.listView);
        // My ringtones lists only the bought chant, under its id.
        assertEquals(1, bought.getAdapter().getCount());
        assertEquals(chant.getId(), bought.getAdapter().getItemId(0));
    }

    @Test
    public void failedDownloadKeepsTheCoinAndSetsNoRingtone() throws Exception {
        ZalmeLixApp.getLocalStorage().setCoinsLeft(1);
        String unable = activity.getString(R.string.unable_to_download_ringtone_at_this_time);
        // No server, then a server that answers 404.
        for (String media : new String[] {Host.closedPortUrl(), server.url("/gone")}) {
            // The override lasts only for this test, since each test with a Host.Server rule
            // points the media server at its own server when it starts.
            Config.MEDIA_SERVER = media;
            // Resetting toasts keeps the previous pass's message from ending this pass's wait
            // early.
            ShadowToast.reset();
            setAsRingtone(0);
            for (int i = 0; i < 250 && !unable.equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(20);
                Host.idle();
            }
            assertEquals(unable, ShadowToast.getTextOfLatestToast());
            // Both failure kinds leave the coin, the cloud list and the default ringtone
            // untouched.
            assertEquals(1, ZalmeLixApp.getLocalStorage().getCoinsLeft());
            assertTrue(ZalmeLixApp.getCloudStorage().getRingtones().isEmpty());
            assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        }
    }

    @Test
    public void ringtoneEntryNotTakenKeepsTheOldRingtone() throws Exception {
        // Registered after setUp, this provider takes over the authority, so the ringtone insert
        // returns null.
        Robolectric.setupContentProvider(RefusingMediaProvider.class, MediaStore.AUTHORITY);
        Uri old = Uri.parse("content://media/internal/audio/media/7");
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, old);
        ZalmeLixApp.getLocalStorage().setCoinsLeft(1);
        setAsRingtone(0);
        String hint = activity.getString(R.string.ringtone_set_permissions);
        // String.valueOf turns the dialog's CharSequence message into a String for equals.
        for (int i = 0; i < 250 && !hint.equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage())); i++) {
            Thread.sleep(20);
            Host.idle();
        }
        assertEquals(hint, String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage()));
        // The refused entry leaves the previously set ringtone as the default.
        assertEquals(old, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }
}

/*
 * Drives favourites through the running app: adding from a row's more button, the three-favourite
 * limit and its purchase dialog, removing single rows, removing several rows in selection mode,
 * and the empty page. Each action goes through the UI, and the result is read back from
 * `CloudStorage` and the list adapter.
 */
package com.zalmelix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.zalmelix.Host;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.activity.MainActivity;
import com.zalmelix.activity.PurchaseActivity;
import com.zalmelix.adapter.MenuAdapter;
import com.zalmelix.data.chant_cache.ChantLocal;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Chant;
import com.zalmelix.team445.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {
    /**
     * Starts a fresh test server for each test.
     */
    @Rule
    public final Host.Server server = new Host.Server();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Host.startApp();
    }

    private ListView open(MenuAdapter.LeftMenuItem item) {
        return Host.openSection(activity, item);
    }

    /**
     * Reads the chant before acting, since a removal changes what the position holds. Then it
     * opens the row's more button and dispatches the chosen context action, idling so its work
     * completes.
     */
    private Chant chooseFromMoreButton(ListView list, int position, int action) {
        Chant chant = ((Browsable) list.getAdapter().getItem(position)).getChant();
        list.getAdapter().getView(position, null, list).findViewById(R.id.more_button).performClick();
        activity.onContextItemSelected(new RoboMenuItem(action));
        Host.idle();
        return chant;
    }

    /**
     * The path where the favourite copy of the chant is stored.
     */
    private File favoriteFile(Chant chant) {
        return ChantLocal.create(ChantLocal.Type.favorite, activity, chant).getLocalFile();
    }

    @Test
    public void addFromMoreButtonDownloadsCopyUpToThreeUnlessUnlimited() throws Exception {
        ListView list = open(MenuAdapter.LeftMenuItem.All_NEW_CHANTS);
        // Each of the first three adds starts a download of a favourite copy.
        for (int i = 0; i < 3; i++) {
            File copy = favoriteFile(chooseFromMoreButton(list, i, R.id.action_add_favorites));
            // Polls up to 250 times, 20 ms apart (about 5 seconds), idling each time, until the
            // copy has bytes.
            for (int t = 0; t < 250 && copy.length() == 0; t++) {
                Thread.sleep(20);
                Host.idle();
            }
            assertTrue(copy.length() > 0);
        }
        // A fourth add is refused at the limit of three.
        chooseFromMoreButton(list, 3, R.id.action_add_favorites);
        assertEquals(3, ZalmeLixApp.getCloudStorage().getFavourites().size());
        // The refusal shows the add-favourites dialog, and its positive button opens the purchase
        // screen.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_add_faves_title), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With unlimited favourites set, the same fourth add goes through, and the favourites page
        // lists four.
        ZalmeLixApp.getLocalStorage().setUnlimitedFavs(true);
        Chant fourth = chooseFromMoreButton(list, 3, R.id.action_add_favorites);
        assertEquals(4, ZalmeLixApp.getCloudStorage().getFavourites().size());
        assertEquals(4, open(MenuAdapter.LeftMenuItem.FAVOURITES).getAdapter().getCount());
        assertTrue(ZalmeLixApp.getCloudStorage().isFavourite(fourth.getId()));
    }

    @Test
    public void removeOneThenTwoWithActionModeThenEmptyPage() throws Exception {
        // Four favourites seeded directly, so the page opens with four rows.
        ZalmeLixApp.getCloudStorage().setFavourites(Arrays.asList(4501L, 4503L, 4505L, 4507L));
        ListView list = open(MenuAdapter.LeftMenuItem.FAVOURITES);
        assertEquals(4, list.getAdapter().getCount());
        Chant removed = chooseFromMoreButton(list, 0, R.id.action_remove_favorites);
        assertFalse(ZalmeLixApp.getCloudStorage().isFavourite(removed.getId()));
        // The list shrinks right away after a single removal.
        assertEquals(3, list.getAdapter().getCount());

        // The third row's id is taken now; it is the one that should survive the removal of rows 0
        // and 1.
        long keep = list.getAdapter().getItemId(2);
        // A long click starts selection with row 0, and the following click adds row 1.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        // The remove action asks for confirmation, and the positive button performs it.
        activity.findViewById(R.id.menu_remove_favorites).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(Arrays.asList(keep), ZalmeLixApp.getCloudStorage().getFavourites());
        assertEquals(1, list.getAdapter().getCount());

        chooseFromMoreButton(list, 0, R.id.action_remove_favorites);
        // Removing the last favourite swaps the content frame to `NoFavoritesFragment`.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NoFavoritesFragment);
    }
}

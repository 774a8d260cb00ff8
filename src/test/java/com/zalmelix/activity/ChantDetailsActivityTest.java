/*
 * Robolectric tests that drive MainActivity into a chant details screen and check what it shows.
 * Host.Server gives each test a local chant server, and setUp starts the app against it. Each test
 * acts on the main screen, takes the activity that action started through details(), builds it
 * from the same intent and compares the shown title, blurb and lyrics with the chant behind the
 * clicked item.
 */
package com.zalmelix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmelix.Host;
import com.zalmelix.data.model.Chant;
import com.zalmelix.data.model.Cod;
import com.zalmelix.team445.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChantDetailsActivityTest {
    @Rule
    public final Host.Server server = new Host.Server();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Host.startApp();
    }

    /**
     * Consumes the main activity's next started intent, fails unless it targets the expected
     * class, then builds and sets up that activity with the intent so it reads the same extras.
     */
    private ChantDetailsActivityBase details(Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(ChantDetailsActivityBase.class), intent).setup().get();
    }

    private static String text(ChantDetailsActivityBase screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertShows(ChantDetailsActivityBase screen, Chant chant) {
        assertEquals(chant.getName(), text(screen, R.id.chant_title));
        assertEquals(chant.getBlurb(), text(screen, R.id.blurb));
        assertEquals(chant.getLyrics(), text(screen, R.id.lyrics));
    }

    @Test
    public void codDetailsFromPlayerUpButton() {
        shadowOf(activity).clickMenuItem(R.id.menu_chants_of_the_day);
        Host.idle();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        Cod cod = (Cod) list.getAdapter().getItem(1);
        // The date is read as the list shows it, so the details screen must format it the same
        // way.
        String listDate = ((TextView) list.getChildAt(1).findViewById(R.id.date)).getText().toString();
        list.performItemClick(list.getChildAt(1), 1, cod.getChant().getId());
        activity.findViewById(R.id.up).performClick();

        ChantDetailsActivityBase screen = details(ChantOfTheDayDetailsActivity.class);
        assertShows(screen, cod.getChant());
        assertEquals(cod.getDescription(), text(screen, R.id.description));
        assertEquals(listDate, text(screen, R.id.date));
    }

    @Test
    public void chantDetailsFromHome() {
        RecyclerView home = (RecyclerView) activity.findViewById(R.id.rvHome);
        // The name is read before the click so it can be matched against the chant the details
        // screen received.
        String name = ((TextView) home.getChildAt(0).findViewById(R.id.homeitemName)).getText().toString();
        home.getChildAt(0).performClick();

        ChantDetailsActivityBase screen = details(ChantDetailsActivity.class);
        assertEquals(name, screen.getBrowsable().getChant().getName());
        assertShows(screen, screen.getBrowsable().getChant());
    }
}

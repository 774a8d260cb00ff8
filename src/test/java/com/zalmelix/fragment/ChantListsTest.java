/*
 * Opens chant list sections of the running app against the test server and reads the chant ids
 * each list shows, in order. Sections are picked through the drawer's position lookup, except
 * chants of the day, which comes from the options menu.
 */
package com.zalmelix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalmelix.Host;
import com.zalmelix.activity.MainActivity;
import com.zalmelix.adapter.MenuAdapter;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.team445.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChantListsTest {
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

    /**
     * Uses a fresh `MenuAdapter` so the position matches the drawer's current entries.
     */
    private List<Long> open(MenuAdapter.LeftMenuItem item) {
        activity.onSelectFragment(new MenuAdapter(activity).getPosition(item));
        return shown();
    }

    private List<Long> shown() {
        // Lets pending loads finish before the list adapter is read.
        Host.idle();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((Browsable) adapter.getItem(i)).getChant().getId());
        }
        return ids;
    }

    /**
     * All twelve chants, 4512 down to 4501.
     */
    private static final List<Long> NEWEST_RELEASE_FIRST = Arrays.asList(4512L, 4511L, 4510L, 4509L, 4508L, 4507L,
            4506L, 4505L, 4504L, 4503L, 4502L, 4501L);

    @Test
    public void teamNewChantsNewestReleaseFirst() {
        assertEquals(NEWEST_RELEASE_FIRST, open(MenuAdapter.LeftMenuItem.TEAM_NEW_CHANTS));
        // The section title includes the team's short name.
        assertEquals("T445 new chants", activity.getTitle().toString());
    }

    @Test
    public void staffPicksNewestPickFirst() {
        // Only three chants are staff picks, newest pick first.
        assertEquals(Arrays.asList(4507L, 4505L, 4501L), open(MenuAdapter.LeftMenuItem.STAFF_PICKS));
    }

    @Test
    public void allNewChantsNewestReleaseFirst() {
        assertEquals(NEWEST_RELEASE_FIRST, open(MenuAdapter.LeftMenuItem.All_NEW_CHANTS));
    }

    @Test
    public void chantsOfTheDayFromMenuNewestFirst() {
        // Chants of the day is not a drawer entry; its drawer position would fall back to 0, so it
        // is opened from the options menu.
        shadowOf(activity).clickMenuItem(R.id.menu_chants_of_the_day);
        assertEquals(Arrays.asList(4511L, 4503L), shown());
        assertEquals("Chants of the day", activity.getTitle().toString());
    }
}

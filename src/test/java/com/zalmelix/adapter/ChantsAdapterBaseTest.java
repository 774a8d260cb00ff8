/*
 * Tests the row logic that `StaffPicksAdapter` and `ChantsAdapter` share, using three chants of
 * team 445. Chants 4501 and 4503 are free and 4502 is not. The first test covers the separate
 * first-row layout and view recycling per view type. The second covers when a row's more button
 * shows and which chant its click reports.
 */
package com.zalmelix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Chant;
import com.zalmelix.data.model.Query;
import com.zalmelix.team445.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChantsAdapterBaseTest {
    /**
     * Hosts the inflated rows; a plain activity is enough for the adapters' context.
     */
    private Activity activity;
    private FrameLayout parent;
    private List<Chant> chants;
    /**
     * Collects every chant reported by a more-button listener, in click order.
     */
    private final List<Browsable> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        // Positions 0 and 2 are free and position 1 is not, so each visibility rule below has a
        // case on both sides.
        chants = Arrays.asList(chant(4501, true), chant(4502, false), chant(4503, true));
    }

    /**
     * Builds a chant of team 445 whose id also appears as its twelfth argument, with `free` as the
     * thirteenth argument.
     */
    private static Chant chant(long id, boolean free) {
        return new Chant(id, "slug-" + id, "Chant " + id, null, "Blurb", null, "Lyrics", null, 1, null, null, id,
                free, 1, null, null, null, new Query().findTeamById(445));
    }

    /**
     * Passes no `convertView`, so each call inflates a new row reflecting the adapter's current
     * listener and visibility settings.
     */
    private View more(ChantsAdapterBase adapter, int position) {
        return adapter.getView(position, null, parent).findViewById(R.id.more_button);
    }

    @Test
    public void firstRowHasItsOwnLayoutAndRowsRecycleOnlyWithinTheirType() {
        StaffPicksAdapter adapter = new StaffPicksAdapter(activity, chants);
        // Two view types: position 0 has type 0 and every later position has type 1.
        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(2));
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        // Only the first-row layout has a silhouette view; later rows show a team icon instead.
        assertNotNull(first.findViewById(R.id.silhouette));
        assertNull(second.findViewById(R.id.silhouette));
        assertNotNull(second.findViewById(R.id.team_icon));

        // A type-0 row offered for position 1 is not reused, so a new view comes back.
        assertNotSame(first, adapter.getView(1, first, parent));
        // A type-1 row offered for position 2 is reused as is.
        assertSame(second, adapter.getView(2, second, parent));
        // The item id is the chant's id, here 4503.
        assertEquals(4503, adapter.getItemId(2));
    }

    @Test
    public void moreButtonShowsForPlayableChantsWithAListenerAndReportsTheChant() {
        ChantsAdapter adapter = new ChantsAdapter(activity, chants, false);
        // With no listener set, the button stays hidden even for a free chant.
        assertEquals(View.GONE, more(adapter, 0).getVisibility());
        adapter.setOnMoreButtonClickListener((v, browsable) -> clicked.add(browsable));
        assertEquals(View.VISIBLE, more(adapter, 0).getVisibility());
        // Chant 4502 is not free, so its button stays hidden even with a listener.
        assertEquals(View.GONE, more(adapter, 1).getVisibility());
        more(adapter, 2).performClick();
        // The click reports the chant at the clicked position, here 4503.
        assertEquals(Arrays.asList(chants.get(2)), clicked);

        adapter.setMoreButtonVisible(false);
        // Turning visibility off hides the button even for a free chant that has a listener.
        assertEquals(View.GONE, more(adapter, 0).getVisibility());

        // With the third constructor argument `true`, the non-free chant 4502 also gets a visible
        // button.
        ChantsAdapter allFree = new ChantsAdapter(activity, chants, true);
        allFree.setOnMoreButtonClickListener((v, browsable) -> clicked.add(browsable));
        assertEquals(View.VISIBLE, more(allFree, 1).getVisibility());
    }
}

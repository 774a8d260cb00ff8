/*
 * Tests the home timeline after app start. The adapter must hold 19 items, newest first by
 * timeline sort date, and cover exactly five item types. For the first item of each type, the test
 * binds a view holder by hand, clicks it and checks which screen's intent was started.
 */
package com.zalmelix.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalmelix.Host;
import com.zalmelix.activity.ChantDetailsActivity;
import com.zalmelix.activity.MainActivity;
import com.zalmelix.data.model.Blog;
import com.zalmelix.data.model.HomePageItem;
import com.zalmelix.team445.R;
import com.zalmelix.ui.blog.BlogActivity;
import com.zalmelix.ui.instagram.InstagramActivity;

import java.util.EnumSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void timelineNewestFirstAndTapsOpenItsScreens() throws Exception {
        MainActivity activity = Host.startApp();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rvHome);
        HomeItemAdapter adapter = (HomeItemAdapter) rv.getAdapter();
        List<HomePageItem> items = adapter.items;

        assertEquals(2 + 1 + 1 + 12 + 3, adapter.getItemCount());
        assertEquals("Oh When The Reds", items.get(0).getTitle());
        EnumSet<HomePageItem.Type> types = EnumSet.noneOf(HomePageItem.Type.class);
        for (int i = 0; i < items.size(); i++) {
            // Dates must not increase down the list; equal neighbours pass, so ties may come in
            // any order.
            assertTrue(i == 0 || items.get(i - 1).getTimelineSortDate() >= items.get(i).getTimelineSortDate());
            types.add(items.get(i).getType());
        }
        assertEquals(EnumSet.of(HomePageItem.Type.cod, HomePageItem.Type.instagram, HomePageItem.Type.blog,
                HomePageItem.Type.latest, HomePageItem.Type.staff_pick), types);

        for (HomePageItem.Type type : types) {
            int position = 0;
            // Each type was collected from these same items, so this scan always stops inside the
            // list.
            while (items.get(position).getType() != type) {
                position++;
            }
            // Creating and binding the holder directly lets the click work even for positions the
            // RecyclerView has not laid out.
            HomeItemViewHolder holder = adapter.onCreateViewHolder(rv, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            holder.itemView.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Blog and Instagram items open their own screens, while cod, latest and staff_pick
            // items all open ChantDetailsActivity.
            Class<?> screen = type == HomePageItem.Type.blog ? BlogActivity.class
                    : type == HomePageItem.Type.instagram ? InstagramActivity.class : ChantDetailsActivity.class;
            assertEquals(screen.getName(), started.getComponent().getClassName());
            if (type == HomePageItem.Type.blog) {
                assertEquals(31, ((Blog) started.getParcelableExtra("blog")).id);
            }
        }
    }
}

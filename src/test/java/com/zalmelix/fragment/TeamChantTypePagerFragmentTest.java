/*
 * Checks the browse pager: it must have one page per ChantType with the expected titles, and each
 * type's page lists its chants or shows TeamNoChantsFragment. After startup the test deletes every
 * VINTAGE chant from Realm so that page has nothing to list. It then selects pages and looks up
 * the current page fragment through the content fragment's child fragment manager.
 */
package com.zalmelix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zalmelix.Host;
import com.zalmelix.activity.MainActivity;
import com.zalmelix.adapter.MenuAdapter;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Chant;
import com.zalmelix.data.model.ChantType;
import com.zalmelix.team445.R;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamChantTypePagerFragmentTest {
    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void eachTypePageListsItsChantsOrTheNoChantsPage() throws Exception {
        MainActivity activity = Host.startApp();
        // Realm requires writes such as deleteFromRealm to happen inside a transaction.
        Realm.getDefaultInstance().executeTransaction(r -> {
            for (Chant c : r.where(Chant.class).equalTo("type", ChantType.VINTAGE.getId()).findAll()) {
                c.deleteFromRealm();
            }
        });
        activity.onSelectFragment(new MenuAdapter(activity).getPosition(MenuAdapter.LeftMenuItem.BROWSE));
        Host.idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // There is exactly one page per ChantType value.
        assertEquals(ChantType.values().length, pager.getAdapter().getCount());
        assertEquals("CLASSICS", pager.getAdapter().getPageTitle(2).toString());

        pager.setCurrentItem(ChantType.CLASSIC.getIndex());
        Host.idle();
        ListView list = (ListView) page(activity, pager).getView().findViewById(R.id.listView);
        // The classic page must list exactly chants 4507 and 4508, in that order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(4507, ((Browsable) list.getAdapter().getItem(0)).getChant().getId());
        assertEquals(4508, ((Browsable) list.getAdapter().getItem(1)).getChant().getId());

        pager.setCurrentItem(ChantType.VINTAGE.getIndex());
        Host.idle();
        Fragment empty = page(activity, pager);
        // With every vintage chant removed, that page is the no-chants fragment with its info
        // shown.
        assertTrue(empty instanceof TeamNoChantsFragment);
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.no_chants_info_wrapper).getVisibility());
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the page at
     * the current position is found by that tag among the content fragment's children.
     */
    private static Fragment page(MainActivity activity, ViewPager pager) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
    }
}

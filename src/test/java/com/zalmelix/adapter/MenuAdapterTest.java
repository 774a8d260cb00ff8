/*
 * Checks the drawer menu's entries and the position lookup that sections are opened by, before and
 * after ad-free is bought.
 */
package com.zalmelix.adapter;

import static org.junit.Assert.assertEquals;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.adapter.MenuAdapter.LeftMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {

    @Test
    public void adFreeEntryHiddenOnceBought() {
        MenuAdapter adapter = new MenuAdapter(RuntimeEnvironment.getApplication());
        // Eight entries, with `AD_FREE` last at position 7.
        assertEquals(8, adapter.getCount());
        assertEquals(7, adapter.getPosition(LeftMenuItem.AD_FREE));

        // The same adapter sees the flag with no rebuild, so count and positions are read from
        // storage on each call.
        ZalmeLixApp.getLocalStorage().setAdFree(true);
        assertEquals(7, adapter.getCount());
        // An entry not in the list gets position 0, not -1.
        assertEquals(0, adapter.getPosition(LeftMenuItem.AD_FREE));
        // With `AD_FREE` gone, `FAVOURITES` moves up to be last, at position 6.
        assertEquals(6, adapter.getPosition(LeftMenuItem.FAVOURITES));
        assertEquals(LeftMenuItem.FAVOURITES, adapter.getItem(adapter.getCount() - 1).getItemId());
    }

    @Test
    public void entryNotInMenuFallsBackToHome() {
        MenuAdapter adapter = new MenuAdapter(RuntimeEnvironment.getApplication());
        // `SETTINGS` and `CHANTS_OF_THE_DAY` are never drawer entries, so both map to position 0,
        // the first entry.
        assertEquals(0, adapter.getPosition(LeftMenuItem.SETTINGS));
        assertEquals(0, adapter.getPosition(LeftMenuItem.CHANTS_OF_THE_DAY));
        assertEquals(2, adapter.getPosition(LeftMenuItem.BROWSE));
    }
}

/*
 * Robolectric tests of MainActivity on its own, without the test server: the first checks the
 * drawer entries in order and that the screen opens on Home, the second that destroying the screen
 * closes the Realm instances held by the activity and by its section fragment.
 */
package com.zalmelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.zalmelix.team445.R;
import com.zalmelix.ui.home.HomeFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithDrawerAndHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // getView with no recycled view inflates each row, so every entry is read even if the
            // drawer would not show it on screen.
            titles.add(((TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("Home", "Record a chant", "Browse chants", "Team new chants", "Staff picks",
                "All new chants", "Favourites", "Go ad free"), titles);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        assertEquals("Home", activity.getTitle().toString());
    }

    @Test
    public void closingReleasesTheDatabaseOfTheScreenAndItsSection() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<Realm> realms = new ArrayList<>();
        // Both owners keep a field named query whose realm field is read by reflection; they are
        // collected before destroy, while the fragment can still be found in content_frame.
        for (Object owner : new Object[] {controller.get(), controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame)}) {
            realms.add(ReflectionHelpers.getField(ReflectionHelpers.getField(owner, "query"), "realm"));
        }
        controller.destroy();
        for (Realm realm : realms) {
            assertTrue(realm.isClosed());
        }
    }
}

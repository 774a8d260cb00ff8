/*
 * Checks that `Teamcolour` turns its hex colour strings into opaque ARGB ints, with grey defaults
 * for missing arrays, also after a `Parcel` round trip.
 */
package com.zalmelix.data.model;

import static org.junit.Assert.assertArrayEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamcolourTest {

    @Test
    public void hexColoursBecomeOpaqueArgb() {
        // Three silhouette strings and four team-icon strings, each six hex digits without a
        // prefix.
        Teamcolour colour = new Teamcolour(44, "Red and White", "red-white", new String[]{"f2f2f2", "c8102e", "000000"},
                new String[]{"c8102e", "ffffff", "00ff00", "0000ff"}, null, null);
        // Each value gains full alpha: `c8102e` becomes `0xffc8102e`.
        assertArrayEquals(new int[]{0xfff2f2f2, 0xffc8102e, 0xff000000}, colour.getSilhouetteColors());
        assertArrayEquals(new int[]{0xffc8102e, 0xffffffff, 0xff00ff00, 0xff0000ff}, colour.getTeamIconColors());
    }

    @Test
    public void missingColoursFallBackToGreyDefaultsAlsoAfterParcelling() {
        // An empty silhouette array and a null icon array both count as missing.
        Teamcolour colour = new Teamcolour(45, "None", "none", new String[0], null, null, null);
        Parcel parcel = Parcel.obtain();
        colour.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The same defaults must hold on the original and on the copy read back from the parcel.
        for (Teamcolour c : new Teamcolour[]{colour, Teamcolour.CREATOR.createFromParcel(parcel)}) {
            assertArrayEquals(new int[]{0xffbebebe, 0xffffffff, 0xff888888}, c.getSilhouetteColors());
            // Missing icon colours give four defaults, while missing silhouette colours give
            // three.
            assertArrayEquals(new int[]{0xffbebebe, 0xffffffff, 0xffbebebe, 0xffffffff}, c.getTeamIconColors());
        }
    }
}

/*
 * Checks two derived properties of `Chant`. `getAppFreePlay` combines several sources, and
 * `getArtwork` builds a sized image URL or a team-colour fallback.
 */
package com.zalmelix.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalmelix.ZalmeLixApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChantTest {

    /**
     * Chant 4502 of team 445; only the free flag and the artwork path vary.
     */
    private static Chant chant(boolean free, String artwork) {
        return new Chant(4502, "red-and-white-forever", "Red And White Forever", null, null, null, null, null, 1, null, null, null,
                free, 2, artwork, null, null, new Query().findTeamById(445));
    }

    @Test
    public void freePlayComesFromFlagSettingRingtoneOrUnlockedSong() {
        // The chant's own free flag alone is enough.
        assertTrue(chant(true, null).getAppFreePlay());
        Chant locked = chant(false, null);
        assertFalse(locked.getAppFreePlay());

        // A ringtone list that contains the chant's id, 4502, makes it playable. The same object
        // sees the change, so the lists are read on each call.
        ZalmeLixApp.getCloudStorage().setRingtones(Arrays.asList(4501L, 4502L));
        assertTrue(locked.getAppFreePlay());
        ZalmeLixApp.getCloudStorage().setRingtones(Arrays.asList(4501L));
        assertFalse(locked.getAppFreePlay());

        // Writes the unlocked-songs entry straight into the "cloud_prefs" preferences as
        // comma-separated ids. A list holding 4502 unlocks the chant, and an empty one does not.
        RuntimeEnvironment.getApplication().getSharedPreferences("cloud_prefs", Context.MODE_PRIVATE)
                .edit().putString("UNLOCKED_SONGS", "4500,4502").commit();
        assertTrue(locked.getAppFreePlay());
        RuntimeEnvironment.getApplication().getSharedPreferences("cloud_prefs", Context.MODE_PRIVATE)
                .edit().putString("UNLOCKED_SONGS", "").commit();
        assertFalse(locked.getAppFreePlay());

        // The local free-play flag unlocks a chant that no other source unlocks.
        ZalmeLixApp.getLocalStorage().setFreePlay(true);
        assertTrue(locked.getAppFreePlay());
    }

    @Test
    public void artworkIsSizedPathOrTeamColourSilhouette() {
        // The size is inserted before the final extension, so `abc.jpg` becomes `abc_156.jpg`; the
        // dot in `v1.2` is left alone.
        assertEquals("https://media.songapp.example/img/v1.2/abc_156.jpg", chant(true, "/img/v1.2/abc.jpg").getArtwork(156));
        // A path with no extension is used unchanged, without a size.
        assertEquals("https://media.songapp.example/img/abc", chant(true, "/img/abc").getArtwork(156));
        String slug = new Query().findTeamById(445).getTeamcolour().realmGet$slug();
        // Empty artwork falls back to the team colour's silhouette image, named by the colour
        // slug.
        assertEquals("https://www.zalmelix.com/static/img/teamcolour/silhouettes/" + slug + "_1.png", chant(true, "").getArtwork(156));
        // Null artwork gives the same fallback, and the size argument does not change it.
        assertEquals(chant(true, "").getArtwork(156), chant(true, null).getArtwork(64));
    }
}

/*
 * Checks that `CloudStorage` keeps favourite and ringtone id lists in order and apart from each
 * other. It reads both back as longs and as string ids.
 */
package com.zalmelix.data.local_storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudStorageTest {

    /**
     * A new instance per call, so each read shows the value outlives the object that wrote it.
     */
    private static CloudStorage storage() {
        return new CloudStorage(RuntimeEnvironment.getApplication());
    }

    @Test
    public void favouriteIdsRoundTripInOrder() {
        assertTrue(storage().getFavourites().isEmpty());
        // With nothing stored, the string form is a one-element array holding an empty string, not
        // an empty array.
        assertArrayEquals(new String[]{""}, storage().getFavouriteIds());

        storage().setFavourites(Arrays.asList(12L, 7L, 40L));
        // Order is kept as given, not sorted: 12, 7, 40.
        assertEquals(Arrays.asList(12L, 7L, 40L), storage().getFavourites());
        assertArrayEquals(new String[]{"12", "7", "40"}, storage().getFavouriteIds());
        assertTrue(storage().isFavourite(7));
        assertFalse(storage().isFavourite(4));

        // Storing an empty list returns to the same state as never storing one.
        storage().setFavourites(Collections.<Long>emptyList());
        assertTrue(storage().getFavourites().isEmpty());
        assertArrayEquals(new String[]{""}, storage().getFavouriteIds());
        assertFalse(storage().isFavourite(7));
    }

    @Test
    public void ringtoneIdsRoundTripApartFromFavourites() {
        assertArrayEquals(new String[]{""}, storage().getRingtoneIds());
        storage().setRingtones(Arrays.asList(4501L, 4512L));
        assertEquals(Arrays.asList(4501L, 4512L), storage().getRingtones());
        assertArrayEquals(new String[]{"4501", "4512"}, storage().getRingtoneIds());
        // Setting ringtones leaves favourites empty; the two lists are stored separately.
        assertTrue(storage().getFavourites().isEmpty());
        assertFalse(storage().isFavourite(4501));
    }
}

/*
 * Pins the order of the `ChantType` values, the index each reports, and the mapping from server id
 * to type.
 */
package com.zalmelix.data.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ChantTypeTest {

    @Test
    public void valuesKeepPageOrderAndIndexIsThePosition() {
        // Order of the constants is the page order; `getIndex` is the position in `values()`.
        assertEquals(Arrays.asList(ChantType.ALL_CATEGORIES, ChantType.ANTHEMS, ChantType.CLASSIC, ChantType.FUNNY,
                ChantType.HALL_OF_FAME, ChantType.AVIN_A_GO, ChantType.VINTAGE), Arrays.asList(ChantType.values()));
        for (int i = 0; i < ChantType.values().length; i++) {
            assertEquals(i, ChantType.values()[i].getIndex());
        }
        // Server id and index differ: `CLASSIC` has id 4 but index 2.
        assertEquals(4, ChantType.CLASSIC.getId());
    }

    @Test
    public void fromServerIdFindsTheTypeOfEachId() {
        // Server ids by position: `ALL_CATEGORIES` 0, `ANTHEMS` 1, `CLASSIC` 4, `FUNNY` 2,
        // `HALL_OF_FAME` 3, `AVIN_A_GO` 5, `VINTAGE` 6.
        int[] ids = {0, 1, 4, 2, 3, 5, 6};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ChantType.values()[i], ChantType.fromServerId(ids[i]));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void fromServerIdRefusesAnUnknownId() {
        // 7 matches no type and throws rather than returning null.
        ChantType.fromServerId(7);
    }
}

/*
 * Tests `ChantLocal.deleteExtraFilesFromCache` on the stream cache directory, using empty files
 * with set modification times. Files of the type that are older than a day are removed. Of the
 * rest, the newest are kept up to a cap that is higher when ad-free.
 */
package com.zalmelix.data.chant_cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelix.ZalmeLixApp;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChantLocalTest {
    /**
     * One minute in milliseconds, kept as long so larger ages do not overflow int.
     */
    private static final long MINUTE = 60 * 1000L;
    private File dir;

    @Before
    public void setUp() {
        dir = ChantLocal.getDir(RuntimeEnvironment.getApplication(), ChantLocal.Type.stream);
    }

    /**
     * Creates an empty file whose last-modified time is `ageMillis` in the past. The cleanup
     * judges age and order by that time.
     */
    private File file(String name, long ageMillis) throws IOException {
        File f = new File(dir, name);
        f.createNewFile();
        f.setLastModified(System.currentTimeMillis() - ageMillis);
        return f;
    }

    /**
     * Sorted because `File.list` gives no fixed order.
     */
    private String[] left() {
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void filesOfTheTypeOlderThanADayExpire() throws IOException {
        // 25 hours old, past the one-day limit.
        File old = file("stream_old.mp3", 25 * 60 * MINUTE);
        file("stream_recent.mp3", 23 * 60 * MINUTE);
        // 48 hours old but without the `stream_` prefix, so the stream cleanup leaves it.
        file("favorite_old.mp3", 48 * 60 * MINUTE);
        ChantLocal.deleteExtraFilesFromCache(dir, ChantLocal.Type.stream);
        assertFalse(old.exists());
        assertEquals(Arrays.asList("favorite_old.mp3", "stream_recent.mp3"), Arrays.asList(left()));
    }

    @Test
    public void capacityKeepsTheNewestThreeOrThirtyWhenAdFree() throws IOException {
        for (int i = 0; i < 5; i++) {
            // Ages 0 to 4 minutes, so `stream_0` is newest.
            file("stream_" + i + ".mp3", i * MINUTE);
        }
        ChantLocal.deleteExtraFilesFromCache(dir, ChantLocal.Type.stream);
        // Without ad-free the cap is three: the three newest, aged 0 to 2 minutes, remain.
        assertEquals(Arrays.asList("stream_0.mp3", "stream_1.mp3", "stream_2.mp3"), Arrays.asList(left()));

        ZalmeLixApp.getLocalStorage().setAdFree(true);
        for (int i = 0; i < 31; i++) {
            // 31 more files aged 10 to 40 minutes join the three kept ones, 34 in all.
            file("stream_" + (char) ('A' + i) + ".mp3", (10 + i) * MINUTE);
        }
        ChantLocal.deleteExtraFilesFromCache(dir, ChantLocal.Type.stream);
        // The cap is 30 here: `stream_0` to `stream_2` plus A to A+26 remain, and the four oldest,
        // A+27 to A+30, go.
        assertEquals(30, left().length);
        assertTrue(new File(dir, "stream_0.mp3").exists());
        assertFalse(new File(dir, "stream_" + (char) ('A' + 30) + ".mp3").exists());
        assertFalse(new File(dir, "stream_" + (char) ('A' + 29) + ".mp3").exists());
    }
}

/*
 * Covers `DataSubmission.isDataCompleted`, which needs five fields. It also round-trips a
 * submission through a `Parcel` twice, once with a null submitted time and once with that time set
 * and the team id null.
 */
package com.zalmelix.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which submissions count as complete, and a submission's trip through a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class DataSubmissionTest {

    /**
     * Sets exactly the five fields completeness needs; the others stay unset.
     */
    private static DataSubmission complete() {
        DataSubmission s = new DataSubmission();
        s.setTeamId(445L);
        s.setChantType(2L);
        s.setTitle("Title");
        s.setTr_language("de");
        s.setFile_path("/sdcard/recording.mp4");
        return s;
    }

    @Test
    public void completeNeedsTeamTypeTitleLanguageAndFile() {
        assertTrue(complete().isDataCompleted());
        DataSubmission s = complete();
        // Each block starts from a fresh complete submission and clears one field, so a failure
        // points at that field alone.
        s.setTeamId(null);
        assertFalse(s.isDataCompleted());
        s = complete();
        s.setChantType(null);
        assertFalse(s.isDataCompleted());
        s = complete();
        // An empty title counts as missing, the same as null.
        s.setTitle("");
        assertFalse(s.isDataCompleted());
        s = complete();
        // The language is checked the same way: an empty string fails.
        s.setTr_language("");
        assertFalse(s.isDataCompleted());
        s = complete();
        s.setFile_path(null);
        assertFalse(s.isDataCompleted());
    }

    @Test
    public void parcelKeepsEveryFieldAndNulls() {
        DataSubmission s = complete();
        s.setTime_created(1234L);
        s.setLyrics("la la");
        s.setDescription("desc");
        s.setTr_title("Titel");
        s.setTr_lyrics("lala");
        s.setTr_description("Beschreibung");
        // Writing leaves the data position at the end, so it is reset to 0 before reading back.
        Parcel parcel = Parcel.obtain();
        s.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DataSubmission back = DataSubmission.CREATOR.createFromParcel(parcel);
        assertEquals(1234L, back.getTime_created());
        // A submitted time that was never set comes back null, and the submission is not
        // submitted.
        assertNull(back.getTime_submitted());
        assertFalse(back.isSubmitted());
        // Compares all ten string-like fields in one line, joined with bars, so order and values
        // are both checked.
        assertEquals("Title|la la|desc|Titel|lala|Beschreibung|de|2|445|/sdcard/recording.mp4",
                String.join("|", back.getTitle(), back.getLyrics(), back.getDescription(), back.getTr_title(), back.getTr_lyrics(),
                        back.getTr_description(), back.getTr_language(), String.valueOf(back.getChantType()),
                        String.valueOf(back.getTeamId()), back.getFile_path()));

        // The second trip checks that a set submitted time and a null team id both survive.
        s.setTimeSubmitted(99L);
        s.setTeamId(null);
        parcel = Parcel.obtain();
        s.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        back = DataSubmission.CREATOR.createFromParcel(parcel);
        assertEquals(Long.valueOf(99L), back.getTime_submitted());
        assertNull(back.getTeamId());
        assertEquals("/sdcard/recording.mp4", back.getFile_path());
    }
}

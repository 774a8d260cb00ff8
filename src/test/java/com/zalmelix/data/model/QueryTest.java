/*
 * Runs `Query`'s lookups against the default Realm after adding one rival team and five chants.
 * Chants 1 to 4 belong to team 445, found in Realm, and chant 5 to the new team 446. The tests
 * cover lookup by id strings, filtering by team and type, text search, and team search with chant
 * counts.
 */
package com.zalmelix.data.model;

import static org.junit.Assert.assertEquals;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    private Query query;

    @Before
    public void setUp() {
        Realm realm = Realm.getDefaultInstance();
        query = new Query(realm);
        // Chant types 1, 1, 4 and 2 with ordering indices 2, 1, 3 and 1 cover each filter and sort
        // case below. Chant 5, of team 446, would wrongly appear if team filtering failed.
        realm.executeTransaction(r -> {
            Team home = query.findTeamById(445);
            Team rivals = r.copyToRealmOrUpdate(new Team(446, "Rivals 446", null, null, null, "R446", "rivals-446"));
            r.copyToRealmOrUpdate(chant(1, "Red Army", null, "la la", 1, 2, home));
            r.copyToRealmOrUpdate(chant(2, "Glory", "For the REDS", null, 1, 1, home));
            r.copyToRealmOrUpdate(chant(3, "Song", "x", "sing red", 4, 3, home));
            r.copyToRealmOrUpdate(chant(4, "Blue", "y", "z", 2, 1, home));
            r.copyToRealmOrUpdate(chant(5, "Red Rivals", null, null, 1, 0, rivals));
        });
    }

    /**
     * `type` is the ninth constructor argument and `fcIndex` the sixteenth; every chant is free.
     */
    private static Chant chant(long id, String name, String blurb, String lyrics, int type, int fcIndex, Team team) {
        return new Chant(id, "s" + id, name, null, blurb, null, lyrics, null, type, null, null, null, true, fcIndex, null, null, null, team);
    }

    private static List<Long> ids(List<Chant> chants) {
        List<Long> ids = new ArrayList<>();
        for (Chant c : chants) {
            ids.add(c.getId());
        }
        return ids;
    }

    @Test
    public void findChantsByIdsReturnsChantsOfTheIds() {
        // Empty and null entries are skipped, and results come back in ascending id order, not
        // input order: 3, 1 gives 1, 3.
        assertEquals(Arrays.asList(1L, 3L), ids(query.findChantsByIds(new String[] {"3", "", "1", null})));
        assertEquals(Arrays.asList(), ids(query.findChantsByIds(new String[] {"", null})));
        assertEquals(Arrays.asList(), ids(query.findChantsByIds(new String[0])));
    }

    @Test(expected = NumberFormatException.class)
    public void findChantsByIdsRefusesNonNumericId() {
        // A non-numeric id throws `NumberFormatException` instead of being skipped.
        query.findChantsByIds(new String[] {"abc"});
    }

    @Test
    public void findByTeamAndTypeKeepsTeamAndTypeInIndexOrder() {
        // Anthems are type 1: chant 2 (index 1) comes before chant 1 (index 2), sorted by index.
        assertEquals(Arrays.asList(2L, 1L), ids(query.findByTeamAndType(445, ChantType.ANTHEMS)));
        // `CLASSIC` has server id 4, so only chant 3 matches.
        assertEquals(Arrays.asList(3L), ids(query.findByTeamAndType(445, ChantType.CLASSIC)));
        assertEquals(Arrays.asList(), ids(query.findByTeamAndType(445, ChantType.VINTAGE)));
        // All categories gives every chant of team 445 sorted by index. Chants 2 and 4 share index
        // 1 and come first, then 1 and 3.
        assertEquals(Arrays.asList(2L, 4L, 1L, 3L), ids(query.findByTeamAndType(445, ChantType.ALL_CATEGORIES)));
    }

    @Test
    public void findSearchMatchesNameBlurbOrLyricsOfTheTeamOnly() {
        // Case-insensitive across three fields: chant 1 matches by name, 2 by blurb and 3 by
        // lyrics. Chant 5 also has "Red" in its name but is excluded by team.
        assertEquals(Arrays.asList(1L, 2L, 3L), ids(query.findSearch(445, "rEd")));
        assertEquals(Arrays.asList(5L), ids(query.findSearch(446, "red")));
        assertEquals(Arrays.asList(), ids(query.findSearch(445, "green")));
    }

    @Test
    public void teamsByNameAndChantCount() {
        // Team name search is case-insensitive and matches anywhere in the name, so "44" finds
        // both teams.
        assertEquals(2, query.findByName("44").size());
        assertEquals(445, query.findByName("tEAM").get(0).getId());
        assertEquals(446, query.findByName("RIVALS").get(0).getId());
        assertEquals(4, query.getChantCountForTeam(445));
        assertEquals(1, query.getChantCountForTeam(446));
        // A team with no chants, or no such team, counts 0.
        assertEquals(0, query.getChantCountForTeam(447));
    }
}

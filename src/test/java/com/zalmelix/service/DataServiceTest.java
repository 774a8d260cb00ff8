/*
 * Runs DataService's refresh action against the local server and checks what ends up in Realm and
 * which broadcasts go out. The refresh helper sets the action, runs the service through Host, and
 * returns the actions of every broadcast the application sent. store seeds an old team 445 chant
 * plus its Latestchant entry, so the tests can watch removal and trimming. One test points the API
 * at a freshly closed port to force the failure broadcast.
 */
package com.zalmelix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalmelix.Host;
import com.zalmelix.config.Config;
import com.zalmelix.data.model.Blog;
import com.zalmelix.data.model.Chant;
import com.zalmelix.data.model.Cod;
import com.zalmelix.data.model.Country;
import com.zalmelix.data.model.Instagram;
import com.zalmelix.data.model.Latestchant;
import com.zalmelix.data.model.League;
import com.zalmelix.data.model.Query;
import com.zalmelix.data.model.Team;
import com.zalmelix.data.model.Teamcolour;
import com.zalmelix.data.model.Topchant;

import io.realm.Realm;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {
    private static final String REFRESH = "com.zalmelix.intent.action.ACTION_REFRESH_DATA";
    @Rule
    public final Host.Server server = new Host.Server();
    private Realm realm;
    private Query query;

    @Before
    public void setUp() throws Exception {
        realm = Realm.getDefaultInstance();
        query = new Query(realm);
    }

    private List<String> refresh() throws Exception {
        return refresh(new Intent(RuntimeEnvironment.getApplication(), DataService.class));
    }

    /**
     * The caller's intent keeps its extras. Only the action is overwritten before the service
     * runs.
     */
    private List<String> refresh(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.runService(DataService.class, intent.setAction(REFRESH));
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            actions.add(i.getAction());
        }
        return actions;
    }

    private void store(long id, long releaseDate) {
        realm.executeTransaction(r -> {
            // Links the chant to team 445 with the given id and release date. The Latestchant
            // wraps the managed copy returned by copyToRealmOrUpdate.
            Chant c = r.copyToRealmOrUpdate(new Chant(id, "old-" + id, "Old " + id, null, null, null, null, null, 1, null, null,
                    releaseDate, true, 9, null, null, null, query.findTeamById(445)));
            r.copyToRealmOrUpdate(new Latestchant(c));
        });
    }

    @Test
    public void refreshStoresPulledDataAppliesDeactivationsAndBroadcasts() throws Exception {
        Team initial = query.findTeamById(445);
        // A local-only team 446 is added. After the refresh exactly one team is left.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new Team(446, "Team 446", null, null, null, "T446", "team-446")));
        // Chant 4400 is seeded. After the refresh neither it nor its latest entry may remain.
        store(4400, 1509000000L);

        List<String> actions = refresh();

        // A successful refresh sends exactly one broadcast, the database-updated action.
        assertEquals("[com.zalmelix.intent.action.ACTION_DATABASE_UPDATED]", actions.toString());
        assertEquals(1, realm.where(Team.class).count());
        // assertSame requires findTeamById to return the same object that was fetched before the
        // refresh.
        assertSame(initial, query.findTeamById(445));
        assertEquals("Example Premier League", initial.realmGet$league().name);
        assertEquals("United Kingdom", realm.where(League.class).findFirst().country.name);
        assertEquals(1, realm.where(Teamcolour.class).count());
        assertEquals(1, realm.where(Country.class).count());
        assertEquals(1, realm.where(Blog.class).count());
        assertEquals(1, realm.where(Instagram.class).count());
        // The pulled data gives 12 latest chants, 3 top chants and 2 cod entries. The team's chant
        // count also comes to 12.
        assertEquals(12, realm.where(Latestchant.class).count());
        assertEquals(3, realm.where(Topchant.class).count());
        assertEquals(2, realm.where(Cod.class).count());
        assertEquals(12, query.getChantCountForTeam(445));
        assertSame(initial, query.findChantById(4512).getTeam());
        assertNull(query.findChantById(4400));
        assertNull(query.findLatestchantById(4400));
    }

    @Test
    public void refreshTrimsLatestChantsToTwentyAfterAnUntrimmedDeveloperDownload() throws Exception {
        // Nine old chants, 9001 to 9009, with release dates rising by one, so 9001 is the oldest.
        for (int i = 1; i <= 9; i++) {
            store(9000 + i, 1400000000L + i);
        }
        // With the developer-download extra nothing is trimmed, giving 12 pulled plus 9 seeded,
        // which is 21.
        refresh(new Intent(RuntimeEnvironment.getApplication(), DataService.class).putExtra("INITIAL_DEV_CHANT_DOWNLOAD", true));
        assertEquals(21, realm.where(Latestchant.class).count());
        // A normal refresh trims 21 to 20. It drops only the oldest, 9001, and keeps 9002.
        refresh();
        assertEquals(20, realm.where(Latestchant.class).count());
        assertNull(query.findChantById(9001));
        assertNotNull(query.findLatestchantById(9002));
        assertEquals(20, query.getChantCountForTeam(445));
    }

    @Test
    public void unreachableServerBroadcastsProblem() throws Exception {
        int port;
        // Binding to port 0 and closing the socket leaves a port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Config.API_SERVER = "http://localhost:" + port + "/api/";
        // The only broadcast is the problem action, and no chants are stored.
        assertEquals("[com.zalmelix.intent.action.ACTION_PROBLEM_DOWNLOADING_DATA]", refresh().toString());
        assertEquals(0, realm.where(Latestchant.class).count());
    }
}

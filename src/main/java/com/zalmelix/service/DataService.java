/*
 * Synchronises the local Realm database with the REST server whenever a refresh intent arrives. It
 * pulls a batch of reference data and feed items changed since the last sync time, writes each
 * kind in its own transaction and deletes items the server lists as deactivated. It then pulls
 * chants separately, against a second timestamp. Lookups go through a shared Query bound to the
 * same Realm, so the loaders that resolve references (leagues to countries, teams to leagues and
 * colours) rely on earlier loaders having run. When both pulls return data, older feed entries are
 * trimmed and a database-updated broadcast is sent; any exception sends a problem broadcast
 * instead.
 */
package com.zalmelix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.api.zalmelix.RestClient;
import com.zalmelix.config.Config;
import com.zalmelix.api.zalmelix.model.Chant;
import com.zalmelix.api.zalmelix.model.Country;
import com.zalmelix.api.zalmelix.model.League;
import com.zalmelix.api.zalmelix.model.Teamcolour;
import com.zalmelix.api.zalmelix.response.PullResponse;
import com.zalmelix.data.model.Blog;
import com.zalmelix.data.model.Cod;
import com.zalmelix.data.model.Instagram;
import com.zalmelix.data.model.Latestchant;
import com.zalmelix.data.model.News;
import com.zalmelix.data.model.Query;
import com.zalmelix.data.model.Settings;
import com.zalmelix.data.model.Team;
import com.zalmelix.data.model.Topchant;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class DataService extends BaseIntentService {

    /**
     * Set from the refresh intent's extra on each run; when true, the main pull starts from time
     * zero and the trimming step is skipped, so the full data set is kept.
     */
    static boolean INITIAL_DEV_CHANT_DOWNLOAD = false;
    /**
     * Opened for each run in onHandleIntent and closed in its finally block; query wraps this
     * instance, and the transaction helpers read through it.
     */
    private Realm realm;
    private Query query;
    private RestClient restClient;
    /**
     * Stops refresh runs from overlapping: onHandleIntent claims it with getAndSet and releases it
     * in its finally block.
     */
    private AtomicBoolean isRunning;

    public DataService() {
        super("ZalmeLixDataService");
    }

    /**
     * Starts this service to perform action with the given parameters. If
     * the service is already performing a task this action will be queued.
     */
    public static void start(Context context, String action) {
        // No extras are added here, so a run started this way reads INITIAL_DEV_CHANT_DOWNLOAD as
        // false and does an incremental pull.
        Intent intent = new Intent(context, DataService.class);
        intent.setAction(action);
        context.startService(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so every run of onHandleIntent shares this client.
        restClient = new RestClient(Config.API_SERVER, ZalmeLixApp.getLocalStorage().getDeviceId());
        isRunning = new AtomicBoolean(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // With START_NOT_STICKY the system does not recreate the service with a null intent after
        // killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // getAndSet returns the previous value, so only a caller that finds it false goes on; a
        // run that finds true logs and returns without touching the database.
        if (isRunning.getAndSet(true)) {
            Timber.w("%s already running, exiting", DataService.class.getName());
            return;
        }
        // Only the refresh action is handled; any other action, including a null one, falls to the
        // warning branch.
        if (intent.getAction() != null && intent.getAction().equals("com.zalmelix.intent.action.ACTION_REFRESH_DATA")) {

            INITIAL_DEV_CHANT_DOWNLOAD = intent.getBooleanExtra("INITIAL_DEV_CHANT_DOWNLOAD", false);

            try {
                realm = Realm.getDefaultInstance();
                query = new Query(realm);
                // The stored sync time is in milliseconds (it is written from
                // System.currentTimeMillis below), so dividing by 1000 sends seconds, e.g.
                // 1,500,000,000,000 ms becomes 1,500,000,000; a forced initial download sends 0
                // instead.
                PullResponse pullResponse = pullData(INITIAL_DEV_CHANT_DOWNLOAD ? 0 : (query.getSettings().realmGet$lastDatabaseSyncTime() / 1000));
                // A null body skips every loader and leaves the sync time unchanged, so the next
                // run asks for the same window again.
                if (pullResponse != null) {
                    // Order matters: colours and countries are stored before leagues and teams
                    // look them up through query, and deactivation runs after loading, so an id
                    // present in both a load list and a deactivated list ends up deleted.
                    loadTeamcolors(realm, pullResponse.teamcolour);
                    loadCountries(realm, pullResponse.countries);
                    loadLeagues(realm, pullResponse.leagues);
                    loadTeams(realm, pullResponse.teams);
                    loadBlog(realm, pullResponse.blog);
                    loadInstagram(realm, pullResponse.instagram);
                    loadLatestChants(realm, pullResponse.latestchants);
                    loadTopChants(realm, pullResponse.topchants);
                    loadCod(realm, pullResponse.cod);
                    deactivateChants(realm, pullResponse.chantsdeactivated);
                    deactivateTeams(realm, pullResponse.teamsdeactivated);
                    // Reached only after every loader returned without throwing; an earlier
                    // exception skips this step, so the next pull repeats the same window.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            Settings settings = query.getSettings();
                            settings.realmSet$lastDatabaseSyncTime(System.currentTimeMillis());
                            realm.insertOrUpdate(settings);
                        }
                    });
                }

                // Chants keep their own timestamp in local storage, separate from the database
                // sync time, so this pull can succeed while the first one returned nothing.
                List<Chant> chants = pullChants(ZalmeLixApp.getLocalStorage().getTeamChantsSyncedTime() / 1000);
                if (chants != null) {
                    loadChants(realm, chants);
                    // The timestamp is saved only after the chants are written, so a failed write
                    // makes the next run fetch them again.
                    ZalmeLixApp.getLocalStorage().setTeamChantsSyncedTime(System.currentTimeMillis());
                }

                // Trimming and the update broadcast need both pulls to have returned bodies; if
                // either is null, nothing is broadcast.
                if (pullResponse != null && chants != null) {
                    if (!INITIAL_DEV_CHANT_DOWNLOAD) {
                        // Keeps 20 entries in each chant feed and 10 in each of the news,
                        // Instagram and blog lists.
                        removeExtraData(realm, 20, 10);
                    }

                    Intent broadcastIntent = new Intent("com.zalmelix.intent.action.ACTION_DATABASE_UPDATED");
                    sendBroadcast(broadcastIntent);
                }

            } catch (Exception e) {
                // Any failure, whether from the network or from Realm, is logged and reported, and
                // listeners get the problem broadcast instead of the update broadcast.
                e.printStackTrace();
                Crashlytics.logException(e);
                Intent broadcastIntent = new Intent("com.zalmelix.intent.action.ACTION_PROBLEM_DOWNLOADING_DATA");
                sendBroadcast(broadcastIntent);
            } finally {
                // Clearing the flag here lets the next refresh run even after an exception.
                isRunning.set(false);
                if (realm != null) {
                    realm.close();
                }
            }

        } else {
            Timber.w("Unknown action for intent: " + intent.getAction());
        }
    }

    /**
     * Trims each list inside one transaction. Every query returns its items newest first, so
     * starting each loop at the cap targets only the entries older than the newest ones. For the
     * three chant feeds, the whole chant and its entries in every feed are removed; a chant that
     * falls past the cut in one feed therefore also leaves the feeds where it was within the cap.
     */
    private void removeExtraData(final Realm realm, final int maxAllNewChants, final int maxItems) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                int maxLatest = maxAllNewChants;
                int maxTop = maxAllNewChants;
                int maxCod = maxAllNewChants;
                int maxNews = maxItems;
                int maxInstagram = maxItems;
                int maxBlog = maxItems;

                List<Latestchant> latestChants = query.listAllSortedByReleaseDateDesc();
                // The logged count is the excess over the cap, e.g. 25 entries with a cap of 20
                // logs 5; a list at or under the cap logs 0.
                Timber.v("Removing %d chant from latestChants", latestChants.size() > maxLatest ? latestChants.size() - maxLatest : 0);
                for (int i = maxLatest; i < latestChants.size(); i++) {
                    // Deletes the chant itself, not just this feed entry, through the shared
                    // helper.
                    removeChantAndDependentObjects(latestChants.get(i).getChant());
                }

                List<Topchant> topchants = query.listAllTopchantSortedByTopchantDateDesc();
                Timber.v("Removing %d chant from topchants", topchants.size() > maxTop ? topchants.size() - maxTop : 0);
                for (int i = maxTop; i < topchants.size(); i++) {
                    removeChantAndDependentObjects(topchants.get(i).getChant());
                }

                List<Cod> cods = query.listAllCodsSortedByReleaseDateDesc();
                Timber.v("Removing %d chant from cods", cods.size() > maxCod ? cods.size() - maxCod : 0);
                for (int i = maxCod; i < cods.size(); i++) {
                    removeChantAndDependentObjects(cods.get(i).getChant());
                }

                List<News> news = query.listAllNewsSortedByPublishDateDesc();
                Timber.v("Removing %d chant from news", news.size() > maxNews ? news.size() - maxNews : 0);
                for (int i = maxNews; i < news.size(); i++) {
                    // News, Instagram and blog items have no linked chant, so each one is deleted
                    // on its own.
                    news.get(i).deleteFromRealm();
                }

                List<Instagram> instagrams = query.listAllSortedByPublishDateDesc();
                Timber.v("Removing %d chant from Instagram", instagrams.size() > maxInstagram ? instagrams.size() - maxInstagram : 0);
                for (int i = maxInstagram; i < instagrams.size(); i++) {
                    instagrams.get(i).deleteFromRealm();
                }

                List<Blog> blogs = query.listAllBlogsSortedByPublishDateDesc();
                Timber.v("Removing %d chant from Blog", blogs.size() > maxBlog ? blogs.size() - maxBlog : 0);
                for (int i = maxBlog; i < blogs.size(); i++) {
                    blogs.get(i).deleteFromRealm();
                }
            }
        });
    }

    /**
     * Deletes the latest, chant-of-the-day and top entries that share this chant's id, then the
     * chant. It must run inside a transaction, which both callers supply. The chant is deleted
     * last because a deleted Realm object can no longer be read, and each lookup reads its id.
     */
    private void removeChantAndDependentObjects(com.zalmelix.data.model.Chant chantToRemove) {
        Latestchant latestchant = query.findLatestchantById(chantToRemove.getId());
        if (latestchant != null) {
            latestchant.deleteFromRealm();
        }
        Cod cod = query.findCodById(chantToRemove.getId());
        if (cod != null) {
            cod.deleteFromRealm();
        }
        Topchant topchant = query.findTopchantById(chantToRemove.getId());
        if (topchant != null) {
            topchant.deleteFromRealm();
        }
        chantToRemove.deleteFromRealm();
    }

    /**
     * Teams the server reports as deactivated are deleted outright; ids not found locally are
     * skipped.
     */
    private void deactivateTeams(Realm realm, List<Integer> teamIds) {
        Timber.v("Deactivating from database " + teamIds.size() + " team items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (Integer id : teamIds) {
                    Team team = query.findTeamById(id);
                    if (team != null) {
                        Timber.v("Deactivating team id " + id);
                        team.deleteFromRealm();
                    }
                }
            }
        });
    }

    /**
     * Deactivated chants go through removeChantAndDependentObjects, so no feed entry is left
     * referring to them; unknown ids are skipped.
     */
    private void deactivateChants(Realm realm, List<Integer> chantIds) {
        Timber.v("Deactivating from database " + chantIds.size() + " chant items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (Integer id : chantIds) {
                    com.zalmelix.data.model.Chant chant = query.findChantById(id);
                    if (chant != null) {
                        Timber.v("Deactivating chant id " + id);
                        removeChantAndDependentObjects(chant);
                    }
                }
            }
        });
    }

    /**
     * Each server top chant is converted to a local Chant and wrapped in a Topchant;
     * copyToRealmOrUpdate overwrites the row with the same primary key, so repeated pulls update
     * entries rather than duplicate them.
     */
    private void loadTopChants(Realm realm, final List<com.zalmelix.api.zalmelix.model.Topchant> topchants) {
        Timber.v("Inserting into database " + topchants.size() + " tipchants items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (com.zalmelix.api.zalmelix.model.Topchant c : topchants) {
                    realm.copyToRealmOrUpdate(new Topchant(com.zalmelix.data.model.Chant.fromApiDbo(c)));
                }
            }
        });
    }

    /**
     * Same pattern as loadTopChants, wrapping each converted chant in a Latestchant.
     */
    private void loadLatestChants(Realm realm, final List<com.zalmelix.api.zalmelix.model.Latestchant> latestChants) {
        Timber.v("Inserting into database " + latestChants.size() + " latestChants items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (com.zalmelix.api.zalmelix.model.Latestchant c : latestChants) {
                    realm.copyToRealmOrUpdate(new Latestchant(com.zalmelix.data.model.Chant.fromApiDbo(c)));
                }
            }
        });
    }

    private void loadCod(Realm realm, final List<com.zalmelix.api.zalmelix.model.Cod> cods) {
        Timber.v("Inserting into database " + cods.size() + " cod items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (com.zalmelix.api.zalmelix.model.Cod c : cods) {
                    // The chant is stored on its own first, then the Cod that wraps it together
                    // with the release date and description.
                    com.zalmelix.data.model.Chant codChant = com.zalmelix.data.model.Chant.fromApiDbo(c.chant);
                    realm.copyToRealmOrUpdate(codChant);

                    Cod cod = new Cod(codChant, c.releaseDate, c.description);
                    realm.copyToRealmOrUpdate(cod);
                }
            }
        });
    }

    /**
     * Handles the separate chant pull; each item is converted with fromApiDbo and inserted or
     * updated by primary key.
     */
    private void loadChants(Realm realm, final List<? extends Chant> chants) {
        Timber.v("Inserting into database " + chants.size() + " chant items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (Chant c : chants) {
                    realm.copyToRealmOrUpdate(com.zalmelix.data.model.Chant.fromApiDbo(c));
                }
            }
        });
    }

    private void loadInstagram(Realm realm, final List<com.zalmelix.api.zalmelix.model.Instagram> instagrams) {
        Timber.v("Inserting into database " + instagrams.size() + " instagram items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (com.zalmelix.api.zalmelix.model.Instagram i : instagrams) {
                    // Built from the server fields and inserted or updated by primary key.
                    realm.copyToRealmOrUpdate(new Instagram(i.label, i.caption, i.publishDate, i.instagram, i.image));
                }
            }
        });
    }

    private void loadBlog(Realm realm, final List<com.zalmelix.api.zalmelix.model.Blog> blogs) {
        Timber.v("Inserting into database " + blogs.size() + " blog items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (com.zalmelix.api.zalmelix.model.Blog b : blogs) {
                    // Built from the server fields and inserted or updated by primary key.
                    realm.copyToRealmOrUpdate(new Blog(b.id, b.name, b.body, b.blogImage, b.headTitle, b.publish));
                }
            }
        });
    }

    private void loadTeamcolors(Realm realm, final List<Teamcolour> teamcolours) {
        Timber.v("Inserting into database " + teamcolours.size() + " teamcolor items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (Teamcolour tc : teamcolours) {
                    // The colour groups are stored as arrays in the order shown (sec, bg, pri for
                    // the silhouette; txt, bg, sil for the player); a missing group is stored as
                    // null rather than as an array.
                    realm.copyToRealmOrUpdate(new com.zalmelix.data.model.Teamcolour(
                            tc.id,
                            tc.name,
                            tc.slug,
                            tc.silhouette == null ? null : new String[]{tc.silhouette.sec, tc.silhouette.bg, tc.silhouette.pri},
                            tc.icon,
                            tc.player == null ? null : new String[]{tc.player.txt, tc.player.bg, tc.player.sil},
                            tc.main
                    ));
                }
            }
        });
    }

    private void loadLeagues(Realm realm, final List<League> leagues) {
        Timber.v("Inserting into database " + leagues.size() + " league items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (League l : leagues) {
                    // The country is looked up by code among the stored countries, so
                    // loadCountries must run first in the same refresh.
                    realm.copyToRealmOrUpdate(new com.zalmelix.data.model.League(l.id, l.name, l.slug, l.sort, query.findByCountryCode(l.country)));
                }
            }
        });
    }

    private void loadCountries(Realm realm, final List<Country> countries) {
        Timber.v("Inserting into database " + countries.size() + " country items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (Country c : countries) {
                    realm.copyToRealmOrUpdate(new com.zalmelix.data.model.Country(c.region, c.code, c.name, c.flagCode));
                }
            }
        });
    }

    private PullResponse pullData(long databaseSyncedTime) throws IOException {
        // Sends the since-time in seconds together with the stored GCM registration id; execute()
        // runs the call synchronously on this worker thread, and body() is null for an
        // unsuccessful response.
        return restClient.pull(databaseSyncedTime, ZalmeLixApp.getLocalStorage().getGcmRegistrationId()).execute().body();
    }

    private List<Chant> pullChants(long teamSyncedTime) throws IOException {
        // Synchronous like pullData; a null result is treated by onHandleIntent as no chant
        // update, leaving the chant timestamp unchanged.
        return restClient.pullChants(teamSyncedTime, 445).execute().body();
    }

    private void loadTeams(Realm realm, final List<com.zalmelix.api.zalmelix.model.Team> teams) {
        Timber.v("Inserting into database " + teams.size() + " team items");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (com.zalmelix.api.zalmelix.model.Team t : teams) {
                    // The league and team colour are looked up from rows already written by
                    // loadLeagues and loadTeamcolors, either in this run or an earlier one.
                    realm.copyToRealmOrUpdate(new Team(t.id, t.name, query.findLeagueById(t.league), query.findTeamColorById(t.teamcolour), t.nick, t.abbrev, t.slug));
                }
            }
        });
    }

}

/*
 * Wraps a single Realm instance and offers named lookups and listings over the stored model types.
 * Lookup methods return the first match or null. List methods return live Realm results, either
 * sorted by a date or index field or unsorted. Everything returned belongs to the wrapped
 * instance, so it must be used on that instance's thread and before close is called. Chant queries
 * filter by team through the team.id link field.
 */
package com.zalmelix.data.model;

import android.text.TextUtils;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class Query {

    private Realm realm;

    /**
     * Uses the default Realm configuration; the owner releases it with close.
     */
    public Query() {
        this(Realm.getDefaultInstance());
    }

    public Query(Realm realm) {
        this.realm = realm;
    }

    /**
     * After this, objects and results obtained from this wrapper can no longer be read.
     */
    public void close() {
        realm.close();
    }

    public List<Instagram> listAllSortedByPublishDateDesc() {
        return realm.where(Instagram.class).findAllSorted("publishDate", Sort.DESCENDING);
    }

    /**
     * findFirst yields null when no row has the given id; the other single-row finders behave the
     * same way.
     */
    public Latestchant findLatestchantById(long itemId) {
        return realm.where(Latestchant.class).equalTo("id", itemId).findFirst();
    }

    public List<Latestchant> listAllSortedByReleaseDateDesc() {
        return realm.where(Latestchant.class).findAllSorted("releaseDate", Sort.DESCENDING);
    }

    public League findLeagueById(Integer leagueId) {
        return realm.where(League.class).equalTo("id", leagueId).findFirst();
    }

    public List<News> listAllNewsSortedByPublishDateDesc() {
        return realm.where(News.class).findAllSorted("publish", Sort.DESCENDING);
    }

    public Team findTeamById(Integer teamId) {
        return realm.where(Team.class).equalTo("id", teamId).findFirst();
    }

    /**
     * Case-insensitive substring match, so "ars" matches a team named "Arsenal".
     */
    public RealmResults<Team> findByName(String partofaname){
        return realm.where(Team.class).contains("name", partofaname, Case.INSENSITIVE).findAll();
    }

    public RealmResults<Team> findAll(){
        return realm.where(Team.class).findAll();
    }

    public Teamcolour findTeamColorById(Integer teamcolourId) {
        return realm.where(Teamcolour.class).equalTo("id", teamcolourId).findFirst();
    }

    public Topchant findTopchantById(long itemId) {
        return realm.where(Topchant.class).equalTo("id", itemId).findFirst();
    }

    public List<Topchant> listAllTopchantSortedByTopchantDateDesc() {
        return realm.where(Topchant.class).findAllSorted("topchantDate", Sort.DESCENDING);
    }

    public Cod findCodById(long itemId) {
        return realm.where(Cod.class).equalTo("id", itemId).findFirst();
    }

    public List<Cod> listAllCodsSortedByReleaseDateDesc() {
        return realm.where(Cod.class).findAllSorted("releaseDate", Sort.DESCENDING);
    }

    public List<Blog> listAllBlogsSortedByPublishDateDesc() {
        return realm.where(Blog.class).findAllSorted("publish", Sort.DESCENDING);
    }

    public Chant findChantById(long itemId) {
        return realm.where(Chant.class).equalTo("id", itemId).findFirst();
    }

    /**
     * Chains one equality per non-empty id, joined by or; for {"3", "", "7"} the query becomes id
     * 3 or id 7 or id -1. An empty array leaves only the -1 test, and a non-numeric entry makes
     * Integer.parseInt throw NumberFormatException.
     */
    public RealmResults<Chant> findChantsByIds(String[] chantIds) {
        RealmQuery<Chant> realmQuery= realm.where(Chant.class) ;
        for(String c : chantIds){
            if(!TextUtils.isEmpty(c)){
                realmQuery = realmQuery.equalTo("id",Integer.parseInt( c)).or();
            }
        }
        // closes the trailing or() with an id that never matches
        realmQuery = realmQuery.equalTo("id" , -1);
         return  realmQuery.findAll();
    }

    public long getChantCountForTeam(long teamId) {
        // Counts through the team link without loading the chants.
        return realm.where(Chant.class).equalTo("team.id", teamId).count();
    }

    /**
     * ALL_CATEGORIES skips the type filter and returns all of the team's chants; any other type
     * matches its getId value. Both paths sort by fcIndex ascending.
     */
    public List<Chant> findByTeamAndType(int teamId, ChantType chantType) {
        if (chantType == ChantType.ALL_CATEGORIES){
            return findByTeam(teamId);
        }

        return realm
                .where(Chant.class)
                .equalTo("team.id", teamId)
                .equalTo("type", chantType.getId())
                .findAllSorted("fcIndex", Sort.ASCENDING);
    }

    public List<Chant> findByTeam(int teamId, String sortfield, Sort sort) {
        return realm
                .where(Chant.class)
                .equalTo("team.id", teamId)
                .findAllSorted(sortfield, sort);
    }

    public List<Chant> findByTeam(int teamId) {
        return findByTeam(teamId, "fcIndex", Sort.ASCENDING);
    }

    /**
     * The group keeps the three ORs inside the team filter, so the result is team AND (name OR
     * blurb OR lyrics contains the text), ignoring case; results are unsorted.
     */
    public List<Chant> findSearch(int teamId, String queryText) {
        return realm
                .where(Chant.class)
                .equalTo("team.id", teamId)
                .beginGroup()
                    .contains("name", queryText, Case.INSENSITIVE)
                    .or()
                    .contains("blurb", queryText, Case.INSENSITIVE)
                    .or()
                    .contains("lyrics", queryText, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    public Country findByCountryCode(String countryCode) {
        return realm
                .where(Country.class)
                .equalTo("code", countryCode)
                .findFirst();
    }

    /**
     * A null submission time is the same unsubmitted test that DataSubmission.isSubmitted applies.
     */
    public List<DataSubmission> getUnsubmitted() {
        return realm.where(DataSubmission.class).isNull("time_submitted").findAll();
    }

    /**
     * Newest first, since the creation-time key grows with the clock.
     */
    public List<DataSubmission> getAll() {
        return realm.where(DataSubmission.class).findAllSorted("time_created", Sort.DESCENDING);
    }

    /**
     * Returns the first stored Settings row; if none exists, a new object made with new is
     * returned instead, which is not added to the Realm, so changes to it are not saved by this
     * call.
     */
    public Settings getSettings() {
        Settings settings = realm.where(Settings.class).findFirst();
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }
}

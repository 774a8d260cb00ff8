/*
 * Maps one API response body, read by Gson, into lists of model records keyed by the JSON names in
 * each SerializedName, plus two lists of plain integers for deactivated teams and chants. It only
 * holds data, and callers read the public fields directly.
 */
package com.zalmelix.api.zalmelix.response;

import com.zalmelix.api.zalmelix.model.Blog;
import com.zalmelix.api.zalmelix.model.Cod;
import com.zalmelix.api.zalmelix.model.Country;
import com.zalmelix.api.zalmelix.model.Instagram;
import com.zalmelix.api.zalmelix.model.Latestchant;
import com.zalmelix.api.zalmelix.model.League;
import com.zalmelix.api.zalmelix.model.News;
import com.zalmelix.api.zalmelix.model.Team;
import com.zalmelix.api.zalmelix.model.Teamcolour;
import com.zalmelix.api.zalmelix.model.Topchant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list starts empty, so when Gson builds the object through its no-argument constructor, a
 * key absent from the JSON leaves an empty list rather than null. A key sent as an explicit JSON
 * null still sets that field to null.
 */
public class PullResponse {

    @SerializedName("instagram")
    @Expose
    public List<Instagram> instagram = new ArrayList<>();
    @SerializedName("teamcolour")
    @Expose
    public List<Teamcolour> teamcolour = new ArrayList<>();
    @SerializedName("leagues")
    @Expose
    public List<League> leagues = new ArrayList<>();
    @SerializedName("countries")
    @Expose
    public List<Country> countries = new ArrayList<>();
    @SerializedName("teams")
    @Expose
    public List<Team> teams = new ArrayList<>();
    @SerializedName("blog")
    @Expose
    public List<Blog> blog = new ArrayList<>();
    @SerializedName("news")
    @Expose
    public List<News> news = new ArrayList<>();
    @SerializedName("cod")
    @Expose
    public List<Cod> cod = new ArrayList<>();
    @SerializedName("latestchants")
    @Expose
    public List<Latestchant> latestchants = new ArrayList<>();
    @SerializedName("topchants")
    @Expose
    public List<Topchant> topchants = new ArrayList<>();
    @SerializedName("teamsdeactivated")
    @Expose
    public List<Integer> teamsdeactivated = new ArrayList<>();
    @SerializedName("chantsdeactivated")
    @Expose
    public List<Integer> chantsdeactivated = new ArrayList<>();
}

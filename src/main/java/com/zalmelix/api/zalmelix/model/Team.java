/*
 * Gson model of a team, with each field read from its @SerializedName key.
 */
package com.zalmelix.api.zalmelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Team {

    @SerializedName("abbrev")
    @Expose
    public String abbrev;
    @SerializedName("id")
    @Expose
    public Long id;
    /**
     * A number, not a nested League object; a JSON object at this key fails parsing.
     */
    @SerializedName("league")
    @Expose
    public Integer league;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("nick")
    @Expose
    public String nick;
    @SerializedName("slug")
    @Expose
    public String slug;
    /**
     * Likewise a number rather than a nested Teamcolour, so an object here also fails parsing.
     */
    @SerializedName("teamcolour")
    @Expose
    public Integer teamcolour;

}

/*
 * Gson model that nests Player and Silhouette objects beside string arrays and plain fields.
 */
package com.zalmelix.api.zalmelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Teamcolour {

    /**
     * icon and main must be JSON arrays of strings; a single string value at either key fails
     * parsing.
     */
    @SerializedName("icon")
    @Expose
    public String[] icon;
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("main")
    @Expose
    public String[] main;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Parsed with Player's mappings; null when the key is absent.
     */
    @SerializedName("player")
    @Expose
    public Player player;
    @SerializedName("silhouette")
    @Expose
    public Silhouette silhouette;
    @SerializedName("slug")
    @Expose
    public String slug;

}

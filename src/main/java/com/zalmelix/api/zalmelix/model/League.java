/*
 * Gson model of a league, with each field read from its @SerializedName key.
 */
package com.zalmelix.api.zalmelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class League {

    /**
     * A plain String here, not a nested Country object.
     */
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("slug")
    @Expose
    public String slug;
    /**
     * Boxed, so a missing key gives null rather than 0.
     */
    @SerializedName("sort")
    @Expose
    public Integer sort;

}

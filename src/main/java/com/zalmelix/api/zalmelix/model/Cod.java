/*
 * Gson model pairing a nested Chant with a description and a release_date number.
 */
package com.zalmelix.api.zalmelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cod {

    /**
     * Parsed with Chant's own mappings; null when the key is absent.
     */
    @SerializedName("chant")
    @Expose
    public Chant chant;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("release_date")
    @Expose
    public Long releaseDate;

}

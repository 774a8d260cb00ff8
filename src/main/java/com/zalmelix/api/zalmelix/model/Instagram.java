/*
 * Gson model with four string fields and one publish_date number, each read from its
 * @SerializedName key.
 */
package com.zalmelix.api.zalmelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Instagram {

    @SerializedName("caption")
    @Expose
    public String caption;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("instagram")
    @Expose
    public String instagram;
    @SerializedName("label")
    @Expose
    public String label;
    /**
     * An Integer, unlike the Long dates elsewhere, so a value above Integer.MAX_VALUE fails
     * parsing.
     */
    @SerializedName("publish_date")
    @Expose
    public Integer publishDate;

}

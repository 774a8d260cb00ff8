/*
 * Gson model of a news item with three text fields and three Long number fields.
 */
package com.zalmelix.api.zalmelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News {

    @SerializedName("body")
    @Expose
    public String body;
    @SerializedName("excerpt")
    @Expose
    public String excerpt;
    /**
     * expires and publish are Long, so they can hold values beyond int range; each is null when
     * its key is absent.
     */
    @SerializedName("expires")
    @Expose
    public Long expires;
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("publish")
    @Expose
    public Long publish;
    @SerializedName("title")
    @Expose
    public String title;

}

/*
 * Gson model of a blog entry, with each field read from the key in its @SerializedName.
 */
package com.zalmelix.api.zalmelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Blog {

    @SerializedName("body")
    @Expose
    public String body;
    @SerializedName("head_title")
    @Expose
    public String headTitle;
    /**
     * Boxed types stay null when a key is absent, unlike primitives, which default to 0.
     */
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("publish")
    @Expose
    public Integer publish;
    @SerializedName("blog_image")
    @Expose
    public String blogImage;

}

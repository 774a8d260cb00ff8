/*
 * Gson model of three string fields read from bg, pri and sec; Teamcolour nests it under
 * silhouette.
 */
package com.zalmelix.api.zalmelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Silhouette {

    @SerializedName("bg")
    @Expose
    public String bg;
    @SerializedName("pri")
    @Expose
    public String pri;
    @SerializedName("sec")
    @Expose
    public String sec;

}

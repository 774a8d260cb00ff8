/*
 * Gson model of three string fields, each read from its @SerializedName key; Teamcolour nests it
 * under player.
 */
package com.zalmelix.api.zalmelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Player {

    @SerializedName("bg")
    @Expose
    public String bg;
    @SerializedName("sil")
    @Expose
    public String sil;
    @SerializedName("txt")
    @Expose
    public String txt;

}

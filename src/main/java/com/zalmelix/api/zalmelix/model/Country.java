/*
 * Gson model of a country with four string fields, each read from the key in its @SerializedName.
 */
package com.zalmelix.api.zalmelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("flag_code")
    @Expose
    public String flagCode;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("region")
    @Expose
    public String region;

}

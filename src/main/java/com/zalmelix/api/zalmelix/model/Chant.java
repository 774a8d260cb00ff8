/*
 * Gson model of a chant, as returned by pullChants and postChant; each field is read from the key
 * in its @SerializedName, and its boxed fields stay null when a key is absent.
 */
package com.zalmelix.api.zalmelix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Chant {

    @SerializedName("artwork")
    @Expose
    public String artwork;
    @SerializedName("blurb")
    @Expose
    public String blurb;
    @SerializedName("blurb_tr")
    @Expose
    public String blurbTr;
    @SerializedName("fc_index")
    @Expose
    public Integer fcIndex;
    /**
     * id is a Long, while team, type and fc_index are Integer, so values in those fields above
     * Integer.MAX_VALUE fail parsing.
     */
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("itunes_url")
    @Expose
    public String itunesUrl;
    @SerializedName("lyrics")
    @Expose
    public String lyrics;
    @SerializedName("lyrics_tr")
    @Expose
    public String lyricsTr;
    @SerializedName("mp3_file")
    @Expose
    public String mp3File;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("name_tr")
    @Expose
    public String nameTr;
    @SerializedName("slug")
    @Expose
    public String slug;
    @SerializedName("team")
    @Expose
    public Integer team;
    @SerializedName("topchant_date")
    @Expose
    public Long topchantDate;
    @SerializedName("type")
    @Expose
    public Integer type;
    /**
     * Boolean rather than boolean, so a missing key reads as null, not false.
     */
    @SerializedName("app_freeplay")
    @Expose
    public Boolean appFreeplay;
    @SerializedName("release_date")
    @Expose
    public Long releaseDate;
    /**
     * Same key as the submitform_notes part that postChant sends.
     */
    @SerializedName("submitform_notes")
    @Expose
    public String submitformNotes;

}

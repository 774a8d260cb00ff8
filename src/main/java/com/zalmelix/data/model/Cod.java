/*
 * Stores a Realm record that wraps one Chant with its own release date and description. It
 * presents that chant both as a Browsable list entry and as a home-page timeline item. Its primary
 * key is copied from the chant's id, so two records for one chant would share a key. Title,
 * subtitle and thumbnail all come from the wrapped chant, so chant must be set before those
 * getters are used. The record also round-trips through a Parcel.
 */
package com.zalmelix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.CodRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Cod extends RealmObject implements Browsable, HomePageItem, Parcelable, CodRealmProxyInterface {
    @PrimaryKey
    long id;
    Chant chant;
    Long releaseDate;
    String description;

    @Override
    public Chant getChant() {
        return realmGet$chant();
    }

    @Override
    public String getChantListTitle() {
        return getChant().getName();
    }

    @Override
    public String getChantListSubTitle() {
        return getChant().getBlurb();
    }

    public Cod() {}

    /**
     * Copies the chant's id into this record's primary key; chant must be non-null here.
     */
    public Cod(Chant chant, Long releaseDate, String description) {
        realmSet$id(chant.getId());
        realmSet$chant(chant);
        realmSet$releaseDate(releaseDate);
        realmSet$description(description);
    }

    @Override
    public HomePageItem.Type getType() {
        return HomePageItem.Type.cod;
    }

    @Override
    public String getTitle() {
        return realmGet$chant().getName();
    }

    @Override
    public String getDescription() {
        return realmGet$description();
    }

    /**
     * Requests artwork at size 156, so a stored path "a.jpg" becomes "a_156.jpg".
     */
    @Override
    public String getThumbnailPath() {
        return realmGet$chant().getArtwork(156);
    }

    /**
     * Timeline position uses this record's own date, not the chant's release date; a null date
     * reads as 0.
     */
    @Override
    public long getTimelineSortDate() {
        return getCodReleaseDate();
    }

    public long getCodReleaseDate() {
        return realmGet$releaseDate() == null ? 0l : realmGet$releaseDate();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested chant is written with flags 0 rather than the caller's flags. The Parcel
        // constructor reads it back with Chant's class loader in this same order.
        dest.writeLong(this.realmGet$id());
        dest.writeParcelable(this.realmGet$chant(), 0);
        dest.writeValue(this.realmGet$releaseDate());
        dest.writeString(this.realmGet$description());
    }

    protected Cod(Parcel in) {
        this.realmSet$id(in.readLong());
        this.realmSet$chant((Chant) in.readParcelable(Chant.class.getClassLoader()));
        this.realmSet$releaseDate((Long) in.readValue(Long.class.getClassLoader()));
        this.realmSet$description(in.readString());
    }

    public static final Parcelable.Creator<Cod> CREATOR = new Parcelable.Creator<Cod>() {
        @Override
        public Cod createFromParcel(Parcel source) {
            return new Cod(source);
        }

        @Override
        public Cod[] newArray(int size) {
            return new Cod[size];
        }
    };

    @Override
    public Chant realmGet$chant() {
        return chant;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Long realmGet$releaseDate() {
        return releaseDate;
    }

    @Override
    public void realmSet$chant(Chant chant) {
        this.chant = chant;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$releaseDate(Long releaseDate) {
        this.releaseDate = releaseDate;
    }
}

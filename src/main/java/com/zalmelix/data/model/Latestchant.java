/*
 * Marks a chant as newly released, keyed by that chant's id, with the release date copied in for
 * sorting. It appears both as a home-page entry of the latest type and as a browsable list row.
 * All text and artwork are read through the referenced chant and its team, so those must be
 * present whenever the getters are called.
 */
package com.zalmelix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Latestchant extends RealmObject implements Parcelable, Browsable, HomePageItem {

    @PrimaryKey
    long id;
    Chant chant;
    long releaseDate;

    /**
     * Id and release date are copied once here, so a later change to the chant's release date does
     * not move this entry in the descending release-date listing.
     */
    public Latestchant(Chant chant) {
        this.id = chant.getId();
        this.releaseDate = chant.getReleaseDate();
        this.chant = chant;
    }

    public Latestchant() {

    }

    @Override
    public Type getType() {
        return Type.latest;
    }

    @Override
    public String getTitle() {
        // Builds "team: chant", for example team "Reds" and chant "Anthem" give "Reds: Anthem"; a
        // missing chant or team throws NullPointerException.
        return chant.getTeam().getName() + ": " + chant.getName();
    }

    @Override
    public String getDescription() {
        return chant.getBlurb();
    }

    @Override
    public String getThumbnailPath() {
        return chant.getArtwork(156);
    }

    @Override
    public long getTimelineSortDate() {
        return this.releaseDate;
    }

    public Chant getChant() {
        return chant;
    }

    @Override
    public String getChantListTitle() {
        return this.getChant().getName();
    }

    @Override
    public String getChantListSubTitle() {
        return this.getChant().getTeam().getName();
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The chant is written as a nested Parcelable after the two longs and read back with Chant's
     * class loader; the order must match the Parcel constructor.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.releaseDate);
        dest.writeParcelable(this.chant, flags);
    }

    protected Latestchant(Parcel in) {
        this.id = in.readLong();
        this.releaseDate = in.readLong();
        this.chant = in.readParcelable(Chant.class.getClassLoader());
    }

    public static final Parcelable.Creator<Latestchant> CREATOR = new Parcelable.Creator<Latestchant>() {
        @Override public Latestchant createFromParcel(Parcel source) {
            return new Latestchant(source);
        }

        @Override public Latestchant[] newArray(int size) {
            return new Latestchant[size];
        }
    };
}

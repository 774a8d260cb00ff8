/*
 * Holds a league as a Realm row keyed by id and makes it passable as a Parcelable, carrying an
 * optional sort position and a reference to its country. writeToParcel and the Parcel constructor
 * use the same field order.
 */
package com.zalmelix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class League extends RealmObject implements Parcelable {

    @PrimaryKey
    public long id;
    public String name;
    public String slug;
    /**
     * Boxed, so a league may have no sort value; writeValue and readValue carry that null through
     * a parcel intact.
     */
    public Integer sort;
    public Country country;

    public League() {

    }

    public League(long id, String name, String slug, Integer sort, Country country) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.sort = sort;
        this.country = country;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeValue(this.sort);
        // The country goes in as a nested Parcelable and is read back with Country's class loader,
        // last in the sequence on both sides.
        dest.writeParcelable(this.country, flags);
    }

    protected League(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.slug = in.readString();
        this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
        this.country = in.readParcelable(Country.class.getClassLoader());
    }

    public static final Parcelable.Creator<League> CREATOR = new Parcelable.Creator<League>() {
        @Override public League createFromParcel(Parcel source) {
            return new League(source);
        }

        @Override public League[] newArray(int size) {
            return new League[size];
        }
    };
}

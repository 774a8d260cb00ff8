/*
 * Holds one Instagram post as a Realm row and a Parcelable, and presents it on the home page as an
 * entry of the instagram type. The label and caption serve as title and description, and the
 * publish date serves as both the primary key and the timeline sort value.
 */
package com.zalmelix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Instagram extends RealmObject implements Parcelable, HomePageItem {

    /**
     * Being the primary key, two posts with the same publish date cannot both be stored as
     * separate rows.
     */
    @PrimaryKey
    public long publishDate;
    public String label;
    public String caption;
    public String instagram;
    public String image;

    public Instagram() {

    }

    /**
     * The Integer argument is unboxed into the long field, so passing null throws
     * NullPointerException.
     */
    public Instagram(String label, String caption, Integer publishDate, String instagram, String image) {
        this.label = label;
        this.caption = caption;
        this.publishDate = publishDate;
        this.instagram = instagram;
        this.image = image;
    }

    @Override
    public Type getType() {
        return Type.instagram;
    }

    @Override
    public String getTitle() {
        return this.label;
    }

    @Override
    public String getDescription() {
        return this.caption;
    }

    @Override
    public String getThumbnailPath() {
        // The image path is appended to a fixed host prefix with no separator added, so an image
        // of "/p/1.jpg" yields the prefix followed directly by "/p/1.jpg".
        return "https://media.songhost.example" + this.image;
    }

    @Override
    public long getTimelineSortDate() {
        return this.publishDate;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them back; the two must change
     * together.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.publishDate);
        dest.writeString(this.label);
        dest.writeString(this.caption);
        dest.writeString(this.instagram);
        dest.writeString(this.image);
    }

    protected Instagram(Parcel in) {
        this.publishDate = in.readLong();
        this.label = in.readString();
        this.caption = in.readString();
        this.instagram = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<Instagram> CREATOR = new Parcelable.Creator<Instagram>() {
        @Override public Instagram createFromParcel(Parcel source) {
            return new Instagram(source);
        }

        @Override public Instagram[] newArray(int size) {
            return new Instagram[size];
        }
    };
}

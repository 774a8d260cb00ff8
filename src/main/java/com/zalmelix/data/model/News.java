/*
 * Holds a news item as a Realm row keyed by id, passable as a Parcelable. It appears on the home
 * page as an entry of the news type, with the title as heading, the excerpt as description and no
 * thumbnail. Its publish time orders it both on the timeline and in Query's newest-first news
 * listing.
 */
package com.zalmelix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class News extends RealmObject implements Parcelable, HomePageItem {

    @PrimaryKey
    public long id;
    public String title;
    public String excerpt;
    public String body;
    /**
     * Boxed times may be null; writeValue and readValue preserve that null across a parcel.
     */
    public Long publish;
    public Long expires;

    public News() {

    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly, with the two boxed times last.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.excerpt);
        dest.writeString(this.body);
        dest.writeValue(this.publish);
        dest.writeValue(this.expires);
    }

    protected News(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.excerpt = in.readString();
        this.body = in.readString();
        this.publish = (Long) in.readValue(Long.class.getClassLoader());
        this.expires = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public Type getType() {
        return Type.news;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getDescription() {
        return this.excerpt;
    }

    @Override
    public String getThumbnailPath() {
        // Always null, so anything showing home-page thumbnails has to handle a missing path for
        // news entries.
        return null;
    }

    @Override
    public long getTimelineSortDate() {
        // Unboxes publish, so a news item stored without a publish time throws
        // NullPointerException here.
        return this.publish;
    }
}

/*
 * Holds one blog entry as a Realm object keyed by id and presents it to the home page as a
 * blog-typed item, using publish as its timeline date. It can also be flattened to a Parcel and
 * rebuilt through CREATOR.
 */
package com.zalmelix.data.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Blog extends RealmObject implements Parcelable, HomePageItem {

    
    @PrimaryKey
    public long id;
    public String name;
    public String body;
    public String blogImage;
    public String headTitle;
    public long publish;

    // no-arg constructor required by Realm
    public Blog() {
    }

    /**
     * The Integer publish argument is unboxed into the long field, so passing null throws
     * NullPointerException.
     */
    public Blog(long id, String name, String body, String blogImage, String headTitle, Integer ipublish) {
        this.id = id;
        this.name = name;
        this.body = body;
        this.blogImage = blogImage;
        this.headTitle = headTitle;
        this.publish = ipublish;
    }

    //region Properties
    @Override
    public Type getType() {
        return Type.blog;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getDescription() {
        // Html.escapeHtml exists only from Jelly Bean on, so older devices get the body unescaped.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? body : Html.escapeHtml(body);
    }

    @Override
    public String getThumbnailPath() {
        // The stored image path is appended directly to the host, so it must begin with its own
        // slash.
        return "https://media.cdn-host.example"+blogImage;
    }

    @Override
    public long getTimelineSortDate() {
        return publish;
    }
    //endregion

    //region Parceling
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them back; changing
        // one order without the other shifts every later field.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.body);
        dest.writeString(this.blogImage);
        dest.writeString(this.headTitle);
        dest.writeLong(this.publish);
    }

    protected Blog(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.body = in.readString();
        this.blogImage = in.readString();
        this.headTitle = in.readString();
        this.publish = in.readLong();
    }

    public static final Parcelable.Creator<Blog> CREATOR = new Parcelable.Creator<Blog>() {
        public Blog createFromParcel(Parcel source) {
            return new Blog(source);
        }

        public Blog[] newArray(int size) {
            return new Blog[size];
        }
    };
    //endregion

}

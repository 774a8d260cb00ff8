/*
 * Stores one user-entered chant submission as a Realm row keyed by its creation time in
 * milliseconds, and lets it be passed between Android components as a Parcelable. The no-argument
 * constructor stamps the key. The Parcel constructor instead restores every field, including the
 * key, in the exact order writeToParcel wrote them. isDataCompleted decides whether the required
 * fields are filled in. isSubmitted treats a non-null submission time as the single marker of
 * having been sent, which Query.getUnsubmitted also relies on.
 */
package com.zalmelix.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DataSubmission extends RealmObject implements Parcelable
{

    /**
     * Primary key taken from the clock at construction, so two submissions created in the same
     * millisecond would get the same key.
     */
    @PrimaryKey
    long time_created;
    /**
     * Boxed so it can be null; null means not yet submitted, and both isSubmitted and the
     * unsubmitted query test exactly that.
     */
    Long time_submitted;
    String title;
    String lyrics;
    String description;
    String tr_title;
    String tr_lyrics;
    String tr_description;
    String tr_language;
    Long chantType;
    Long teamId;
    String file_path;


    public long getTime_created()
    {
        return time_created;
    }

    public void setTime_created(long time_created)
    {
        this.time_created = time_created;
    }

    public Long getTime_submitted()
    {
        return time_submitted;
    }

    public void setTimeSubmitted(Long time_submitted)
    {
        this.time_submitted = time_submitted;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getLyrics()
    {
        return lyrics;
    }

    public void setLyrics(String lyrics)
    {
        this.lyrics = lyrics;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getTr_title()
    {
        return tr_title;
    }

    public void setTr_title(String tr_title)
    {
        this.tr_title = tr_title;
    }

    public String getTr_lyrics()
    {
        return tr_lyrics;
    }

    public void setTr_lyrics(String tr_lyrics)
    {
        this.tr_lyrics = tr_lyrics;
    }

    public String getTr_description()
    {
        return tr_description;
    }

    public void setTr_description(String tr_description)
    {
        this.tr_description = tr_description;
    }

    public String getTr_language()
    {
        return tr_language;
    }

    public void setTr_language(String tr_language)
    {
        this.tr_language = tr_language;
    }

    public Long getChantType()
    {
        return chantType;
    }

    public void setChantType(Long chantType)
    {
        this.chantType = chantType;
    }

    public Long getTeamId()
    {
        return teamId;
    }

    public void setTeamId(Long teamId)
    {
        this.teamId = teamId;
    }

    public String getFile_path()
    {
        return file_path;
    }

    public void setFile_path(String file_path)
    {
        this.file_path = file_path;
    }

    @Override public int describeContents()
    {
        return 0;
    }

    /**
     * Field order here is the wire format; the Parcel constructor must read the same sequence, so
     * any new field must be added at the same position in both.
     */
    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.time_created);
        // writeValue is used for the boxed Long fields so that a null survives the round trip; the
        // matching readValue result is cast back to Long.
        dest.writeValue(this.time_submitted);
        dest.writeString(this.title);
        dest.writeString(this.lyrics);
        dest.writeString(this.description);
        dest.writeString(this.tr_title);
        dest.writeString(this.tr_lyrics);
        dest.writeString(this.tr_description);
        dest.writeString(this.tr_language);
        dest.writeValue(this.chantType);
        dest.writeValue(this.teamId);
        dest.writeString(this.file_path);
    }

    public DataSubmission()
    {
        super();
        this.setTime_created(System.currentTimeMillis());
    }

    /**
     * Does not go through the no-argument constructor, so the original creation time read from the
     * parcel is kept rather than replaced by the current time.
     */
    protected DataSubmission(Parcel in)
    {
        this.time_created = in.readLong();
        this.time_submitted = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.lyrics = in.readString();
        this.description = in.readString();
        this.tr_title = in.readString();
        this.tr_lyrics = in.readString();
        this.tr_description = in.readString();
        this.tr_language = in.readString();
        this.chantType = (Long) in.readValue(Long.class.getClassLoader());
        this.teamId = (Long) in.readValue(Long.class.getClassLoader());
        this.file_path = in.readString();
    }

    public static final Creator<DataSubmission> CREATOR = new Creator<DataSubmission>()
    {
        @Override public DataSubmission createFromParcel(Parcel source)
        {
            return new DataSubmission(source);
        }

        @Override public DataSubmission[] newArray(int size)
        {
            return new DataSubmission[size];
        }
    };

    /**
     * Requires team, chant type, title, translation language and file path; lyrics, description
     * and the other translated fields are optional. TextUtils.isEmpty treats null and "" alike, so
     * a title of "" makes this false just as a null title does.
     */
    public boolean isDataCompleted()
    {
        return this.getTeamId() != null && this.getChantType() != null && !TextUtils.isEmpty(this.getTitle()) && !TextUtils.isEmpty(this.getTr_language()) && !TextUtils.isEmpty(this.getFile_path());
    }

    public boolean isSubmitted()
    {
        return this.getTime_submitted() != null;
    }
}

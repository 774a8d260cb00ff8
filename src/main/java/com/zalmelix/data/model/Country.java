/*
 * Stores a country as a Realm record keyed by its code, with a display name, a region and a flag
 * code, and lets it travel between components as a Parcelable.
 */
package com.zalmelix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.CountryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Country extends RealmObject implements Parcelable, CountryRealmProxyInterface {
    /**
     * Primary key, so Realm holds at most one record per code.
     */
    @PrimaryKey
    public String code;
    public String name;
    public String region;
    public String flagCode;

    public Country() {}

    /**
     * The argument order is region, code, name, flag code, which differs from the field
     * declaration order. Callers must follow it exactly, since all four are Strings and a swap
     * still compiles.
     */
    public Country(String region, String countryCode, String countryName, String flagCode) {
        realmSet$region(region);
        realmSet$code(countryCode);
        realmSet$name(countryName);
        realmSet$flagCode(flagCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order region, code, name, flagCode must match the Parcel constructor exactly,
        // because every slot is a plain string and a mismatch fails silently.
        dest.writeString(this.realmGet$region());
        dest.writeString(this.realmGet$code());
        dest.writeString(this.realmGet$name());
        dest.writeString(this.realmGet$flagCode());
    }

    protected Country(Parcel in) {
        this.realmSet$region(in.readString());
        this.realmSet$code(in.readString());
        this.realmSet$name(in.readString());
        this.realmSet$flagCode(in.readString());
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$flagCode() {
        return flagCode;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$region() {
        return region;
    }

    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$flagCode(String flagCode) {
        this.flagCode = flagCode;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$region(String region) {
        this.region = region;
    }
}

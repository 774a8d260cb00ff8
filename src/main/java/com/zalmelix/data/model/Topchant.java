/*
 * Realm-persisted wrapper that marks a Chant as a top chant and exposes it both to the browse list
 * (Browsable) and to the home page (HomePageItem). Its id and date are copied from the chant at
 * construction. The title, description, thumbnail and list texts are read from the wrapped chant
 * on each call, so a null chant makes them throw. The date is nullable in storage but reported as
 * 0 when absent.
 */
package com.zalmelix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.TopchantRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class Topchant extends RealmObject implements Parcelable, Browsable, HomePageItem, TopchantRealmProxyInterface {
	@PrimaryKey
	long id;
	Long topchantDate;
	Chant chant;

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
		// Requires the chant to have a team, whose name becomes the subtitle.
		return getChant().getTeam().getName();
	}

	public Topchant() {}

	public long getTopchantDate() {
		return realmGet$topchantDate() == null ? 0L : realmGet$topchantDate().longValue();
	}

	/**
	 * Reuses the chant's id as the primary key, so one chant maps to at most one Topchant row.
	 */
	public Topchant(Chant chant) {
		realmSet$id(chant.realmGet$id());
		realmSet$topchantDate(chant.realmGet$topchantDate());
		realmSet$chant(chant);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(realmGet$id());
		// Writes getTopchantDate, so a null date is sent as 0 and comes back as 0L, not null,
		// after unparceling.
		dest.writeLong(getTopchantDate());
		dest.writeParcelable(realmGet$chant(), flags);
	}

	protected Topchant(Parcel in) {
		realmSet$id(in.readLong());
		realmSet$topchantDate(in.readLong());
		realmSet$chant((Chant) in.readParcelable(Chant.class.getClassLoader()));
	}

	public static final Parcelable.Creator<Topchant> CREATOR = new Parcelable.Creator<Topchant>() {
		@Override
		public Topchant createFromParcel(Parcel source) {
			return new Topchant(source);
		}

		@Override
		public Topchant[] newArray(int size) {
			return new Topchant[size];
		}
	};

	@Override
	public HomePageItem.Type getType() {
		return HomePageItem.Type.staff_pick;
	}

	@Override
	public String getTitle() {
		return realmGet$chant().getName();
	}

	@Override
	public String getDescription() {
		return realmGet$chant().getBlurb();
	}

	@Override
	public String getThumbnailPath() {
		return realmGet$chant().getArtwork(156);
	}

	@Override
	public long getTimelineSortDate() {
		return getTopchantDate();
	}

	@Override
	public Chant realmGet$chant() {
		return chant;
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public Long realmGet$topchantDate() {
		return topchantDate;
	}

	@Override
	public void realmSet$chant(Chant chant) {
		this.chant = chant;
	}

	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void realmSet$topchantDate(Long topchantDate) {
		this.topchantDate = topchantDate;
	}
}

/*
 * Realm-persisted team record holding an id, names, a League and a Teamcolour, which can also be
 * passed between Android components as a Parcelable. Every constructor and getter goes through the
 * realmGet$/realmSet$ accessors of TeamRealmProxyInterface rather than the fields, and those
 * accessors here just read or write the public fields. writeToParcel and the Parcel constructor
 * form a pair that must keep the same field order, with League and Teamcolour nested as
 * parcelables.
 */
package com.zalmelix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmelix.util.MediaUtils;

import io.realm.RealmObject;
import io.realm.TeamRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class Team extends RealmObject  implements Parcelable, TeamRealmProxyInterface {
	/**
	 * Primary key, so Realm treats two teams with the same id as the same row.
	 */
	@PrimaryKey
	public long id;
	public String name;
	public  League league;
	public  Teamcolour teamcolour;
	public  String nick;
	public  String abbrev;
	public  String slug;

	public Team(long id, String name, League league, Teamcolour teamcolour, String nick, String abbrev, String slug) {
		realmSet$id(id);
		realmSet$name(name);
		realmSet$league(league);
		realmSet$teamcolour(teamcolour);
		realmSet$nick(nick);
		realmSet$abbrev(abbrev);
		realmSet$slug(slug);
	}
	public Team() {}

	/**
	 * Builds the path from the Teamcolour's slug, not the team's own slug; a null teamcolour makes
	 * this throw NullPointerException.
	 */
	public String getSilhouettePath(int numberOfPlayers) {
		return MediaUtils.getImageSilhouette(realmGet$teamcolour().realmGet$slug(), numberOfPlayers);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(realmGet$id());
		dest.writeString(realmGet$name());
		dest.writeParcelable(realmGet$league(), flags);
		dest.writeParcelable(realmGet$teamcolour(), flags);
		dest.writeString(realmGet$nick());
		dest.writeString(realmGet$abbrev());
		dest.writeString(realmGet$slug());
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; nick, abbrev and slug are all
	 * strings, so swapping two of these lines would silently exchange their values.
	 */
	protected Team(Parcel in) {
		realmSet$id(in.readLong());
		realmSet$name(in.readString());
		// The nested types' class loaders are passed so that readParcelable can locate their
		// CREATOR fields.
		realmSet$league((League) in.readParcelable(League.class.getClassLoader()));
		realmSet$teamcolour((Teamcolour) in.readParcelable(Teamcolour.class.getClassLoader()));
		realmSet$nick(in.readString());
		realmSet$abbrev(in.readString());
		realmSet$slug(in.readString());
	}

	/**
	 * Required by the Parcelable contract; Android looks up this static field by name to rebuild
	 * Team objects.
	 */
	public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
		@Override
		public Team createFromParcel(Parcel source) {
			return new Team(source);
		}

		@Override
		public Team[] newArray(int size) {
			return new Team[size];
		}
	};

	public long getId() {
		return realmGet$id();
	}

	public String getName() {
		return realmGet$name();
	}

	public Teamcolour getTeamcolour() {
		return realmGet$teamcolour();
	}

	public String getAbbrev() {
		return realmGet$abbrev();
	}

	@Override
	public String realmGet$abbrev() {
		return abbrev;
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public League realmGet$league() {
		return league;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public String realmGet$nick() {
		return nick;
	}

	@Override
	public String realmGet$slug() {
		return slug;
	}

	@Override
	public Teamcolour realmGet$teamcolour() {
		return teamcolour;
	}

	@Override
	public void realmSet$abbrev(String abbrev) {
		this.abbrev = abbrev;
	}

	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void realmSet$league(League league) {
		this.league = league;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}

	@Override
	public void realmSet$nick(String nick) {
		this.nick = nick;
	}

	@Override
	public void realmSet$slug(String slug) {
		this.slug = slug;
	}

	@Override
	public void realmSet$teamcolour(Teamcolour teamcolour) {
		this.teamcolour = teamcolour;
	}
}

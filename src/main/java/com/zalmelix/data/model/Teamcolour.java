/*
 * Realm-persisted colour scheme for a team that stores four colour lists as comma-joined hex
 * strings and turns two of them back into int colour arrays on demand. The array constructor joins
 * each list with commas, or stores null for a null or empty array. getSilhouetteColors and
 * getTeamIconColors then either split and parse the stored string or fall back to a fixed default
 * array when it is null. Parcel writing and reading keep the same seven-field order, and all field
 * access runs through the realmGet$/realmSet$ accessors.
 */
package com.zalmelix.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.TeamcolourRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class Teamcolour extends RealmObject  implements Parcelable, TeamcolourRealmProxyInterface {
	@PrimaryKey
	public long id;
	public String name;
	public String slug;
	public String silhouetteColors;
	public String iconColors;
	public String playerColors;
	public String mainColors;

	/**
	 * The getters return these arrays directly, so every caller that gets a default shares the
	 * same array instance.
	 */
	private static int[] DEFAULT_SILHOUETTE = new int[] {0xffbebebe, 0xffffffff, 0xff888888 };
	private static int[] DEFAULT_TEAM_ICON = new int[] {0xffbebebe, 0xffffffff, 0xffbebebe, 0xffffffff };
	private static  int[] DEFAULT_ARTWORK = new int[] {0xffbebebe, 0xffffffff, 0xff888888 };
	/**
	 * Null marker for an absent colour list; the getters compare with == and so match only a
	 * stored null.
	 */
	private static final String EMPTY_COLORS = null;

	public Teamcolour(long id, String name, String slug, String[] silhouetteColors, String[] iconColors, String[] playerColors, String[] mainColors) {
		realmSet$id(id);
		realmSet$name(name);
		realmSet$slug(slug);
		// Example: {"112233","aabbcc"} is stored as "112233,aabbcc", while null or an empty array
		// is stored as null and later yields the default palette.
		realmSet$silhouetteColors((silhouetteColors == null || silhouetteColors.length == 0) ? EMPTY_COLORS : TextUtils.join(",", silhouetteColors));
		realmSet$iconColors((iconColors == null || iconColors.length == 0) ? EMPTY_COLORS : TextUtils.join(",", iconColors));
		realmSet$playerColors((playerColors == null || playerColors.length == 0) ? EMPTY_COLORS : TextUtils.join(",", playerColors));
		realmSet$mainColors((mainColors == null || mainColors.length == 0) ? EMPTY_COLORS : TextUtils.join(",", mainColors));

	}

	public Teamcolour() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(realmGet$id());
		dest.writeString(realmGet$name());
		dest.writeString(realmGet$slug());
		dest.writeString(realmGet$silhouetteColors());
		dest.writeString(realmGet$iconColors());
		dest.writeString(realmGet$playerColors());
		dest.writeString(realmGet$mainColors());
	}

	/**
	 * The order must mirror writeToParcel; all six text fields are strings, so a swap would go
	 * unnoticed at runtime.
	 */
	protected Teamcolour(Parcel in) {
		realmSet$id(in.readLong());
		realmSet$name(in.readString());
		realmSet$slug(in.readString());
		realmSet$silhouetteColors(in.readString());
		realmSet$iconColors(in.readString());
		realmSet$playerColors(in.readString());
		realmSet$mainColors(in.readString());
	}

	public static final Parcelable.Creator<Teamcolour> CREATOR = new Parcelable.Creator<Teamcolour>() {
		@Override
		public Teamcolour createFromParcel(Parcel source) {
			return new Teamcolour(source);
		}

		@Override
		public Teamcolour[] newArray(int size) {
			return new Teamcolour[size];
		}
	};

	public int[] getSilhouetteColors() {
		// Parses the stored string again on every call; nothing is cached.
		return realmGet$silhouetteColors() == EMPTY_COLORS ?  DEFAULT_SILHOUETTE : splitToIntArray(realmGet$silhouetteColors());
	}

	public int[] getTeamIconColors() {
		return realmGet$iconColors() == EMPTY_COLORS ?  DEFAULT_TEAM_ICON : splitToIntArray(realmGet$iconColors());
	}

	/**
	 * Prepends ff to each entry so that a six-digit entry becomes opaque: "1a2b3c" becomes
	 * "ff1a2b3c", which parses to the long 0xff1a2b3c and narrows to the int with the same bits.
	 * Parsing goes through Long because that value exceeds Integer.MAX_VALUE, and an entry that is
	 * not hex throws NumberFormatException.
	 */
	private int[] splitToIntArray(String hexColorsJoined) {
		String[] hexcolors = TextUtils.split(hexColorsJoined, ",");
		int[] result = new int[hexcolors.length];
		for(int i=0;i<hexcolors.length;i++) {
			result[i] = (int)Long.parseLong("ff" + hexcolors[i], 16);
		}
		return result;
	}

	@Override
	public String realmGet$iconColors() {
		return iconColors;
	}

	@Override
	public long realmGet$id() {
		return id;
	}

	@Override
	public String realmGet$mainColors() {
		return mainColors;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public String realmGet$playerColors() {
		return playerColors;
	}

	@Override
	public String realmGet$silhouetteColors() {
		return silhouetteColors;
	}

	@Override
	public String realmGet$slug() {
		return slug;
	}

	@Override
	public void realmSet$iconColors(String iconColors) {
		this.iconColors = iconColors;
	}

	public void realmSet$id(long id) {
		this.id = id;
	}

	@Override
	public void realmSet$mainColors(String mainColors) {
		this.mainColors = mainColors;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}

	@Override
	public void realmSet$playerColors(String playerColors) {
		this.playerColors = playerColors;
	}

	@Override
	public void realmSet$silhouetteColors(String silhouetteColors) {
		this.silhouetteColors = silhouetteColors;
	}

	@Override
	public void realmSet$slug(String slug) {
		this.slug = slug;
	}
}

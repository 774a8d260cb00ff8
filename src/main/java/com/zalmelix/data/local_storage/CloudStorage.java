/*
 * Keeps per-user favourites, ringtones and unlocked songs as comma-separated id strings in the
 * "cloud_prefs" preferences file, reading through the inherited settings and writing through
 * store. Each getter parses the whole string into a new list on every call. Each setter rewrites
 * the whole string, so changing one id means get, modify, then set.
 */
package com.zalmelix.data.local_storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CloudStorage extends LocalStorageBase {

    static CloudStorage instance;

    /**
     * Creates the shared instance lazily on the first call; later calls return that same object
     * and do not use their context argument.
     */
    public static CloudStorage getInstance(Context context) {

        if(instance==null){
            instance = new CloudStorage( context);
        }
        return instance;
    }

    public CloudStorage(Context context) {
        super(context,"cloud_prefs");
    }

    public boolean isFavourite(long chantId) {
        ArrayList<Long> favs = getFavourites();
        return favs.contains(chantId);
    }

    // FAVOURITES

    final static String FAVOURITES_KEY = "FAVOURITES_KEY";
    public ArrayList<Long> getFavourites() {
        String[] favsStrList = settings.getString(FAVOURITES_KEY, "").split(",");
        ArrayList<Long> favsLongList = new ArrayList<Long>();
        for (String s : favsStrList) {
            // Splitting an empty stored value yields one empty piece, which this length check
            // skips, so nothing stored gives an empty list; "12,7" gives [12, 7]. A non-numeric
            // piece makes parseLong throw NumberFormatException.
            if (s.length() > 0) {
                favsLongList.add(Long.parseLong(s));
            }
        }
        return favsLongList;
    }

    public String[] getFavouriteIds() {
        // Returns the raw split pieces as strings, without the blank check that getFavourites
        // applies.
        String[] favsStrList = settings.getString(FAVOURITES_KEY, "").split(",");

        return favsStrList;
    }


    public void setFavourites(List<Long> favs) {
        StringBuilder sb = new StringBuilder();
        for (Long fav : favs) {
            // The comma goes before every entry but the first, so [3, 9] becomes "3,9" and an
            // empty list stores an empty value.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(String.valueOf(fav));
        }
        store(FAVOURITES_KEY,sb.toString());
    }

    //  RINGTONES

    final static String RINGTONES = "RINGTONES";

    public ArrayList<Long> getRingtones() {
        String[] favsStrList = settings.getString(RINGTONES, "").split(",");
        ArrayList<Long> favsLongList = new ArrayList<Long>();
        for (String s : favsStrList) {
            if (s.length() > 0) {
                favsLongList.add(Long.parseLong(s));
            }
        }
        return favsLongList;
    }


    public void setRingtones(List<Long> favs) {
        StringBuilder sb = new StringBuilder();
        for (Long fav : favs) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(String.valueOf(fav));
        }
        store(RINGTONES, sb.toString());
    }

    public String[] getRingtoneIds() {
        String[] favsStrList = settings.getString(RINGTONES, "").split(",");

        return favsStrList;
    }

    // UNLOCKED SONGS

    final static String UNLOCKED_SONGS = "UNLOCKED_SONGS";

    public ArrayList<Long> getUnlockedSongs() {
        String[] unlockedStrList = settings.getString(UNLOCKED_SONGS, "").split(",");
        ArrayList<Long> unlockedsongslist =  new ArrayList<Long>();
        for (String s: unlockedStrList) {
            if (s.length()>0) {
                unlockedsongslist.add(Long.parseLong(s));
            }
        }
        return unlockedsongslist;
    }
}

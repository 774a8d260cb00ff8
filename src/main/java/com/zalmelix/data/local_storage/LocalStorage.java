package com.zalmelix.data.local_storage;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Helper class to read and write local device preferences
 *
 */
public class LocalStorage extends LocalStorageBase {

    /**
     * Creation is not synchronized, like CloudStorage.getInstance.
     */
    static LocalStorage instance;

    public static LocalStorage getInstance(Context context) {

        if(instance==null){
            instance = new LocalStorage( context);
        }
        return instance;
    }
    public LocalStorage(Context context) {
        super(context,"local_prefs");
    }

    /* freeRingtoneCreditUsed - whether the free ringtone credit earned by sharing has been used */

    public boolean isFreeRingtoneForSharingCreditUsed() {
        // All values are stored as strings; Boolean.parseBoolean gives false for anything but a
        // case-insensitive "true".
        return Boolean.parseBoolean(settings.getString("FREE_RINGTONE_CREDIT_USED", "false"));
    }

    public void setFreeRingtoneCreditUsed(boolean flag){
        store("FREE_RINGTONE_CREDIT_USED", String.valueOf(flag));
    }

    /* Number of chant shares on Facebook or Twitter */

    public int getChantFacebookTwitterShareCount() {
        // A stored value that is not an integer makes Integer.parseInt throw rather than fall back
        // to the default.
        return Integer.parseInt(settings.getString("CHANT_FACEBOOK_SHARED_COUNT", "0"));
    }

    public void setChantFacebookTwitterShareCount(int count){
        store("CHANT_FACEBOOK_SHARED_COUNT", String.valueOf(count));
    }

    /* Number of chant shares */

    public int getChantShareCount() {
        return Integer.parseInt(settings.getString("CHANT_SHARED_COUNT", "0"));
    }

    public void setChantShareCount(int count){
        store("CHANT_SHARED_COUNT", String.valueOf(count));
    }

    /* Number of chant submissions */

    public int getChantSubmittedCount() {
        return Integer.parseInt(settings.getString("CHANT_SUBMITTED_COUNT", "0"));
    }

    public void setChantSubmittedCount(int count){
        store("CHANT_SUBMITTED_COUNT", String.valueOf(count));
    }


    // UUID identifying the device
    private static final String UUID = "UUID_KEY";

    public String getDeviceId() {
        // Returns null until a device id has been stored.
        return settings.getString(UUID,null);
    }
    public void setDeviceId(String deviceId){
        store(UUID,deviceId);
    }



    // number of ringtone coins the user has left, never negative
    private static final String COINS_LEFT = "COINS_LEFT";

    public int getCoinsLeft(){
         return Integer.parseInt(settings.getString(COINS_LEFT,"0"));
    }
    public void setCoinsLeft(int coinsLeft){
        // A negative count is logged and clamped to 0, so the stored value is never negative, for
        // example -3 is stored as 0.
        if (coinsLeft<0) {
            Crashlytics.log("Ringtone coins must be a positive value");
            coinsLeft=0;
        }
        store(COINS_LEFT,""+coinsLeft);
    }



    // When an interstitial was last displayed
    private static final String INTERSTITIAL_DISPLAYED_TIME = "INTERSTITIAL_DISPLAYED_TIME";

    public long getInterstitialDisplayedTime(){
        // No setter exists in this class, so it reads 0 unless the key was written elsewhere.
        return Long.parseLong(settings.getString(INTERSTITIAL_DISPLAYED_TIME,"0"));
    }

    @Deprecated
    public long getDatabaseSyncedTime() {
        return Long.parseLong(settings.getString("DATABASE_SYNCED_TIME","0"));
    }





    // Does the user have the ads turned off or not
    private static final String AD_FREE_KEY = "AD_FREE";

    public boolean isAdFree() {
        return Boolean.parseBoolean(settings.getString(AD_FREE_KEY,"false"));
    }

    public void setAdFree(boolean adFree) {
        store(AD_FREE_KEY,String.valueOf(adFree));
    }

    //unlimited

    private static final String UNLIMITED_FAVS = "UNLIMITED_FAVS";

    public void setUnlimitedFavs(boolean unlimited) {
        store(UNLIMITED_FAVS,String.valueOf(unlimited));
    }

    public boolean isUnlimitedFavs() {
        return Boolean.parseBoolean(settings.getString(UNLIMITED_FAVS,"false"));
    }

    //freeplay

    private static final String FREE_PLAY_ALL = "FREE_PLAY_ALL";

    public void setFreePlay(boolean freeplay) {
        store(FREE_PLAY_ALL,String.valueOf(freeplay));
    }
    public boolean isFreePlay(){return Boolean.parseBoolean(settings.getString(FREE_PLAY_ALL,"false"));}


    // GCM_PROPERTY_REG_ID - Id used to alert the device to messages through GCM
    private static final String GCM_PROPERTY_REG_ID = "GCM_PROPERTY_REG_ID";

    public String getGcmRegistrationId() {
        return settings.getString(GCM_PROPERTY_REG_ID,null);
    }

    public void setGcmRegistrationId(String registrationId) {
        store(GCM_PROPERTY_REG_ID,registrationId);
    }


    // Account registered for the user on this device
    private static final String USER_ACCOUNT = "USER_ACCOUNT";
    public String getUserAccount() {
        return settings.getString(USER_ACCOUNT,null);
    }
    public void setUserAccount(String account) {
        store(USER_ACCOUNT,account);
    }

    //MY_VERSION - the version code the app last stored

    public int getMyVersion() {
        // Returns -1 when no version has been stored, so any real version code compares as
        // different.
        return Integer.parseInt(settings.getString("MY_VERSION","-1"));
    }

    public void setMyVersion(int versionCode) {
        store("MY_VERSION",""+versionCode);
    }


    //CHANTS_SYNCED_TIME - when the my team chants were synced
    public long getTeamChantsSyncedTime(){
        return Long.parseLong(settings.getString("CHANTS_SYNCED_TIME","0"));
    }

    public void setTeamChantsSyncedTime(long time) {
        store("CHANTS_SYNCED_TIME",""+time);
    }


    // NOTIFICATION PREFERENCES

    //ALERT_BLOGS - whether to notify user on new blog articles
    public boolean isAlertBlog() {
        // Notification preferences default to true, so alerts stay on until the user turns them
        // off.
        return Boolean.parseBoolean(settings.getString("ALERT_BLOGS","true"));
    }
    public void setAlertBlog(boolean value){
        store("ALERT_BLOGS",String.valueOf(value));
    }

    //ALERT_NEWS - whether to notify user on new news
    public boolean isAlertNews() {
        return Boolean.parseBoolean(settings.getString("ALERT_NEWS","true"));
    }

    public void setAlertNews(boolean value) {
        store("ALERT_NEWS",String.valueOf(value));
    }

    //ALERT_STAFF_PICKS
    public boolean isAlertStaffPicks() {
        return Boolean.parseBoolean(settings.getString("ALERT_STAFF_PICKS","true"));
    }
    public void setAlertStaffPicks(boolean value) {
        store("ALERT_STAFF_PICKS",String.valueOf(value));
    }


    // ALERT_MY_TEAM_NEW_CHANTS
    public boolean isAlertMyTeamNewChants(){
        return Boolean.parseBoolean(settings.getString("ALERT_MY_TEAM_NEW_CHANTS","true"));
    }
    public void setAlertMyTeamNewChants(boolean value) {
        store("ALERT_MY_TEAM_NEW_CHANTS",String.valueOf(value));
    }
}

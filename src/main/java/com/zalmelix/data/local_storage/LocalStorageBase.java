package com.zalmelix.data.local_storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Helper class to read and write local device preferences
 *
 */
public abstract class LocalStorageBase {

    /**
     * The tag is built from the fully qualified class name with a "FAN_" prefix.
     */
    protected static String TAG = "FAN_" + LocalStorageBase.class.getName();
    protected final SharedPreferences settings;

    protected LocalStorageBase(Context context, String preferencesFile) {
        settings = context.getSharedPreferences(preferencesFile, Context.MODE_PRIVATE);
    }

    protected void store(String key, String value) {
        // values may hold device ids or registration tokens, so only the key is logged
        Log.v(TAG, key + " stored");
        // commit() writes synchronously, blocking the calling thread until the write finishes; its
        // success result is not checked.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }
}

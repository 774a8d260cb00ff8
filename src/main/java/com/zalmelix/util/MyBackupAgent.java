/*
 * Registers an Android backup helper for the "cloud_prefs" shared preferences under the key
 * "myprefs". After each restored entry it broadcasts the favourites-updated action, so listeners
 * reload the favourites brought back from backup.
 */
package com.zalmelix.util;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInputStream;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyBackupAgent extends BackupAgentHelper {

	/**
	 * The tag is built from BackupAgentHelper's simple name, not from this class's name.
	 */
	static final String TAG = "FAN_"+BackupAgentHelper.class.getSimpleName();


	// Allocate a helper and add it to the backup agent
	@Override
	public void onCreate() {
		MySharedPreferencesBackupHelper helper = new MySharedPreferencesBackupHelper(this, "cloud_prefs");

        addHelper("myprefs", helper);
	}

    private static class MySharedPreferencesBackupHelper extends SharedPreferencesBackupHelper {

        private final Context context;

        public MySharedPreferencesBackupHelper(Context context, String... prefGroups) {
            super(context, prefGroups);
            this.context = context;
        }

        @Override
        public void restoreEntity(BackupDataInputStream data) {
            // The broadcast comes after the superclass restore, so receivers read preferences that
            // are already written.
            super.restoreEntity(data);
            Log.v(TAG,"restoreEntity");
            Intent result = new Intent("com.zalmelix.intent.action.ACTION_FAVORITES_UPDATED");
            context.sendBroadcast(result);
        }
    }
}

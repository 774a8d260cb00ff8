package com.zalmelix.data.model;

import io.realm.RealmObject;
import io.realm.SettingsRealmProxyInterface;

/**
 * Realm model for the app's settings: the time of the last database sync, in milliseconds. It has
 * no primary key; Query.getSettings reads the first stored one.
 */
public class Settings extends RealmObject implements SettingsRealmProxyInterface {
	long lastDatabaseSyncTime;

	public Settings() {}

	@Override
	public long realmGet$lastDatabaseSyncTime() {
		return lastDatabaseSyncTime;
	}

	@Override
	public void realmSet$lastDatabaseSyncTime(long lastDatabaseSyncTime) {
		this.lastDatabaseSyncTime = lastDatabaseSyncTime;
	}
}

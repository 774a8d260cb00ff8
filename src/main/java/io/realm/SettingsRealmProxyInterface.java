/*
 * Declares get and set access to the primitive long lastDatabaseSyncTime field.
 */
package io.realm;

public interface SettingsRealmProxyInterface {
    long realmGet$lastDatabaseSyncTime();

    void realmSet$lastDatabaseSyncTime(long value);
}

/*
 * Maps app broadcast actions to callbacks that concrete receivers implement. onReceive compares
 * the action against four fixed action strings and calls the matching abstract method; any other
 * action is ignored.
 */
package com.zalmelix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class DataServiceIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast triggers at most one callback, because the checks form a single else-if
        // chain.
        if (intent.getAction().equals("com.zalmelix.intent.action.ACTION_DATABASE_UPDATED")) {
            onDatabaseUpdated();
        } else if (intent.getAction().equals("com.zalmelix.intent.action.ACTION_PROBLEM_DOWNLOADING_DATA")) {
            onDataDownloadFailed();
        } else if (intent.getAction().equals("com.zalmelix.intent.action.ACTION_CANNOT_WRITE_TO_DISK")) {
            onCannotWriteToDisk();
        } else if (intent.getAction().equals("com.zalmelix.intent.action.ACTION_FAVORITES_UPDATED")) {
            onFavoritesUpdated();
        }
    }

    protected abstract void onCannotWriteToDisk();

    protected abstract void onDataDownloadFailed();

    protected abstract void onDatabaseUpdated();

    protected abstract void onFavoritesUpdated();
}

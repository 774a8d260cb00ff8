/*
 * Clears cached chant stream files once a day: the alarm sends a broadcast to AlarmReceiver, which
 * enqueues the intent as work, and onHandleWork clears the cache and then starts the chant upload
 * service.
 */
package com.zalmelix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.zalmelix.data.chant_cache.ChantLocal;

import java.io.File;

import timber.log.Timber;

public class HousekeepingService extends JobIntentService {
    private static final int JOB_ID = 1001;

    @Override
    protected void onHandleWork(Intent intent) {
        // Only the action set on the alarm intent does any work; other intents are ignored.
        if ("clear_cache".equals(intent.getAction())) {
            clearCache();
            ChantUploaderIntentService.startChantUploadService(this);
        }
    }

    public static void startDailyHousekeepingAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReceiver.class);
        i.setAction("clear_cache");
        // Request code 0 and an equal intent give back the same PendingIntent, so cancel removes
        // any earlier alarm and repeated calls leave a single alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);
        alarmManager.cancel(pendingIntent);
        // A trigger time of 0 is already past, so the first run comes soon after scheduling; after
        // that it repeats about daily, without waking the device.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, 0, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void clearCache() {
        Timber.i("clearing Cache");
        File chantStreamsCache = ChantLocal.getDir(this, ChantLocal.Type.stream);
        ChantLocal.deleteExtraFilesFromCache(chantStreamsCache, ChantLocal.Type.stream);
    }

    /**
     * Receives the daily alarm and hands its work to the service, which runs only work enqueued
     * for it.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            enqueueWork(context, HousekeepingService.class, JOB_ID, intent);
        }
    }
}

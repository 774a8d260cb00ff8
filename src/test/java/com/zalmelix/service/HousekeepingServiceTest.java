/*
 * Tests the daily housekeeping path. Start-up leaves one daily repeating alarm, and firing it
 * queues a job for HousekeepingService. Handling the alarm's saved intent then deletes
 * stream-cache files and starts ChantUploaderIntentService. The cache files get chosen
 * modification times, so the expected survivors are known in advance.
 */
package com.zalmelix.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.zalmelix.Host;
import com.zalmelix.data.chant_cache.ChantLocal;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** One daily alarm whose clear_cache work reaches the service, trims the stream cache and starts the uploader. */
@RunWith(RobolectricTestRunner.class)
public class HousekeepingServiceTest {

    @Test
    public void dailyAlarmTrimsStreamCacheAndStartsUploader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmManager.getScheduledAlarms();
        // Nothing in the test schedules an alarm, so this one must come from application start-up.
        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());
        alarmManager.fireAlarm(alarms.get(0));
        Host.idle();
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(HousekeepingService.class.getName(), jobs.get(0).getService().getClassName());

        File dir = ChantLocal.getDir(app, ChantLocal.Type.stream);
        long now = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            File f = new File(dir, "stream_" + i + ".mp3");
            f.createNewFile();
            // The files are 0, 1, 2, 3 and 4 minutes old, and stream_1 is pushed two more days
            // back. The assert below expects stream_1 and stream_4, the oldest of the rest, to be
            // gone.
            f.setLastModified(now - i * 60000L - (i == 1 ? 2 * AlarmManager.INTERVAL_DAY : 0));
        }
        while (shadowOf(app).getNextStartedService() != null) ;
        Intent work = shadowOf(alarms.get(0).operation).getSavedIntent();
        // Runs the work synchronously on the test thread instead of through the job scheduler.
        Robolectric.buildService(HousekeepingService.class, work).create().get().onHandleWork(work);
        String[] left = dir.list();
        Arrays.sort(left);
        assertEquals("[stream_0.mp3, stream_2.mp3, stream_3.mp3]", Arrays.toString(left));
        assertEquals(ChantUploaderIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}

/*
 * Exercises the uploader against the local server rule and a one-off HttpServer. Submissions are
 * seeded in Realm, startChantUploadService queues the service, and Host.runStartedServices runs
 * it. A complete submission gets a submitted time, its audio file is deleted, the submitted count
 * rises, and the server then lists the chant. A server that answers 204 leaves the submission
 * unsent, keeps the file and shows the status line as a toast.
 */
package com.zalmelix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalmelix.Host;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.config.Config;
import com.zalmelix.data.model.DataSubmission;

import io.realm.Realm;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The uploader sends completed, unsent submissions to the server and marks them sent. */
@RunWith(RobolectricTestRunner.class)
public class ChantUploaderIntentServiceTest {
    @Rule
    public final Host.Server server = new Host.Server();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes placeholder bytes to the audio file and returns an unmanaged submission with every
     * field the uploader needs. time_created is the value the tests later use to find it in Realm.
     */
    private DataSubmission completed(File audio) throws Exception {
        Files.write(audio.toPath(), "not really audio".getBytes(StandardCharsets.UTF_8));
        DataSubmission done = new DataSubmission();
        done.setTime_created(1);
        done.setTeamId(445L);
        done.setChantType(2L);
        done.setTitle("Up The Reds");
        done.setTr_language("en");
        done.setFile_path(audio.getPath());
        return done;
    }

    @Test
    public void uploadsCompletedSubmissionsAndMarksThemSent() throws Exception {
        File audio = new File(app.getFilesDir(), "take.mp4");
        DataSubmission done = completed(audio);
        // The draft has no team, type, language or file, so it is not complete and must be
        // skipped.
        DataSubmission draft = new DataSubmission();
        draft.setTime_created(2);
        draft.setTitle("Draft");
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.copyToRealmOrUpdate(done);
            r.copyToRealmOrUpdate(draft);
        });

        ChantUploaderIntentService.startChantUploadService(app);
        // Exactly one started service is expected to run.
        assertEquals(1, Host.runStartedServices());
        Realm realm = Realm.getDefaultInstance();
        // Only the complete submission gets a submitted time.
        assertNotNull(realm.where(DataSubmission.class).equalTo("time_created", 1L).findFirst().getTime_submitted());
        assertNull(realm.where(DataSubmission.class).equalTo("time_created", 2L).findFirst().getTime_submitted());
        assertFalse(audio.exists());
        assertEquals(1, ZalmeLixApp.getLocalStorage().getChantSubmittedCount());
        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // response body.
        try (Scanner in = new Scanner(new URL(server.url("/api/chants/?team=445&since=0")).openStream(), "UTF-8")) {
            String chants = in.useDelimiter("\\A").next();
            assertTrue(chants, chants.contains("\"name\":\"Up The Reds\"") && chants.contains("take.mp4"));
        }
    }

    @Test
    public void successOtherThanCreatedKeepsTheSubmissionUnsent() throws Exception {
        // Port 0 picks a free port. The handler answers every path with 204, and -1 tells
        // HttpExchange there is no body.
        HttpServer noContent = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        noContent.createContext("/", ex -> {
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        noContent.start();
        // Points the uploader at the 204 server instead of the rule's server.
        Config.API_SERVER = "http://localhost:" + noContent.getAddress().getPort() + "/api/";
        File audio = new File(app.getFilesDir(), "take.mp4");
        DataSubmission done = completed(audio);
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(done));

        ChantUploaderIntentService.startChantUploadService(app);
        Host.runStartedServices();
        noContent.stop(0);
        assertNull(Realm.getDefaultInstance().where(DataSubmission.class).findFirst().getTime_submitted());
        assertTrue(audio.exists());
        // The toast carries the HTTP status code and reason.
        assertEquals("204 No Content", ShadowToast.getTextOfLatestToast());
    }
}

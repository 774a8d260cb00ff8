/*
 * Uploads locally saved chant submissions that have not yet been sent. Each start runs
 * onHandleIntent on the worker thread, which opens a Realm and asks Query for unsubmitted entries.
 * For each complete entry it shows a progress notification and posts the entry to the server
 * through upload. It then marks the entry submitted, deletes its audio file and announces it on
 * the event bus. A toast reports the outcome, and the Realm is closed before returning.
 */
package com.zalmelix.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.api.zalmelix.RestClient;
import com.zalmelix.config.Config;
import com.zalmelix.api.zalmelix.model.Chant;
import com.zalmelix.data.model.DataSubmission;
import com.zalmelix.data.model.Query;
import com.zalmelix.events.ChantSubmittedEvent;
import com.zalmelix.team445.R;
import com.zalmelix.util.DateUtils;
import com.zalmelix.util.DisplayToast;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ChantUploaderIntentService extends BaseIntentService {

    /**
     * realm and query are opened fresh for each handled intent and closed before onHandleIntent
     * returns.
     */
    private Realm realm;
    private Query query;
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Created when the service is constructed on the main thread, so posted runnables such as bus
     * events and toasts run there rather than on the worker thread.
     */
    private final Handler handler = new Handler();

    public ChantUploaderIntentService() {
        super("chant_upload");
    }

    public static void startChantUploadService(Context context) {
        final Intent intent = new Intent(context, ChantUploaderIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        realm = Realm.getDefaultInstance();
        query = new Query(realm);
        int chantsSubmitted = 0;
        String error = null;
        final List<DataSubmission> unsubmittedChants = query.getUnsubmitted();
        // With nothing to send, the method closes the Realm and returns before any notification is
        // created.
        if (unsubmittedChants.isEmpty()) {
            Timber.v("There are no unsubmitted chants");
            realm.close();
            return;
        }
        Timber.v("There are " + unsubmittedChants.size() + " unsubmitted chants, starting submission...");


        this.notificationManager = NotificationManagerCompat.from(ChantUploaderIntentService.this);
        notificationBuilder = new NotificationCompat.Builder(ChantUploaderIntentService.this);
        // A zero maximum with indeterminate set gives a spinner-style bar, since upload reports no
        // progress.
        notificationBuilder.setProgress(0, 0, true);
        for (int i = 0; i < unsubmittedChants.size(); i++) {
            final DataSubmission submission = unsubmittedChants.get(i);
            // Incomplete submissions are skipped without being marked submitted.
            if (submission.isDataCompleted()) {
                Timber.v("Uploading chant %s created on %s", submission.getTitle(), DateUtils.getDateTimeFromUnix(submission.getTime_created()));
                notificationBuilder.setContentTitle(getString(R.string.notification_upload_title))
                        .setContentText(getString(R.string.notification_upload_in_progress) + " " + submission.getTitle())
                        .setSmallIcon(R.drawable.ic_stat_file_file_upload);
                // Notification id 0 is reused, so each chant's text replaces the previous one, and
                // the final cancel removes it.
                notificationManager.notify(0, notificationBuilder.build());
                try {
                    upload(submission);
                    // The analytics value is the count read before increaseNumberOfchantsSubmitted
                    // adds one, so the first success reports 0.
                    ZalmeLixApp.getAnalytics().trackEvent(null, "Chant submission", "success", Long.valueOf(ZalmeLixApp.getLocalStorage().getChantSubmittedCount()));
                    increaseNumberOfchantsSubmitted();
                    chantsSubmitted++;
                    //update time submitted
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            submission.setTimeSubmitted(System.currentTimeMillis());
                        }
                    });
                    //delete uploaded file
                    File file = new File(submission.getFile_path());
                    // The audio file is removed only after the upload succeeded and the timestamp
                    // was saved.
                    file.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ZalmeLixApp.getBus().post(new ChantSubmittedEvent(submission));
                        }
                    });
                    Timber.v("Chant upload succeeded: " + submission.getTitle());
                } catch (IOException e) {
                    Crashlytics.logException(e);
                    ZalmeLixApp.getAnalytics().trackEvent(null, "Chant submission", "fail", Long.valueOf(ZalmeLixApp.getLocalStorage().getChantSubmittedCount()));
                    // Only the latest failure's message is kept, and it is shown only when no
                    // chant succeeded.
                    error = e.getMessage();
                    Timber.v("Chant upload failed: %s", error);
                }
            }
        }
        // Any success wins: with three chants where one uploads and two fail, the success toast
        // appears and the error is not shown.
        if (chantsSubmitted > 0) {
            handler.post(new DisplayToast(getApplicationContext(), getString(R.string.chant_uploaded), Toast.LENGTH_LONG));
        } else if (error != null) {
            handler.post(new DisplayToast(getApplicationContext(), error, Toast.LENGTH_LONG));
        }
        notificationManager.cancel(0);
        realm.close();
    }

    private void increaseNumberOfchantsSubmitted() {
        int n = ZalmeLixApp.getLocalStorage().getChantSubmittedCount();
        ZalmeLixApp.getLocalStorage().setChantSubmittedCount(n + 1);
    }

    /**
     * Runs the request synchronously with call.execute, blocking the worker thread until the
     * server answers.
     */
    private void upload(DataSubmission submission) throws IOException {
        RestClient client = new RestClient(Config.API_SERVER, ZalmeLixApp.getLocalStorage().getDeviceId());

        // Concatenating with an empty string turns a null title into the text "null".
        String title = "" + submission.getTitle();
        Call<Chant> call = client.postChant(
                submission.getTeamId(),
                submission.getChantType(),
                title,
                submission.getTr_title(),
                submission.getDescription(),
                submission.getTr_description(),
                submission.getLyrics(),
                submission.getTr_lyrics(),
                submission.getTr_language(),
                "",
                submission.getFile_path());
        Response<Chant> response = call.execute();
        // Only 201 Created counts as success; any other status, including 200, is raised as an
        // IOException carrying the error body text, or the status message when there is none.
        if (response.code() == 201) {
            Timber.v("Chant upload result: " + String.valueOf(response.body()));
        } else {
            throw new IOException(response.errorBody() != null ? response.errorBody().string() : response.code() + " " + response.message());
        }
    }
}

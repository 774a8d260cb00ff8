/*
 * Covers the record screen: opening it from the drawer, the microphone permission flow, a mono
 * fallback, autostart on the first open only, and saving a reviewed take to Realm. The last test
 * draws the RecordTimerview arc. No audio is really captured. The test writes bytes into the
 * fragment's output path and registers ShadowMediaPlayer info for it, so the review screen sees a
 * 65 s take. Stopping a recording starts ReviewAndSubmitActivity, which the test builds itself
 * from the captured intent and fills in. MonoOnlyAudioRecord is a shadow applied to one test so
 * that only a one-channel buffer size is reported.
 */
package com.zalmelix.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalmelix.Host;
import com.zalmelix.activity.MainActivity;
import com.zalmelix.adapter.LanguagesAdapter;
import com.zalmelix.adapter.MenuAdapter;
import com.zalmelix.data.model.ChantType;
import com.zalmelix.data.model.DataSubmission;
import com.zalmelix.data.model.Team;
import com.zalmelix.team445.R;
import com.zalmelix.ui.submit.ReviewAndSubmitActivity;
import com.zalmelix.view.RecordTimerview;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Record from the drawer, review the take and save it for upload. */
@RunWith(RobolectricTestRunner.class)
public class RecordChantFragmentTest {

    /**
     * Selects the record entry by its drawer position from MenuAdapter. It idles so the fragment
     * transaction commits, then returns the fragment now in content_frame.
     */
    private static RecordChantFragment openRecord(MainActivity main) {
        main.onSelectFragment(new MenuAdapter(main).getPosition(MenuAdapter.LeftMenuItem.RECORD));
        Host.idle();
        return (RecordChantFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void recordReviewAndSaveForUpload() throws Exception {
        // Seeds team 446 so the team autocomplete on the review screen has a match for "rov".
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(new Team(446, "Rovers", null, null, "R", "ROV", "rovers")));
        // Granted before the activity starts, so the first click records instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordChantFragment record = openRecord(main);
        // The first click starts recording and the second click below stops it.
        record.getView().findViewById(R.id.record_button).performClick();
        // The microphone's part: the take grows past 10 KB.
        Files.write(new File(record.mOutputFilePath).toPath(), new byte[12 * 1024]);
        // 65000 ms is 65 s, which the review screen shows as "1:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.mOutputFilePath), new ShadowMediaPlayer.MediaInfo(65000, 0));
        record.getView().findViewById(R.id.record_button).performClick();

        // Robolectric records the started intent but does not launch it, so the review activity is
        // built from that intent below.
        Intent review = shadowOf(main).getNextStartedActivity();
        assertEquals(ReviewAndSubmitActivity.class.getName(), review.getComponent().getClassName());
        ReviewAndSubmitActivity activity = Robolectric.buildActivity(ReviewAndSubmitActivity.class, review).setup().get();
        Host.idle();
        assertEquals("1:05", ((TextView) activity.findViewById(R.id.time_elapsed)).getText().toString());
        activity.findViewById(R.id.play_button).performClick();
        Host.idle();
        // While playing, the play button shows the pause drawable.
        assertEquals(R.drawable.btn_pausebtn_playing,
                shadowOf(((android.widget.ImageButton) activity.findViewById(R.id.play_button)).getDrawable()).getCreatedFromResId());
        // Plays to the end; the time shows 0:00 from then on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66));
        // The 66 s advance is one second past the 65 s take. The real 1.1 s sleep and the idle
        // then let the end-of-playback update reach the time label.
        Thread.sleep(1100);
        Host.idle();
        assertEquals("0:00", ((TextView) activity.findViewById(R.id.time_elapsed)).getText().toString());

        AutoCompleteTextView team = (AutoCompleteTextView) activity.findViewById(R.id.team);
        team.setText("rov");
        Host.idle();
        // Typing filters the suggestions. Then the item listener is called for position 0
        // directly, standing in for a tap on the popup.
        team.getOnItemClickListener().onItemClick(null, null, 0, team.getAdapter().getItemId(0));
        Spinner language = (Spinner) activity.findViewById(R.id.language);
        // Walks adapter positions from 1 upward until one reports the code "de", so position 0 is
        // never chosen.
        int german = 1;
        while (!"de".equals(((LanguagesAdapter) language.getAdapter()).getSelectedLanguageCode(german))) german++;
        language.setSelection(german);
        ((Spinner) activity.findViewById(R.id.chant_type)).setSelection(ChantType.FUNNY.getIndex());
        ((EditText) activity.findViewById(R.id.title)).setText("Allez");
        ((EditText) activity.findViewById(R.id.tr_title)).setText("Go on");
        // Saving should finish the activity and write one submission.
        activity.findViewById(R.id.save).performClick();

        assertTrue(activity.isFinishing());
        List<DataSubmission> saved = Realm.getDefaultInstance().where(DataSubmission.class).findAll();
        assertEquals(1, saved.size());
        DataSubmission s = saved.get(0);
        // Joining every field into one string lets a single assertion show all values when it
        // fails.
        assertEquals("446 Go on Allez de " + ChantType.FUNNY.getId() + " " + record.mOutputFilePath,
                s.getTeamId() + " " + s.getTitle() + " " + s.getTr_title() + " " + s.getTr_language() + " " + s.getChantType() + " " + s.getFile_path());
        // Completed and not yet submitted is the state the uploader sends.
        assertTrue(s.isDataCompleted() && !s.isSubmitted());
    }

    @Test
    public void allowingTheMicrophoneStartsTheRecording() {
        // No permission is granted here, so the click asks for RECORD_AUDIO instead of recording.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordChantFragment record = openRecord(main);
        record.getView().findViewById(R.id.record_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Granting it and replaying the result through the activity starts recording, which shows
        // as the press-to-stop text.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(main.getString(R.string.record_press_to_stop),
                ((TextView) record.getView().findViewById(R.id.record_button_text)).getText().toString());
    }

    @Test
    @Config(shadows = MonoOnlyAudioRecord.class)
    public void deviceWithoutStereoRecordsInMono() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordChantFragment record = openRecord(main);
        record.getView().findViewById(R.id.record_button).performClick();
        assertEquals(main.getString(R.string.record_press_to_stop),
                ((TextView) record.getView().findViewById(R.id.record_button_text)).getText().toString());
    }

    @Test
    public void autostartRecordsOnOpeningOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecordChantFragment record = new RecordChantFragment();
        Bundle args = new Bundle();
        // The "autostart" argument makes the fragment start recording as soon as it is shown.
        args.putBoolean("autostart", true);
        record.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view and the started recording can
        // be checked at once.
        main.get().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, record).commitNow();
        TextView text = (TextView) record.getView().findViewById(R.id.record_button_text);
        assertEquals(main.get().getString(R.string.record_press_to_stop), text.getText().toString());
        // The take goes to the review screen, and the user comes back.
        main.pause().stop().restart().start().resume();
        // After the stop and resume cycle the button reads press-to-record, so autostart does not
        // fire a second time.
        assertEquals(main.get().getString(R.string.record_press_to_record), text.getText().toString());
    }

    @Test
    public void recordCircleDrawsWithTheColourAndWidthSetLater() {
        // The view is inflated from the layout so its XML attributes apply. Colour and width are
        // then changed after inflation.
        RecordTimerview circle = (RecordTimerview) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.fragment_record, null).findViewById(R.id.record_circle);
        // A 200 by 200 layout gives the view the size the arc bounds are based on.
        circle.layout(0, 0, 200, 200);
        circle.setLineElapsedColor(Color.BLUE);
        circle.setLineWidth(10);
        circle.setValue(50);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        circle.draw(canvas);
        ShadowCanvas.ArcPaintHistoryEvent arc = shadowOf(canvas).getDrawnArc(0);
        // The arc oval is inset by 10 on every side, from 0 to 200 giving 10 to 190, which matches
        // the line width of 10. The circle drawn second also uses width 10.
        assertEquals(Color.BLUE + " 10.0 RectF(10.0, 10.0, 190.0, 190.0) 10.0", arc.paint.getColor() + " " + arc.paint.getStrokeWidth()
                + " " + arc.oval + " " + shadowOf(canvas).getDrawnCircle(1).paint.getStrokeWidth());
    }

    /** A device whose microphone takes one channel only. */
    @Implements(AudioRecord.class)
    public static class MonoOnlyAudioRecord {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            // One channel reports a 4096-byte minimum buffer and any other count reports 0, so a
            // stereo setup finds no usable size.
            return channelCount == 1 ? 4096 : 0;
        }
    }
}

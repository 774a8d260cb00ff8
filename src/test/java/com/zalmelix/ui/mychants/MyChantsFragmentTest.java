/*
 * Tests the My chants list against submissions written straight into Realm. The first test checks
 * that tapping a sent row only shows a toast, while tapping an unsent one opens
 * ReviewAndSubmitActivity with its saved title and language. It then checks that a swiped row can
 * be restored with undo, or removed with delete along with its Realm object and recording. The
 * second test checks that saving a reopened draft keeps its translated texts and that an edit
 * survives a pause and resume. Touches go to the RecyclerView in rv, which must be set before tap
 * or swipe runs.
 */
package com.zalmelix.ui.mychants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalmelix.Host;
import com.zalmelix.activity.MainActivity;
import com.zalmelix.adapter.LanguagesAdapter;
import com.zalmelix.data.model.DataSubmission;
import com.zalmelix.team445.R;
import com.zalmelix.ui.submit.ReviewAndSubmitActivity;

import io.realm.Realm;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** My chants lists the saved submissions; a tap edits an unsent one; a swipe deletes or is undone. */
@RunWith(RobolectricTestRunner.class)
public class MyChantsFragmentTest {

    /**
     * Set by each test once the list is shown. touch dispatches every event to it, and tap
     * measures positions relative to it.
     */
    private RecyclerView rv;

    @Test
    public void listEditSwipeUndoAndDelete() throws Exception {
        File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "recording.mp4");
        // createNewFile must return true, so the file cannot exist yet; the later check that it is
        // gone then proves that delete removed it.
        assertTrue(audio.createNewFile());
        Realm.getDefaultInstance().executeTransaction(r -> {
            // Submitted at 5000, so it counts as sent; its path names no real file.
            r.copyToRealmOrUpdate(submission(1000, "Sent one", 5000L, "/none.mp4"));
            // A null submit time leaves this one unsent, and only it points at a real recording.
            DataSubmission draft = submission(2000, "Draft", null, audio.getPath());
            draft.setTr_language("de");
            r.copyToRealmOrUpdate(draft);
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_my_chants);
        Host.idle();
        rv = (RecyclerView) main.findViewById(R.id.rvMychants);
        assertEquals(2, rv.getAdapter().getItemCount());

        // Row 1 is the older Sent one, created at 1000, so newer submissions come first; tapping a
        // sent one only shows a toast.
        tap(rv.getChildAt(1));
        assertEquals(main.getString(R.string.chant_already_submitted), ShadowToast.getTextOfLatestToast());
        tap(rv.getChildAt(0));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(ReviewAndSubmitActivity.class.getName(), edit.getComponent().getClassName());
        // Registers a 5000 ms duration with no preparation delay for the recording, so the review
        // screen's media player can prepare it under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ReviewAndSubmitActivity review = Robolectric.buildActivity(ReviewAndSubmitActivity.class, edit).setup().get();
        assertEquals("Draft", ((EditText) review.findViewById(R.id.title)).getText().toString());
        Spinner language = (Spinner) review.findViewById(R.id.language);
        assertEquals("de", ((LanguagesAdapter) language.getAdapter()).getSelectedLanguageCode(language.getSelectedItemPosition()));

        ViewGroup row = (ViewGroup) rv.getChildAt(0);
        swipe(row);
        // A swipe must leave the row's first child shifted right by the whole row width, within
        // one pixel.
        assertEquals(row.getWidth(), row.getChildAt(0).getTranslationX(), 1f);
        tap(row.findViewById(R.id.mychant_btn_undo));
        assertEquals(0f, row.getChildAt(0).getTranslationX(), 0f);
        assertEquals(2, rv.getAdapter().getItemCount());

        swipe(row);
        // Delete is tapped on the same swiped row; the asserts below need the list row, its Realm
        // object and its recording all removed.
        tap(row.findViewById(R.id.mychant_btn_delete));
        Host.idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, Realm.getDefaultInstance().where(DataSubmission.class).findAll().size());
        assertEquals("Sent one", Realm.getDefaultInstance().where(DataSubmission.class).findAll().get(0).getTitle());
        assertFalse(audio.exists());
    }

    @Test
    public void reopenedDraftKeepsItsTextsAndTakesEdits() throws Exception {
        File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "recording.mp4");
        assertTrue(audio.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Realm.getDefaultInstance().executeTransaction(r -> {
            DataSubmission german = submission(1000, "Gulls On The Pier", null, audio.getPath());
            german.setTr_title("M\u00f6wen am Pier");
            german.setTr_language("de");
            german.setLyrics("Gulls,\non the pier");
            german.setTr_lyrics("M\u00f6wen,\nam Pier");
            r.copyToRealmOrUpdate(german);
            r.copyToRealmOrUpdate(submission(2000, "Harbour Lights", null, audio.getPath()));
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_my_chants);
        Host.idle();
        rv = (RecyclerView) main.findViewById(R.id.rvMychants);

        // Row 1 is the older German draft. Saving it without edits must keep all four texts,
        // multi-line lyrics included.
        tap(rv.getChildAt(1));
        Robolectric.buildActivity(ReviewAndSubmitActivity.class, shadowOf(main).getNextStartedActivity()).setup().get()
                .findViewById(R.id.save).performClick();
        DataSubmission german = Realm.getDefaultInstance().where(DataSubmission.class).equalTo("time_created", 1000L).findFirst();
        assertEquals("Gulls On The Pier|M\u00f6wen am Pier|Gulls,\non the pier|M\u00f6wen,\nam Pier",
                german.getTitle() + "|" + german.getTr_title() + "|" + german.getLyrics() + "|" + german.getTr_lyrics());

        tap(rv.getChildAt(0));
        ActivityController<ReviewAndSubmitActivity> review = Robolectric.buildActivity(ReviewAndSubmitActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ((EditText) review.get().findViewById(R.id.title)).setText("Harbour Lights Slow");
        // The user switches away briefly and comes back before saving.
        review.pause().stop().restart().start().resume().get().findViewById(R.id.save).performClick();
        assertEquals("Harbour Lights Slow", Realm.getDefaultInstance().where(DataSubmission.class).equalTo("time_created", 2000L).findFirst().getTitle());
    }

    /** A submission as the review screen stores it, with no translation. */
    private static DataSubmission submission(long created, String title, Long sent, String path) {
        DataSubmission s = new DataSubmission();
        s.setTime_created(created);
        s.setTitle(title);
        s.setTr_title(title);
        s.setDescription("");
        s.setTr_description("");
        s.setLyrics("");
        s.setTr_lyrics("");
        s.setTr_language("en");
        s.setChantType(2L);
        s.setTimeSubmitted(sent);
        s.setFile_path(path);
        return s;
    }

    private void swipe(ViewGroup row) {
        // This is the row's vertical centre in the RecyclerView's coordinates, since getTop is
        // measured from the parent.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, 5, y);
        // Four moves, each an eighth of the row width further right, then release at half width.
        // For an 800 px row, x goes 5, 105, 205, 305, 405 and up at 405.
        for (int i = 1; i <= 4; i++) touch(MotionEvent.ACTION_MOVE, 5 + i * row.getWidth() / 8f, y);
        touch(MotionEvent.ACTION_UP, 5 + row.getWidth() / 2f, y);
        // Advances the main looper 500 ms so the row can finish settling before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void tap(View v) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // Adds each view's offset up to rv to get v's centre in rv's coordinates. Translation
        // counts because a swiped row's content is drawn shifted. v must be a descendant of rv.
        for (View p = v; p != rv; p = (View) p.getParent()) {
            x += p.getLeft() + p.getTranslationX();
            y += p.getTop() + p.getTranslationY();
        }
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with no modifier keys, and each
        // event is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        rv.dispatchTouchEvent(e);
        e.recycle();
    }
}

/*
 * Drives the player fragment inside the main activity under Robolectric. Each test opens a chant
 * list section through Host, clicks a row, and then checks the player container, the buffering
 * bar, the play button and the fragment's private MediaPlayer. Downloads run as AsyncTasks. Two
 * tests swap in a PausedExecutorService so the buffering state can be checked before the download
 * ends. Playback succeeds only when ShadowMediaPlayer has been given media info for the exact
 * local path the chant is saved to.
 */
package com.zalmelix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import com.zalmelix.Host;
import com.zalmelix.activity.MainActivity;
import com.zalmelix.activity.PurchaseActivity;
import com.zalmelix.adapter.MenuAdapter;
import com.zalmelix.config.Config;
import com.zalmelix.data.chant_cache.ChantLocal;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.team445.R;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {
    /**
     * As a JUnit rule, the server wraps each test including setUp, so it is already up when
     * Host.startApp runs.
     */
    @Rule
    public final Host.Server server = new Host.Server();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Host.startApp();
    }

    /**
     * Returns the ListView that the chosen drawer section shows in the current activity.
     */
    private ListView open(MenuAdapter.LeftMenuItem item) {
        return Host.openSection(activity, item);
    }

    @Test
    public void tapPlaysDownloadedStream() throws Exception {
        ListView list = open(MenuAdapter.LeftMenuItem.All_NEW_CHANTS);
        Browsable chant = (Browsable) list.getAdapter().getItem(0);
        // Asks the stream cache for the local file this chant will be written to, so the media
        // info below can be keyed by the same path.
        File file = ChantLocal.create(ChantLocal.Type.stream, activity, chant.getChant()).getLocalFile();
        // MediaInfo(2000, 0) is a 2000 ms duration with no preparation delay. Without it the
        // shadow cannot prepare that path, as the last test relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The player stays hidden until a chant is tapped.
        assertEquals(View.GONE, activity.findViewById(R.id.player_container).getVisibility());

        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        PlayerFragment player = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.player_container);
        // The fragment does not expose its player, so the field is read by reflection.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "mMediaPlayer");
        // Polls for at most 250 rounds of 20 ms, about 5 s. The sleep gives the download thread
        // time to work, Host.idle runs what it posted to the main thread, and the loop stops as
        // soon as playback starts.
        for (int i = 0; i < 250 && !mediaPlayer.isPlaying(); i++) {
            Thread.sleep(20);
            Host.idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_container).getVisibility());
        assertTrue(file.length() > 0);
        assertTrue(mediaPlayer.isPlaying());
        // The data source must be the downloaded file's path, which shows playback reads the local
        // copy.
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(mediaPlayer).getDataSource());
    }

    @Test
    public void failedDownloadLeavesPlayerNotPlaying() throws Exception {
        // A URL on a closed port makes the chant download fail.
        Config.MEDIA_SERVER = Host.closedPortUrl();
        ListView list = open(MenuAdapter.LeftMenuItem.All_NEW_CHANTS);
        // The paused executor queues AsyncTasks until runAll. This lets the test see the buffering
        // bar after the click and before the download finishes.
        PausedExecutorService downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        Host.idle();
        View buffering = activity.findViewById(R.id.buffering_progress_bar);
        assertEquals(View.VISIBLE, buffering.getVisibility());
        // runAll runs the failing download, and Host.idle then delivers its result on the main
        // thread.
        downloads.runAll();
        Host.idle();
        assertEquals(View.GONE, buffering.getVisibility());
        // After the failure the play button comes back in place of the buffering bar, and nothing
        // plays.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_pause_button).getVisibility());
        PlayerFragment player = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.player_container);
        assertFalse(((MediaPlayer) ReflectionHelpers.getField(player, "mMediaPlayer")).isPlaying());
    }

    @Test
    public void playButtonReturnsWhenTheDownloadEndsWhilePausedOrCannotBePlayed() throws Exception {
        // Builds the activity through a controller instead of Host.startApp so the test can pause
        // and resume it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ListView list = open(MenuAdapter.LeftMenuItem.All_NEW_CHANTS);
        PausedExecutorService downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        View buffering = activity.findViewById(R.id.buffering_progress_bar);
        View play = activity.findViewById(R.id.play_pause_button);
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        Host.idle();
        // Pausing before runAll makes the download finish while the activity is paused. After
        // resume the buttons must still show the ended state.
        controller.pause();
        downloads.runAll();
        Host.idle();
        controller.resume();
        assertEquals(View.GONE, buffering.getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());

        // The downloaded file has no media info here, so the player cannot take it.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        // This second download has no registered media info, so it covers the case where the file
        // cannot be played.
        downloads.runAll();
        Host.idle();
        assertEquals(View.GONE, buffering.getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void lockedChantOffersUpgrade() {
        ListView list = open(MenuAdapter.LeftMenuItem.TEAM_NEW_CHANTS);
        Browsable chant = (Browsable) list.getAdapter().getItem(0);
        // The first team chant must be 4512, the chant this test expects to be locked.
        assertEquals(4512, chant.getChant().getId());

        // The item id is passed as 4512 directly, matching the chant checked above.
        list.performItemClick(list.getChildAt(0), 0, 4512);
        // Tapping a locked chant opens a dialog with the locked title instead of playing.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.songlocked_title), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // The positive button starts PurchaseActivity, and the player container stays hidden.
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.player_container).getVisibility());
    }
}

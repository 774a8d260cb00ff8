/*
 * Plays one chant from a shared playlist and shows its title and blurb. setChant picks the list
 * and position. When the chant is free to play, playChant downloads it through
 * ChantDownloadAsyncTask, and the download callback passes the local file to the MediaPlayer,
 * whose async prepare ends in onPrepared starting playback. The MediaPlayer exists only between
 * onResume and onPause, so onPlayPauseClick and setPlaying check for it first. The playlist is
 * static and shared by every PlayerFragment, while the title and position are also kept in the
 * fragment arguments.
 */
package com.zalmelix.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.activity.ChantDetailsActivity;
import com.zalmelix.activity.ChantDetailsActivityBase;
import com.zalmelix.activity.ChantOfTheDayDetailsActivity;
import com.zalmelix.data.chant_cache.ChantLocal;
import com.zalmelix.data.model.Browsable;
import com.zalmelix.data.model.Chant;
import com.zalmelix.data.model.Cod;
import com.zalmelix.service.download.ChantDownload;
import com.zalmelix.service.download.ChantDownloadAsyncTask;
import com.zalmelix.service.download.DownloadCallback;
import com.zalmelix.team445.R;

import java.util.List;

import timber.log.Timber;

public class PlayerFragment extends FragmentBase
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    @BindView(R.id.play_pause_button)
    ImageButton play_pause_button;

    @BindView(R.id.chant_title)
    TextView chant_title;

    @BindView(R.id.chant_subtitle)
    TextView chant_subtitle;

    @BindView(R.id.buffering_progress_bar)
    ProgressBar mBufferingBar;

    /**
     * Static, so the list outlives this instance; only the position and the title are written into
     * the arguments.
     */
    private static List<Browsable> chants;
    private int chantPosition;

    /**
     * Set by setAllFreePlay; when true, any chant in the list may be played, not just those
     * flagged as free.
     */
    private boolean allFreePlay;
    private MediaPlayer mMediaPlayer;
    private String playlistTitle;

    /**
     * Starts with an empty Bundle so setChant can write into getArguments without checking for
     * null.
     */
    public static PlayerFragment newInstance() {
        PlayerFragment f = new PlayerFragment();
        f.setArguments(new Bundle());
        return f;
    }

    /**
     * Needs the views to be bound already, because displayChantData writes straight into the title
     * views.
     */
    public void setChant(List<Browsable> chants, int position, String playlistTitle) {
        this.playlistTitle = playlistTitle;
        PlayerFragment.chants = chants;
        this.chantPosition = position;
        Bundle arguments = getArguments();
        arguments.putString("playlist_title", playlistTitle);
        arguments.putInt("chantPosition", position);
        displayChantData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            playlistTitle = getArguments().getString("playlist_title");
            chantPosition = getArguments().getInt("chantPosition");
        }
        // The hardware volume keys then adjust the music stream, which is the stream the player
        // uses.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_player, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new player on each resume, matched by the release in onPause.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setLooping(true);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopChant();
        // Releasing frees the native player, and nulling the field makes later download callbacks
        // treat the player as unavailable.
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @OnClick(R.id.up)
    void onUpclick() {
        startChantDetailsActivity();
    }

    @OnClick(R.id.play_pause_button)
    public void onPlayPauseClick() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                stopChant();
            } else {
                playChant();
            }
        }
    }

    private void displayChantData() {
        chant_title.setText(chants.get(chantPosition).getChant().getName());
        chant_subtitle.setText(chants.get(chantPosition).getChant().getBlurb());
    }

    /**
     * Downloads the selected chant and starts playing it once it is available.
     */
    public void playChant() {
        Timber.v("start playing chant");
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }

        Chant chant = chants.get(chantPosition).getChant();

        // Only proceed if the chant is free to play or the whole list is free to play
        if (chant.getAppFreePlay() || allFreePlay) {
            ZalmeLixApp.getAnalytics().trackEvent(null, "Quick play a chant", null);
            // The buffering bar replaces the button until onPrepared or a failure path brings the
            // button back.
            play_pause_button.setVisibility(View.INVISIBLE);
            mBufferingBar.setVisibility(View.VISIBLE);

            // Chants in the favourites get the favorite cache type; all others get the stream
            // type.
            ChantLocal chantlocal = ChantLocal.create(
                    ZalmeLixApp.getCloudStorage().getFavourites().contains(chant.getId()) ? ChantLocal.Type.favorite : ChantLocal.Type.stream,
                    getActivity(),
                    chant);

            ChantDownloadAsyncTask.downloadChant(
                    new ChantDownload(chantlocal, false),
                    new DownloadCallback() {
                        @Override
                        public void downloadFinished(ChantDownload chantDownload) {
                            setPlaying(chantDownload.chantLocal);
                        }

                        @Override
                        public void exception(ChantDownload chantDownload, Exception e) {
                            setNotPlaying(chantDownload.chantLocal);
                        }
                    });
        }
    }

    /**
     * Starts playing a downloaded chant. Note that the user may have selected another
     * chant by the time the download completes, so we check for that.
     */
    private void setPlaying(ChantLocal chantLocal) {
        Chant chant = chants.get(chantPosition).getChant();
        // The download may finish after the user has picked another chant or after onPause; in
        // either case the file is not played and the play button comes back.
        if (chantLocal.getChantId() != chant.getId()) {
            Timber.w("Chant downloaded, but the user has selected another chant. " +
                    "Downloaded chant id: " + chantLocal.getChantId() + ", selected " +
                    "chant id:" + chant.getId());
            showPlayButton();
        } else if (mMediaPlayer == null) {
            Timber.w("Chant downloaded, but media player not ready. Chant ID:" + chantLocal);
            showPlayButton();
        } else {
            // reset returns the player to idle so a new data source can be set after an earlier
            // chant.
            mMediaPlayer.reset();
            try {
                mMediaPlayer.setDataSource(chantLocal.getLocalPath());
                // Preparation runs in the background and ends in onPrepared, or in onError if it
                // fails.
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                Timber.w("Failed to play chant: " + e.toString());
                // drop the unplayable local copy
                setNotPlaying(chantLocal);
            }
        }
    }

    private void setNotPlaying(ChantLocal chantLocal) {
        showPlayButton();
        chantLocal.trySilentDelete();
    }

    private void showPlayButton() {
        play_pause_button.setImageResource(R.drawable.btn_playbtn_player);
        play_pause_button.setVisibility(View.VISIBLE);
        mBufferingBar.setVisibility(View.GONE);
    }

    /**
     * fired by prepareAsync() in setPlaying
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        // Starts playback and swaps the buffering bar for the pause icon.
        player.start();
        play_pause_button.setImageResource(R.drawable.btn_pausebtn_player);
        play_pause_button.setVisibility(View.VISIBLE);
        mBufferingBar.setVisibility(View.GONE);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Only the icon changes back to play; the player itself is left as it is.
        play_pause_button.setImageResource(R.drawable.btn_playbtn_player);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        StringBuilder sb = new StringBuilder();
        sb.append("Media PlayerFragment Error: ");
        // MEDIA_ERROR_IO and MEDIA_ERROR_TIMED_OUT share one label; for what 1 and extra -1004 the
        // log reads "Media PlayerFragment Error: MEDIA_ERROR_UNKNOWN (1) -1004".
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                sb.append("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                sb.append("MEDIA_ERROR_SERVER_DIED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                sb.append("MEDIA_ERROR_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                sb.append("MEDIA_ERROR_IO or MEDIA_ERROR_TIMED_OUT");
                break;
            default:
                sb.append("[Unknown]");
        }
        sb.append(" (");
        sb.append(String.valueOf(what));
        sb.append(") ");
        sb.append(extra);

        Timber.e(sb.toString());

        stopChant();
        // Returning true marks the error as handled, so OnCompletionListener is not called for it.
        return true;
    }

    /**
     * Stop playing the chant
     */
    public void stopChant() {
        // The button is null before binding and after unbind, and in that case the whole stop is
        // skipped, including stopping the player.
        if (play_pause_button != null) {
            Timber.v("stop playing chant");

            play_pause_button.setVisibility(View.VISIBLE);
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            }
            play_pause_button.setImageResource(R.drawable.btn_playbtn_player);
        }
    }

    /**
     * Start the details activity for the current chant
     */
    public void startChantDetailsActivity() {
        Class clazz = null;
        // A Cod entry opens the chant-of-the-day details screen; any other entry opens the normal
        // details screen.
        if (chants.get(chantPosition) instanceof Cod) {
            clazz = ChantOfTheDayDetailsActivity.class;
        } else {
            clazz = ChantDetailsActivity.class;
        }
        ChantDetailsActivityBase.start(getActivity(), clazz, playlistTitle, chants, chantPosition, 101, false, allFreePlay);
    }

    public void setAllFreePlay(boolean b) {
        allFreePlay = b;
    }

}

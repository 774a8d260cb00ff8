/*
 * Lets the user listen to a recorded clip and fill in its title, description, lyrics, team, chant
 * type and language, then stores the result in Realm as a DataSubmission. It opens either with a
 * new recording's file path or with a saved submission, whose fields onStart puts back into the
 * form. One MediaPlayer first loads the file only to show its length, then is reset and reused for
 * playback. While it plays, a one-thread scheduler posts a message each second so that a
 * main-thread handler can update the elapsed time. Save copies the form into RecordingMetadata,
 * then into the submission, and writes it in one transaction.
 */
package com.zalmelix.ui.submit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalmelix.activity.ZalmelixActivityBase;
import com.zalmelix.adapter.ChantTypeAdapter;
import com.zalmelix.adapter.LanguagesAdapter;
import com.zalmelix.data.model.DataSubmission;
import com.zalmelix.data.model.Team;
import com.zalmelix.team445.R;

import io.realm.Realm;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Listens to both spinners itself, but only selections on the language spinner have an effect
 * here.
 */
public class ReviewAndSubmitActivity extends ZalmelixActivityBase implements AdapterView.OnItemSelectedListener {
    @BindView(R.id.play_button) ImageButton mPlayButton;
    @BindView(R.id.time_elapsed) TextView timeElapsed;
    @BindView(R.id.cancel) Button cancelButton;
    @BindView(R.id.title) EditText mTitle;
    @BindView(R.id.description) EditText mDescription;
    @BindView(R.id.lyrics) EditText mLyrics;
    @BindView(R.id.tr_title) EditText mTrTitle;
    @BindView(R.id.tr_description) EditText mTrDescription;
    @BindView(R.id.tr_lyrics) EditText mTrLyrics;
    @BindView(R.id.translations) View mTranslations;
    @BindView(R.id.chant_type) Spinner mTypeSpinner;
    @BindView(R.id.team) AutoCompleteTextView mTeam;
    @BindView(R.id.language) Spinner mLanguagesSpinner;

    /**
     * Set right after a successful prepareAsync and cleared on stop or completion; onPrepared
     * starts playback and the handler updates the time only while it is set.
     */
    private boolean mIsPlayingRecording;
    /**
     * Replaced on each play and shut down by stopPlayingRecording or onCompletion.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Created in onCreate by showMediaLength, reused by every play and released in onDestroy.
     */
    private MediaPlayer player;
    private ScheduledFuture<?> mTimeUpdateFuture;
    /**
     * Audio file to load, taken from the launching intent or, when a saved submission was passed,
     * from that submission.
     */
    private String mOutputFilePath;
    private RecordingMetadata mRecording;
    /**
     * Non-null only when a saved submission was passed in; saveSubmission then updates this same
     * object instead of making a new one.
     */
    private DataSubmission mDataSumbission;
    private boolean mFormFilled;
    /**
     * Attached in onResume and detached in onPause, so it is never added twice to the lyrics
     * field.
     */
    private TextWatcher mLyricsTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Opens the screen for a new recording; onCreate reads the path back under the same key.
     */
    public static void start(Context context, String outputFile) {
        Intent starter = new Intent(context, ReviewAndSubmitActivity.class);
        starter.putExtra("output_file_path", outputFile);
        context.startActivity(starter);
    }


    /**
     * Opens the screen to edit a saved submission, passed as a Parcelable; its own file path
     * replaces any path extra.
     */
    public static void start(Context context, DataSubmission dataSubmission) {
        Intent starter = new Intent(context, ReviewAndSubmitActivity.class);
        starter.putExtra("submitted_data", dataSubmission);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hardware volume keys then adjust the music stream, which is the stream the player
        // uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.review_and_submit_activity);
        mOutputFilePath = getIntent().hasExtra("output_file_path") ? getIntent().getExtras().getString("output_file_path") : null;
        mDataSumbission = getIntent().hasExtra("submitted_data") ? (DataSubmission) getIntent().getExtras().getParcelable("submitted_data") : null;
        // The submission's stored path wins over the path extra, so playback uses the file it was
        // saved with.
        if (mDataSumbission != null) {
            mOutputFilePath = mDataSumbission.getFile_path();
        }

        // The adapters are set here, before onStart runs, so fillForm can search them for the
        // saved language and chant type.
        mLanguagesSpinner.setAdapter(new LanguagesAdapter(this));
        mLanguagesSpinner.setOnItemSelectedListener(this);
        mTypeSpinner.setAdapter(new ChantTypeAdapter(this));
        mTypeSpinner.setOnItemSelectedListener(this);

        mTitle.requestFocus();
        // Starts loading the file so that its length appears in the time field once it is
        // prepared.
        showMediaLength();
        setupTeamSpinner();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Filled on the first start only, so edits made before the screen returns to the front
        // are kept.
        if (mDataSumbission != null && !mFormFilled) {
            fillForm(mDataSumbission);
            mFormFilled = true;
        }
    }

    /**
     * Puts a saved submission back into the form; a team id with no matching team leaves the
     * default team set by setupTeamSpinner.
     */
    private void fillForm(DataSubmission data) {
        if (data.getTeamId() != null) {
            Team team = query.findTeamById(data.getTeamId().intValue());
            if (team != null) {
                mTeam.setText(team.getName());
                mTeam.setTag(team.getId());
            }
        }

        // The inverse of saveSubmission: the fields on screen come from tr_*, a translation only
        // where it differs from them, and the lyrics' ",\n" turns back into line breaks.
        mDescription.setText(data.getTr_description());
        mTrDescription.setText(TextUtils.equals(data.getDescription(), data.getTr_description()) ? "" : data.getDescription());
        mTitle.setText(data.getTr_title());
        mTrTitle.setText(TextUtils.equals(data.getTitle(), data.getTr_title()) ? "" : data.getTitle());
        mLyrics.setText(data.getTr_lyrics().replace(",\n", "\n"));
        mTrLyrics.setText(TextUtils.equals(data.getLyrics(), data.getTr_lyrics()) ? "" : data.getLyrics().replace(",\n", "\n"));
        // The search starts at position 1; when no later entry matches, the spinner keeps its
        // current selection.
        for (int i = 1; i < mLanguagesSpinner.getAdapter().getCount(); i++) {
            if(((LanguagesAdapter) mLanguagesSpinner.getAdapter()).getSelectedLanguageCode(i).equalsIgnoreCase(data.getTr_language())) {
                mLanguagesSpinner.setSelection(i);
                break;
            }
        }
        // Chant types are matched by the adapter's item id rather than by position, again starting
        // from position 1.
        for (int i = 1; i < mTypeSpinner.getAdapter().getCount(); i++) {
            if(mTypeSpinner.getAdapter().getItemId(i) == data.getChantType()) {
                mTypeSpinner.setSelection(i);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLyrics.addTextChangedListener(mLyricsTextWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops playback and the time updates, which also sets the time text
        // back to 0:00.
        stopPlayingRecording();
        mLyrics.removeTextChangedListener(mLyricsTextWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate, which all plays reuse.
        player.release();
    }

    @OnClick(R.id.save)
    public void onSubmitLater() {
        // Saves before finishing so the submission is stored even though the screen closes at
        // once.
        saveSubmission();
        finish();
    }

    @OnClick(R.id.cancel)
    public void onCancel() {
        finish();
    }

    @OnClick(R.id.play_button)
    public void onPlay() {
        // The same button toggles: it stops playback while the flag is set and starts it
        // otherwise.
        if (mIsPlayingRecording) {
            stopPlayingRecording();
        } else {
            playRecording();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.language) {
            // Chant type selections are ignored here; saveSubmission reads them when saving.
            toggleTranslationvisibility(((LanguagesAdapter)parent.getAdapter()).getSelectedLanguageCode(position));
        }
    }

    private void toggleTranslationvisibility(String selectedLanguageCode) {
        // English in any letter case hides the translation fields and any other code shows them,
        // so "EN" gives GONE and "de" gives VISIBLE.
        mTranslations.setVisibility(selectedLanguageCode.equalsIgnoreCase("en") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Offers every team from query as a completion and preselects id 445; the view's tag carries
     * the chosen team id that saveSubmission reads.
     */
    private void setupTeamSpinner() {
        mTeam.setAdapter(new TeamAdapter(this, query.findAll()));
        mTeam.setTag(445l);
        mTeam.setText(query.findTeamById(445).getName().toUpperCase());
        mTeam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tag takes the list id passed to the click, and the name is shown in upper
                // case like the default.
                Team team = (Team) mTeam.getAdapter().getItem(position);
                mTeam.setTag(id);
                mTeam.setText(team.getName().toUpperCase());
            }
        });

        // A typed name counts as valid only when query finds at least one team by that name.
        mTeam.setValidator(new AutoCompleteTextView.Validator() {
            public boolean isValid(CharSequence text) {
                return query.findByName(text.toString()).size() > 0;
            }

            public CharSequence fixText(CharSequence invalidText) {
                return null;
            }
        });
    }

    private void showMediaLength() {
        player = new MediaPlayer();
        // This first listener only shows the length, for example 125400 ms gives 125 seconds,
        // shown as 2:05; playRecording replaces it before any playback.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setTimeElapsed(mp.getDuration() / 1000);
            }
        });
        // A failure here is only logged, and the screen still opens without a length shown.
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(mOutputFilePath);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void playRecording() {
        String url = mOutputFilePath;
        // player is already set in onCreate, so this normally resets it, which clears the earlier
        // data source so it can be set again.
        if (player != null) {
            player.reset();
        } else {
            player = new MediaPlayer();
        }

        // One listener object handles prepare, error and completion for this play.
        MediaPlayerListener mediaPlayerListener = new MediaPlayerListener();
        player.setOnPreparedListener(mediaPlayerListener);
        player.setOnErrorListener(mediaPlayerListener);
        player.setOnCompletionListener(mediaPlayerListener);

        // Any exception is shown and logged, and the flag and button are left as they were.
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Toast.makeText(this, "Problem playing recording: " + e.toString(), Toast.LENGTH_SHORT).show();
            Log.w("FAN_", "Failed to play recording: " + e.toString());
            return;
        }

        // The prepared callback arrives later on the main thread, so onPrepared sees this flag
        // already set and starts playback.
        mIsPlayingRecording = true;
        mPlayButton.setImageResource(R.drawable.btn_pausebtn_playing);

        // Keeps the elapsed time in sync while the recording is playing back.
        @SuppressLint("HandlerLeak") final Handler monitorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A message still queued when playback stopped leaves the reset time alone.
                if (mIsPlayingRecording) {
                    setTimeElapsed(player.getCurrentPosition() / 1000);
                }
            }
        };
        // A new single-thread executor is made for each play and shut down when it stops; the task
        // only posts a message, so the time text is still changed on the main thread by the
        // handler.
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);
        // The first update comes after one second and then one each second, so 3 seconds in the
        // time reads 0:03.
        mTimeUpdateFuture = mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                monitorHandler.sendMessage(monitorHandler.obtainMessage());
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Set the time indicator to the given time (in seconds)
     *
     * @param timeInSecs The number of seconds
     */
    private void setTimeElapsed(long timeInSecs) {
        // For example, 125 seconds gives mins 2 and secs 5, shown as 2:05; minutes are not capped
        // at 59, so 3700 seconds shows 61:40.
        int secs = (int) (timeInSecs % 60);
        int mins = (int) (timeInSecs / 60);
        timeElapsed.setText(String.format("%d:%02d", mins, secs));
    }

    private void stopPlayingRecording() {
        // Null until the first play, so stopping before then only resets the time and the button.
        if (mTimeUpdateFuture != null) {
            // Cancelling stops the once-a-second posts; a message already queued no longer updates
            // the time once the flag below is cleared.
            mTimeUpdateFuture.cancel(true);
            mScheduledExecutorService.shutdownNow();
        }

        setTimeElapsed(0);

        if (player != null) {
            // stop is called only while playing; a player that is still preparing is left as it
            // is, and the cleared flag keeps onPrepared from starting it.
            if (player.isPlaying()) {
                player.stop();
            }
        }
        mIsPlayingRecording = false;
        mPlayButton.setImageResource(R.drawable.btn_playbtn_playing);
    }

    /**
     * Reads every field into a RecordingMetadata, maps it onto the submission and writes it to
     * Realm.
     */
    private void saveSubmission() {
        mRecording = new RecordingMetadata();
        mRecording.teamId = (long) mTeam.getTag();
        mRecording.tr_description = mDescription.getText().toString();
        mRecording.tr_title = mTitle.getText().toString();
        // Line breaks are stored as ",\n", so "la\nla" is saved as "la,\nla"; fillForm reverses
        // this.
        mRecording.tr_lyrics = mLyrics.getText().toString().replace("\n", ",\n");
        // No selection gives an empty language; otherwise the code is lowercased, so "EN" becomes
        // "en".
        mRecording.tr_language = mLanguagesSpinner.getSelectedItemPosition() == -1 ? null : ((LanguagesAdapter)mLanguagesSpinner.getAdapter()).getSelectedLanguageCode(mLanguagesSpinner.getSelectedItemPosition());
        mRecording.tr_language = mRecording.tr_language != null ? mRecording.tr_language.toLowerCase() : "";
        mRecording.chantType = mTypeSpinner.getSelectedItemId();
        // An empty translation field means no translation, and the main field's text fills both
        // values: title "Go" with no translated title stores "Go" as both title and tr_title.
        if (mTrDescription.length() > 0) {
            mRecording.description = mTrDescription.getText().toString();
        } else {
            mRecording.description = mRecording.tr_description;
        }
        if (mTrTitle.length() > 0) {
            mRecording.title = mTrTitle.getText().toString();
        } else {
            mRecording.title = mRecording.tr_title;
        }
        if (mTrLyrics.length() > 0) {
            mRecording.lyrics = mTrLyrics.getText().toString().replace("\n", ",\n");
        } else {
            mRecording.lyrics = mRecording.tr_lyrics;
        }

        // Reusing the passed-in submission keeps its identity, so copyToRealmOrUpdate overwrites
        // the stored one instead of adding a second.
        DataSubmission dataSubmission = mDataSumbission == null ? new DataSubmission() : mDataSumbission;
        dataSubmission.setTeamId(mRecording.teamId);
        dataSubmission.setTitle(mRecording.title);
        dataSubmission.setLyrics(mRecording.lyrics);
        dataSubmission.setDescription(mRecording.description);
        dataSubmission.setTr_title(mRecording.tr_title);
        dataSubmission.setTr_lyrics(mRecording.tr_lyrics);
        dataSubmission.setTr_description(mRecording.tr_description);
        dataSubmission.setTr_language(mRecording.tr_language);
        dataSubmission.setFile_path(mOutputFilePath);
        dataSubmission.setChantType(mRecording.chantType);
        // The submitted time is cleared on every save.
        dataSubmission.setTimeSubmitted(null);

        final DataSubmission submission = dataSubmission;
        // executeTransaction runs synchronously on this thread and commits before the instance is
        // closed.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(submission);
            }
        });
        realm.close();

    }

    /**
     * Holds the form values between reading the views and filling the DataSubmission; the tr_
     * fields hold what the main fields show.
     */
    public static class RecordingMetadata implements Serializable {
        public long teamId;
        public String description;
        public String title;
        public String lyrics;
        public String tr_description;
        public String tr_title;
        public String tr_lyrics;
        public String tr_language;
        public long chantType;
    }

    /**
     * Listens to playback; onPrepared starts playing as soon as the async prepare finishes, unless
     * playback was stopped meanwhile.
     */
    private class MediaPlayerListener implements MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.i("FAN_", "MediaPlayer onCompletion.");
            mPlayButton.setImageResource(R.drawable.btn_playbtn_playing);
            // At the end the flag and button are reset, and the time-update task stops with its
            // thread.
            mScheduledExecutorService.shutdownNow();
            mIsPlayingRecording = false;
            setTimeElapsed(0);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.i("FAN_", "MediaPlayer onPrepared.");
            if (mIsPlayingRecording) {
                player.start();
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e("FAN_", "MediaPlayer onError: what, extra" + what + " , " + extra);
            Toast.makeText(ReviewAndSubmitActivity.this,
                    "Problem playing back recording (recording may be invalid).", Toast.LENGTH_SHORT).show();
            // Returning false makes the player go on to call onCompletion, which resets the
            // button, the flag and the time.
            return false;
        }
    }
}

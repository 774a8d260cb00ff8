/*
 * Records microphone audio into a file named with the current time in the app's external files
 * directory, then passes that file path to ReviewAndSubmitActivity. The record button drives the
 * flow. The first press checks the RECORD_AUDIO permission and calls startRecording, which sets up
 * a MediaRecorder and starts a 300-second CountDownTimer. Recording then ends through a later
 * press (once the file holds 10 KiB), pausing the fragment or the timer running out, and each of
 * these calls startSubmitActivityIfFileIsReady. mIsRecording and mRecorder are the shared state:
 * mIsRecording is true only between a successful start() and stopRecording, and stopRecording
 * releases and nulls mRecorder whenever it is set.
 */
package com.zalmelix.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.team445.R;
import com.zalmelix.ui.submit.ReviewAndSubmitActivity;
import com.zalmelix.view.RecordTimerview;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class RecordChantFragment extends FragmentBase implements View.OnClickListener {
	/**
	 * Null whenever no recording is set up; stopRecording releases it and sets it back to null.
	 */
	MediaRecorder mRecorder;
	/**
	 * Path of the latest recording; it is kept after stopping so it can be passed to the submit
	 * screen.
	 */
	String mOutputFilePath;
	private boolean mIsRecording;
	private ImageButton record_button;
	private TextView record_button_text, time_elapsed;
	private RecordTimerview record_circle;
	private CountDownTimer countDownTimer;
	/**
	 * Request code for the RECORD_AUDIO permission prompt, checked again in
	 * onRequestPermissionsResult.
	 */
	private int RECORD_AUDIO_RC = 10;

	@Override
	public void onStart() {
		super.onStart();
		getActivity().setTitle(R.string.menu_record);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_record, null);

		record_button = (ImageButton) v.findViewById(R.id.record_button);

		time_elapsed = (TextView) v.findViewById(R.id.time_elapsed);
		// Stays hidden until startTimer shows it when recording begins.
		time_elapsed.setVisibility(View.GONE);

		record_button_text = (TextView) v.findViewById(R.id.record_button_text);

		record_circle = (RecordTimerview) v.findViewById(R.id.record_circle);
		record_circle.setValue(0);

		record_button.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record_button:
			try {
				// While recording, a press stops and submits only once the file holds at least 10
				// KiB; for a shorter file the recording keeps running and the press does nothing.
				if (mIsRecording) {
					if (isRecordedFileValid()) {
						startSubmitActivityIfFileIsReady();
					}
				} else {
					// Without the permission, recording waits for the user's answer, which arrives
					// in onRequestPermissionsResult.
					if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(getActivity(),
								new String[]{Manifest.permission.RECORD_AUDIO},
								RECORD_AUDIO_RC);
					} else {
						startRecording();
					}
				}
			} catch (Exception e) {
				// Any failure here, such as the IOException startRecording throws when external
				// storage is unavailable, is only logged and no message is shown.
				Crashlytics.logException(e);
			}
			break;
		}

	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Starts only when this fragment's request code comes back and the first result is a
		// grant; a denial or an empty result array does nothing.
		if ((requestCode == RECORD_AUDIO_RC) && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			try {
				startRecording();
			} catch (IOException e) {
				Crashlytics.logException(e);
			}
		}
	}

	private void startSubmitActivityIfFileIsReady() {
		// Stopping first finishes the file before its path is handed on; from onPause and the
		// timer this runs even for a short file, and stopRecording then shows a toast.
		stopRecording();
		ReviewAndSubmitActivity.start(getActivity(), mOutputFilePath);
	}

	private boolean isRecordedFileValid() {
		if (mOutputFilePath != null) {
			File file = new File(mOutputFilePath);
			// Integer division rounds down to whole KiB, so 10240 bytes gives 10 and passes while
			// 10239 bytes gives 9 and fails.
			if (file.exists() && (file.length() / 1024) >= 10) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen mid-recording ends the recording and opens the submit screen instead
		// of recording on in the background.
		if (mIsRecording) {
			startSubmitActivityIfFileIsReady();
		}
	}

	private void stopRecording() {
		// The timer is cancelled and keep-screen-on cleared even when no recording is active.
		stopTimer();
		if (mIsRecording) {
			try {
				// stop() can throw, for example when no audio was captured yet; the error is only
				// logged so reset and release still run.
				mRecorder.stop();
			} catch (Exception e) {
				Timber.i(e.toString());
			}

			try {
				mRecorder.reset();
			} catch (Exception e) {
				Toast.makeText(getActivity(), "Problem recording : " + e.getMessage(), Toast.LENGTH_SHORT).show();
				Timber.i(e.toString());
			}
			if (!isRecordedFileValid()) {
				Toast.makeText(getActivity(), "Problem recording (recorded file too short).", Toast.LENGTH_SHORT)
						.show();
			}
			// Cleared only inside this branch, so calls from startRecording's failure paths, where
			// mIsRecording is still false, skip stop and reset and only release.
			mIsRecording = false;
		}
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		record_button_text.setText(getString(R.string.record_press_to_record));
		time_elapsed.setText("0:00");
		record_circle.setValue(0);
		// Runs on every resume, but "autostart" is used up by its first start, so recording does
		// not start again each time the fragment returns.
		autostartIfSet();

	}

	private void autostartIfSet() {
		Bundle args = getArguments();
		if (args != null && args.getBoolean("autostart", false)) {
			args.remove("autostart");
			try {
				startRecording();
			} catch (IOException e) {
				Crashlytics.logException(e);
			}
		}
	}

	private void startRecording() throws IOException {
		ZalmeLixApp.getAnalytics().trackEvent(null, "Start recording", null);
		// Starting while already recording first stops and releases the old recorder; its file is
		// left in place and no submit screen opens.
		if (mIsRecording && mRecorder != null) {
			stopRecording();
		}

		// The current time in milliseconds keeps file names distinct between recordings.
		String chantFileName = "recording" + System.currentTimeMillis() + ".mp4";
		File externalFilesDir = getActivity().getExternalFilesDir(null);

		if (externalFilesDir == null) {
			throw new IOException("externalFilesDir not accessable");
		}

		mOutputFilePath = externalFilesDir.getAbsolutePath() + File.separator + chantFileName;

		mRecorder = new MediaRecorder();
		// Above API level 10 the recorder uses AAC in MPEG-4 at 96 kbps from the CAMCORDER source,
		// and older devices use AMR-NB in 3GPP at 12.2 kbps. MediaRecorder needs the source set
		// before the output format, and the format before the encoder and output file.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mRecorder.setAudioEncodingBitRate(96000);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		} else {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			mRecorder.setAudioEncodingBitRate(12200);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		}
		mRecorder.setOutputFile(mOutputFilePath);

		// Stereo is tried first at the highest supported rate; only if no rate works in stereo
		// does it fall back to mono with the same rate list.
		mRecorder.setAudioChannels(2);
		int highestSampleRate = getHighestValidSampleRate(AudioFormat.CHANNEL_IN_STEREO);
		if (highestSampleRate != -1) {
			mRecorder.setAudioSamplingRate(highestSampleRate);
		} else {
			Timber.e("stereo failed, trying mono recording");
			mRecorder.setAudioChannels(1);
			highestSampleRate = getHighestValidSampleRate(AudioFormat.CHANNEL_IN_MONO);
			if (highestSampleRate == -1) {
				Toast.makeText(getActivity(), "Recording not supported on this device.", Toast.LENGTH_SHORT).show();
				// Releases the recorder, which was created but not started; mIsRecording stays
				// false.
				stopRecording();
				return;
			} else {
				mRecorder.setAudioSamplingRate(highestSampleRate);
			}
		}

		// The recorder's own limit is 5 minutes (300000 ms), the same as the 300 s UI timer, so
		// the UI stops showing recording when the recorder stops.
		mRecorder.setMaxDuration(5 * 60 * 1000);

		// Tracks whether prepare and start both succeed; each failure path shows a toast, logs the
		// error and releases the recorder through stopRecording.
		boolean success = true;

		try {
			mRecorder.prepare();
		} catch (Exception e) {
			Toast.makeText(getActivity(), getString(R.string.recording_failed), Toast.LENGTH_SHORT).show();
			Timber.e("prepare() failed: " + e.toString());
			Crashlytics.logException(e);
			success = false;
			stopRecording();
		}

		if (success) {
			try {
				mRecorder.start();
			} catch (Exception e) {
				Toast.makeText(getActivity(), getString(R.string.recording_failed), Toast.LENGTH_SHORT).show();
				Timber.e("start() failed: " + e.toString());
				Crashlytics.logException(e);
				success = false;
				stopRecording();
			}
			if (success) {
				startTimer();
				// Set only after start() succeeds, so stopRecording never calls stop() on a
				// recorder that did not start.
				mIsRecording = true;
			}
		}
	}

	/**
	 * Returns the first of 48000, 44100 or 22050 that AudioRecord accepts for 16-bit PCM with the
	 * given channel mask, or -1 if none does. The mask passed in is an input (CHANNEL_IN)
	 * constant.
	 */
	private int getHighestValidSampleRate(int audioFormatChannelIn) {
		for (int rate : new int[]{48000, 44100, 22050}) {
			int buffSize = AudioRecord.getMinBufferSize(rate, audioFormatChannelIn,
					AudioFormat.ENCODING_PCM_16BIT);
			// getMinBufferSize returns ERROR_BAD_VALUE or ERROR, both negative, for an unsupported
			// setup; the positive check rejects both.
			if ((buffSize != AudioRecord.ERROR_BAD_VALUE) && (buffSize > 0)) {
				return rate;
			}
		}
		return -1;
	}

	private void startTimer() {
		// Keeps the screen on while recording; stopTimer clears the flag.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Counted in seconds: 300 s is 5 minutes, the recorder's max duration, and the timer takes
		// it as 300000 ms with 1 s ticks.
		int allowedDuration = 300;

		countDownTimer = new CountDownTimer(allowedDuration * 1000L, 1000) {
			// Counts ticks itself instead of using millisUntilFinished: the first tick shows 00:00
			// and sets the circle to 1, and the tick with elapsed at 75 shows 01:15 and sets it to
			// 76.
			int elapsed = 0;

			@Override
			public void onTick(long millisUntilFinished) {
				int secs = elapsed % 60;
				int mins = elapsed / 60;
				time_elapsed.setText(String.format("%02d:%02d", mins, secs));
				record_circle.setValue(elapsed + 1);
				elapsed++;
			}

			@Override
			public void onFinish() {
				Timber.w("Recording would exceed %d seconds, aborting", allowedDuration);
				// When the 300 s run out, the recording ends and goes to the submit screen without
				// the 10 KiB check.
				startSubmitActivityIfFileIsReady();
			}
		};
		countDownTimer.start();
		// The circle's maximum matches the timer length, so a full circle means 300 s.
		record_circle.setMaxValue(allowedDuration);
		record_circle.setValue(0);
		record_button_text.setText(getString(R.string.record_press_to_stop));
		time_elapsed.setVisibility(View.VISIBLE);
	}

	private void stopTimer() {
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

}

// Stand-in for Crashlytics' Crashlytics (not served here), written from the project's callers: log and logException go to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
	private static final String TAG = "Crashlytics";

	public static void log(String msg) {
		// Goes to logcat here, whereas Crashlytics keeps it for crash reports.
		Log.i(TAG, msg);
	}

	public static void logException(Throwable throwable) {
		Log.e(TAG, String.valueOf(throwable), throwable);
	}
}

// Stand-in for Google Analytics' Logger (not served here), written from the project's callers: writes hits to the Android log at the priority its level sets.
package com.google.android.gms.analytics;

import android.util.Log;

public class Logger {
	/** 0 to 3 log hits at the Android priorities VERBOSE to WARN. */
	private int level = 1;

	public void setLogLevel(int level) {
		this.level = level;
	}

	void log(String msg) {
		Log.println(Log.VERBOSE + Math.max(0, Math.min(3, level)), "GAv4", msg);
	}
}

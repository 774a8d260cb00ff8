// Stand-in for Google Analytics' GoogleAnalytics (not served here), written from the project's callers: hands out trackers that log their hits and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Logger logger = new Logger();
	boolean dryRun;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) instance = new GoogleAnalytics();
		return instance;
	}

	public void setDryRun(boolean dryRun) {
		// Only labels logged hits here, since nothing is ever sent.
		this.dryRun = dryRun;
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(this, trackingId);
	}
}

// Stand-in for Google Analytics' Tracker (not served here), written from the project's callers: adds the tracker's settings to each hit and logs it; sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final GoogleAnalytics analytics;
	private final Map<String, String> params = new TreeMap<>();

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		params.put("trackingId", trackingId);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		params.put("advertisingIdCollection", String.valueOf(enabled));
	}

	public void enableAutoActivityTracking(boolean enabled) {
		params.put("autoActivityTracking", String.valueOf(enabled));
	}

	public void enableExceptionReporting(boolean enabled) {
		params.put("exceptionReporting", String.valueOf(enabled));
	}

	public void setScreenName(String screenName) {
		params.put("screenName", screenName);
	}

	/**
	 * Only logs here, whereas Google Analytics queues the hit for sending.
	 */
	public void send(Map<String, String> hit) {
		Map<String, String> all = new TreeMap<>(params);
		all.putAll(hit);
		analytics.getLogger().log((analytics.dryRun ? "dry run hit " : "hit (not sent) ") + all);
	}
}

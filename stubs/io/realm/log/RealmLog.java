// Stand-in for Realm's RealmLog (Realm is not served here): debug messages to the Android log.
package io.realm.log;

import android.util.Log;

import java.util.Locale;

public final class RealmLog {
	private RealmLog() {}

	/**
	 * Logs every message, while Realm's RealmLog filters by log level.
	 */
	public static void debug(String message, Object... args) {
		Log.d("REALM", args.length == 0 ? message : String.format(Locale.US, message, args));
	}
}

// Stand-in for Play services' InstanceID (not served here), written from the project's callers: a token per sender and scope, made once (a random UUID) and kept in SharedPreferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
	private final SharedPreferences prefs;

	private InstanceID(Context context) {
		prefs = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context);
	}

	public synchronized String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
		String key = authorizedEntity + "|" + scope;
		String token = prefs.getString(key, null);
		if (token == null) {
			// Made locally here; Play services fetches tokens from its server.
			token = UUID.randomUUID().toString();
			if (!prefs.edit().putString(key, token).commit()) throw new IOException("cannot store the token");
		}
		return token;
	}
}

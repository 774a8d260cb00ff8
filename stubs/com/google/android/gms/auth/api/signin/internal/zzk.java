// Stand-in for Play services' local sign-in store (not served here), written from the project's signin.internal.zzc: sign-in state kept in SharedPreferences; zzajo clears it.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class zzk {
	private final SharedPreferences prefs;

	private zzk(Context context) {
		prefs = context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
	}

	public static zzk zzba(Context context) {
		return new zzk(context);
	}

	public void zzajo() {
		prefs.edit().clear().apply();
	}
}

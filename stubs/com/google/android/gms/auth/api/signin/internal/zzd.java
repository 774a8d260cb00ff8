// Stand-in for a Play services sign-in client (not served here), written from the project's signin.internal.zzc: there is no sign-in server here, so its service clears this device's sign-in state and reports success.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.common.api.Status;

public class zzd {
	private final Context context;

	public zzd(Context context) {
		this.context = context;
	}

	public zzj zzahh() {
		return callback -> {
			zzk.zzba(context).zzajo();
			callback.zzcw(new Status(0));
		};
	}
}

// Stand-in for Play services' GoogleApiClient (not served here), written from the callers in the project's signin.internal.zzc: a client is connected from its making until zzard; zzb runs a call on it.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.internal.zzqo;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleApiClient {
	private static final Set<GoogleApiClient> connected = new LinkedHashSet<>();
	private final Context context;

	public GoogleApiClient(Context context) {
		this.context = context;
		synchronized (connected) {
			connected.add(this);
		}
	}

	public Context getContext() {
		return context;
	}

	/** A copy of the connected clients, so a caller may disconnect them while it walks them. */
	public static Set<GoogleApiClient> zzarc() {
		synchronized (connected) {
			return new LinkedHashSet<>(connected);
		}
	}

	public void zzard() {
		synchronized (connected) {
			connected.remove(this);
		}
	}

	public <R extends Result, A> PendingResult<R> zzb(zzqo.zza<R, A> call) {
		call.run(this);
		return call;
	}
}

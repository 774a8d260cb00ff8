// Stand-in for a Play services internal call type (not served here), written from the callers in the project's signin.internal.zzc: a call on an API's client whose result is set through zzc.
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class zzqo {
	public abstract static class zza<R extends Result, A> extends PendingResult<R> {
		private final Api<A> api;

		protected zza(Api<A> api, GoogleApiClient client) {
			this.api = api;
		}

		protected abstract void zza(A client) throws RemoteException;

		/** The result for a call that failed with the given status. */
		protected abstract R zzb(Status status);

		public final void zzc(R result) {
			setResult(result);
		}

		public void run(GoogleApiClient client) {
			try {
				zza(api.newClient(client.getContext()));
			} catch (RemoteException e) {
				zzc(zzb(new Status(8))); // any code but 0 is a failure
			}
		}
	}
}

// Stand-in for a Play services sign-in service (not served here), written from the project's signin.internal.zzc: revokes access and reports to the callback.
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

public interface zzj {
	void zza(zza callback) throws RemoteException;
}

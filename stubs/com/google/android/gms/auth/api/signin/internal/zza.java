// Stand-in for a Play services sign-in callback (not served here), written from the project's signin.internal.zzc: told the status of a sign-in call.
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface zza {
	void zzcw(Status status) throws RemoteException;
}

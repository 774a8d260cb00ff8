// Stand-in for Play services' GoogleSignInApi (not served here), written from the project's signin.internal.zzc, which implements it.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GoogleSignInApi {
	PendingResult<Status> revokeAccess(GoogleApiClient client);
}

// Stand-in for Play services' Auth (not served here), written from the callers in the project's signin.internal.zzc: the sign-in API, which makes a sign-in client per context.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.internal.zzd;
import com.google.android.gms.common.api.Api;

public class Auth {
	public static final Api<zzd> GOOGLE_SIGN_IN_API = new Api<>(zzd::new);
}

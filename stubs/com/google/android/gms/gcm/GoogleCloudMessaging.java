// Stand-in for GCM's GoogleCloudMessaging (not served here), written from the project's callers: the scope of a messaging token.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
	public static final String INSTANCE_ID_SCOPE = "GCM";
}

// Stand-in for GCM's GcmListenerService (not served here), written from the project's callers: a service the manifest declares; no messages come in here.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GcmListenerService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

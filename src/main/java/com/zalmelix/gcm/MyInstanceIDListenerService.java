package com.zalmelix.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Re-registers the device whenever the InstanceID token changes.
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService {

  /**
   * Called when the InstanceID token is updated; re-registers the device
   * through {@link RegistrationIntentService}.
   */
  @Override
  public void onTokenRefresh() {
    Intent intent = new Intent(this, RegistrationIntentService.class);
    startService(intent);
  }
}

/*
 * Declares the GCM listener service with no behaviour beyond its superclass's.
 */
package com.zalmelix.gcm;

import com.google.android.gms.gcm.GcmListenerService;

public class MyGcmListenerService extends GcmListenerService {}

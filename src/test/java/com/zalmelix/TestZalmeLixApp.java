package com.zalmelix;

import static org.robolectric.Shadows.shadowOf;

/**
 * The application under Robolectric (found by its name): the host has no Google Play services, so
 * binding to the advertising-id service fails as on a device without them.
 */
public class TestZalmeLixApp extends ZalmeLixApp {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}

package com.zalmelix;

import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

/**
 * The application under Robolectric (found by its name): the host has no Google Play services, so
 * binding to the advertising-id service fails as on a device without them. Each test starts the
 * app afresh, as a new process would, so ButterKnife's click debouncer, a static that a test's last
 * click can leave off, is on again.
 */
public class TestZalmeLixApp extends ZalmeLixApp {

    @Override
    public void onCreate() {
        // Both settings come before super.onCreate so they hold for anything the app starts during
        // its own onCreate.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }
}

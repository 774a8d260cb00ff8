/*
 * Obtains a GCM token for this device and registers it with the app's server. start queues the
 * service, and onHandleIntent then runs updateGcmToken on the IntentService worker thread.
 * updateGcmToken fetches the token from InstanceID, sends it with device details through
 * updateToken, and saves it in local storage.
 */
package com.zalmelix.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.api.zalmelix.RestClient;
import com.zalmelix.config.Config;
import com.zalmelix.data.local_storage.LocalStorage;
import com.zalmelix.team445.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class RegistrationIntentService extends IntentService {
    public static void start(Context context) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        context.startService(intent);
    }

    public RegistrationIntentService() {
        // The name given to the superclass becomes the name of its worker thread.
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        updateGcmToken();
    }

    /**
     * Fetches a GCM token, registers it with the server and stores it locally.
     * On failure the stored token is cleared.
     */
    private void updateGcmToken() {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.google_app_id),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Timber.i("GCM Registration Token: %s", token);
            updateToken(token);
            // Saving after updateToken means the token is stored only when the server call did not
            // throw; an exception from either step lands in the catch below, which clears the
            // stored value.
            ZalmeLixApp.getLocalStorage().setGcmRegistrationId(token);
            Timber.d("Succesfully updated device token");
        } catch (Exception e) {
            Timber.e("Failed to complete SNS subscription %s", e.getMessage());
            ZalmeLixApp.getLocalStorage().setGcmRegistrationId(null);
        }
    }

    private void updateToken(String registration_id) throws IOException {
        final LocalStorage localStorage = ZalmeLixApp.getLocalStorage();
        Timber.v("registering device with the server, device id: %s registration_id: %s", localStorage.getDeviceId(), registration_id);
        RestClient client = new RestClient(Config.API_SERVER, ZalmeLixApp.getLocalStorage().getDeviceId());
        // getRawOffset is in milliseconds and ignores daylight saving; integer division keeps
        // whole hours, so +5:30 gives 19,800,000 / 3,600,000 = 5 and −3:30 gives −3.
        int utcOffset = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
        client.register(
                registration_id,
                "445",
                utcOffset,
                android.os.Build.MODEL,
                android.os.Build.MANUFACTURER,
                localStorage.getUserAccount(),
                android.os.Build.VERSION.SDK_INT+"",
                Locale.getDefault().getLanguage()
        );
    }
}

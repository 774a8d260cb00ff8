package com.zalmelix.gcm;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.zalmelix.Host;
import com.zalmelix.ZalmeLixApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ChantServer;

/** Job 16's registration: a token the server did not take is not kept. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    @Test
    public void tokenIsClearedWhenTheServerCannotBeReached() throws Exception {
        ChantServer server = Host.startServer();
        server.stop();
        ZalmeLixApp.getLocalStorage().setGcmRegistrationId("old");
        Host.runService(RegistrationIntentService.class, new Intent(RuntimeEnvironment.getApplication(), RegistrationIntentService.class));
        assertNull(ZalmeLixApp.getLocalStorage().getGcmRegistrationId());
    }
}

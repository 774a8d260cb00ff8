/*
 * Runs RegistrationIntentService synchronously through Host against a chant server. With the
 * server up, a registration id is stored and no log line contains the user account. With the
 * server down, a previously stored id is cleared.
 */
package com.zalmelix.gcm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.zalmelix.Host;
import com.zalmelix.ZalmeLixApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.ChantServer;

/** Registration: a token the server did not take is not kept. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    @Test
    public void registeredTokenIsKeptAndTheRequestBodyIsNotLogged() throws Exception {
        ChantServer server = Host.startServer();
        ZalmeLixApp.getLocalStorage().setUserAccount("fan@example.com");
        Host.runService(RegistrationIntentService.class, new Intent(RuntimeEnvironment.getApplication(), RegistrationIntentService.class));
        // The server is stopped only after the service has run, so the registration request
        // reaches it.
        server.stop();
        assertNotNull(ZalmeLixApp.getLocalStorage().getGcmRegistrationId());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each log message is checked for the account string and is used as the failure text.
            assertFalse(item.msg, item.msg.contains("fan@example.com"));
        }
    }

    @Test
    public void tokenIsClearedWhenTheServerCannotBeReached() throws Exception {
        ChantServer server = Host.startServer();
        // Stopping the server before the run makes it unreachable. The "old" id stored next shows
        // that the service clears it.
        server.stop();
        ZalmeLixApp.getLocalStorage().setGcmRegistrationId("old");
        Host.runService(RegistrationIntentService.class, new Intent(RuntimeEnvironment.getApplication(), RegistrationIntentService.class));
        assertNull(ZalmeLixApp.getLocalStorage().getGcmRegistrationId());
    }
}

/*
 * Exercises the settings screen end to end under Robolectric. The test seeds a stored account and
 * registration id, starts the main activity, and opens settings from its options menu. It then
 * edits the form, saves, and runs the registration service that saving starts against a local
 * server. The app and the test share state through the `LocalStorage` singleton, so saved values
 * are read back from it directly.
 */
package com.zalmelix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalmelix.Host;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.data.local_storage.LocalStorage;
import com.zalmelix.team445.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ChantServer;

/** Settings from the options menu save the alerts and account and register the device again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The stored id is seeded as "old" so the test can show that saving leads to a different
     * registration id, not just a non-null one.
     */
    @Test
    public void saveStoresSettingsAndRegistersAgain() throws Exception {
        LocalStorage storage = ZalmeLixApp.getLocalStorage();
        storage.setGcmRegistrationId("old");
        storage.setUserAccount("fan@example.org");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        // Clicking the menu item only records the intent; the settings activity is then built from
        // that same intent, so any extras it carries reach the screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        EditText account = (EditText) settings.findViewById(R.id.etAccount);
        assertEquals("fan@example.org", account.getText().toString());
        // News alerts show as checked although the test never set them, so a fresh storage starts
        // with that alert on.
        assertTrue(((CheckBox) settings.findViewById(R.id.cbNewsAlerts)).isChecked());

        ((CheckBox) settings.findViewById(R.id.cbNewsAlerts)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.cbStaffPicksAlerts)).setChecked(false);
        account.setText("new@example.org");
        settings.findViewById(R.id.btnSave).performClick();
        // Only the two boxes unchecked above change: blog and team new-chants alerts keep their
        // checked default.
        assertFalse(storage.isAlertNews() || storage.isAlertStaffPicks());
        assertTrue(storage.isAlertBlog() && storage.isAlertMyTeamNewChants());
        assertEquals("new@example.org", storage.getUserAccount());

        // Registration talks to the server, so the server has to be up before the queued service
        // is run.
        ChantServer server = Host.startServer();
        try {
            // Exactly one service was started by the save, and running it replaces the "old" id
            // with a new non-null one.
            assertEquals(1, Host.runStartedServices());
            assertNotNull(storage.getGcmRegistrationId());
            assertNotEquals("old", storage.getGcmRegistrationId());
        } finally {
            // Stopped in `finally` so a failed assertion does not leave the server running into
            // later tests.
            server.stop();
        }
    }
}

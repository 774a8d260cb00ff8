/*
 * Builds the agent through Robolectric's BackupAgentController and feeds onRestore a one-entity
 * backup made with BackupDataInputBuilder. It then searches the application's broadcast log for
 * the favourites-updated action.
 */
package com.zalmelix.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.ParcelFileDescriptor;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;

/**
 * A restore of the favourites' preferences (helper "myprefs", file "cloud_prefs") is
 * announced. The helper's file copy itself is native and does nothing on this host.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBackupAgentTest {

    @Test
    public void restoreOfFavouritesIsAnnounced() throws Exception {
        MyBackupAgent agent = BackupAgentController.of(new MyBackupAgent()).create().get();
        File state = new File(RuntimeEnvironment.getApplication().getCacheDir(), "state");
        // The key uses BackupAgentHelper's "prefix:key" form, which routes the entity to the
        // helper added under "myprefs"; its data "x" is arbitrary. The state file in the cache dir
        // serves as the new-state descriptor, and 1 is the app version code.
        agent.onRestore(BackupDataInputBuilder.newBuilder().addEntity(BackupDataEntity.create("myprefs:cloud_prefs", "x")).build(), 1,
                ParcelFileDescriptor.open(state, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zalmelix.intent.action.ACTION_FAVORITES_UPDATED".equals(i.getAction())));
    }
}

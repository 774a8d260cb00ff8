/*
 * Tests three share actions on the first chant of the all-new-chants list: the share chooser, the
 * Facebook share screen and the Twitter link. Each share opens the row's more menu, selects an
 * action and waits for an activity to start. The chooser text and the tweet URL must both carry
 * the test server's short link.
 */
package com.zalmelix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.facebook.FacebookActivity;
import com.zalmelix.Host;
import com.zalmelix.activity.MainActivity;
import com.zalmelix.adapter.MenuAdapter;
import com.zalmelix.team445.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ChantManagerTest {
    @Rule
    public final Host.Server server = new Host.Server();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Granted before the app starts, so the permission is in place for everything start-up
        // does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        activity = Host.startApp();
        activity.onSelectFragment(new MenuAdapter(activity).getPosition(MenuAdapter.LeftMenuItem.All_NEW_CHANTS));
        Host.idle();
    }

    private Intent share(int action) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.more_button).performClick();
        activity.onContextItemSelected(new RoboMenuItem(action));
        Intent started = null;
        // Polls every 20 ms, up to 250 times (about 5 seconds), because the activity is started
        // only after asynchronous work. Returns null if none appears in that time.
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            Host.idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void shareChooserFacebookDialogAndTweetCarryShortLinks() throws Exception {
        String shortLink = server.url("/s/");
        Intent chooser = share(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // split with limit -1 keeps trailing empty parts, so four parts mean the short link
        // appears exactly three times.
        assertEquals(4, text.split(shortLink, -1).length);

        Intent facebook = share(R.id.action_share_facebook);
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());

        Intent tweet = share(R.id.action_share_twitter);
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals("twitter.com", tweet.getData().getHost());
        assertTrue(Uri.parse(tweet.getData().toString()).getQueryParameter("url").startsWith(shortLink));
    }
}

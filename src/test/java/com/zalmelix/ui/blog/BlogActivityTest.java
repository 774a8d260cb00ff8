/*
 * Tests that refreshed data reaches the blog and Instagram detail screens. A refresh runs first,
 * and the newest post of each kind is read back through Query. Each screen is built from the
 * intent its static start method left on the application. The Instagram screen's menu item must
 * then open the profile link as a view intent.
 */
package com.zalmelix.ui.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zalmelix.Host;
import com.zalmelix.data.model.Query;
import com.zalmelix.service.DataService;
import com.zalmelix.team445.R;
import com.zalmelix.ui.instagram.InstagramActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The blog and Instagram screens show the pulled posts; Instagram's menu opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class BlogActivityTest {
    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void blogAndInstagramScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DataService.start(app, "com.zalmelix.intent.action.ACTION_REFRESH_DATA");
        // Runs the refresh started just above, so the posts are stored before Query reads them.
        Host.runStartedServices();
        Query query = new Query();
        BlogActivity.start(app, query.listAllBlogsSortedByPublishDateDesc().get(0));
        // start only leaves an intent on the application. Building the activity from that captured
        // intent checks that start passes what the screen needs to show the post.
        Activity blog = Robolectric.buildActivity(BlogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Derby day songbook", ((TextView) blog.findViewById(R.id.blogTitle)).getText().toString());
        assertTrue(((TextView) blog.findViewById(R.id.blogContent)).getText().toString().startsWith("Five chants to learn"));

        InstagramActivity.start(app, query.listAllSortedByPublishDateDesc().get(0));
        Activity instagram = Robolectric.buildActivity(InstagramActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("The away end in full voice at the weekend.", ((TextView) instagram.findViewById(R.id.instagramCaption)).getText().toString());
        shadowOf(instagram).clickMenuItem(R.id.action_instagram);
        Intent view = shadowOf(instagram).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://instagram.com/exampleteam/", view.getDataString());
    }
}

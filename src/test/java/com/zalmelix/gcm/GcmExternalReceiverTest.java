/*
 * Sends GCM receive broadcasts to the app and reads back any notification it posts. The push
 * helper builds the intent, idles so the receiver runs, and takes the first notification's text.
 * It then cancels everything so the next call starts with none, and returns null when nothing was
 * posted. The blog alert setting in local storage decides whether blog pushes are shown.
 */
package com.zalmelix.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalmelix.Host;
import com.zalmelix.ZalmeLixApp;
import com.zalmelix.team445.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push is posted as a notification by its type and the user's alert settings. */
@RunWith(RobolectricTestRunner.class)
public class GcmExternalReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the system notification manager lists what the app has posted.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private String push(String type, String data) {
        // The default msg is a payload with a loc-key and empty loc-args.
        return push(type, data, "{\"loc-key\":\"k\",\"loc-args\":[]}");
    }

    private String push(String type, String data, String msg) {
        // The receive action, addressed to this app by its package name as the category, with
        // type, data and msg as extras.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        intent.putExtra("type", type).putExtra("data", data).putExtra("msg", msg);
        app.sendBroadcast(intent);
        Host.idle();
        if (notifications.getAllNotifications().isEmpty()) {
            return null;
        }
        Notification n = notifications.getAllNotifications().get(0);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void postsByTypeAndAlertSettings() {
        // With blog alerts off, a blog push posts nothing. Plain and unknown types show their data
        // string as the text.
        ZalmeLixApp.getLocalStorage().setAlertBlog(false);
        assertEquals(null, push("blog", "{}"));
        assertEquals("Hello fans", push("plain", "Hello fans"));
        assertEquals("Hello too", push("unknown", "Hello too"));
        ZalmeLixApp.getLocalStorage().setAlertBlog(true);
        // Blog and news pushes use fixed alert strings rather than their data.
        assertEquals(app.getString(R.string.msg_alert_blog), push("blog", "{}"));
        assertEquals(app.getString(R.string.msg_alert_news), push("news", "{}"));
    }

    @Test
    public void postsPushesWithoutTypeOrMsg() {
        // A broadcast with no extras at all still posts one notification.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()));
        Host.idle();
        assertEquals(1, notifications.getAllNotifications().size());
        // A news push with null data and msg still shows the news alert text.
        assertEquals(app.getString(R.string.msg_alert_news), push("news", null, null));
    }
}

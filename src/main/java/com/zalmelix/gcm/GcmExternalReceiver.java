/*
 * Turns an incoming push broadcast into a single status-bar notification. onReceive reads the
 * "type" extra into the Type enum, records an analytics event, and checks the matching alert
 * setting in local storage. Plain and unrecognised types are always shown. The text comes from the
 * enum's string resource for known types, or from the "data" extra for plain and unknown ones.
 * postNotification then builds a notification that opens MainActivity.
 */
package com.zalmelix.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.activity.MainActivity;
import com.zalmelix.team445.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

public class GcmExternalReceiver extends BroadcastReceiver {

    /**
     * Each constant holds the string resource used as notification text; plain holds none, so its
     * getMessage returns an empty string.
     */
    public static enum Type {
        news(R.string.msg_alert_news),
        blog(R.string.msg_alert_blog),
        chants(R.string.msg_alert_chants),
        staff_picks(R.string.msg_alert_staff_picks),
        plain(null);

        private Integer resource;

        private Type(Integer resource) {
            this.resource = resource;
        }

        public String getMessage(Resources res) {
            return resource == null ? "" : res.getString(resource);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Type type = null;
            try {
                 // An unknown or missing type string leaves type null, which is still shown as a
                 // notification.
                 type = Type.valueOf(intent.getStringExtra("type"));
            } catch (IllegalArgumentException | NullPointerException e) {
            }
            // String.valueOf turns an unknown type into the label "null" for the analytics event.
            ZalmeLixApp.getAnalytics().trackEvent("GCM", "GCM received", String.valueOf(type));
            // Known types other than plain pass only when the user's matching alert setting is on;
            // for example, a blog push is dropped when isAlertBlog returns false.
            if (type == null || Type.plain == type ||
                    (Type.news == type && ZalmeLixApp.getLocalStorage().isAlertNews()) ||
                    (Type.blog == type && ZalmeLixApp.getLocalStorage().isAlertBlog()) ||
                    (Type.chants == type && ZalmeLixApp.getLocalStorage().isAlertMyTeamNewChants()) ||
                    (Type.staff_picks == type && ZalmeLixApp.getLocalStorage().isAlertStaffPicks())) {

                String message;
                if (type == Type.plain) {
                    message = intent.getStringExtra("data");
                } else if (type != null) {
                    message = type.getMessage(context.getResources());
                    String data = intent.getStringExtra("data");
                    Gson gson = new Gson();
                    try {
                        // The parsed "msg" is only logged; a missing "msg" or "loc-args" logs as
                        // null and 0.
                        Msg msg = gson.fromJson(intent.getStringExtra("msg"), Msg.class);
                        Timber.v("Data:%s Loc-key:%s loc-args length: %d", data, msg == null ? null : msg.key, msg == null || msg.args == null ? 0 : msg.args.length);
                    } catch (JsonSyntaxException e) {
                        Timber.e(e.getMessage());
                    }
                } else {
                    // An unknown type falls back to the raw "data" text, and a missing extra
                    // becomes an empty string.
                    message = intent.getStringExtra("data");
                    if (message == null) {
                        message = "";
                    }
                }
                Timber.v("Message:%s", message);
                postNotification(context, message);
            }
        }
    }

    protected void postNotification(Context context, String message) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing id 0 means each post replaces the notification previously shown under that id
        // rather than adding another.
        int id = 0;

        // FLAG_CANCEL_CURRENT with request code 0 drops any earlier matching pending intent before
        // creating this one. BigTextStyle lets long messages expand beyond one line, and
        // auto-cancel removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.gcm_message_received_title))
                .setContentText(message)
                .setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .build();
        notificationManager.notify(id, notification);
    }

    /**
     * Gson target for the "msg" extra; SerializedName maps the hyphenated JSON keys, which cannot
     * be Java field names.
     */
    private class Msg {
        @SerializedName("loc-args")
        String[] args;

        @SerializedName("loc-key")
        String key;
    }
}

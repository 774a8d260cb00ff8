package com.zalmelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zalmelix.activity.MainActivity;
import com.zalmelix.adapter.MenuAdapter;
import com.zalmelix.config.Config;
import com.zalmelix.team445.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ChantServer;

/**
 * Does the host's part in tests and in the start example: the server on localhost that Config
 * points at, and running the services that the app started.
 */
public final class Host {

    private Host() {
    }

    /** The server stand-in for the length of each test: {@code @Rule public final Host.Server server = new Host.Server();} */
    public static class Server extends ExternalResource {
        private ChantServer server;

        @Override
        protected void before() throws Exception {
            // A rule runs before each @Before method, so Config points here before a test starts
            // the app.
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }

        public String url(String path) {
            return server.url(path);
        }
    }

    /** Starts the server stand-in and points the app's server settings at it. */
    public static ChantServer startServer() throws Exception {
        ChantServer server = new ChantServer().start();
        // Config holds these URLs statically, so every request the app builds from here on goes to
        // the local server.
        Config.API_SERVER = server.url("/api/");
        Config.BITLY_SERVER = server.url("");
        Config.MEDIA_SERVER = server.url("");
        return server;
    }

    /** An address on this machine where nothing listens. */
    public static String closedPortUrl() throws IOException {
        // Port 0 takes a free port; the socket closes on return, so nothing listens there
        // afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort();
        }
    }

    /** Opens the app as the launcher does and runs the services it started. */
    public static MainActivity startApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Services started while the activity opened would otherwise never run.
        runStartedServices();
        return activity;
    }

    /** Opens a section of the drawer and returns its chant list. */
    public static ListView openSection(MainActivity activity, MenuAdapter.LeftMenuItem item) {
        activity.onSelectFragment(new MenuAdapter(activity).getPosition(item));
        // Runs the pending fragment change before the list view is looked up.
        idle();
        return (ListView) activity.findViewById(R.id.listView);
    }

    /** Runs each IntentService that the app started, in order, as Android would; returns how many. */
    public static int runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int count = 0;
        Intent intent;
        // Services started by a service join the same queue and run in this loop too.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Without an explicit component there is no class to load, so the intent is skipped.
            if (intent.getComponent() == null) {
                continue;
            }
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            // Other kinds of service leave the queue without running and aren't counted.
            if (IntentService.class.isAssignableFrom(type)) {
                runService(type.asSubclass(IntentService.class), intent);
                count++;
            }
        }
        return count;
    }

    /** Creates the service and hands it the intent on this thread. */
    public static <T extends IntentService> T runService(Class<T> type, Intent intent) throws Exception {
        T service = Robolectric.buildService(type, intent).create().get();
        // onHandleIntent is protected, so it is called by reflection, on this thread rather than
        // the service's worker; a failure inside it comes out wrapped in
        // InvocationTargetException.
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        // Runs what the service posted to the main looper before returning.
        idle();
        return service;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

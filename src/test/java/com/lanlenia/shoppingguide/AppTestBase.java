/*
 * Gives every Robolectric test its own server on a free port, plus shared helpers. startServer
 * runs before each test and points the app at the server through a system property, and stopServer
 * shuts the server down afterwards. Tests call useServer with a closed port to force failures,
 * then with the real port to recover. Answers arrive on the main looper, so tests call waitFor to
 * run that looper until the expected state appears.
 */
package com.lanlenia.shoppingguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.lanlenia.shoppingguide.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the server stand-in for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;

    @Before
    public void startServer() {
        // Port 0 lets the OS choose a free port, which is then read back with getPort.
        server = AppServer.start(0);
        useServer(server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Points the app at a port; a closed one makes every call fail.
     */
    protected static void useServer(int port) {
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://localhost:" + port);
    }

    /**
     * Runs the main looper until the condition holds: the app's calls answer on it.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 s. Each pass first runs all queued main-looper tasks and
        // then checks the condition, so a condition that is already true returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Fails the test with "timed out" once the deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * A loopback port that nothing listens on.
     */
    protected static int closedPort() throws Exception {
        java.net.ServerSocket socket = new java.net.ServerSocket(0);
        // The port is read after the socket is closed, so nothing listens on it until something
        // else takes it.
        socket.close();
        return socket.getLocalPort();
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /**
     * The texts (or, where empty, the hints) of the shown TextViews under a view, in layout order.
     */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        // A hidden view adds nothing, and neither does anything beneath it.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty input fields are still listed.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

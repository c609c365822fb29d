package com.alronia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alronia.activity.LoginActivity;
import com.alronia.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;

import device.Host;
import stubserver.StubServer;

/**
 * Runs a test against the server stand-in on 127.0.0.1, started once per Robolectric sandbox and
 * reset before each test, with the app's server setting pointed at it, on the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.TaskShadowActivity.class, Host.DeviceGeocoder.class})
public abstract class AppTest {

    // Static, so one server serves every test in the sandbox. Only the first test starts it.
    protected static StubServer server;

    protected Host host;

    @Before
    public void startDevice() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port; url() reports the one chosen.
            server = StubServer.start(0);
        }
        // Tests add accounts, cards and bookings. The reset keeps those from leaking into the next
        // test.
        server.reset();
        // This also undoes cutServerOff from an earlier test.
        Host.pointAppAt(server.url());
        host = new Host(server::busy);
    }

    /** Points the app's server setting at a port where nothing listens, so each call fails. */
    protected static void cutServerOff() throws IOException {
        // The port is closed once the try ends, so calls to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            // This stays in effect until the next test's startDevice points the app back.
            System.setProperty("alronia.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    /** The phone loses its network. */
    protected static void turnNetworkOff() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees the phone as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * Logs the seeded patient (pat@example.com, who has a plan) in through LoginActivity as a user
     * does, answers "No" to the emergency question, and answers the MainActivity shown.
     */
    protected MainActivity logIn() {
        host.launch(LoginActivity.class, null);
        host.type("edtEmailLogin", "pat@example.com");
        host.type("edtPasswordLogin", "patient1");
        host.tap("btnLogin");
        // The emergency question comes right after login and must be answered before MainActivity
        // can be used.
        host.tap("tvNo");
        return (MainActivity) host.top();
    }
}

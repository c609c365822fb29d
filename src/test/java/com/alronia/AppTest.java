package com.alronia;

import com.alronia.activity.LoginActivity;
import com.alronia.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import device.Host;
import stubserver.StubServer;

/**
 * Runs a test against the server stand-in on 127.0.0.1, started once per Robolectric sandbox and
 * reset before each test, with the app's server setting pointed at it, on the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.TaskShadowActivity.class, Host.DeviceGeocoder.class})
public abstract class AppTest {

    protected static StubServer server;

    protected Host host;

    @Before
    public void startDevice() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        server.reset();
        Host.pointAppAt(server.url());
        host = new Host(server::busy);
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
        host.tap("tvNo");
        return (MainActivity) host.top();
    }
}

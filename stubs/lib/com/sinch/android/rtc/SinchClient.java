// Stand-in for the Sinch RTC SDK (com.sinch.android.rtc), which no registry here serves: a client
// with no servers and no peer.
package com.sinch.android.rtc;

import android.os.Handler;
import android.os.Looper;

import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The calling client of one user name. Started clients are listed by user name, which is how
 * {@link #receiveIncomingCall} finds the client a call is for.
 */
public class SinchClient {
    private static final Map<String, SinchClient> startedClients = new HashMap<>();

    private final String userId;
    private final CallClient callClient;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public SinchClient(String userId) {
        this.userId = userId;
        this.callClient = new CallClient();
    }

    public String getLocalUserId() {
        return userId;
    }

    public CallClient getCallClient() {
        return callClient;
    }

    /**
     * Starts at once: there is no server to sign in to.
     */
    public void start() {
        started = true;
        startedClients.put(userId, this);
    }

    public boolean isStarted() {
        return started;
    }

    public void terminate() {
        started = false;
        startedClients.remove(userId, this);
    }

    /**
     * Registers the device's push token and answers tokenRegistered. No pushes are sent: an
     * incoming call reaches the started client directly.
     */
    public void registerPushToken(final PushTokenRegistrationCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Always succeeds here. Sinch can answer tokenRegistrationFailed.
                callback.tokenRegistered();
            }
        });
    }

    /**
     * Takes the push token back. Nothing was kept for it, so there is nothing to undo.
     */
    public void unregisterPushToken() {
    }

    /**
     * Makes a video call from callerId arrive for the started client of userId, as the device
     * driver and the tests do. Answers the new call, or null when no client of that user name is
     * started.
     */
    public static Call receiveIncomingCall(String userId, String callerId, Map<String, String> headers) {
        SinchClient client = startedClients.get(userId);
        return client != null ? client.callClient.receiveCall(callerId, headers) : null;
    }
}

package com.alronia.sinch;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.alronia.activity.MainActivity;
import com.sinch.android.rtc.PushTokenRegistrationCallback;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallClient;
import com.sinch.android.rtc.calling.CallClientListener;

import java.util.Map;

/**
 * Holds the Sinch client for video calls. The user name is the registered mobile number. An
 * incoming call opens MainActivity with "Call" set to "incoming" and the call's "CALL_ID".
 */
public class SinchService extends Service {
    /**
     * One binder for every bound activity, so they all share the same client.
     */
    private final SinchServiceInterface mSinchServiceInterface = new SinchServiceInterface();
    private SinchClient mSinchClient;
    private String mUsername;

    @Override
    public IBinder onBind(Intent intent) {
        return mSinchServiceInterface;
    }

    @Override
    public void onDestroy() {
        // Runs once the last activity has unbound and nothing has started the service.
        mSinchServiceInterface.stopClient();
        super.onDestroy();
    }

    /**
     * The client for the current user name, made on first use.
     */
    private SinchClient getClient() {
        if (mSinchClient == null) {
            // Made with the user name set at this moment. A later setUsername does not change this
            // client until stopClient drops it.
            mSinchClient = new SinchClient(mUsername);
            mSinchClient.getCallClient().addCallClientListener(new SinchCallClientListener());
        }
        return mSinchClient;
    }

    private class SinchCallClientListener implements CallClientListener {
        @Override
        public void onIncomingCall(CallClient callClient, Call call) {
            Intent intent = new Intent(SinchService.this, MainActivity.class);
            intent.putExtra("Call", "incoming");
            // The screens find the call again through getCall with this id.
            intent.putExtra("CALL_ID", call.getCallId());
            // A service can start an activity only in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * What activities bound to the service use.
     */
    public class SinchServiceInterface extends Binder {

        public boolean isStarted() {
            // False when there is no client yet, without making one.
            return mSinchClient != null && mSinchClient.isStarted();
        }

        /**
         * Sets the user name the client is made for at its next start.
         */
        public void setUsername(String username) {
            mUsername = username;
        }

        /**
         * The user name of the client in hand, else the one set. It differs from the one set while
         * a client made for another user is still held, which must then be stopped.
         */
        public String getUsername() {
            return mSinchClient != null ? mSinchClient.getLocalUserId() : mUsername;
        }

        public void startClient() {
            getClient().start();
        }

        public void stopClient() {
            if (mSinchClient != null) {
                mSinchClient.terminate();
                // Dropping the reference lets the next getClient make a client for the current
                // user name.
                mSinchClient = null;
            }
        }

        public void registerPushToken(PushTokenRegistrationCallback callback) {
            // Makes the client if there is none, without starting it.
            getClient().registerPushToken(callback);
        }

        public void unregisterPushToken() {
            if (mSinchClient != null) {
                // No client is made just to unregister.
                mSinchClient.unregisterPushToken();
            }
        }

        /**
         * The call of that id, or null when the client does not have it.
         */
        public Call getCall(String callId) {
            // Never makes a client, so a lookup before any client exists gives null.
            return mSinchClient != null ? mSinchClient.getCallClient().getCall(callId) : null;
        }

        public Call callUserVideo(String userId, Map<String, String> headers) {
            // Also makes the client if there is none.
            return getClient().getCallClient().callUserVideo(userId, headers);
        }
    }

    /**
     * Told whether the client started.
     */
    public interface StartFailedListener {
        void onStartFailed(SinchError error);

        void onStarted();
    }
}

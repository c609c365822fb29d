// Stand-in for the Sinch RTC SDK (com.sinch.android.rtc), which no registry here serves.
package com.sinch.android.rtc.calling;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.sinch.android.rtc.video.VideoCallListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One video call with a remote user. Its listeners hear of its progress, establishment and end
 * through main-thread posts.
 */
public class Call {
    /**
     * How long an outgoing call rings before it is established, in milliseconds.
     */
    private static final long RING_TIME = 1000;

    private final String callId = UUID.randomUUID().toString();
    private final String remoteUserId;
    private final Map<String, String> headers;
    private final boolean incoming;
    private final CallDetails details = new CallDetails();
    private final List<CallListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallState state = CallState.INITIATING;

    Call(String remoteUserId, Map<String, String> headers, boolean incoming) {
        this.remoteUserId = remoteUserId;
        this.headers = headers;
        this.incoming = incoming;
    }

    public String getCallId() {
        return callId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public CallState getState() {
        return state;
    }

    public CallDetails getDetails() {
        return details;
    }

    public void addCallListener(CallListener listener) {
        listeners.add(listener);
    }

    /**
     * Connects an incoming call that is still ringing.
     */
    public void answer() {
        if (incoming && state == CallState.INITIATING) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    establish();
                }
            });
        }
    }

    /**
     * Ends the call: an incoming call not yet answered is DENIED, any other is HUNG_UP.
     */
    public void hangup() {
        if (state == CallState.ENDED) {
            return;
        }
        details.endCause = incoming && state == CallState.INITIATING ? CallEndCause.DENIED : CallEndCause.HUNG_UP;
        details.endedTime = SystemClock.elapsedRealtime();
        state = CallState.ENDED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (CallListener listener : new ArrayList<>(listeners)) {
                    listener.onCallEnded(Call.this);
                }
            }
        });
    }

    /**
     * Sends an outgoing call on its way: progressing now, established after RING_TIME.
     */
    void place() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == CallState.INITIATING) {
                    state = CallState.PROGRESSING;
                    for (CallListener listener : new ArrayList<>(listeners)) {
                        listener.onCallProgressing(Call.this);
                    }
                }
            }
        });
        // Always connects after RING_TIME, since no callee answers or declines. A Sinch call waits
        // for the callee.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                establish();
            }
        }, RING_TIME);
    }

    private void establish() {
        if (state == CallState.ENDED || state == CallState.ESTABLISHED) {
            return;
        }
        state = CallState.ESTABLISHED;
        details.establishedTime = SystemClock.elapsedRealtime();
        for (CallListener listener : new ArrayList<>(listeners)) {
            listener.onCallEstablished(this);
            if (listener instanceof VideoCallListener) {
                ((VideoCallListener) listener).onVideoTrackAdded(this);
            }
        }
    }
}

// Stand-in for the Sinch RTC SDK (com.sinch.android.rtc), which no registry here serves.
package com.sinch.android.rtc.calling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Places and receives the calls of one client and keeps them by id.
 */
public class CallClient {
    private final Map<String, Call> calls = new HashMap<>();
    private final List<CallClientListener> listeners = new ArrayList<>();

    public void addCallClientListener(CallClientListener listener) {
        listeners.add(listener);
    }

    /**
     * Places a video call to userId. With no peer, the call goes progressing, then established a
     * moment later, and lasts until it is hung up.
     */
    public Call callUserVideo(String userId, Map<String, String> headers) {
        Call call = new Call(userId, headers, false);
        calls.put(call.getCallId(), call);
        call.place();
        return call;
    }

    public Call getCall(String callId) {
        return calls.get(callId);
    }

    /**
     * Keeps a call arriving from callerId and hands it to the listeners. Called by
     * SinchClient.receiveIncomingCall.
     */
    public Call receiveCall(String callerId, Map<String, String> headers) {
        Call call = new Call(callerId, headers, true);
        calls.put(call.getCallId(), call);
        for (CallClientListener listener : new ArrayList<>(listeners)) {
            listener.onIncomingCall(this, call);
        }
        return call;
    }
}

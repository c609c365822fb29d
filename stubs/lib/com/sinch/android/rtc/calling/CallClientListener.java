// Stand-in for the Sinch RTC SDK (com.sinch.android.rtc), which no registry here serves.
package com.sinch.android.rtc.calling;

/**
 * Told of each call that arrives for the client.
 */
public interface CallClientListener {
    void onIncomingCall(CallClient callClient, Call call);
}

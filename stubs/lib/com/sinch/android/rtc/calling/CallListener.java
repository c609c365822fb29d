// Stand-in for the Sinch RTC SDK (com.sinch.android.rtc), which no registry here serves.
package com.sinch.android.rtc.calling;

import com.sinch.android.rtc.PushPair;

import java.util.List;

/**
 * Told how a call goes. Each event arrives on the main thread.
 */
public interface CallListener {
    void onCallProgressing(Call call);

    void onCallEstablished(Call call);

    void onCallEnded(Call call);

    void onShouldSendPushNotification(Call call, List<PushPair> pushPairs);
}

// Stand-in for the Sinch RTC SDK (com.sinch.android.rtc), which no registry here serves.
package com.sinch.android.rtc.calling;

import android.os.SystemClock;

/**
 * When a call was connected and ended, and why it ended.
 */
public class CallDetails {
    long establishedTime;
    long endedTime;
    CallEndCause endCause;

    /**
     * The cause once the call has ended, else null.
     */
    public CallEndCause getEndCause() {
        return endCause;
    }

    /**
     * Whole seconds the call has been connected, 0 before it is.
     */
    public int getDuration() {
        if (establishedTime == 0) {
            return 0;
        }
        long end = endedTime != 0 ? endedTime : SystemClock.elapsedRealtime();
        return (int) ((end - establishedTime) / 1000);
    }
}

// Stand-in for the Sinch RTC SDK (com.sinch.android.rtc), which no registry here serves.
package com.sinch.android.rtc.calling;

/**
 * Why a call ended: hung up by this side, or declined before it was answered.
 */
public enum CallEndCause {
    HUNG_UP, DENIED
}

// Stand-in for the Sinch RTC SDK (com.sinch.android.rtc), which no registry here serves.
package com.sinch.android.rtc.calling;

/**
 * Where a call is: placed or ringing, progressing towards the callee, connected, or over.
 */
public enum CallState {
    INITIATING, PROGRESSING, ESTABLISHED, ENDED
}

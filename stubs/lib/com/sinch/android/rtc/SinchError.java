// Stand-in for the Sinch RTC SDK (com.sinch.android.rtc), which no registry here serves.
package com.sinch.android.rtc;

/**
 * An error reported by the calling service. The stand-in has no servers, so it reports none.
 */
public interface SinchError {
}

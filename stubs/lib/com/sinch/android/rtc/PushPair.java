// Stand-in for the Sinch RTC SDK (com.sinch.android.rtc), which no registry here serves.
package com.sinch.android.rtc;

/**
 * The push payload for one device of a callee who is not online. The stand-in has no other
 * devices, so it never asks for one.
 */
public interface PushPair {
}

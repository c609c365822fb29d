// Stand-in for the Sinch RTC SDK (com.sinch.android.rtc), which no registry here serves.
package com.sinch.android.rtc;

/**
 * Told how the registration of the device's push token ended.
 */
public interface PushTokenRegistrationCallback {
    void tokenRegistered();

    void tokenRegistrationFailed(SinchError error);
}

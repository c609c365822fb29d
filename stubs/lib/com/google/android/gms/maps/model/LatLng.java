// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on the
// device: a plain panel that shows markers and circles.
package com.google.android.gms.maps.model;

/**
 * A point on the earth in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Stored unchanged; the real LatLng clamps latitude and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

package com.alronia.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's latest known position, from the newest last fix of the enabled location providers.
 * Both values stay 0.0 when there is no fix or no permission to read one.
 */
public class GPSTracker {

    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            // Only enabled providers are asked. With none, or with no fixes, both values stay 0.0.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // The newest fix wins, so a stale cached fix from one provider can't hide a
                // fresher one from another.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the read throws. Fixes read before that still count;
            // otherwise the values stay 0.0.
            e.printStackTrace();
        }
        if (newest != null) {
            latitude = newest.getLatitude();
            longitude = newest.getLongitude();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

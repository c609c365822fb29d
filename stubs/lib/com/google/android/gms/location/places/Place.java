// Stand-in for the legacy Places API of Google Play services (com.google.android.gms.location.places),
// a Google service that needs Play services on the device and is switched off: answers come from
// android.location.Geocoder.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place found by id.
 */
public class Place {
    private final LatLng latLng;

    Place(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Null when the geocoder gave the address no coordinates.
     */
    public LatLng getLatLng() {
        return latLng;
    }
}

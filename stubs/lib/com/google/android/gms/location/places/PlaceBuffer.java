// Stand-in for the legacy Places API of Google Play services (com.google.android.gms.location.places),
// a Google service that needs Play services on the device and is switched off: answers come from
// android.location.Geocoder.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;

/**
 * The places of one lookup, with its status.
 */
public class PlaceBuffer implements Result, Releasable {
    private final Status status;
    private final List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = places;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return places.size();
    }

    public Place get(int index) {
        return places.get(index);
    }

    /**
     * The places are plain objects, so nothing needs freeing.
     */
    @Override
    public void release() {
    }
}

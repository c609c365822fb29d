// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on the
// device: a plain panel that shows markers and circles.
package com.google.android.gms.maps.model;

/**
 * A marker to add: its position and picture. Dragging is not played.
 */
public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}

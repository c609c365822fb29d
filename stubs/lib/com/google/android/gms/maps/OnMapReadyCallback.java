// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on the
// device: a plain panel that shows markers and circles.
package com.google.android.gms.maps;

/**
 * Handed the map once its view is made.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

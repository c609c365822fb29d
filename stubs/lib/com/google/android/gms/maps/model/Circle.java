// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on the
// device: a plain panel that shows markers and circles.
package com.google.android.gms.maps.model;

/**
 * A circle drawn on a map.
 */
public class Circle {
}

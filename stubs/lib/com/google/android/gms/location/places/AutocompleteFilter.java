// Stand-in for the legacy Places API of Google Play services (com.google.android.gms.location.places),
// a Google service that needs Play services on the device and is switched off: answers come from
// android.location.Geocoder.
package com.google.android.gms.location.places;

/**
 * Limits autocomplete to kinds of place. The stand-in applies none.
 */
public class AutocompleteFilter {
}

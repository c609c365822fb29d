// Stand-in for the legacy Places API of Google Play services (com.google.android.gms.location.places),
// a Google service that needs Play services on the device and is switched off: answers come from
// android.location.Geocoder.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/**
 * One suggested place for typed text: its id and its address, whose part before the first comma
 * is the primary text. Matches are not styled.
 */
public class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        int comma = fullText.indexOf(", ");
        return comma < 0 ? fullText : fullText.substring(0, comma);
    }
}

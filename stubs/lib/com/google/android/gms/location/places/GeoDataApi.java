// Stand-in for the legacy Places API of Google Play services (com.google.android.gms.location.places),
// a Google service that needs Play services on the device and is switched off: answers come from
// android.location.Geocoder.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Place lookups. Suggestions are the geocoder's addresses for the typed text; each gets a place id
 * under which its address is kept, so getPlaceById finds it again.
 */
public class GeoDataApi {
    /**
     * Any id that this object's own suggestions never handed out is unknown here, while Places
     * looks ids up on its service.
     */
    private static final int MAX_PREDICTIONS = 5;
    private static final long GEOCODE_SECONDS = 30;

    private final Map<String, Address> addresses = new HashMap<>();

    /**
     * Suggestions for the typed text. The stand-in does not limit them to the bounds or filter.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(final GoogleApiClient client, final String query,
                                                                                  LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<AutocompletePredictionBuffer>() {
            @Override
            public AutocompletePredictionBuffer await() {
                final List<Address> found = new ArrayList<>();
                final String[] error = new String[1];
                final CountDownLatch done = new CountDownLatch(1);
                new Geocoder(client.getContext()).getFromLocationName(query, MAX_PREDICTIONS, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        found.addAll(addresses);
                        done.countDown();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        error[0] = errorMessage != null ? errorMessage : "Geocoding failed";
                        done.countDown();
                    }
                });
                try {
                    if (!done.await(GEOCODE_SECONDS, TimeUnit.SECONDS)) {
                        error[0] = "Geocoding timed out";
                    }
                } catch (InterruptedException e) {
                    error[0] = "Geocoding interrupted";
                }
                List<AutocompletePrediction> predictions = new ArrayList<>();
                if (error[0] != null) {
                    return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.NETWORK_ERROR, error[0]), predictions);
                }
                for (Address address : found) {
                    predictions.add(new AutocompletePrediction(keep(address), describe(address)));
                }
                return new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, predictions);
            }
        };
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String placeId) {
        return new PendingResult<PlaceBuffer>() {
            @Override
            public PlaceBuffer await() {
                List<Place> places = new ArrayList<>();
                Address address;
                synchronized (addresses) {
                    address = addresses.get(placeId);
                }
                if (address == null) {
                    return new PlaceBuffer(new Status(CommonStatusCodes.ERROR, "Unknown place id " + placeId), places);
                }
                // Only the coordinates are kept, while a real Place also gives a name, an address
                // and other details.
                places.add(new Place(address.hasLatitude() && address.hasLongitude()
                        ? new LatLng(address.getLatitude(), address.getLongitude()) : null));
                return new PlaceBuffer(Status.RESULT_SUCCESS, places);
            }
        };
    }

    private String keep(Address address) {
        synchronized (addresses) {
            // Ids are counting numbers such as 1 and 2. They hold only for this object in this
            // process, and an address that is already kept gets a new id. A real Places id is a
            // string issued by the service.
            String placeId = String.valueOf(addresses.size() + 1);
            addresses.put(placeId, address);
            return placeId;
        }
    }

    /**
     * The address lines joined with commas, else the feature name.
     */
    private static String describe(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        if (text.length() == 0 && address.getFeatureName() != null) {
            text.append(address.getFeatureName());
        }
        return text.toString();
    }
}

package com.alronia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Address suggestions for the search field of AddressPicker: the Places predictions for the typed
 * text, each shown by its full text. The filter asks for them on its own worker thread, so the
 * blocking lookup never runs on the main thread.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> {
    private GoogleApiClient googleApiClient;
    /**
     * Area the suggestions are asked for; null asks for no area.
     */
    private LatLngBounds bounds;

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient googleApiClient, LatLngBounds bounds) {
        super(context, android.R.layout.simple_list_item_1);
        this.googleApiClient = googleApiClient;
        this.bounds = bounds;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // A null style gives the plain text, with no marking of the matched part.
        row.setText(getItem(position).getFullText(null));
        return row;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<AutocompletePrediction> predictions = new ArrayList<>();
                // A failed lookup gives no suggestions rather than an error.
                if (constraint != null) {
                    // Blocks this worker thread for up to 60 seconds; a timeout gives a buffer
                    // whose status is not a success, so no suggestions.
                    AutocompletePredictionBuffer buffer = Places.GeoDataApi.getAutocompletePredictions(googleApiClient, constraint.toString(), bounds, null).await(60, TimeUnit.SECONDS);
                    if (buffer.getStatus().isSuccess()) {
                        for (AutocompletePrediction prediction : buffer) {
                            predictions.add(prediction);
                        }
                    }
                    buffer.release();
                }
                FilterResults results = new FilterResults();
                results.values = predictions;
                results.count = predictions.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; clearing first makes the new suggestions replace the
                // old rather than add to them.
                clear();
                addAll((ArrayList<AutocompletePrediction>) results.values);
            }

            /**
             * The text a tapped suggestion puts in the field, which AddressPicker returns as the
             * address.
             */
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The same text the row shows.
                return ((AutocompletePrediction) resultValue).getFullText(null);
            }
        };
    }
}

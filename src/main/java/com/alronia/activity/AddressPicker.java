/*
 * Lets the user pick an address on a map and hands it back to the calling screen as a result with
 * ADDRESS, LAT and LONG string extras. onCreate binds the views, and initMap wires the
 * autocomplete field to a Places-backed adapter and reads a GPS fix; onMapReady then
 * reverse-geocodes that fix into the field on a worker thread. The user can instead tap a
 * suggestion, whose place is looked up by id, or long-press to drop a draggable marker whose drag
 * end sets new coordinates. The isCorrectAddress flag, cleared by every text change, and
 * currentAddress together decide whether saveLocation accepts the field. mMap stays null until
 * onMapReady, and the camera methods return early before then.
 */
package com.alronia.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.adapter.PlaceAutocompleteAdapter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.GPSTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AddressPicker extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerDragListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Set only once a tapped suggestion's place is found or a marker drag ends, and cleared when
     * the text changes; saveLocation checks it.
     */
    private boolean isCorrectAddress;
    @BindView(R.id.edtEnterAddress)
    AutoCompleteTextView edtEnterAddress;
    int i;
    /**
     * Latitude sent back as the LAT extra, kept as the String.valueOf text of a double, such as
     * "12.5"; longs plays the same part for LONG.
     */
    private String lat;
    /**
     * Position of the last place found from a suggestion; pickNewLocation moves the camera to it.
     */
    private LatLng latLng;
    private String longs;
    protected GoogleApiClient mGoogleApiClient;
    private GoogleMap mMap;
    private Marker marker;
    private MarkerOptions markerOptions;
    private CharSequence primaryText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * GPS fix, 0.0 until the end of initMap; onMapReady and getCurrentLocation read it.
     */
    private double Lat = 0.0d;
    private double Long = 0.0d;
    private String Location;
    /**
     * Address geocoded from the GPS fix; saveLocation also accepts field text that matches it
     * ignoring case.
     */
    private String currentAddress = "";
    private PlaceAutocompleteAdapter placeAutocompleteAdapter;
    private ResultCallback<PlaceBuffer> placeBufferResultCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // A failed lookup leaves the coordinates and the flag as they were, and still releases
            // the buffer.
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            // Only the first place in the buffer is used.
            Place place = places.get(0);
            AddressPicker.this.latLng = place.getLatLng();
            // A place without a position is not counted as a valid pick.
            if (AddressPicker.this.latLng != null) {
                AddressPicker.this.lat = String.valueOf(AddressPicker.this.latLng.latitude);
                AddressPicker.this.longs = String.valueOf(AddressPicker.this.latLng.longitude);
                AddressPicker.this.isCorrectAddress = true;
                AddressPicker.this.pickNewLocation();
            }
            places.release();
        }
    };
    /**
     * A tapped suggestion counts as a valid address once its place lookup comes back with a
     * position.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The place id of the tapped prediction starts an asynchronous lookup whose answer
            // goes to placeBufferResultCallback.
            AutocompletePrediction item = AddressPicker.this.placeAutocompleteAdapter.getItem(position);
            String placeId = item.getPlaceId();
            AddressPicker.this.primaryText = item.getPrimaryText(null);
            Places.GeoDataApi.getPlaceById(AddressPicker.this.mGoogleApiClient, placeId).setResultCallback(AddressPicker.this.placeBufferResultCallback);
        }
    };

    public AddressPicker() {
        this.i = 0;
        this.isCorrectAddress = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_picker);
        // Binding has to come before initMap, which uses edtEnterAddress.
        ButterKnife.bind(this);
        CommonUtilities.setToolbar(this, this.toolbar, this.tvTitle, getResources().getString(R.string.select_address));
        CommonUtilities.hideSoftInput(this);
        initMap();
    }

    @OnClick({R.id.ivCurrentLocation, R.id.tvSaveLocation})
    void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ivCurrentLocation) {
            if (id == R.id.tvSaveLocation) {
                saveLocation();
                return;
            }
            return;
        }
        getCurrentLocation();
    }

    private void getCurrentLocation() {
        // Nothing to move until the map is ready.
        if (this.mMap == null) {
            return;
        }
        // The camera moves to the fix at zoom 13 before the permission check, so it moves even
        // without location permission.
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(this.Lat, this.Long), 13.0f);
        this.mMap.animateCamera(center);
        // Either fine or coarse permission is enough; with neither, the field and coordinates stay
        // as they are.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.mMap.setMyLocationEnabled(true);
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Runs on the UI thread and asks for at most one result; an IOException leaves the
            // list null and the field unchanged.
            addresses = geocoder.getFromLocation(this.Lat, this.Long, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && addresses.size() > 0) {
            String address = addresses.get(0).getAddressLine(0);
            // Setting the text fires afterTextChanged, which clears isCorrectAddress, so saving
            // then relies on the text matching currentAddress.
            this.edtEnterAddress.setText(address);
            // The GPS address goes back with the GPS coordinates, not those of an earlier pick.
            this.lat = String.valueOf(this.Lat);
            this.longs = String.valueOf(this.Long);
        }
    }

    private void initMap() {
        // getMapAsync calls onMapReady later, once the map in this fragment is ready.
        SupportMapFragment addressMap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.addressMap);
        addressMap.getMapAsync(this);
        GPSTracker gps = new GPSTracker(this);
        this.edtEnterAddress.setOnItemClickListener(this.mAutocompleteClickListener);
        this.edtEnterAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Changed text is no longer the address of the place found or the marker dragged.
            @Override
            public void afterTextChanged(Editable s) {
                AddressPicker.this.isCorrectAddress = false;
            }
        });
        // enableAutoManage with client id 0 ties the client's connection to this screen and
        // reports failures to onConnectionFailed; the geo data API serves both the adapter and
        // getPlaceById.
        this.mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this).addApi(Places.GEO_DATA_API).build();
        this.placeAutocompleteAdapter = new PlaceAutocompleteAdapter(this, this.mGoogleApiClient, null);
        this.edtEnterAddress.setAdapter(this.placeAutocompleteAdapter);
        // The fix is read once; later movement does not update Lat and Long.
        this.Lat = gps.getLatitude();
        this.Long = gps.getLongitude();
    }

    /**
     * The lat and longs strings are set here from the GPS fix. Unless a suggestion or a marker
     * drag changes them, these are the values returned on save.
     */
    public void onMapReady(GoogleMap google) {
        this.mMap = google;
        this.lat = String.valueOf(this.Lat);
        this.longs = String.valueOf(this.Long);
        // This local shadows the latLng field, which stays untouched here.
        LatLng latLng = new LatLng(this.Lat, this.Long);
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // The lookup goes over the network, so it runs on a worker thread under the loading
        // dialog, and the field is filled once it is back.
        CommonUtilities.showLoadingDialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> addresses = null;
                try {
                    // The worker reads the GPS fix fields directly.
                    addresses = geocoder.getFromLocation(AddressPicker.this.Lat, AddressPicker.this.Long, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final List<Address> found = addresses;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed whether or not an address was found.
                        CommonUtilities.dismissLoadingDialog();
                        if (found != null && found.size() > 0) {
                            String address = found.get(0).getAddressLine(0);
                            AddressPicker.this.edtEnterAddress.setText(address);
                            AddressPicker.this.Location = address;
                            // The watcher clears isCorrectAddress on this setText, but since
                            // currentAddress now equals the field, saving is accepted while the
                            // text stays as geocoded.
                            AddressPicker.this.currentAddress = address;
                        }
                    }
                });
            }
        }).start();
        // Camera and listeners are set up at once, without waiting for the geocoding thread.
        this.mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        this.mMap.animateCamera(CameraUpdateFactory.zoomTo(14.0f));
        this.mMap.setOnMapClickListener(this);
        this.mMap.setOnMapLongClickListener(this);
        this.mMap.setOnMarkerDragListener(this);
    }

    /**
     * Short taps do nothing; only a long press places a marker.
     */
    public void onMapClick(LatLng latLng) {
    }

    /**
     * Re-centres the map on a tapped suggestion, whose coordinates are already in lat and longs.
     */
    private void pickNewLocation() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden even when the map is not ready yet.
        imm.hideSoftInputFromWindow(this.edtEnterAddress.getWindowToken(), 0);
        if (this.mMap == null) {
            return;
        }
        // Clearing removes any marker left by a long press.
        this.mMap.clear();
        this.mMap.moveCamera(CameraUpdateFactory.newLatLng(this.latLng));
        this.mMap.animateCamera(CameraUpdateFactory.zoomTo(10.0f));
    }

    /**
     * Clears the map and puts a draggable marker where the map was pressed.
     */
    public void onMapLongClick(LatLng latLng) {
        // mMap is set here, as this listener is only registered in onMapReady; placing the marker
        // does not change lat, longs or the flag, which only a drag end does.
        this.mMap.clear();
        this.markerOptions = new MarkerOptions().position(latLng);
        this.markerOptions.draggable(true);
        this.marker = this.mMap.addMarker(this.markerOptions);
    }

    public void onMarkerDrag(Marker marker) {
    }

    public void onMarkerDragStart(Marker marker) {
    }

    public void onMarkerDragEnd(Marker marker) {
        // The flag is set before geocoding, so a failed lookup still lets save return the marker
        // coordinates with whatever text the field holds.
        this.isCorrectAddress = true;
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // The coordinates are stored before the lookup, so an IOException does not lose them.
            this.lat = String.valueOf(marker.getPosition().latitude);
            this.longs = String.valueOf(marker.getPosition().longitude);
            addresses = geocoder.getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && addresses.size() > 0) {
            // Only Location is updated; the field text, which is what save returns as ADDRESS, is
            // left as it was.
            this.Location = addresses.get(0).getAddressLine(0);
        }
    }

    private void saveLocation() {
        // Accepted when the flag is set or the text equals currentAddress ignoring case, so "Main
        // St" matches "MAIN ST"; otherwise a toast is shown and the screen stays open.
        if (this.isCorrectAddress || this.edtEnterAddress.getText().toString().equalsIgnoreCase(this.currentAddress)) {
            Intent intent = new Intent();
            intent.putExtra("ADDRESS", this.edtEnterAddress.getText().toString());
            intent.putExtra("LAT", this.lat);
            intent.putExtra("LONG", this.longs);
            // The result has to be set before finish so the caller receives it.
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        Toast.makeText(this, "Please select the valid address via suggestion address", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Auto-managing connects the client at each start and disconnects it at each stop; once
        // the screen is gone, stopAutoManage detaches it before it is disconnected.
        if (this.mGoogleApiClient != null && this.mGoogleApiClient.isConnected()) {
            this.mGoogleApiClient.stopAutoManage(this);
            this.mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}

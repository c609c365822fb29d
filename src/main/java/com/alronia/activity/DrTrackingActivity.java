package com.alronia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CircleImageView;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows where the doctor of a home visit is: the position the server gives for the booking (extra
 * ID) as a marker on the map, with the doctor's name and picture (extras NAME, IMAGE) and a button
 * that opens the dialer with the doctor's number (extra NUMBER, else the one the server gives).
 */
public class DrTrackingActivity extends BaseActivity implements OnMapReadyCallback {
    private GoogleMap googleMap;
    /**
     * The doctor's position once the server has sent it; the marker is drawn when both it and the
     * map are there, whichever comes last.
     */
    private LatLng doctorLatLng;
    /**
     * The number the call button dials. It is read at each click, so a number the tracking reply
     * fills in later is used without rebinding the listener.
     */
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_tracking);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvDrName = findViewById(R.id.tvDrName);
        CircleImageView ivDrPic = findViewById(R.id.ivDrPic);
        TextView tvCallDoctor = findViewById(R.id.tvCallDoctor);
        CommonUtilities.setToolbar(this, toolbar, tvTitle, getString(R.string.track_doctor));

        tvDrName.setText(getIntent().getStringExtra(ParamEnum.NAME.theValue()));
        Glide.with(this).load(getIntent().getStringExtra(ParamEnum.IMAGE.theValue()))
                .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                .into(ivDrPic);
        // This may be null when the screen is opened without the extra. The tracking reply then
        // supplies it.
        number = getIntent().getStringExtra(ParamEnum.NUMBER.theValue());
        tvCallDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtilities.callToNumber(number, DrTrackingActivity.this);
            }
        });

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.trackingMap)).getMapAsync(this);
        // This request is sent at once rather than from onMapReady. The reply and the map can
        // arrive in either order, and showDoctor waits for both.
        serviceDrTracking(getIntent().getStringExtra(ParamEnum.ID.theValue()));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // If the tracking reply came first, the marker is drawn now.
        showDoctor();
    }

    private void showDoctor() {
        // Both onMapReady and the reply call this method, so whichever arrives second draws the
        // marker.
        if (googleMap == null || doctorLatLng == null) {
            return;
        }
        // Removes any earlier pin so only one marker is ever shown.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(doctorLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin)));
        // Centres on the doctor at zoom 14 straight away, with no animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(doctorLatLng, 14.0f));
    }

    /**
     * Asks where the doctor of bookingId is. The reply's tracking record carries latitude,
     * longitude and the doctor's mobile.
     */
    private void serviceDrTracking(String bookingId) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().doctorTrackingLatlong(bookingId,
                        SharedPreferenceWriter.getInstance(this).getString("token"),
                        SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(@NonNull Call<CommonModel> call, @NonNull Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                CommonResponse tracking = commonModel.getTracking();
                                // The server sends the coordinates as strings, so they are parsed
                                // here.
                                doctorLatLng = new LatLng(Double.parseDouble(tracking.getLatitude()), Double.parseDouble(tracking.getLongitude()));
                                // Opened from the booking details, the screen gets no number.
                                if (number == null) {
                                    number = tracking.getMobile();
                                }
                                // Draws now if the map is already ready; otherwise onMapReady
                                // draws once the map arrives.
                                showDoctor();
                            } else {
                                CommonUtilities.snackBar(DrTrackingActivity.this, commonModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CommonModel> call, @NonNull Throwable t) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }
}

/*
 * Shows a map of nearby doctors centred on the device's position and routes taps to booking
 * screens, or to a login prompt when no token is stored. onCreateView wires the concierge button
 * and calls initMap, which reads the position into lat and lng and asks for the map
 * asynchronously; onMapReady centres the camera and makes the first doctor request, and onResume
 * repeats it once a map exists. A successful response redraws the map with an optional radius
 * circle and one pin per located doctor, each tagged with its record for DrConciergeActivity. For
 * a logged-in user it also updates the notification badge in MainActivity, on the launcher icon
 * and in preferences.
 */
package com.alronia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.activity.DrConciergeActivity;
import com.alronia.activity.LoginActivity;
import com.alronia.activity.MainActivity;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.GPSTracker;
import com.alronia.utility.ParamEnum;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFrag extends Fragment implements OnMapReadyCallback {

    /**
     * Log tag used when the circle radius is logged in the doctor response.
     */
    public String TAG = "HomeFrag";
    private Button btnConciergeDoctor;
    /**
     * Null from initMap until onMapReady stores it; onResume reads that null as "not ready yet",
     * and both responses draw on this reference.
     */
    private GoogleMap mGoogleMap;
    /**
     * Device position, written only in initMap and 0.0 before that; it is the camera centre, the
     * circle centre and the coordinates sent with both requests.
     */
    private double lat = 0.0, lng = 0.0;
    /**
     * Both start empty and change only when a concierge listing succeeds.
     */
    private String checkBooking = "";
    private CommonResponse promoCode;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HomeFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Attaches the @OnClick handler below to tvHomeVisit and tvOnCall through
        // HomeFrag_ViewBinding; it must run on the freshly inflated view.
        ButterKnife.bind(this, view);


        // Wired by hand rather than through the binding, and it opens the same OnCallFrag as
        // tvOnCall.
        btnConciergeDoctor = view.findViewById(R.id.btnConciergeDoctor);
        btnConciergeDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty "token" preference is the logged-in test used throughout this class;
                // an empty one leads to the login dialog instead.
                if (!SharedPreferenceWriter.getInstance(getActivity()).getString("token").isEmpty()) {
                    // Replacing the content of mainFrame and adding the step to the back stack
                    // under the class name lets Back return to this map.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.mainFrame, new OnCallFrag())
                            .addToBackStack(OnCallFrag.class.getName())
                            .commit();
                } else {
                    showLoginDialog();
                }
            }
        });

        // Runs after inflation because initMap looks up the homeMap fragment inside this layout.
        initMap();
        return view;
    }


    /**
     * Both ids reach this one handler; the switch on the view id picks the destination.
     */
    @OnClick({R.id.tvHomeVisit, R.id.tvOnCall})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvHomeVisit:
                // Same login test as the concierge button; a guest gets the dialog and no
                // navigation.
                if (!SharedPreferenceWriter.getInstance(getActivity()).getString("token").isEmpty()) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.mainFrame, new HomeVisitFrag())
                            .addToBackStack(HomeVisitFrag.class.getName())
                            .commit();
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.tvOnCall:
                // Leads to the same screen as btnConciergeDoctor.
                if (!SharedPreferenceWriter.getInstance(getActivity()).getString("token").isEmpty()) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.mainFrame, new OnCallFrag())
                            .addToBackStack(OnCallFrag.class.getName())
                            .commit();
                } else {
                    showLoginDialog();
                }
                break;
        }
    }


    private void initMap() {
        // A new view has a new map, which onMapReady hands over.
        mGoogleMap = null;
        // The map fragment is nested in this fragment's layout, so it is found through the child
        // fragment manager, not the activity's.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.homeMap);
        // onMapReady is called later with the map, so nothing here may draw on mGoogleMap yet.
        mapFragment.getMapAsync(this);


        // The position is read synchronously before the map callback, so onMapReady and the
        // requests already see it; it is not refreshed again while this view lives.
        GPSTracker gpsTracker = new GPSTracker(getContext());
        lat = gpsTracker.getLatitude();
        lng = gpsTracker.getLongitude();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Setting the field here is what lets later onResume calls make the request.
        mGoogleMap = googleMap;
        googleMap.clear();
        // Turning on the my-location layer needs location permission to have been granted
        // beforehand.
        mGoogleMap.setMyLocationEnabled(true);
        LatLng latLng = new LatLng(lat, lng);
        // Zoom 11 on the stored position; with no position read yet that is 0.0, 0.0.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));
        // First load for this map; onResume skipped its call while mGoogleMap was null.
        serviceGetDoctorByLatLong();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setToolbar(getString(R.string.select_your_doctor), View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);

        // Both branches make the same call. A guest still sees doctors; the request simply carries
        // an empty token. Until the map is ready, onMapReady makes the call instead.
        if (mGoogleMap == null) {
            return;
        }
        if (!SharedPreferenceWriter.getInstance(getActivity()).getString("token").isEmpty()) {
            serviceGetDoctorByLatLong();
        } else {
            serviceGetDoctorByLatLong();
        }


    }

    /**
     * Sent once the map is ready, so the circle, the markers and the listener have a map to go on.
     */
    private void serviceGetDoctorByLatLong() {
        // Offline, no request is sent and only the no_internet snackbar appears.
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                // Coordinates go as strings, so lat 24.7136 is sent as "24.7136"; user_id,
                // language and token come from preferences, and a guest's token is empty.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().getDoctorByLatlong(String.valueOf(lat), String.valueOf(lng),
                        SharedPreferenceWriter.getInstance(getActivity()).
                                getString("user_id"),
                        SharedPreferenceWriter.getInstance(getActivity()).
                                getString("language"),
                        SharedPreferenceWriter.getInstance(getContext()).
                                getString("token"));
                // The callback runs after the request completes, by which time this fragment may
                // have been detached.
                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // After detach getActivity() is null and getString() throws, so the
                        // response is dropped.
                        if (!isAdded()) return;
                        // A response with a non-success HTTP code falls through with nothing
                        // shown.
                        if (response.isSuccessful()) {
                            final CommonModel model = response.body();
                            // A server status other than SUCCESS is shown to the user as a
                            // snackbar, and so is a failed call.
                            if (model.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {

                                // Both counts are reset first; only badge_count may be written
                                // again below, for a logged-in user.
                                SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("chat_badge_count", "");
                                SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("badge_count", "");

                                // Each load draws the circle and markers afresh, without the last
                                // load's.
                                mGoogleMap.clear();

                                // A null, empty or literal "null" radius draws no circle.
                                if (model.getRadius() != null && !model.getRadius().isEmpty()
                                        && !model.getRadius().equalsIgnoreCase("null")) {
                                    // The server value is multiplied by 1000 because
                                    // CircleOptions.radius is in metres, e.g. "5" becomes a 5000 m
                                    // circle.
                                    double radius = Double.parseDouble(model.getRadius()) * 1000;
                                    Log.e(TAG, "onResponse() radious:- " + radius);
                                    // Stroke and fill share one colour, so the edge does not stand
                                    // out from the area.
                                    CircleOptions circleOptions = new CircleOptions()
                                            .center(new LatLng(lat, lng))
                                            .radius(radius)
                                            .strokeColor(ContextCompat.getColor(getContext(), R.color.colorBlueTr))
                                            .fillColor(ContextCompat.getColor(getContext(), R.color.colorBlueTr));
                                    mGoogleMap.addCircle(circleOptions);
                                }

                                // Entries without coordinates are skipped inside drawMarker, so
                                // the pin count can be lower than the list size.
                                drawMarker(model.getDoctorList());
                                // Set again on each load, replacing any earlier listener on this
                                // map.
                                mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                                    @Override
                                    public boolean onMarkerClick(Marker marker) {

                                        if (!SharedPreferenceWriter.getInstance(getActivity()).getString("token").isEmpty()) {
                                            Intent intent = new Intent(getActivity(), DrConciergeActivity.class);
                                            // The tag is the CommonResponse that drawMarker
                                            // attached to this pin.
                                            intent.putExtra("Dr_detail_obj", (CommonResponse) marker.getTag());
                                            startActivity(intent);
                                        } else {
                                            showLoginDialog();
                                        }

                                        // Returning false keeps the map's default marker
                                        // behaviour, centring on the pin and showing its info
                                        // window, after the screen is opened.
                                        return false;
                                    }
                                });

                                // Guests get no badge update, so the badge keeps whatever state it
                                // had.
                                if (!SharedPreferenceWriter.getInstance(getActivity()).getString("token").isEmpty()) {
                                    String notification_count = model.getNotification_count();

                                    // Null, empty or "0" hides the badge and clears the stored
                                    // count.
                                    if (notification_count != null && !notification_count.isEmpty() && !notification_count.equals("0"))
                                    {
                                        ((MainActivity) getActivity()).tvBadgeCount.setVisibility(View.VISIBLE);

                                        // The in-app badge caps at "9+", e.g. "4" shows "4" and
                                        // "12" shows "9+", while the launcher icon below gets the
                                        // full 12.
                                        if (Integer.parseInt(notification_count) <= 9) {
                                            ((MainActivity) getActivity()).tvBadgeCount.setText(notification_count);
                                        } else {
                                            ((MainActivity) getActivity()).tvBadgeCount.setText("9+");
                                        }

                                        // ShortcutBadger sets the count on the app's launcher
                                        // icon.
                                        ShortcutBadger.applyCount(getContext(), Integer.parseInt(notification_count));

                                        // Stores the raw count, not the capped text.
                                        SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("badge_count", notification_count);
                                    } else {
                                        ((MainActivity) getActivity()).tvBadgeCount.setVisibility(View.GONE);
                                        SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("badge_count", "");
                                    }
                                }


                            } else {
                                // The server's own message is shown when its status is not
                                // SUCCESS.
                                CommonUtilities.snackBar(getActivity(), model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        // Same detach guard as in onResponse.
                        if (!isAdded()) return;
                        CommonUtilities.snackBar(getActivity(), getString(R.string.something_went_wrong));
                    }
                });
            } catch (Exception e) {
                // Errors while building or queuing the call are only printed, and the user sees
                // nothing.
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }


    /**
     * Stores checkBooking and promoCode for later use. Unlike the listing above, its marker tap
     * does not check the token.
     */
    private void serviceCallVisit(final String from) {

        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                // Unlike the doctor request, the coordinates are passed here as doubles.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().callConciergeListing(SharedPreferenceWriter.getInstance(getActivity()).
                                getString("user_id"),
                        SharedPreferenceWriter.getInstance(getActivity()).
                                getString("language"),
                        SharedPreferenceWriter.getInstance(getActivity()).
                                getString("token"),
                        lat, lng);

                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            final CommonModel model = response.body();
                            if (model.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {

                                // Overwritten on every successful response, even when the list is
                                // empty.
                                checkBooking = model.getCheckBooking();
                                promoCode = model.getPromocode();

                                // An empty or missing list adds no pins and leaves any earlier
                                // listener in place; the map is not cleared first, so new pins
                                // join whatever is already drawn.
                                if (model.getConciergeList() != null && !model.getConciergeList().isEmpty()) {

                                    drawMarker(model.getConciergeList());
                                    mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                                        @Override
                                        public boolean onMarkerClick(Marker marker) {

                                            Intent intent = new Intent(getActivity(), DrConciergeActivity.class);
                                            intent.putExtra("Dr_detail_obj", (CommonResponse) marker.getTag());
                                            startActivity(intent);
                                            // Same default marker behaviour as the doctor listing.
                                            return false;
                                        }
                                    });
                                }


                            } else {
                                CommonUtilities.snackBar(getActivity(), model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        // No isAdded guard here, unlike the doctor request.
                        CommonUtilities.snackBar(getActivity(), getString(R.string.something_went_wrong));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }


    /**
     * Adds one pin per entry with usable coordinates and tags it with that entry; a null or empty
     * list adds nothing.
     */
    private void drawMarker(ArrayList<CommonResponse> drList) {
        if (drList == null || drList.isEmpty())
            return;
        for (int i = 0; i < drList.size(); i++) {
            LatLng latLng = null;
            // Both strings must be non-null and non-empty, otherwise the entry is skipped, e.g.
            // ("24.7", "") adds no pin.
            if (drList.get(i).getLatitude() != null && drList.get(i).getLongitude() != null
                    && !drList.get(i).getLatitude().equalsIgnoreCase("") && !drList.get(i).getLongitude().equalsIgnoreCase("")) {
                // The strings are parsed as decimal degrees, so "24.7" and "46.6" become
                // LatLng(24.7, 46.6).
                latLng = new LatLng(Double.parseDouble(drList.get(i).getLatitude()), Double.parseDouble(drList.get(i).getLongitude()));
            } else {
                continue;
            }
            Marker markerHome = mGoogleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.map_pin)));
            // The tag is how the marker listeners recover the record for DrConciergeActivity.
            markerHome.setTag(drList.get(i));
        }
    }

    private void dispatchLoginActivity() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
        // Finishing the host activity means Back from login does not return to this screen.
        getActivity().finish();
    }


    private void showLoginDialog() {

        // A new full-screen dialog is built on each call, with a transparent window background
        // over the dialog_waiting layout.
        Dialog loginDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loginDialog.setContentView(R.layout.dialog_waiting);
        loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // One variable is reused: first for the title view, then for the message view.
        TextView tvMsgDialog = loginDialog.findViewById(R.id.tvTitleDialog);
        tvMsgDialog.setText(getString(R.string.login));
        tvMsgDialog = loginDialog.findViewById(R.id.tvMsgDialog);
        tvMsgDialog.setText(getResources().getString(R.string.login_text));



        // The close button becomes the login action. The dialog is dismissed before the activity
        // finishes.
        TextView tvClose = loginDialog.findViewById(R.id.tvClose);
        tvClose.setText(getString(R.string.login));
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog.dismiss();
                dispatchLoginActivity();
            }
        });
        // Besides the login action, nothing in this method dismisses the dialog.
        loginDialog.show();
    }
}

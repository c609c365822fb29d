/*
 * Hosts a two-tab screen inside R.id.frameConcierge: a doctor tab and a current-bookings tab, each
 * a child fragment created once per view creation and swapped by replace transactions.
 * onCreateView reads the device position, takes a parcelable from its arguments and passes it to
 * the doctor tab, shows that tab, then fetches doctors by position, and that response drives the
 * notification badge on MainActivity and the launcher icon. A stored "Notification" value of
 * "booking" makes the bookings tab show first. Tab clicks, the notification path and update(tab)
 * all set FRAGMENT_LOAED and restyle the two tab labels together, and update relies on
 * onCreateView having run, since it uses the child fragments and labels made there.
 */
package com.alronia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alronia.R;
import com.alronia.activity.MainActivity;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.GPSTracker;
import com.alronia.utility.ParamEnum;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both tab labels register this fragment as their click listener, so one onClick tells them apart
 * by view id.
 */
public class ConciergeFrag extends Fragment implements View.OnClickListener {

    /**
     * Static, so it outlives this fragment instance and is shared with any reader; holds "CURRENT"
     * or "DOCTOR", the tab shown, and is set again each time the view is created.
     */
    public static String FRAGMENT_LOAED = "";
    TextView tvYourDoctor, tvCurrentBooking;
    private String TAG = ConciergeFrag.class.getSimpleName();

    /**
     * Read once in onCreateView and sent as strings by serviceGetDoctorByLatLong; they are not
     * refreshed while the view lives.
     */
    private double lat, lng;

    /**
     * Both are rebuilt on each onCreateView and then reused by every tab switch, so switching tabs
     * never makes a new instance.
     */
    YourDoctorFrag yourDoctorFrag;
    CurrentBookingFrag currentBookingFrag;
    /**
     * Parcelable taken from this fragment's arguments under "init_doctor_detail" and forwarded
     * unchanged to the doctor tab.
     */
    CommonResponse commonResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_concierge, container, false);

        // The position is read at this moment only; whatever GPSTracker reports now is what the
        // doctor request sends.
        GPSTracker gpsTracker = new GPSTracker(getContext());
        lat = gpsTracker.getLatitude();
        lng = gpsTracker.getLongitude();

        tvCurrentBooking = view.findViewById(R.id.tvCurrentBooking);
        tvYourDoctor = view.findViewById(R.id.tvYourDoctor);

        tvYourDoctor.setOnClickListener(this);
        tvCurrentBooking.setOnClickListener(this);

        //init_doctor_detail
        commonResponse = getArguments().getParcelable("init_doctor_detail");

        // Must follow the read of commonResponse, because initFragments copies that field into the
        // doctor tab's arguments bundle.
        initFragments();

        FRAGMENT_LOAED = "DOCTOR";
        // The doctor tab is committed first as the default; commits run in order, so if the
        // notification branch below replaces it, its later replace is what stays on screen.
        getChildFragmentManager().beginTransaction().replace(R.id.frameConcierge, yourDoctorFrag).commit();

        serviceGetDoctorByLatLong();

        if (SharedPreferenceWriter.getInstance(getActivity()).getString("Notification") != null &&
                SharedPreferenceWriter.getInstance(getActivity()).getString("Notification").equalsIgnoreCase("booking")) {

            // The flag is reset to "" before switching, so the next onCreateView, for example
            // after returning to this screen, opens on the doctor tab again.
            SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("Notification", "");
            // opened from a booking notification: show current bookings
            FRAGMENT_LOAED = "CURRENT";
            getChildFragmentManager().beginTransaction().replace(R.id.frameConcierge, currentBookingFrag).commit();

            tvCurrentBooking.setTextColor(Color.WHITE);
            // The bookings-selected look pairs bg_right_side_red with bg_left_side_white, the same
            // drawables that onClick and update use for this tab.
            tvCurrentBooking.setBackground(getResources().getDrawable(R.drawable.bg_right_side_red));

            tvYourDoctor.setTextColor(Color.BLACK);
            tvYourDoctor.setBackground(getResources().getDrawable(R.drawable.bg_left_side_white));

        }

        return view;
    }

    /**
     * The doctor tab gets a bundle holding commonResponse; the bookings tab gets no arguments and
     * loads its own data.
     */
    private void initFragments() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("init_doctor_detail", commonResponse);

        yourDoctorFrag = new YourDoctorFrag();
        yourDoctorFrag.setArguments(bundle);

        currentBookingFrag = new CurrentBookingFrag();
    }

    /**
     * Called on every return to the foreground, so the toolbar title and its seven visibility
     * flags are set again even when only the activity was paused; getActivity() must be a
     * MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setToolbar(getString(R.string.home), View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Each branch updates the static flag, replaces the frame content and restyles both
        // labels, so the two labels always show opposite selected and unselected looks.
        switch (v.getId()) {

            case R.id.tvCurrentBooking:
                FRAGMENT_LOAED = "CURRENT";
                getChildFragmentManager().beginTransaction().replace(R.id.frameConcierge, currentBookingFrag).commit();

                tvCurrentBooking.setTextColor(Color.WHITE);
                tvCurrentBooking.setBackground(getResources().getDrawable(R.drawable.bg_right_side_red));

                tvYourDoctor.setTextColor(Color.BLACK);
                tvYourDoctor.setBackground(getResources().getDrawable(R.drawable.bg_left_side_white));

                break;

            case R.id.tvYourDoctor:
                // The doctor-selected look uses the two-rounded-corner drawables, which differ
                // from the left and right side drawables used when the bookings tab is selected.
                FRAGMENT_LOAED = "DOCTOR";
                getChildFragmentManager().beginTransaction().replace(R.id.frameConcierge, yourDoctorFrag).commit();

                tvYourDoctor.setTextColor(Color.WHITE);
                tvYourDoctor.setBackground(getResources().getDrawable(R.drawable.bg_red_with_two_round_corner));

                tvCurrentBooking.setTextColor(Color.BLACK);
                tvCurrentBooking.setBackground(getResources().getDrawable(R.drawable.bg_white_with_two_corner_round));
                break;
        }
    }

    //region getDoctorDetail
    private void getDoctorDetail() {
        // Sends the stored token and language; a success status leaves the screen unchanged, while
        // any other status shows the server message as a toast.
        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().
                        createService().
                        getInitDoctor(SharedPreferenceWriter.getInstance(getActivity()).getString("token"),
                                SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                            } else {
                                Toast.makeText(getContext(), commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown while building or enqueuing the call land here;
                // exceptions inside the callbacks are not caught by this block.
                Log.e(TAG, "getDoctorDetail() : " + e.getMessage());
            }
        } else {
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }
    //endregion


    //region serviceGetDoctorByLatLong
    private void serviceGetDoctorByLatLong() {
        // Sends the coordinates from onCreateView together with the stored user id, language and
        // token; with no network only a snackbar is shown.
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().
                        createService().
                        getDoctorByLatlong(String.valueOf(lat),
                                String.valueOf(lng),
                                SharedPreferenceWriter.getInstance(getActivity()).getString("user_id"),
                                SharedPreferenceWriter.getInstance(getActivity()).getString("language"),
                                SharedPreferenceWriter.getInstance(getContext()).getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // The response can arrive after this fragment has left its activity;
                        // returning here keeps the MainActivity casts below from running on a null
                        // activity.
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {

                                // Both stored counts are emptied first; badge_count is written
                                // again in either branch below, while chat_badge_count stays
                                // empty.
                                SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("chat_badge_count", "");
                                SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("badge_count", "");
                                String badgeCount = commonModel.getNotification_count();

                                // A null, empty or "0" count hides the badge, so a zero count
                                // never shows as a visible "0".
                                if (badgeCount != null && !badgeCount.isEmpty() && !badgeCount.equals("0")) {

                                    ((MainActivity) getActivity()).tvBadgeCount.setVisibility(View.VISIBLE);
                                    // The count must be a decimal integer string; for example "7"
                                    // is shown as "7", while "12" is shown as "9+" and still sets
                                    // the launcher badge to 12.
                                    if (Integer.parseInt(badgeCount) <= 9)
                                        ((MainActivity) getActivity()).tvBadgeCount.setText(badgeCount);
                                    else
                                        ((MainActivity) getActivity()).tvBadgeCount.setText("9+");

                                    // ShortcutBadger gets the full number, not the capped label,
                                    // and the same raw string is stored as badge_count.
                                    ShortcutBadger.applyCount(getContext(), Integer.parseInt(badgeCount));
                                    SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("badge_count", badgeCount);
                                } else {
                                    ((MainActivity) getActivity()).tvBadgeCount.setVisibility(View.GONE);
                                    SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("badge_count", "");
                                }
                            } else {
                                // A non-success status shows the server message and leaves the
                                // badge and both stored counts as they were.
                                CommonUtilities.snackBar(getActivity(), commonModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }
    //endregion


    public void update(String tab) {
        // Matching ignores case, a tab other than "CURRENT" or "DOCTOR" changes nothing, and a
        // null tab throws NullPointerException.
        if (tab.equalsIgnoreCase("CURRENT")) {
            FRAGMENT_LOAED = "CURRENT";

            // Detaching and attaching the same fragment in one transaction tears down and rebuilds
            // its view, so its onCreateView runs again; no replace is issued here.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.detach(currentBookingFrag);
            ft.attach(currentBookingFrag);
            ft.commit();

            tvCurrentBooking.setTextColor(Color.WHITE);
            tvCurrentBooking.setBackground(getResources().getDrawable(R.drawable.bg_right_side_red));

            tvYourDoctor.setTextColor(Color.BLACK);
            tvYourDoctor.setBackground(getResources().getDrawable(R.drawable.bg_left_side_white));

        } else if (tab.equalsIgnoreCase("DOCTOR")) {
            // Mirrors the CURRENT branch for the doctor tab, using that tab's selected and
            // unselected drawables.
            FRAGMENT_LOAED = "DOCTOR";

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.detach(yourDoctorFrag);
            ft.attach(yourDoctorFrag);
            ft.commit();

            tvYourDoctor.setTextColor(Color.WHITE);
            tvYourDoctor.setBackground(getResources().getDrawable(R.drawable.bg_red_with_two_round_corner));

            tvCurrentBooking.setTextColor(Color.BLACK);
            tvCurrentBooking.setBackground(getResources().getDrawable(R.drawable.bg_white_with_two_corner_round));
        }
    }

}

/*
 * Shows the signed-in user's upcoming bookings in a pull-to-refresh list and reacts to taps on its
 * rows. onCreateView binds the views, builds the adapter over an empty list, then fetches the
 * bookings; a swipe fetches them again. The fetch reads the token and language from shared
 * preferences and swaps either the server's rows or an animated empty state with the server's
 * message into the screen. The adapter calls back through the three listener methods to open
 * booking details, show a reason dialog or start tracking.
 */
package com.alronia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alronia.R;
import com.alronia.activity.DrDetailsActivity;
import com.alronia.activity.DrTrackingActivity;
import com.alronia.adapter.MyBookingAdapter;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with MyBookingAdapter as its row listener, so every row tap ends up in one of the
 * three overrides below.
 */
public class UpcomingFrag extends Fragment implements MyBookingAdapter.OnUpcomingItemListener {

    MyBookingAdapter myBookingAdapter;
    /**
     * Starts empty and is handed to the adapter at construction; later data reaches the adapter
     * through update rather than through this field.
     */
    private ArrayList<CommonResponse> upcomingList;
    @BindView(R.id.rvUpcoming)
    RecyclerView rvUpcoming;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    /**
     * The layout id is spelled swipeRefershLayout and must stay as written to match the layout and
     * the binding class.
     */
    @BindView(R.id.swipeRefershLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    public UpcomingFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_upcoming, container, false);
        // ButterKnife.bind locates UpcomingFrag_ViewBinding for this class and fills the four
        // annotated fields, so it has to run before any of them is used below.
        ButterKnife.bind(this, v);

        // The adapter must exist before the first fetch, because the response callback calls
        // myBookingAdapter.update.
        setUpRecyclerView();

        // Loads once when the view is created; later reloads come only from the swipe gesture.
        serviceUpcomingList();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                serviceUpcomingList();
            }
        });

        return v;

    }

    private void setUpRecyclerView() {

        upcomingList = new ArrayList<>();
        rvUpcoming.setLayoutManager(new LinearLayoutManager(getContext()));
        myBookingAdapter = new MyBookingAdapter(getContext(), ParamEnum.UPCOMING.theValue(), upcomingList);
        // Without this the adapter has no listener and row taps would not reach onItemClick,
        // onReasonClick or onDrTrackingClick.
        myBookingAdapter.setOnUpcomingItemListener(this);
        rvUpcoming.setAdapter(myBookingAdapter);
    }

    /**
     * Loads upcoming bookings for the stored token and language. Without a network it shows a
     * snackbar and stops the refresh spinner.
     */
    private void serviceUpcomingList() {

        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                // Token and language are read fresh on each fetch, so a changed language setting
                // applies to the next pull.
                Call<CommonModel> objCall = ServicesConnection.getInstance().createService().upcomingBookingList(
                        SharedPreferenceWriter.getInstance(getActivity()).getString("token"),
                        SharedPreferenceWriter.getInstance(getActivity()).getString("language")
                );

                ServicesConnection.getInstance().enqueueWithoutRetry(objCall, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(@NonNull Call<CommonModel> call, @NonNull Response<CommonModel> response) {

                        // The spinner stops before the result is checked; an unsuccessful HTTP
                        // response changes nothing else, leaving the previous rows and empty state
                        // on screen.
                        swipeRefreshLayout.setRefreshing(false);

                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();

                            // Any status other than SUCCESS, compared case-insensitively, shows
                            // the empty state with the server's message, and no rows.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // adding data to list
                                myBookingAdapter.update(commonModel.getUpcomingBooking());

                                // hiding empty view
                                lottieAnimationView.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.GONE);

                            } else {
                                // Passing null replaces the earlier rows, so a refresh that fails
                                // on status does not leave stale bookings under the empty state.
                                myBookingAdapter.update(null);
                                lottieAnimationView.setVisibility(View.VISIBLE);
                                // Lottie loads this name from the app's assets; the animation then
                                // repeats until the view is hidden by a later successful load.
                                lottieAnimationView.setAnimation("empty_box.json");
                                lottieAnimationView.playAnimation();
                                lottieAnimationView.loop(true);
                                tvNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(commonModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CommonModel> call, @NonNull Throwable t) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The spinner is stopped even when detached, but the snackbar needs
                        // getString, which throws if the fragment is no longer attached.
                        if (!isAdded()) return;
                        CommonUtilities.snackBar(getActivity(), getString(R.string.something_went_wrong));
                    }
                });

            } catch (Exception e) {
                // Any exception thrown while building or queuing the call is only printed.
                e.printStackTrace();
            }
        } else {
            // With no network no request is made; the spinner is stopped so a pull does not spin
            // forever.
            swipeRefreshLayout.setRefreshing(false);
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }


    }

    @Override
    public void onItemClick(CommonResponse commonResponse) {

        Intent i = new Intent(getContext(), DrDetailsActivity.class);
        // The whole booking travels as a Parcelable extra under the UPCOMING key.
        i.putExtra(ParamEnum.UPCOMING.theValue(), commonResponse);
        startActivity(i);

    }

    @Override
    public void onReasonClick(String reason, String headerName) {


        // A full-screen dialog with a transparent window background, so only the dialog_reasons
        // layout is visible over the screen.
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // requestWindowFeature must come before setContentView; Android rejects window features
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_reasons);
        // The size is set after setContentView so the window fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView ivCloseDialog = dialog.findViewById(R.id.ivCloseDialog);
        TextView tvReasonForVisit = dialog.findViewById(R.id.tvReasonForVisit);
        TextView tvReasonHeader = dialog.findViewById(R.id.tvReasonHeader);

        // Both texts come straight from the adapter's call; nothing here checks them for null or
        // empty.
        tvReasonHeader.setText(headerName);
        tvReasonForVisit.setText(reason);

        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses the dialog, as does the system back key.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onDrTrackingClick( CommonResponse commonResponse) {

        // Only four booking fields are passed to tracking, each as a separate extra, not the whole
        // booking object.
        Intent i = new Intent(getContext(), DrTrackingActivity.class);
        i.putExtra(ParamEnum.NAME.theValue(), commonResponse.getName());
        i.putExtra(ParamEnum.IMAGE.theValue(), commonResponse.getImage());
        i.putExtra(ParamEnum.ID.theValue(), commonResponse.getBooking_id());
        i.putExtra(ParamEnum.NUMBER.theValue(), commonResponse.getMobile());
        startActivity(i);
    }
}

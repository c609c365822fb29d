/*
 * Shows the user's past bookings in a refreshable list and opens full-screen dialogs for rating a
 * booking or reading its reason text. onCreateView binds the views, builds the adapter over an
 * empty list and then requests the past-booking list; pull-to-refresh repeats that same request.
 * The adapter calls back into onRatingClick and onReasonClick through the listener this fragment
 * registers. A rating is checked inside the dialog and then posted by serviceAddRating, whose
 * success closes the dialog and calls servicePastListing again. Both requests send the "token" and
 * "language" values read from shared preferences.
 */
package com.alronia.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alronia.R;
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

public class PastFrag extends Fragment implements MyBookingAdapter.OnPastBookingItemClickListener {

    @BindView(R.id.rvPast)
    RecyclerView rvPast;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.swipeRefershLayout)
    SwipeRefreshLayout swipeRefershLayout;
    MyBookingAdapter myBookingAdapter;
    /**
     * Log tag used when the rate button is pressed.
     */
    String TAG = "PastFrag";
    /**
     * Handed to the adapter when it is built; later server data reaches the adapter through
     * myBookingAdapter.update, not through this field.
     */
    private ArrayList<CommonResponse> pastList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_past, container, false);
        // Binding must run before setUpRecyclerView and the first request, since both use the
        // bound view fields, which are still null until this call.
        ButterKnife.bind(this, view);
        // The adapter has to exist before servicePastListing runs, because its response handler
        // calls myBookingAdapter.update.
        setUpRecyclerView();
        servicePastListing();
        swipeRefershLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared on a reply, a failure, or with no network.
                servicePastListing();
            }
        });
        return view;
    }

    private void setUpRecyclerView() {
        pastList = new ArrayList<>();
        // The PAST value tells the shared adapter which kind of list it is showing; PendingFrag
        // builds the same adapter with PENDING instead.
        myBookingAdapter = new MyBookingAdapter(getContext(), ParamEnum.PAST.theValue(),pastList);
        // Registers this fragment, so the adapter's rating and reason taps arrive in onRatingClick
        // and onReasonClick below.
        myBookingAdapter.setOnPastBookingItemClickListener(this);
        rvPast.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPast.setAdapter(myBookingAdapter);
    }

    /**
     * Builds a full-screen rating dialog for the booking at position; the list argument is the
     * adapter's list.
     */
    @Override
    public void onRatingClick(int position,ArrayList<CommonResponse> bookingList) {
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the dialog layout's own background show through
        // the full-screen theme.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rate_doctor);
        // Setting the size after setContentView stretches the dialog window to fill the screen in
        // both directions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // These views belong to the dialog's layout, so they are looked up on the dialog rather
        // than on the fragment view.
        Button btnRateDoctor = dialog.findViewById(R.id.btnRateDoctor);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        RadioGroup rgStatus = dialog.findViewById(R.id.rgStatus);
        RadioButton rbYes = dialog.findViewById(R.id.rbYes);
        RadioButton rbNo = dialog.findViewById(R.id.rbNo);
        EditText edtComments = dialog.findViewById(R.id.edtComments);
        RatingBar rbRateDr = dialog.findViewById(R.id.rbRateDr);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnRateDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick Rate:- " + rbRateDr.getRating());
                // getStatus gives an empty string when neither yes nor no is checked, so this
                // branch stops the request until the user answers the question.
                if (getStatus(rgStatus, rbYes, rbNo) != null && getStatus(rgStatus, rbYes, rbNo).isEmpty()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_session_setisfactory), Toast.LENGTH_SHORT).show();
                } else if (rbRateDr != null && rbRateDr.getRating() <= 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.rating_is_empty), Toast.LENGTH_SHORT).show();
                } else {
                    // The doctor and booking ids are read from the item at position in the
                    // adapter's list when the button is pressed, not when the dialog opens.
                    serviceAddRating(dialog, getStatus(rgStatus, rbYes, rbNo),
                            edtComments.getText().toString(), String.valueOf(rbRateDr.getRating()),
                            bookingList.get(position).getDoctor_id(), bookingList.get(position).getBooking_id());
                }
            }
        });
        // Shown only after both click listeners are attached.
        dialog.show();
    }

    /**
     * Read-only dialog that shows the header and reason text passed by the adapter; the close icon
     * is its only action.
     */
    @Override
    public void onReasonClick(String strReason, String strHeader) {
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_reasons);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageView ivClose = dialog.findViewById(R.id.ivCloseDialog);
        TextView tvReason = dialog.findViewById(R.id.tvReasonForVisit);
        TextView tvReasonHeader = dialog.findViewById(R.id.tvReasonHeader);

        tvReason.setText(strReason);
        tvReasonHeader.setText(strHeader);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    // Label of the checked yes/no button, or an empty string when neither is checked
    private String getStatus(RadioGroup rgStatus, RadioButton rbYes, RadioButton rbNo) {
        String status = "";

        // getCheckedRadioButtonId returns -1 when no button is checked, which matches neither case
        // and leaves status as the empty string.
        switch (rgStatus.getCheckedRadioButtonId()) {
            case R.id.rbYes:
                status = rbYes.getText().toString();
                break;

            case R.id.rbNo:
                status = rbNo.getText().toString();
                break;
        }
        return status;
    }

    /**
     * Fetches the past bookings and either fills the list or shows the empty state with the
     * server's message.
     */
    private void servicePastListing() {
        // Without a network no request is made; the else branch below clears the spinner and shows
        // a snackbar.
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> pastBookingListCall = ServicesConnection.getInstance().createService()
                        .pastBookingList(SharedPreferenceWriter.getInstance(getActivity()).getString("token"),
                                SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(pastBookingListCall, getActivity(),true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // Cleared before any other check, so the spinner stops even when the
                        // response is not successful.
                        swipeRefershLayout.setRefreshing(false);
                        // A response that is not successful leaves the list and the empty-state
                        // views as they were.
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // The status is compared without regard to case, so "Success" and
                            // "SUCCESS" both count as success.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Success replaces the adapter's content and hides the animation
                                // and the no-data text in case an earlier reply had shown them.
                                myBookingAdapter.update(commonModel.getPastbooking());
                                lottieAnimationView.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                // Any other status shows a looping empty-box animation with the
                                // server's message beneath it.
                                lottieAnimationView.setVisibility(View.VISIBLE);
                                lottieAnimationView.setAnimation("empty_box.json");
                                lottieAnimationView.playAnimation();
                                lottieAnimationView.loop(true);
                                tvNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(commonModel.getMessage());
                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        swipeRefershLayout.setRefreshing(false);
                        CommonUtilities.snackBar(getActivity(), getString(R.string.something_went_wrong));
                    }
                });
            } catch (Exception e) {
                // An exception while building or enqueuing the call is only printed; no message is
                // shown to the user.
                e.printStackTrace();
            }
        } else {
            swipeRefershLayout.setRefreshing(false);
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Sends the rating for one booking. Only a success status closes the
     * dialog and reloads the list, so the rated booking shows its new state.
     */
    private void serviceAddRating(final Dialog dialog, final String status, final String comment, final String rating, final String doctorId, final String bookingId) {
        // Without a network nothing is sent and the dialog stays open with a toast.
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> rateDoctorCall = ServicesConnection.getInstance().createService()
                        .addRating(SharedPreferenceWriter.getInstance(getActivity()).getString("token"),
                                doctorId, bookingId, rating, comment, status, SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(rateDoctorCall, getActivity(),true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // A response that is not successful leaves the dialog open with no
                        // message.
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Dismissing comes before the reload, so the refreshed list is
                                // visible once the call returns.
                                dialog.dismiss();
                                servicePastListing();
                            } else {
                                // A non-success status keeps the dialog and its entries in place
                                // and shows the server's message, so the user can submit again.
                                Toast.makeText(getContext(), commonModel.getMessage(), Toast.LENGTH_SHORT).show();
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
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


}

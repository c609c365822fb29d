/*
 * Lists the user's current bookings with the same adapter as the past list, created in PENDING
 * mode, and refreshes it on pull-to-refresh. onCreateView binds the views, builds the adapter over
 * an empty list and requests the list through the currentBookingList service with the stored token
 * and language. A successful reply replaces the adapter's content, while any other status shows an
 * empty-box animation with the server's message. The adapter's reason taps open a full-screen
 * read-only dialog; rating taps are accepted and ignored here.
 */
package com.alronia.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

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

public class PendingFrag extends Fragment implements MyBookingAdapter.OnPastBookingItemClickListener {

    @BindView(R.id.rvPending)
    RecyclerView rvPending;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.swipeRefershLayout)
    SwipeRefreshLayout swipeRefershLayout;
    /**
     * Given to the adapter when it is built; later data arrives through myBookingAdapter.update.
     */
    private ArrayList<CommonResponse> pendingList;
    MyBookingAdapter myBookingAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending, container, false);
        // Must run before setUpRecyclerView and servicePendingList, which both use the bound view
        // fields.
        ButterKnife.bind(this, view);
        setUpRecyclerView();
        servicePendingList();
        swipeRefershLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                servicePendingList();
            }
        });
        return view;
    }

    private void setUpRecyclerView() {
        pendingList = new ArrayList<>();
        rvPending.setLayoutManager(new LinearLayoutManager(getContext()));
        // PENDING tells the shared adapter which kind of list it is showing.
        myBookingAdapter = new MyBookingAdapter(getContext(), ParamEnum.PENDING.theValue(),pendingList);
        // Registers this fragment so reason and rating taps come back to the methods below.
        myBookingAdapter.setOnPastBookingItemClickListener(this);
        rvPending.setAdapter(myBookingAdapter);
    }

    /**
     * Fetches the current bookings; without a network it only stops the spinner and shows a
     * snackbar.
     */
    private void servicePendingList() {
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> pendingListCall = ServicesConnection.getInstance().createService()
                        .currentBookingList(SharedPreferenceWriter.getInstance(getActivity()).getString("token"),
                                SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(pendingListCall, getActivity(),true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // A reply, a failure or no network stops the refresh spinner.
                        swipeRefershLayout.setRefreshing(false);
                        // A response that is not successful leaves the list and empty-state views
                        // as they were.
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // Success replaces the adapter's content and hides the animation and
                            // no-data text left over from an earlier empty reply.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                myBookingAdapter.update(commonModel.getPendingbooking());
                                lottieAnimationView.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                // Any other status shows the looping empty-box animation and the
                                // server's message.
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
                        // getString needs the fragment to be attached, so a failure that arrives
                        // after the fragment has left its activity returns here, after the spinner
                        // has already been stopped.
                        if (!isAdded()) return;
                        CommonUtilities.snackBar(getActivity(), getString(R.string.something_went_wrong));
                    }
                });
            } catch (Exception e) {
                // An exception while building or enqueuing the call is only printed; nothing is
                // shown to the user.
                e.printStackTrace();
            }
        } else {
            swipeRefershLayout.setRefreshing(false);
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Opens a full-screen dialog that shows the header and reason text passed by the adapter,
     * closed by its close icon.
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

    /**
     * Required by the listener interface; rating taps from this list have no effect.
     */
    @Override
    public void onRatingClick(int position,ArrayList<CommonResponse> pendingList) {

    }

}

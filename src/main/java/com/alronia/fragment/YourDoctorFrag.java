/*
 * Shows one doctor's profile taken from the fragment arguments and lets the user start a call
 * booking. onCreateView finds the views, reads the doctor under "init_doctor_detail" and fills
 * them through setData. Tapping the book button asks the server for the user's current bookings.
 * If one exists, an alert blocks the booking; otherwise BookNowActivity opens with the same doctor
 * object.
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.activity.BookNowActivity;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CircleImageView;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YourDoctorFrag extends Fragment {

    private CircleImageView ivMyProfile;
    private RatingBar rbBookNow;
    private TextView tvClinicName, txtSpecialityName, txtQualifications, txtExperience, txtName;
    /**
     * Read once from the arguments, then used both to fill the views and as the DR_DETAILS extra
     * when booking.
     */
    private CommonResponse commonResponse;
    private Button btn_book_a_call;
    private String TAG = "YourDoctorFrag";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_your_doctor, container, false);

        // init
        ivMyProfile = v.findViewById(R.id.ivMyProfile);
        rbBookNow = v.findViewById(R.id.rbBookNow);
        tvClinicName = v.findViewById(R.id.tvClinicName);
        txtSpecialityName = v.findViewById(R.id.txtSpecialityName);
        txtQualifications = v.findViewById(R.id.txtQualifications);
        txtExperience = v.findViewById(R.id.txtExperience);
        txtName = v.findViewById(R.id.txtName);
        btn_book_a_call = v.findViewById(R.id.btn_book_a_call);
        // Needs arguments set by whoever creates this fragment; a missing key leaves
        // commonResponse null, and setData then fills nothing.
        commonResponse = getArguments().getParcelable("init_doctor_detail");
        btn_book_a_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentBooking();
            }
        });
        // Runs after every findViewById above, since setData writes to those fields.
        setData();
        return v;
    }

    @Override
    public void onResume() {
        // Does nothing beyond the default; the profile is filled only once, when the view is
        // created.
        super.onResume();
    }

    private void setData() {
        // When null, every view keeps whatever the layout defines.
        if (commonResponse != null) {

            //  image
            if (commonResponse.getImage() != null && CommonUtilities.isValidString(commonResponse.getImage())) {
                Glide.with(getContext()).load(commonResponse.getImage()).apply(RequestOptions.placeholderOf(R.drawable.loader)
                        .error(R.drawable.user_image)).into(ivMyProfile);
            }

            if (commonResponse.getRating() != null) {
                // The rating arrives as text and is parsed, so "4.5" gives four and a half stars.
                rbBookNow.setRating(Float.parseFloat(commonResponse.getRating()));
            }

            // First name "Sam" and last name "Lee" display as "Dr. Sam Lee".
            txtName.setText("Dr. " + commonResponse.getFirst_name() + " " + commonResponse.getLast_name());
            tvClinicName.setText(commonResponse.getClinic_name());
            txtSpecialityName.setText(commonResponse.getSpecialty());
            txtQualifications.setText(commonResponse.getQualification());

            // An experience of "5" displays as "5 year".
            txtExperience.setText(commonResponse.getExperience() + " year");
        }

    }

    private void currentBooking() {

        // With no network no request is sent and only a snackbar appears.
        if (CommonUtilities.isNetworkAvailable(getActivity())) {

            try {
                Call<CommonModel> objCall = ServicesConnection.getInstance().createService().currentBookingList(
                        SharedPreferenceWriter.getInstance(getActivity()).getString("token"),
                        SharedPreferenceWriter.getInstance(getActivity()).getString("language")
                );

                ServicesConnection.getInstance().enqueueWithoutRetry(objCall, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // Returns early once detached, because getString and startActivity below
                        // need an attached fragment.
                        if (!isAdded()) return;

                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();

                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {

                                // Success with at least one booking in the list blocks booking
                                // with an alert; success with an empty list falls through to
                                // BookNowActivity.
                                if (commonModel.getUpcomingBooking().size() > 0) {
                                    showAlert(getString(R.string.you_can_not_book));
                                } else {
                                    Intent i = new Intent(getContext(), BookNowActivity.class);
                                    i.putExtra(ParamEnum.FROM.theValue(), ParamEnum.CALL.theValue());
                                    i.putExtra(ParamEnum.DR_DETAILS.theValue(), commonResponse);
                                    startActivity(i);
                                }

                            } else {
                                // A non-success status is treated like an empty list and opens
                                // BookNowActivity the same way.
                                Intent i = new Intent(getContext(), BookNowActivity.class);
                                i.putExtra(ParamEnum.FROM.theValue(), ParamEnum.CALL.theValue());
                                i.putExtra(ParamEnum.DR_DETAILS.theValue(), commonResponse);
                                startActivity(i);
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        if (!isAdded()) return;
                        CommonUtilities.snackBar(getActivity(), getString(R.string.something_went_wrong));
                    }
                });

            } catch (Exception e) {
                // Any exception thrown while building or queuing the call is logged under TAG and
                // no message is shown.
                Log.e(TAG, "currentBooking() : ERROR : " + e.getMessage());
            }
        } else {
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }

    private void showAlert(String msg) {
        // Full-screen, transparent-background dialog; the window feature is requested before
        // setContentView as Android requires.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvTitleDialog = dialog.findViewById(R.id.tvTitleDialog);
        // The title is fixed text and does not come from string resources.
        tvTitleDialog.setText("DrNow");
        TextView tvMsgDialog = dialog.findViewById(R.id.tvMsgDialog);
        tvMsgDialog.setText(msg);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setText(getString(R.string.ok));
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        // INVISIBLE hides the second button but keeps its space, so OK stays where the layout puts
        // it.
        tvNo.setVisibility(View.INVISIBLE);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}

/*
 * Shows one doctor's concierge profile and lets the user send a concierge request for that doctor.
 * The doctor handed in by the launching Intent supplies the id and address id, and init uses them
 * to fetch the full record from the server. setData fills the views from the first concierge entry
 * and only then arms the send-request button. sendRequest posts the user id, doctor id, language,
 * serviceType and token, and a success status opens a full-screen confirmation whose button closes
 * the dialog and goes back. Tapping the mobile number hands the shown text to the phone dialer.
 */
package com.alronia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrConciergeActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView tvTitle;
    private ConstraintLayout clTrackDr;
    private TextView tvDrSpeciality, tvClinicName, tvAddress, tvDrFee, tvQualification, tvMobileNumber, tvDrNameDetails, tvDrAddress, tvExperience;
    private RatingBar ratingBarDrDetails;
    private CircleImageView ivDrDetails;
    private String TAG = "DrConciergeActivity";
    private RadioButton radPreferred, radConcierge;
    /**
     * Service type sent with the concierge request; both paths that call sendRequest set it to "0"
     * first, so the empty default is not what those paths send.
     */
    private String serviceType = "";
    private CircleImageView ivMyProfile;
    private TextView txtName, txtSpecialityName, txtQualifications, txtExperience;
    private RatingBar rbBookNow;
    private Button btn_send_request;
    /**
     * Doctor received from the Intent, kept for the whole screen because both the detail fetch and
     * sendRequest read its id.
     */
    private CommonResponse drDetails = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_concierge);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        CommonUtilities.setToolbar(this, toolbar, tvTitle, "Concierge Doctor");
        CommonUtilities.hideSoftInput(this);
        init();
    }

    private void init() {
        if (getIntent().getExtras() != null) {
            // The doctor passed in under "Dr_detail_obj" supplies both the id and the address id.
            // If the extra is missing, drDetails stays null and init throws on the getId
            // call below.
            drDetails = getIntent().getExtras().getParcelable("Dr_detail_obj");
        }

        ivMyProfile = findViewById(R.id.ivMyProfile);
        txtName = findViewById(R.id.txtName);
        rbBookNow = findViewById(R.id.rbBookNow);
        txtSpecialityName = findViewById(R.id.txtSpecialityName);
        txtQualifications = findViewById(R.id.txtQualifications);
        txtExperience = findViewById(R.id.txtExperience);
        btn_send_request = findViewById(R.id.btn_send_request);

        tvClinicName = findViewById(R.id.tvClinicName);
        tvAddress = findViewById(R.id.tvAddress);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        // Taps on the number go to this activity's onClick, which dials whatever text the view
        // shows at that moment.
        tvMobileNumber.setOnClickListener(this);

        // The fetch runs once per onCreate; the views keep their layout contents until its
        // callback fills them.
        getDrDetailNew(drDetails.getId());
    }

    /**
     * Requests the full doctor record by id and address id; both log lines read drDetails, so it
     * must be set before this runs.
     */
    private void getDrDetailNew(String drId) {
        Log.e(TAG, "getDrDetailNew() drId:- " + drId);
        Log.e(TAG, "getDrDetailNew() getAddress_id:- " + drDetails.getAddress_id());
        // Offline, no request is made and only the no_internet message appears.
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                // The token and language come from shared preferences and go out with the doctor
                // id and address id.
                String token = SharedPreferenceWriter.getInstance(this).getString("token");
                Call<CommonModel> call = ServicesConnection.getInstance().createService().getDoctorDetailNew(token, drId, drDetails.getAddress_id(),
                        SharedPreferenceWriter.getInstance(this).getString("language"));
                // Only the first entry of the concierge list is shown. A non-success status, an
                // empty list or a network failure leaves the screen showing the layout's defaults;
                // a network failure also says so.
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // The body's status is compared case-insensitively with the SUCCESS
                            // value before the list is read.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                if (commonModel.getConciergeList() != null && !commonModel.getConciergeList().isEmpty()) {
                                    CommonResponse commonResponse = commonModel.getConciergeList().get(0);
                                    setData(commonResponse);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        CommonUtilities.snackBar(DrConciergeActivity.this, getString(R.string.something_went_wrong));
                    }

                });
            } catch (Exception e) {
                // Exceptions thrown while building or enqueueing the call are only logged, and the
                // user sees no message.
                Log.e(TAG, "getDrDetailNew() : ERROR : " + e.getMessage());
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    private void setData(CommonResponse commonResponse) {
        if (commonResponse != null) {
            // Glide shows the loader drawable while the image loads and user_image if the load
            // fails.
            Glide.with(this).load(commonResponse.getImage())
                    .apply(new RequestOptions().placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                    .into(ivMyProfile);

            txtName.setText(commonResponse.getFirst_name());
            // The rating text is parsed as a float, so "4.5" shows four and a half stars; a null
            // rating leaves the bar as it was.
            if (commonResponse.getRating() != null) {
                rbBookNow.setRating(Float.parseFloat(commonResponse.getRating()));
            }
            txtSpecialityName.setText(commonResponse.getSpecialty());
            txtQualifications.setText(commonResponse.getQualification());

            // A null clinic name leaves the layout's text in place.
            if (commonResponse.getClinic_name() != null) {
                tvClinicName.setText(commonResponse.getClinic_name());
            }
            // Each present part adds its value, after ", " once address holds a part. Example:
            // address null and city "Austin" gives "Austin".
            String address = "";
            if (commonResponse.getAddress() != null) {
                address = commonResponse.getAddress();
            }
            if (commonResponse.getCity() != null) {
                address = address + (address.isEmpty() ? "" : ", ") + commonResponse.getCity();
            }
            if (commonResponse.getState() != null) {
                address = address + (address.isEmpty() ? "" : ", ") + commonResponse.getState();
            }
            if (commonResponse.getZipcode() != null) {
                address = address + (address.isEmpty() ? "" : ", ") + commonResponse.getZipcode();
            }
            Log.e(TAG, "setData() address:- " + address);
            // Only a non-empty result replaces the layout's address text, so a record with all
            // four parts null changes nothing.
            if (address != null && !address.isEmpty()) {
                tvAddress.setText(address);
            }

            // Without a mobile the number stays empty, so there is nothing to tap and dial.
            if (commonResponse.getMobile() != null && !commonResponse.getMobile().isEmpty()) {
                // The "+1 " prefix becomes part of the shown text, and onClick dials exactly this
                // text, prefix included.
                tvMobileNumber.setText("+1 " + commonResponse.getMobile());
            }
            // Year and month are joined with a dot, and the unit follows the year unless it is
            // "0". Examples: "3" and "6" give "3.6" plus Yrs; "1" and "2" give "1.2" plus Yr; "0"
            // and "5" give "0.5" plus Months; "0" and "0" set nothing; "4" and "" give "4" plus
            // Yrs; "" and "1" give "1" plus Month; "2" with a null month gives "2" plus Yrs. Both
            // empty, or a null year, leave the text unchanged.
            String year = commonResponse.getExperience();
            String month = commonResponse.getMonth();
            if (year != null && month != null) {
                if (!year.equals("") && !month.equals("")) {
                    if (year.equals("1")) {
                        txtExperience.setText(year + "." + month + " " + getString(R.string.Yr));
                    } else if (year.equals("0")) {
                        if (month.equals("1")) {
                            txtExperience.setText(year + "." + month + " " + getString(R.string.Month));
                        } else if (!month.equals("0")) {
                            txtExperience.setText(year + "." + month + " " + getString(R.string.Months));
                        }
                    } else {
                        txtExperience.setText(year + "." + month + " " + getString(R.string.Yrs));
                    }
                } else if (!year.equals("") && month.equals("")) {
                    if (year.equals("1")) {
                        txtExperience.setText(year + " " + getString(R.string.Yr));
                    } else {
                        txtExperience.setText(year + " " + getString(R.string.Yrs));
                    }
                } else if (!month.equals("") && year.equals("")) {
                    if (month.equals("1")) {
                        txtExperience.setText(month + " " + getString(R.string.Month));
                    } else {
                        txtExperience.setText(month + " " + getString(R.string.Months));
                    }
                }
            } else if (year != null) {
                if (year.equals("1")) {
                    txtExperience.setText(year + " " + getString(R.string.Yr));
                } else {
                    txtExperience.setText(year + " " + getString(R.string.Yrs));
                }
            }

            // The button gets its listener only here, once a detail record has been shown;
            // serviceType is set first because sendRequest sends it.
            btn_send_request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    serviceType = "0";
                    sendRequest();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // serviceType is set to "0" just before the check, so the check passes and the request
            // is sent.
            case R.id.clTrackDr:
                serviceType = "0";
                if (!serviceType.equalsIgnoreCase("")) {
                    sendRequest();
                } else {
                    CommonUtilities.snackBar(this, getString(R.string.please_select_service_type));
                }
                break;
            case R.id.tvMobileNumber:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer filled with the number and does not place the call
                // itself.
                intent.setData(Uri.parse("tel: " + tvMobileNumber.getText().toString()));
                startActivity(intent);
                break;
        }

    }

    /**
     * Sends the concierge request for drDetails with the current serviceType; offline it only
     * shows no_internet.
     */
    private void sendRequest() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                // User id, language and token come from shared preferences; the doctor id comes
                // from the Intent's drDetails, not from the fetched record.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().addConciergePreferredDoctor(SharedPreferenceWriter.getInstance(this).getString("user_id"),
                        drDetails.getId(), SharedPreferenceWriter.getInstance(this).getString("language"), serviceType, SharedPreferenceWriter.getInstance(this).getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // On success a full-screen confirmation is shown. Any other status
                                // shows the server's message, and a transport failure says so.
                                showAlertDialog();
                            } else {
                                CommonUtilities.snackBar(DrConciergeActivity.this, commonModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        CommonUtilities.snackBar(DrConciergeActivity.this, getString(R.string.something_went_wrong));
                    }
                });

            } catch (Exception e) {
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    private void showAlertDialog() {
        // Full-screen, no-title dialog with a transparent window background, stretched to fill the
        // screen in both directions after its content is set.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvTitleDialog = dialog.findViewById(R.id.tvTitleDialog);
        TextView tvMsgDialog = dialog.findViewById(R.id.tvMsgDialog);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvTitleDialog.setText(getString(R.string.info));
        tvMsgDialog.setText(getString(R.string.request_sent_successfully));
        tvYes.setText(getString(R.string.ok));
        // The yes label is hidden, so the user taps tvNo, labelled with the ok string; both
        // buttons dismiss the dialog and call onBackPressed, leaving this screen.
        tvYes.setVisibility(View.GONE);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setVisibility(View.VISIBLE);
        tvNo.setText(getString(R.string.ok));
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                onBackPressed();
            }
        });

        dialog.show();
    }
}

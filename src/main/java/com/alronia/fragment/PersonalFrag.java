/*
 * Shows the signed-in user's profile screen by chaining network calls: each resume requests
 * subscription plans, and only a successful plan response stores the list and goes on to request
 * the user profile. setUserData then fills the bound views from that profile and looks up the
 * user's plan by id in the stored list, so the plan call must finish first. setUserData also
 * writes several profile values to SharedPreferenceWriter under fixed keys. A static doctorList,
 * filled by doctorList(), is shared with the static getDrName helper, which turns comma-separated
 * doctor ids into a display string.
 */
package com.alronia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.activity.MainActivity;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.model.ConciergeDr;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.Global;
import com.alronia.utility.ParamEnum;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalFrag extends Fragment {
    @BindView(R.id.tvNameProfile)
    TextView tvNameProfile;
    @BindView(R.id.tvMyProfileUserName)
    TextView tvMyProfileUserName;
    @BindView(R.id.tvLastName)
    TextView tvLastName;
    @BindView(R.id.tvNumberProfile)
    TextView tvNumberProfile;
    @BindView(R.id.tvEmailProfile)
    TextView tvEmailProfile;
    @BindView(R.id.tvDOBProfile)
    TextView tvDOBProfile;
    @BindView(R.id.tvGenderProfile)
    TextView tvGenderProfile;
    @BindView(R.id.tvHomeAddress)
    TextView tvHomeAddress;
    @BindView(R.id.tvOfficeAddress)
    TextView tvOfficeAddress;
    @BindView(R.id.tvOtherAddress)
    TextView tvOtherAddress;
    @BindView(R.id.ivMyProfile)
    ImageView ivMyProfile;
    @BindView(R.id.constraintLayoutConcierge)
    ConstraintLayout constraintLayoutConcierge;
    @BindView(R.id.txtDoctorName)
    TextView txtDoctorName;
    @BindView(R.id.txtSpecialty)
    TextView txtSpecialty;
    @BindView(R.id.txtFee)
    TextView txtFee;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_front)
    ImageView img_front;
    @BindView(R.id.countryCodePicker)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.llCompanyInfo)
    LinearLayout llCompanyInfo;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.csPlanInfo)
    ConstraintLayout csPlanInfo;
    @BindView(R.id.tvPlan)
    TextView tvPlan;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvCity)
    TextView tvCity;
    public String TAG = "PersonalFragment";
    /**
     * Static, so one list is shared by every instance of this fragment and by getDrName.
     * doctorList() replaces it as a whole, and getDrName marks its entries as checked.
     */
    public static ArrayList<CommonResponse> doctorList = new ArrayList<>();
    /**
     * Holds the plans from the last successful callPlanAPI response. setUserData searches it by
     * plan id, so it has to be filled before the profile arrives.
     */
    public ArrayList<CommonResponse> subscriptionPlanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Assigns every @BindView field from the inflated layout. The fields stay null until this
        // runs, and the network callbacks below write to them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).ivEditIcon.setVisibility(View.VISIBLE);
        // Runs on every resume, so coming back to the screen reloads plans and then the profile.
        callPlanAPI();
    }

    /**
     * Fetches all doctors, replaces the static doctorList with the response data, then requests
     * the user profile. It checks only the HTTP success, not the status field of the body.
     */
    private void doctorList() {
        Log.e("SignUpActivity", "doctorList() : ");

        if (CommonUtilities.isNetworkAvailable(getActivity()))
            try {
                Call<CommonModel> request = ServicesConnection.getInstance().createService().doctorList();
                ServicesConnection.getInstance().enqueueWithoutRetry(

                        request, getActivity(), true, new Callback<CommonModel>() {
                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {

                                if (response.isSuccessful()) {
                                    CommonModel model = response.body();
                                    doctorList = model.getDataDoctorList();

                                    serviceUserProfile();
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonModel> call, Throwable t) {
                                Log.e("TAG", "doctorList() : " + t.getMessage());
                            }
                        }
                );
            } catch (Exception e) {
                Log.e("SignUpActivity", "doctorList() : " + "ERROR" + " : " + e.getMessage());
            }

        else {
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Requests the plans in the language stored under "language". Only an HTTP success whose
     * status equals ParamEnum.SUCCESS (ignoring case) stores the list and continues to
     * serviceUserProfile. Any other status shows the server message, and the chain stops there.
     */
    private void callPlanAPI() {
        Log.e(TAG, "callPlanAPI()");

        // When offline, no request is made and a no-internet snackbar is shown instead.
        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            try {

                Call<CommonModel> request = ServicesConnection.getInstance().createService().
                        subscriptionPlan(SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                Log.e(TAG, "callPlanAPI() request == " + request.toString());
                ServicesConnection.getInstance().enqueueWithoutRetry(
                        request, getActivity(), true, new Callback<CommonModel>() {

                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                                if (response.isSuccessful()) {
                                    CommonModel model = response.body();
                                    if (model.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                        subscriptionPlanList = model.getDataDoctorList();
                                        serviceUserProfile();
                                    } else
                                        CommonUtilities.snackBar(getActivity(), model.getMessage());
                                }

                                // Runs for every response, successful or not, so it logs the size
                                // of whatever list is held at that point, which may be one from an
                                // earlier load.
                                Log.e(TAG, "onResponse() planList size:- " + subscriptionPlanList.size());
                            }

                            @Override
                            public void onFailure(Call<CommonModel> call, Throwable t) {
                                Log.e(TAG, "callPlanAPI() onFailure():- " + t.getMessage());
                            }

                        }
                );
            } catch (Exception e) {
                // An exception while building or enqueueing the call is only logged, and the user
                // sees nothing.
                e.printStackTrace();
                Log.e(TAG, "callPlanAPI() exception:- " + e.getMessage());
            }
        } else
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
    }

    /**
     * Requests the profile using the stored "token" and "language" values. A SUCCESS status passes
     * the profile to setUserData, and any other status shows the server message.
     */
    private void serviceUserProfile() {
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> request = ServicesConnection.getInstance().
                        createService().
                        userProfile(
                                SharedPreferenceWriter.getInstance(getActivity()).getString("token"),
                                SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(
                        request, getActivity(), true, new Callback<CommonModel>() {
                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                                if (response.isSuccessful()) {
                                    CommonModel model = response.body();
                                    if (model.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                        setUserData(model.getUserProfile());
                                    } else {
                                        CommonUtilities.snackBar(getActivity(), model.getMessage());
                                    }
                                }
                            }

                            // A transport failure leaves the views as they were.
                            @Override
                            public void onFailure(Call<CommonModel> call, Throwable t) {
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
    }

    /**
     * Copies the profile into preferences and into the bound views. It runs from a network
     * callback, so it relies on the views still being bound and the fragment still being attached
     * for getContext() and getString().
     */
    private void setUserData(CommonResponse userProfile) {
        // Caches the name, image, office address, other address and country code under fixed
        // preference keys before any view is touched.
        SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("user_name", userProfile.getName());
        SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("user_image", userProfile.getImage());
        SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("office_address", userProfile.getOffice_address());
        SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("other_address", userProfile.getOther_address());
        SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("country_code", userProfile.getCountry_code());

        tvMyProfileUserName.setText(userProfile.getName());

        tvNameProfile.setText(userProfile.getName());
        // Integer.valueOf accepts a leading plus sign, so a stored code of "+1" selects phone code
        // 1. A null or empty code leaves the picker unchanged, and a non-numeric one throws
        // NumberFormatException.
        if (userProfile.getCountry_code() != null && !userProfile.getCountry_code().isEmpty())
            countryCodePicker.setCountryForPhoneCode(Integer.valueOf(userProfile.getCountry_code()));
        tvNumberProfile.setText(userProfile.getMobile());
        tvEmailProfile.setText(userProfile.getEmail());
        tvDOBProfile.setText(Global.getDisplayOnlyDate(userProfile.getDob()));
        if (userProfile.getAddress_detail() != null && !userProfile.getAddress_detail().isEmpty())
            tvHomeAddress.setText(userProfile.getAddress());
        else
            tvHomeAddress.setText(userProfile.getAddress());

        // Gender is written only while the fragment is attached. A value that matches neither MALE
        // nor FEMALE leaves the text unchanged.
        if (getActivity() != null) {
            if (userProfile.getGender().equalsIgnoreCase(ParamEnum.MALE.theValue()))
                tvGenderProfile.setText(getResources().getString(R.string.male));
            else if (userProfile.getGender().equalsIgnoreCase(ParamEnum.FEMALE.theValue()))
                tvGenderProfile.setText(getResources().getString(R.string.female));
        }

        String imageURL = userProfile.getImage();

        // Glide shows the loader drawable while loading and the default user image if the load
        // fails.
        Glide.with(getContext()).load(imageURL).apply(new RequestOptions().placeholderOf(R.drawable.loader)
                .error(R.drawable.user_image)).into(ivMyProfile);

        String frontURL = userProfile.getInsurance_front();
        Log.e("TAG", "userProfile.getInsurance_front() : " + frontURL);
        // The insurance card images fall back to the camera drawable on error instead of the user
        // image.
        Glide.with(getContext()).load(frontURL).apply(new RequestOptions().placeholderOf(R.drawable.loader)
                .error(R.drawable.black_camra)).into(img_front);

        String backURL = userProfile.getInsurance_back();
        Log.e("TAG", "userProfile.getInsurance_front() : " + backURL);
        Glide.with(getContext()).load(backURL).apply(new RequestOptions().placeholderOf(R.drawable.loader)
                .error(R.drawable.black_camra)).into(img_back);

        // Only the first concierge doctor in the list is shown, and a null or empty list hides the
        // whole section.
        if (userProfile.getConcierge_dr() == null || userProfile.getConcierge_dr().size() == 0)
            constraintLayoutConcierge.setVisibility(View.GONE);
        else {
            constraintLayoutConcierge.setVisibility(View.VISIBLE);
            txtDoctorName.setText(userProfile.getConcierge_dr().get(0).getFirst_name() + " " + userProfile.getConcierge_dr().get(0).getLast_name());
            txtSpecialty.setText(userProfile.getConcierge_dr().get(0).getSpeciality());
            // The fee currency follows the country code. Exactly "+1" gives a dollar prefix, so
            // fee 50 shows "$ 50". Any other code, including null, uses the R.string.rs prefix.
            if ("+1".equalsIgnoreCase(userProfile.getCountry_code()))
                txtFee.setText("$ " + userProfile.getConcierge_dr().get(0).getConcierge_fee());
            else
                txtFee.setText(getString(R.string.rs) + " " + userProfile.getConcierge_dr().get(0).getConcierge_fee());
        }

        // Stores the first concierge doctor's id under "concege_doctor_id", or an empty string
        // when there is none, so an earlier id is always overwritten.
        if (userProfile.getConcierge_dr() == null || userProfile.getConcierge_dr().size() == 0)
            SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("concege_doctor_id", "");
        else
            SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("concege_doctor_id", userProfile.getConcierge_dr().get(0).getId());

        tvLastName.setText(userProfile.getLast_name());
        tvOfficeAddress.setText(userProfile.getAddress2());
        tvOtherAddress.setText(userProfile.getZipcode());
        tvCity.setText(userProfile.getCity());
        tvState.setText(userProfile.getState());
        // The company block shows whenever a group id is present, even when no company name
        // follows.
        if (userProfile.getGroup_id() == null || userProfile.getGroup_id().isEmpty() || userProfile.getGroup_id().equalsIgnoreCase("")) {
            llCompanyInfo.setVisibility(View.GONE);
        } else
            llCompanyInfo.setVisibility(View.VISIBLE);

        // The literal text "null" counts as a missing name. In that case tvCompanyName keeps its
        // previous text.
        if (userProfile.getCompanyInfo() != null && userProfile.getCompanyInfo().getName() != null
                && !userProfile.getCompanyInfo().getName().isEmpty() && !userProfile.getCompanyInfo().getName().equalsIgnoreCase("null"))
            tvCompanyName.setText(userProfile.getCompanyInfo().getName());

        // Show the details of the user's subscription plan, matched by id
        if (userProfile.getSubcription_plan_id() != null && !userProfile.getSubcription_plan_id().isEmpty() && !userProfile.getSubcription_plan_id().equalsIgnoreCase("null")) {
            // The section becomes visible before the lookup. If the list is empty or no id
            // matches, it shows whatever texts the views already hold.
            csPlanInfo.setVisibility(View.VISIBLE);
            if (subscriptionPlanList != null && subscriptionPlanList.size() > 0) {
                for (int i = 0; i < subscriptionPlanList.size(); i++) {
                    // Ids are compared ignoring case, and the first match wins. For example, plan
                    // id "2" against plans "1" and "2" fills the texts from the second entry, then
                    // stops.
                    if (subscriptionPlanList.get(i).getId().equalsIgnoreCase(userProfile.getSubcription_plan_id())) {
                        tvPlan.setText(subscriptionPlanList.get(i).getName());
                        // The price is the currency string, a space, then the raw price value.
                        String price = getActivity().getResources().getString(R.string.currency) + " " + subscriptionPlanList.get(i).getPrice();
                        tvPrice.setText(price);
                        tvDescription.setText(subscriptionPlanList.get(i).getDescription());
                        break;
                    }
                }
            }
        } else
            csPlanInfo.setVisibility(View.GONE);
    }


    /**
     * Maps a comma-separated id string to a ", "-joined list of names, in input order, using the
     * static doctorList, and marks each matched doctor as checked. For example, "3,7" with doctors
     * 3=A and 7=B returns "A, B". Unknown ids are skipped and an id repeated in the input appears
     * twice. Parts are not trimmed, so " 7" matches nothing. An empty doctorList yields "".
     */
    public static String getDrName(String dr_id) {
        String[] parts = dr_id.split(",");
        String dr_name = "";

        for (int i = 0; i < parts.length; i++) {
            for (int j = 0; j < doctorList.size(); j++) {
                if (parts[i].equalsIgnoreCase(doctorList.get(j).getId())) {
                    if (dr_name.equalsIgnoreCase("")) {
                        dr_name = doctorList.get(j).getName();
                        doctorList.get(j).setChecked(true);
                    } else {
                        dr_name = dr_name + ", " + doctorList.get(j).getName();
                        doctorList.get(j).setChecked(true);
                    }
                    // Stops at the first doctor with this id, so later entries with the same id
                    // are never named or checked.
                    break;
                }
            }
        }

        return dr_name;
    }
}

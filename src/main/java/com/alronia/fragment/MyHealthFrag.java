/*
 * Shows a user's health records in collapsible sections: past history, hospital, lab, specialty,
 * pharmacy, therapy and other. Each time the fragment starts, it fetches past medical details from
 * the server and passes the returned lists to setUpRecyclerView. That method fills each section's
 * list and date label, or hides the section when its list is empty. Tapping a header shows or
 * hides that section's body and swaps its arrow icon. Item taps come back through the listener
 * methods: a prescription opens PrescriptionActivity, an invoice opens WebViewAct, and a delivery
 * prompt posts a yes or no status. ButterKnife binds the views in onCreateView, and the network
 * callbacks rely on that binding.
 */
package com.alronia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alronia.R;
import com.alronia.activity.MainActivity;
import com.alronia.activity.PrescriptionActivity;
import com.alronia.activity.WebViewAct;
import com.alronia.adapter.MedicalRecordsAdapter;
import com.alronia.adapter.MyHealthAdapter;
import com.alronia.callbacks.CommonOnClickListener;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The same instance is passed as the listener to every adapter it builds, so a tap in any section
 * arrives at the callback methods further down.
 */
public class MyHealthFrag extends Fragment implements CommonOnClickListener, MyHealthAdapter.OnMyHealthItemClickListener {

    @BindView(R.id.rvLabRecords)
    RecyclerView rvLabRecords;

    /**
     * Shown together with the Lottie animation only when all seven lists in the response are
     * empty.
     */
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.rvSpecialistRecord)
    RecyclerView rvSpecialistRecord;

    @BindView(R.id.rvPharmacyRecords)
    RecyclerView rvPharmacyRecords;

    @BindView(R.id.rvTherapistRecords)
    RecyclerView rvTherapistRecords;

    @BindView(R.id.rvHospitalRecord)
    RecyclerView rvHospitalRecord;

    @BindView(R.id.rvOtherRecords)
    RecyclerView rvOtherRecords;

    /**
     * The body of the past history section; unlike the other sections it is a layout, not a
     * RecyclerView, and clPastMedicalHistoryHeader toggles it.
     */
    @BindView(R.id.clPastMedicalHistory)
    ConstraintLayout clPastMedicalHistory;

    @BindView(R.id.clLabRecordHeader)
    ConstraintLayout clLabRecordHeader;

    @BindView(R.id.clPastMedicalHistoryHeader)
    ConstraintLayout clPastMedicalHistoryHeader;

    /**
     * Arrow for the past history section; each other section has its own arrow, named after the
     * section it belongs to.
     */
    @BindView(R.id.ivdropDown)
    ImageView ivdropDown;

    /**
     * Each date label shows only the text before the first space in the date of the section's
     * first record.
     */
    @BindView(R.id.tvDateHospital)
    TextView tvDateHospital;

    @BindView(R.id.tvDateLabRecord)
    TextView tvDateLabRecord;

    @BindView(R.id.tvDateOther)
    TextView tvDateOther;

    @BindView(R.id.tvDatePharmacy)
    TextView tvDatePharmacy;

    @BindView(R.id.tvDatePhysical)
    TextView tvDatePhysical;

    @BindView(R.id.tvDateSpecialist)
    TextView tvDateSpecialist;

    @BindView(R.id.clHospitalRecordHeader)
    ConstraintLayout clHospitalRecordHeader;

    @BindView(R.id.ivDropDownOther)
    ImageView ivDropDownOther;

    @BindView(R.id.ivdropDownHospital)
    ImageView ivdropDownHospital;

    @BindView(R.id.ivdropDownLabRecord)
    ImageView ivdropDownLabRecord;

    @BindView(R.id.ivdropDownSpecialist)
    ImageView ivdropDownSpecialist;

    @BindView(R.id.ivPharmacyDropDown)
    ImageView ivPharmacyDropDown;

    @BindView(R.id.ivTherapistDropDown)
    ImageView ivTherapistDropDown;

    /**
     * Header of the therapy section, whose list is rvTherapistRecords and whose arrow is
     * ivTherapistDropDown.
     */
    @BindView(R.id.clPhysical)
    ConstraintLayout clPhysical;

    @BindView(R.id.clSpecialityRecords)
    ConstraintLayout clSpecialityRecords;

    @BindView(R.id.clPharmacy)
    ConstraintLayout clPharmacy;

    @BindView(R.id.clOther)
    ConstraintLayout clOther;

    /**
     * These three labels are filled from the first past history entry only; later entries are not
     * displayed.
     */
    @BindView(R.id.tvDrName)
    TextView tvDrName;

    @BindView(R.id.tvAboutDr)
    TextView tvAboutDr;

    @BindView(R.id.tvTime)
    TextView tvTime;

    /**
     * Given a MyHealthAdapter on every load, but the adapter's list argument is always null in
     * this file.
     */
    @BindView(R.id.rvMyHealth)
    RecyclerView rvMyHealth;

    /**
     * Empty-state animation; it is shown, loaded and looped only when the response has no records
     * at all.
     */
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;

    private MyHealthAdapter myHealthAdapter;
    /**
     * Reassigned once per non-empty section, so after a load it refers to the last section's
     * adapter; the earlier adapters are reachable only through their RecyclerViews.
     */
    private MedicalRecordsAdapter medicalRecordsAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public MyHealthFrag() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_my_health, container, false);
        // Must run before any bound field is used; the fetch in onStart and its callback both
        // write to these views.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each header toggles one body: a body that is GONE becomes VISIBLE with down_icn, and any
     * other state, including INVISIBLE, is set to GONE with up_down_arw.
     */
    @OnClick({R.id.clSpecialityRecords, R.id.clLabRecordHeader, R.id.clHospitalRecordHeader, R.id.clOther, R.id.clPhysical, R.id.clPastMedicalHistoryHeader, R.id.clPharmacy})
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.clSpecialityRecords:
                if (rvSpecialistRecord.getVisibility() == View.GONE) {
                    rvSpecialistRecord.setVisibility(View.VISIBLE);
                    ivdropDownSpecialist.setImageResource(R.drawable.down_icn);
                } else {
                    rvSpecialistRecord.setVisibility(View.GONE);
                    ivdropDownSpecialist.setImageResource(R.drawable.up_down_arw);
                }
                break;
            case R.id.clLabRecordHeader:
                if (rvLabRecords.getVisibility() == View.GONE) {
                    rvLabRecords.setVisibility(View.VISIBLE);
                    ivdropDownLabRecord.setImageResource(R.drawable.down_icn);
                } else {
                    rvLabRecords.setVisibility(View.GONE);
                    ivdropDownLabRecord.setImageResource(R.drawable.up_down_arw);
                }
                break;
            case R.id.clHospitalRecordHeader:
                if (rvHospitalRecord.getVisibility() == View.GONE) {
                    rvHospitalRecord.setVisibility(View.VISIBLE);
                    ivdropDownHospital.setImageResource(R.drawable.down_icn);
                } else {
                    rvHospitalRecord.setVisibility(View.GONE);
                    ivdropDownHospital.setImageResource(R.drawable.up_down_arw);
                }
                break;
            case R.id.clOther:
                if (rvOtherRecords.getVisibility() == View.GONE) {
                    rvOtherRecords.setVisibility(View.VISIBLE);
                    ivDropDownOther.setImageResource(R.drawable.down_icn);
                } else {
                    rvOtherRecords.setVisibility(View.GONE);
                    ivDropDownOther.setImageResource(R.drawable.up_down_arw);
                }
                break;
            // This header toggles the whole past history layout, not a list.
            case R.id.clPastMedicalHistoryHeader:
                if (clPastMedicalHistory.getVisibility() == View.GONE) {
                    clPastMedicalHistory.setVisibility(View.VISIBLE);
                    ivdropDown.setImageResource(R.drawable.down_icn);
                } else {
                    clPastMedicalHistory.setVisibility(View.GONE);
                    ivdropDown.setImageResource(R.drawable.up_down_arw);
                }
                break;
            case R.id.clPharmacy:
                if (rvPharmacyRecords.getVisibility() == View.GONE) {
                    rvPharmacyRecords.setVisibility(View.VISIBLE);
                    ivPharmacyDropDown.setImageResource(R.drawable.down_icn);
                } else {
                    rvPharmacyRecords.setVisibility(View.GONE);
                    ivPharmacyDropDown.setImageResource(R.drawable.up_down_arw);
                }
                break;
            // The therapy header is named clPhysical but controls rvTherapistRecords.
            case R.id.clPhysical:
                if (rvTherapistRecords.getVisibility() == View.GONE) {
                    rvTherapistRecords.setVisibility(View.VISIBLE);
                    ivTherapistDropDown.setImageResource(R.drawable.down_icn);
                } else {
                    rvTherapistRecords.setVisibility(View.GONE);
                    ivTherapistDropDown.setImageResource(R.drawable.up_down_arw);
                }
                break;
        }
    }

    /**
     * Sets the toolbar each time the fragment returns to the foreground, so it holds even after
     * another screen has changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setToolbar(getString(R.string.my_health), View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Fetching here rather than in onCreateView reloads the records whenever the fragment becomes
     * visible again, for example after returning from PrescriptionActivity or WebViewAct.
     */
    @Override
    public void onStart() {
        super.onStart();
        servicePastMedicalHistory();
    }

    /**
     * Requests the records using the stored token and language plus the USER value. It sends
     * nothing if no network is available, and it only touches the views once a response arrives.
     */
    private void servicePastMedicalHistory() {
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> myResponseCall = ServicesConnection.getInstance().createService().pastMedicalDetails(SharedPreferenceWriter.getInstance(getActivity()).getString("token"), ParamEnum.USER.theValue(), SharedPreferenceWriter.getInstance(getActivity()).getString("language"));

                ServicesConnection.getInstance().enqueueWithoutRetry(myResponseCall, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(@NonNull Call<CommonModel> call, @NonNull Response<CommonModel> response) {
                        // A response without a successful HTTP code changes nothing on screen.
                        if (response.isSuccessful()) {

                            CommonModel commonModel = response.body();
                            // The status is compared case-insensitively with the SUCCESS value;
                            // any other status shows the server's message and leaves the current
                            // sections unchanged.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {

                                // Calls isEmpty directly on all seven getters, so the response
                                // must supply every list, even an empty one; a single non-empty
                                // list counts as having data.
                                if (!commonModel.getHospitalDetail().isEmpty() || !commonModel.getSpecialtyDetail().isEmpty() || !commonModel.getPharmacyDetail().isEmpty() || !commonModel.getLabDetail().isEmpty() || !commonModel.getPhysicalDetails().isEmpty() || !commonModel.getOtherDetail().isEmpty() || !commonModel.getPastHistory().isEmpty()) {
                                    setUpRecyclerView(null, commonModel.getHospitalDetail(), commonModel.getSpecialtyDetail(), commonModel.getPharmacyDetail(), commonModel.getLabDetail(), commonModel.getPhysicalDetails(), commonModel.getOtherDetail(), commonModel.getPastHistory());
                                    // Hiding the empty state here clears it when an earlier load
                                    // found nothing.
                                    lottieAnimationView.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.GONE);
                                } else {
                                    // The empty state uses the empty_box.json animation, looped.
                                    lottieAnimationView.setVisibility(View.VISIBLE);
                                    lottieAnimationView.setAnimation("empty_box.json");
                                    lottieAnimationView.playAnimation();
                                    lottieAnimationView.loop(true);

                                    tvNoData.setVisibility(View.VISIBLE);
                                    // setUpRecyclerView still runs when everything is empty, so
                                    // each section is hidden and any adapter from an earlier load
                                    // is removed.
                                    setUpRecyclerView(null, commonModel.getHospitalDetail(), commonModel.getSpecialtyDetail(), commonModel.getPharmacyDetail(), commonModel.getLabDetail(), commonModel.getPhysicalDetails(), commonModel.getOtherDetail(), commonModel.getPastHistory());
                                }
                            } else {
                                CommonUtilities.snackBar(getActivity(), commonModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CommonModel> call, @NonNull Throwable t) {

                    }
                });
            } catch (Exception e) {
                // A failure while building or enqueuing the call is only printed, so the screen
                // keeps whatever it showed before.
                e.printStackTrace();
            }
        } else {
            // Without a network the previous content stays and only a snackbar is shown.
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Rebuilds every section from scratch on each load. For each list: if it is non-null and
     * non-empty, it sets the date label, attaches a new MedicalRecordsAdapter tagged with the
     * section's name and shows the header; otherwise it detaches the adapter and hides the header.
     */
    private void setUpRecyclerView(ArrayList<CommonResponse> commonResponses, ArrayList<CommonResponse> hospitalDetail, ArrayList<CommonResponse> specialityDetail, ArrayList<CommonResponse> pharmacyDetail, ArrayList<CommonResponse> labDetail, ArrayList<CommonResponse> physicalDetail, ArrayList<CommonResponse> otherDetail, ArrayList<CommonResponse> pastHistory) {
        // commonResponses is always null from the only caller here.
        myHealthAdapter = new MyHealthAdapter(getContext(), commonResponses, this);
        rvMyHealth.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyHealth.setAdapter(myHealthAdapter);

        // Past history gets no list, only the first entry's date, doctor name and text.
        if (pastHistory != null && !pastHistory.isEmpty()) {
            tvTime.setText(pastHistory.get(0).getDate());
            tvDrName.setText(pastHistory.get(0).getDoctor_name());
            tvAboutDr.setText(pastHistory.get(0).getPast_history());
            clPastMedicalHistoryHeader.setVisibility(View.VISIBLE);
        } else {
            clPastMedicalHistoryHeader.setVisibility(View.GONE);
        }

        if (hospitalDetail != null && !hospitalDetail.isEmpty()) {
            // If the first record has no date, the label keeps its previous text; only the therapy
            // section clears it.
            if (hospitalDetail.get(0).getDate() != null && !hospitalDetail.get(0).getDate().isEmpty()) {
                // A date with a space keeps only the part before it: "A B" displays "A", and a
                // value with no space is shown whole.
                tvDateHospital.setText(hospitalDetail.get(0).getDate().split(" ")[0]);
            }
            rvHospitalRecord.setLayoutManager(new LinearLayoutManager(getContext()));
            // The tag string tells the adapter which section it belongs to, and this fragment
            // receives its item callbacks.
            medicalRecordsAdapter = new MedicalRecordsAdapter(getContext(), hospitalDetail, "hospital", this);
            rvHospitalRecord.setAdapter(medicalRecordsAdapter);
            clHospitalRecordHeader.setVisibility(View.VISIBLE);
        } else {
            // Removing the adapter clears rows left from an earlier load while the header is
            // hidden.
            rvHospitalRecord.setAdapter(null);
            clHospitalRecordHeader.setVisibility(View.GONE);
        }

        if (labDetail != null && !labDetail.isEmpty()) {
            if (labDetail.get(0).getDate() != null && !labDetail.get(0).getDate().isEmpty()) {
                tvDateLabRecord.setText(labDetail.get(0).getDate().split(" ")[0]);
            }
            rvLabRecords.setLayoutManager(new LinearLayoutManager(getContext()));
            medicalRecordsAdapter = new MedicalRecordsAdapter(getContext(), labDetail, "lab", this);
            rvLabRecords.setAdapter(medicalRecordsAdapter);
            clLabRecordHeader.setVisibility(View.VISIBLE);
        } else {
            rvLabRecords.setAdapter(null);
            clLabRecordHeader.setVisibility(View.GONE);
        }

        if (specialityDetail != null && !specialityDetail.isEmpty()) {
            if (specialityDetail.get(0).getDate() != null && !specialityDetail.get(0).getDate().isEmpty()) {
                tvDateSpecialist.setText(specialityDetail.get(0).getDate().split(" ")[0]);
            }
            rvSpecialistRecord.setLayoutManager(new LinearLayoutManager(getContext()));
            medicalRecordsAdapter = new MedicalRecordsAdapter(getContext(), specialityDetail, "specialty", this);
            rvSpecialistRecord.setAdapter(medicalRecordsAdapter);
            clSpecialityRecords.setVisibility(View.VISIBLE);
        } else {
            rvSpecialistRecord.setAdapter(null);
            clSpecialityRecords.setVisibility(View.GONE);
        }

        if (pharmacyDetail != null && !pharmacyDetail.isEmpty()) {
            if (pharmacyDetail.get(0).getDate() != null && !pharmacyDetail.get(0).getDate().isEmpty()) {
                tvDatePharmacy.setText(pharmacyDetail.get(0).getDate().split(" ")[0]);
            }
            rvPharmacyRecords.setLayoutManager(new LinearLayoutManager(getContext()));
            medicalRecordsAdapter = new MedicalRecordsAdapter(getContext(), pharmacyDetail, "pharmacy", this);
            rvPharmacyRecords.setAdapter(medicalRecordsAdapter);
            clPharmacy.setVisibility(View.VISIBLE);
        } else {
            rvPharmacyRecords.setAdapter(null);
            clPharmacy.setVisibility(View.GONE);
        }

        if (physicalDetail != null && !physicalDetail.isEmpty()) {
            if (physicalDetail.get(0).getDate() != null && !physicalDetail.get(0).getDate().isEmpty()) {
                tvDatePhysical.setText(physicalDetail.get(0).getDate().split(" ")[0]);
            } else {
                // Therapy clears a stale date when the first record has none, unlike the other
                // sections.
                tvDatePhysical.setText("");
            }
            rvTherapistRecords.setLayoutManager(new LinearLayoutManager(getContext()));
            medicalRecordsAdapter = new MedicalRecordsAdapter(getContext(), physicalDetail, "therapy", this);
            rvTherapistRecords.setAdapter(medicalRecordsAdapter);
            clPhysical.setVisibility(View.VISIBLE);
        } else {
            rvTherapistRecords.setAdapter(null);
            clPhysical.setVisibility(View.GONE);

        }

        if (otherDetail != null && !otherDetail.isEmpty()) {
            if (otherDetail.get(0).getDate() != null && !otherDetail.get(0).getDate().isEmpty()) {
                tvDateOther.setText(otherDetail.get(0).getDate().split(" ")[0]);
            }
            rvOtherRecords.setLayoutManager(new LinearLayoutManager(getContext()));
            medicalRecordsAdapter = new MedicalRecordsAdapter(getContext(), otherDetail, "other", this);
            rvOtherRecords.setAdapter(medicalRecordsAdapter);
            clOther.setVisibility(View.VISIBLE);
        } else {
            rvOtherRecords.setAdapter(null);
            clOther.setVisibility(View.GONE);
        }

    }


    @Override
    public void onCloseClick(File imageUrl) {

    }

    @Override
    public void onDeleteClick(int id, ArrayList<CommonResponse> prescriptionImageList) {

    }

    @Override
    public void onEditClick(CommonResponse commonResponse) {

    }

    @Override
    public void onPrescriptionClick(String image, String doctorSign) {
        // The image and doctor signature strings go to PrescriptionActivity under the ParamEnum
        // keys it reads.
        Intent intent = new Intent(getContext(), PrescriptionActivity.class);
        intent.putExtra(ParamEnum.IMAGE.theValue(), image);
        intent.putExtra(ParamEnum.DIGITAL_SIGN.theValue(), doctorSign);
        startActivity(intent);
    }

    @Override
    public void onWantDeliveryClick(final String orderId) {
        // Opens a full-screen yes/no dialog for the order. Either answer posts a status, and the
        // dialog closes only when the server reports success.
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The window feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the dialog_alert layout's own drawing
        // visible over the full-screen theme.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);
        // The layout size is set after setContentView so it applies to the content now in the
        // window.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvTitle = dialog.findViewById(R.id.tvTitleDialog);
        tvTitle.setText(getString(R.string.delivery));
        TextView tvMsgDialog = dialog.findViewById(R.id.tvMsgDialog);
        tvMsgDialog.setText(getString(R.string.do_you_want_delivery));
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" is sent for yes.
                serviceDeliveryStatus(dialog, orderId, "1");
            }
        });
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" is sent for no; this is a server call too, not a plain dismiss.
                serviceDeliveryStatus(dialog, orderId, "0");

            }
        });
        dialog.show();
    }

    /**
     * The invoice address is encoded into a document viewer URL and opened in WebViewAct with the
     * invoice title.
     */
    @Override
    public void onInvoice(String invoiceUrl) {
        Intent intent = new Intent(getActivity(), WebViewAct.class);
        // Uri.encode escapes the invoice address so its own query characters are not read as
        // parameters of the viewer URL.
        intent.putExtra(ParamEnum.WEB_URL.theValue(), "http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(invoiceUrl));
        intent.putExtra(ParamEnum.TITLE.theValue(), getString(R.string.invoice_no));
        startActivity(intent);
    }

    /**
     * Posts the delivery choice for the order with the stored token and language. Only a SUCCESS
     * status closes the dialog; a failed check, another status or no network leaves it open so the
     * user can choose again.
     */
    private void serviceDeliveryStatus(final Dialog dialog, String orderId, String status) {

        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> myResponseCall = ServicesConnection.getInstance().createService().dileveryStatus(SharedPreferenceWriter.getInstance(getActivity()).getString("token"), orderId, status, SharedPreferenceWriter.getInstance(getActivity()).getString("language"));

                ServicesConnection.getInstance().enqueueWithoutRetry(myResponseCall, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(@NonNull Call<CommonModel> call, @NonNull Response<CommonModel> response) {
                        if (response.isSuccessful()) {

                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // The dialog is dismissed only here; the sections are not reloaded
                                // after the status changes.
                                dialog.dismiss();

                            } else {
                                // The server's message explains why the choice was rejected, while
                                // the dialog stays on screen.
                                CommonUtilities.snackBar(getActivity(), commonModel.getMessage());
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
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }
}

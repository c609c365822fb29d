/*
 * Shows the history of the user or of a member in six collapsible record lists: hospital,
 * specialty, pharmacy, lab, therapist and other. It also lets the user add, edit and delete
 * records with attached images. onCreate reads the user type and member id from the intent and
 * loads all six lists in one request, and every successful add, edit or delete reloads them the
 * same way. Each add or edit opens a full-screen dialog whose image strip reads the shared
 * docList: the camera icon opens a picker sheet, TakeImage returns a file path, the crop screen
 * returns a cropped file, and that file is appended to docList. A save sends docList as multipart
 * image parts together with the text fields, and closes the dialog only on a success status.
 */
package com.alronia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.adapter.DocumentRecordsAdapter;
import com.alronia.adapter.MedicalRecordsAdapter;
import com.alronia.callbacks.CommonOnClickListener;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.model.CommonResponseBean;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.retrofit.ServicesInterface;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.DataHelper;
import com.alronia.utility.ParamEnum;
import com.alronia.utility.TakeImage;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passed as the listener to every MedicalRecordsAdapter and DocumentRecordsAdapter it builds. The
 * three callbacks it implements remove a staged image, confirm a delete, or start the edit flow
 * for one row.
 */
public class MedicalHistoryActivity extends BaseActivity implements CommonOnClickListener {

    /**
     * Request codes come in camera and gallery pairs, one pair per record category.
     * onActivityResult folds each pair into one case, so 131 and 132 both store their result in
     * labRecordPath. All twelve must stay distinct from each other and from CropImage's request
     * code, because they share one switch.
     */
    public static final int HOSPITAL_RECORD_CAMERA_REQ = 101;
    public static final int HOSPITAL_RECORD_GALLERY_REQ = 102;
    public static final int SPECIALITY_CAMERA_REQ = 111;
    public static final int SPECIALITY_GALLERY_REQ = 112;
    public static final int PHARMACY_CAMERA_REQ = 121;
    public static final int PHARMACY_GALLERY_REQ = 122;
    public static final int LAB_CAMERA_REQ = 131;
    public static final int LAB_GALLERY_REQ = 132;
    public static final int THERAPIST_CAMERA_REQ = 141;
    public static final int THERAPIST_GALLERY_REQ = 142;
    public static final int OTHER_CAMERA_REQ = 151;
    public static final int OTHER_GALLERY_REQ = 152;
    /**
     * Arrow icons toggle the list below them; setUpRecyclerView hides an arrow when its list has
     * no rows.
     */
    @BindView(R.id.ivDropDownOther)
    ImageView ivDropDownOther;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivMedicalHistoryRecord)
    ImageView ivMedicalHistoryRecord;
    @BindView(R.id.rvHospitalRecords)
    RecyclerView rvHospitalRecords;
    @BindView(R.id.ivSpecialityDropDown)
    ImageView ivSpecialityDropDown;
    @BindView(R.id.rvSpecialityRecords)
    RecyclerView rvSpecialityRecords;
    @BindView(R.id.ivPharmacyDropDown)
    ImageView ivPharmacyDropDown;
    @BindView(R.id.rvPharmacyRecords)
    RecyclerView rvPharmacyRecords;
    @BindView(R.id.ivLabRecordDropDown)
    ImageView ivLabRecordDropDown;
    @BindView(R.id.rvLabRecords)
    RecyclerView rvLabRecords;
    @BindView(R.id.ivTherapistDropDown)
    ImageView ivTherapistDropDown;
    @BindView(R.id.rvTherapistRecords)
    RecyclerView rvTherapistRecords;
    @BindView(R.id.rvOtherRecords)
    RecyclerView rvOtherRecords;
    /**
     * These fields hold the last file path TakeImage returned for each category, reset to empty
     * when an add or edit starts. The add services take a non-empty path as the sign that images
     * were picked and choose the image-bearing call. The edit services look at docList instead.
     */
    private String hospitalRecordPath = "";
    private String specialityRecordPath = "";
    private String pharmacyRecordPath = "";
    private String labRecordPath = "";
    private String therapistRecordPath = "";
    private String otherRecordPath = "";
    /**
     * Filled from the launching intent's TYPE and ID extras. user_type chooses the history request
     * overload, is sent with every add, and adds member_id to an add when it matches MEMBER.
     */
    private String user_type = "", memberId = "";
    /**
     * Image files staged for the one record dialog that is open: cropped picks and, in edit mode,
     * the downloaded existing images. All six dialogs share it, so each add entry and onEditClick
     * clear it first, and getGroupImages turns its whole content into the upload.
     */
    ArrayList<File> docList;
    /**
     * Image strip adapter of the most recently built dialog. setUpRecordsImagesRecycler replaces
     * it, and the crop result, the image download and onCloseClick all refresh whichever adapter
     * it holds at that moment.
     */
    DocumentRecordsAdapter adapter;
    private boolean isDoctorType;
    /**
     * Reassigned once per list in setUpRecyclerView, so after a load it holds only the last
     * adapter built, the one for other records.
     */
    MedicalRecordsAdapter medicalRecordsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before setToolbar and before any view is touched, since the
        // bound view fields stay null until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_history);
        ButterKnife.bind(this);
        CommonUtilities.setToolbar(this, toolbar, tvTitle, getResources().getString(R.string.medical_history));
        // Created before any dialog can open, because every dialog hands this same list to its
        // image adapter.
        docList = new ArrayList<>();
        // Must come before the history load, which branches on user_type and may send memberId.
        getIntentData();
        // true is passed through to enqueueWithoutRetry for this first load; the reloads after a
        // save or delete pass false.
        serviceMedicalHistory(true);
    }

    @OnClick({R.id.ivMedicalHistoryRecord, R.id.ivSpecialityDropDown, R.id.ivPharmacyDropDown, R.id.ivLabRecordDropDown, R.id.ivTherapistDropDown, R.id.ivAddHospitalRecord, R.id.ivAddSpecialistRcd, R.id.ivAddPharmacy, R.id.ivAddLabRecord, R.id.ivAddTherapist, R.id.ivAddOther, R.id.ivDropDownOther})
    public void onClick(View view) {
        // Two groups of clicks: the six arrow icons expand or collapse a record list, and the six
        // add icons open an empty record dialog.
        switch (view.getId()) {
            case R.id.ivMedicalHistoryRecord:
                // The check is for GONE only. A GONE list becomes VISIBLE with the down_icn arrow,
                // and a list in any other state, VISIBLE or INVISIBLE, becomes GONE with
                // up_down_arw. The other five arrow cases repeat this for their own list and icon.
                if (rvHospitalRecords.getVisibility() == View.GONE) {
                    rvHospitalRecords.setVisibility(View.VISIBLE);
                    ivMedicalHistoryRecord.setImageResource(R.drawable.down_icn);
                } else {
                    rvHospitalRecords.setVisibility(View.GONE);
                    ivMedicalHistoryRecord.setImageResource(R.drawable.up_down_arw);
                }
                break;
            case R.id.ivDropDownOther:
                // Same toggle for the other-records list and its arrow.
                if (rvOtherRecords.getVisibility() == View.GONE) {
                    rvOtherRecords.setVisibility(View.VISIBLE);
                    ivDropDownOther.setImageResource(R.drawable.down_icn);
                } else {
                    rvOtherRecords.setVisibility(View.GONE);
                    ivDropDownOther.setImageResource(R.drawable.up_down_arw);
                }
                break;
            case R.id.ivSpecialityDropDown:
                if (rvSpecialityRecords.getVisibility() == View.GONE) {
                    rvSpecialityRecords.setVisibility(View.VISIBLE);
                    ivSpecialityDropDown.setImageResource(R.drawable.down_icn);
                } else {
                    rvSpecialityRecords.setVisibility(View.GONE);
                    ivSpecialityDropDown.setImageResource(R.drawable.up_down_arw);
                }
                break;
            case R.id.ivPharmacyDropDown:
                if (rvPharmacyRecords.getVisibility() == View.GONE) {
                    rvPharmacyRecords.setVisibility(View.VISIBLE);
                    ivPharmacyDropDown.setImageResource(R.drawable.down_icn);
                } else {
                    rvPharmacyRecords.setVisibility(View.GONE);
                    ivPharmacyDropDown.setImageResource(R.drawable.up_down_arw);
                }
                break;
            case R.id.ivLabRecordDropDown:
                if (rvLabRecords.getVisibility() == View.GONE) {
                    rvLabRecords.setVisibility(View.VISIBLE);
                    ivLabRecordDropDown.setImageResource(R.drawable.down_icn);
                } else {
                    rvLabRecords.setVisibility(View.GONE);
                    ivLabRecordDropDown.setImageResource(R.drawable.up_down_arw);
                }
                break;
            case R.id.ivTherapistDropDown:
                if (rvTherapistRecords.getVisibility() == View.GONE) {
                    rvTherapistRecords.setVisibility(View.VISIBLE);
                    ivTherapistDropDown.setImageResource(R.drawable.down_icn);
                } else {
                    rvTherapistRecords.setVisibility(View.GONE);
                    ivTherapistDropDown.setImageResource(R.drawable.up_down_arw);
                }
                break;
            case R.id.ivAddHospitalRecord:
                // Add flow: clear images left from an earlier dialog and this category's picked
                // path, so the add service attaches only images chosen in this new dialog.
                docList.clear();
                hospitalRecordPath = "";
                isDoctorType = false;
                // The empty id selects add mode. The null image list is never read, because
                // prefilling and downloading happen only for a non-empty id.
                showHospitalRecordtDialog("", "", "", "", "", null);
                break;
            // Same reset-then-open pattern for each other category. Each dialog gets the empty id
            // plus one empty string per text field, and a null image list.
            case R.id.ivAddSpecialistRcd:
                docList.clear();
                specialityRecordPath = "";
                showSpecialistRecordDialog("", "", "", "", null);
                break;
            case R.id.ivAddPharmacy:
                docList.clear();
                pharmacyRecordPath = "";
                showPharmacyScript("", "", "", "", null);
                break;
            case R.id.ivAddLabRecord:
                docList.clear();
                labRecordPath = "";
                showLabRecordDialog("", "", "", "", null);
                break;
            case R.id.ivAddTherapist:
                docList.clear();
                therapistRecordPath = "";
                showTherapistDialog("", "", "", null);
                break;
            case R.id.ivAddOther:
                docList.clear();
                otherRecordPath = "";
                showOtherRecordDialog("", "", "", null);
                break;
        }
    }

    private void getIntentData() {
        // Both values stay at their empty defaults only when there is no intent. With an intent,
        // getStringExtra returns null for any extra that is missing.
        if (getIntent() != null) {
            user_type = getIntent().getStringExtra(ParamEnum.TYPE.theValue());
            memberId = getIntent().getStringExtra(ParamEnum.ID.theValue());
        }
    }

    /**
     * Builds all six record lists from the history response. Each list gets a new vertical
     * LinearLayoutManager and a MedicalRecordsAdapter tagged with its category name, whether or
     * not it has rows. Whether the list is null or empty decides only whether its arrow icon
     * shows.
     */
    private void setUpRecyclerView(ArrayList<CommonResponse> hospitalDetail, ArrayList<CommonResponse> specialtyDetail, ArrayList<CommonResponse> pharmacyDetail, ArrayList<CommonResponse> labDetail, ArrayList<CommonResponse> physicalDetails, ArrayList<CommonResponse> otherDetail) {
        // Example: a response with two hospital rows shows ivMedicalHistoryRecord. An empty or
        // missing hospital list still gets an adapter over that same list but hides the arrow, so
        // the list can't be expanded or collapsed until a reload brings rows.
        if(hospitalDetail != null && !hospitalDetail.isEmpty()){
            rvHospitalRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, hospitalDetail,"hospital", this);
            rvHospitalRecords.setAdapter(medicalRecordsAdapter);
            ivMedicalHistoryRecord.setVisibility(View.VISIBLE);
        } else {
            rvHospitalRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, hospitalDetail,"hospital", this);
            rvHospitalRecords.setAdapter(medicalRecordsAdapter);
            ivMedicalHistoryRecord.setVisibility(View.GONE);
        }

        // Specialty rows, tagged "specialty", with the speciality arrow following the same rule.
        if(specialtyDetail != null && !specialtyDetail.isEmpty()){
            rvSpecialityRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, specialtyDetail,"specialty", this);
            rvSpecialityRecords.setAdapter(medicalRecordsAdapter);
            ivSpecialityDropDown.setVisibility(View.VISIBLE);
        } else {
            rvSpecialityRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, specialtyDetail,"specialty", this);
            rvSpecialityRecords.setAdapter(medicalRecordsAdapter);
            ivSpecialityDropDown.setVisibility(View.GONE);
        }

        // Pharmacy rows, tagged "pharmacy".
        if(pharmacyDetail != null && !pharmacyDetail.isEmpty()){
            rvPharmacyRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, pharmacyDetail,"pharmacy", this);
            rvPharmacyRecords.setAdapter(medicalRecordsAdapter);
            ivPharmacyDropDown.setVisibility(View.VISIBLE);
        } else {
            rvPharmacyRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, pharmacyDetail,"pharmacy", this);
            rvPharmacyRecords.setAdapter(medicalRecordsAdapter);
            ivPharmacyDropDown.setVisibility(View.GONE);
        }

        // Lab rows, tagged "lab".
        if(labDetail != null && !labDetail.isEmpty()){
            rvLabRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, labDetail,"lab", this);
            rvLabRecords.setAdapter(medicalRecordsAdapter);
            ivLabRecordDropDown.setVisibility(View.VISIBLE);
        } else {
            rvLabRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, labDetail,"lab", this);
            rvLabRecords.setAdapter(medicalRecordsAdapter);
            ivLabRecordDropDown.setVisibility(View.GONE);
        }

        // The physical-therapy rows from the response feed the therapist list under the tag
        // "therapy". onEditClick instead dispatches on the type "physical" returned by the detail
        // request.
        if(physicalDetails != null && !physicalDetails.isEmpty()){
            rvTherapistRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, physicalDetails,"therapy", this);
            rvTherapistRecords.setAdapter(medicalRecordsAdapter);
            ivTherapistDropDown.setVisibility(View.VISIBLE);
        } else {
            rvTherapistRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, physicalDetails,"therapy", this);
            rvTherapistRecords.setAdapter(medicalRecordsAdapter);
            ivTherapistDropDown.setVisibility(View.GONE);
        }

        // Other rows, tagged "other"; this adapter is the one left in medicalRecordsAdapter.
        if(otherDetail != null && !otherDetail.isEmpty()){
            rvOtherRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, otherDetail,"other", this);
            rvOtherRecords.setAdapter(medicalRecordsAdapter);
            ivDropDownOther.setVisibility(View.VISIBLE);
        } else {
            rvOtherRecords.setLayoutManager(new LinearLayoutManager(this));
            medicalRecordsAdapter = new MedicalRecordsAdapter(this, otherDetail,"other", this);
            rvOtherRecords.setAdapter(medicalRecordsAdapter);
            ivDropDownOther.setVisibility(View.GONE);
        }
    }

    /**
     * Full-screen yes/no confirmation before one record is deleted. Yes sends the delete and
     * leaves this dialog open until the server reports success. No only dismisses it.
     * commonResponse and commonResponses are passed on unchanged to serviceDeleteMedicalRecords.
     */
    private void showAlertDialog(String id, String type, CommonResponse commonResponse, ArrayList<CommonResponse> commonResponses) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same window setup as the record dialogs: full-screen theme, no title, transparent
        // background and MATCH_PARENT in both directions.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView tvTitle = dialog.findViewById(R.id.tvTitleDialog);
        TextView tvMsgDialog = dialog.findViewById(R.id.tvMsgDialog);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvTitle.setText(getResources().getString(R.string.alert));
        tvMsgDialog.setText(getResources().getString(R.string.are_you_sure));

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is handed over so the delete callback can dismiss it once the server
                // reports success.
                serviceDeleteMedicalRecords(dialog, id, type, commonResponse, commonResponses);
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * With an empty id this is an add dialog. Otherwise the fields are prefilled, and the record's
     * existing images are downloaded into docList and the image strip.
     */
    private void showHospitalRecordtDialog(String id, String hospitalName, String providerName, String providerSpeciality, String dateOfService, ArrayList<CommonResponseBean> image) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_records);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed as the dialog gains focus; it
        // opens only when the user taps a text field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        RecyclerView rvHospitalRecord = dialog.findViewById(R.id.rvHospitalRecord);
        ImageView ivCloseRecords = dialog.findViewById(R.id.ivCloseRecords);
        ImageView ivCameraRecords = dialog.findViewById(R.id.ivCameraRecords);
        Button btnAddRecord = dialog.findViewById(R.id.btnAddRecord);

        EditText edtHospitalName = dialog.findViewById(R.id.edtHospitalName);
        EditText edtProviderName = dialog.findViewById(R.id.edtProviderName);
        // The date is a TextView filled through the date picker helper, not typed. Its text at
        // save time is sent as service_date.
        TextView edtDateService = dialog.findViewById(R.id.tvDateService);
        EditText tvProviderSpeciality = dialog.findViewById(R.id.tvProviderSpeciality);

        // Prefilling happens only in edit mode. convertUrlToFile adds the downloaded images to the
        // strip that setUpRecordsImagesRecycler builds, once they are in.
        if(!id.isEmpty()){
            edtHospitalName.setText(hospitalName);
            edtProviderName.setText(providerName);
            tvProviderSpeciality.setText(providerSpeciality);
            edtDateService.setText(dateOfService);
            convertUrlToFile(image);
        }

        // Points adapter at this dialog's strip over docList. The UI step that convertUrlToFile
        // posts runs only after this method has returned to the main loop, so the downloaded files
        // always reach this adapter and not one from an earlier dialog.
        setUpRecordsImagesRecycler(rvHospitalRecord);
        tvProviderSpeciality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ivCameraRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the hospital request codes, so onActivityResult stores the picked path in
                // hospitalRecordPath.
                openBottomSheetBanner(HOSPITAL_RECORD_CAMERA_REQ, HOSPITAL_RECORD_GALLERY_REQ);
            }
        });
        edtDateService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TextView is handed to the date picker helper. Whatever text it holds when
                // saving is sent unchanged.
                DataHelper.getInstance().showDatePickerDialog(MedicalHistoryActivity.this, edtDateService);
            }
        });
        ivCloseRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing drops the typed input. docList and the path fields keep their content
                // until the next add entry or edit clears them.
                dialog.dismiss();
            }
        });
        btnAddRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id captured when the dialog was built picks the request. Empty adds a new
                // record; otherwise the record with that id is edited.
                if (id.isEmpty()) {
                    // Arguments follow the service's order: name, speciality, provider name, date.
                    // That differs from this dialog's own parameters, where provider name comes
                    // before speciality.
                    serviceAddHospitalRecords(dialog, edtHospitalName.getText().toString(), tvProviderSpeciality.getText().toString(), edtProviderName.getText().toString(), edtDateService.getText().toString());
                } else {
                    serviceEditHospitalRecords(dialog, edtHospitalName.getText().toString(), tvProviderSpeciality.getText().toString(), edtProviderName.getText().toString(), edtDateService.getText().toString(), id);
                }
            }
        });
        dialog.show();
    }

    /**
     * Specialty add and edit dialog on the layout it shares with pharmacy and lab. Only the title,
     * message and hints set here tell the three apart. The name, type and date fields are sent as
     * specialty, specialty_type and service_date.
     */
    private void showSpecialistRecordDialog(String id, String specialty, String specialty_type, String service_date, ArrayList<CommonResponseBean> image) {

        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_specialist_record);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        RecyclerView rvSpecialistRecord = dialog.findViewById(R.id.rvSpecialistRecord);
        TextView tvTitleRecord = dialog.findViewById(R.id.tvTitleRecord);
        tvTitleRecord.setText(getString(R.string.specialist_record_dialog));
        TextView tvMsgRecords = dialog.findViewById(R.id.tvMsgRecords);
        tvMsgRecords.setText(getString(R.string.add_you_specialist_records));
        EditText edtRecordName = dialog.findViewById(R.id.edtRecordName);
        edtRecordName.setHint(getString(R.string.speciality));
        EditText edtRecordType = dialog.findViewById(R.id.edtRecordType);
        edtRecordType.setHint(getString(R.string.speciality_type));
        TextView tvRecordsDate = dialog.findViewById(R.id.tvRecordsDate);
        tvRecordsDate.setHint(getString(R.string.date_of_service));

        // Edit mode only: prefill the three fields and start downloading the record's existing
        // images into docList.
        if(!id.isEmpty()){
            edtRecordName.setText(specialty);
            edtRecordType.setText(specialty_type);
            tvRecordsDate.setText(service_date);
            convertUrlToFile(image);
        }

        // Called after convertUrlToFile is started, so the download's queued UI update refreshes
        // this dialog's adapter.
        setUpRecordsImagesRecycler(rvSpecialistRecord);
        ImageView ivCloseRecords = dialog.findViewById(R.id.ivCloseRecords);
        ImageView ivCameraRecords = dialog.findViewById(R.id.ivCameraRecords);
        Button btnAddRecord = dialog.findViewById(R.id.btnAddRecord);
        ivCameraRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The specialty codes route the picked path to specialityRecordPath, which
                // serviceAddSpecialityRecord checks before attaching images.
                openBottomSheetBanner(SPECIALITY_CAMERA_REQ, SPECIALITY_GALLERY_REQ);
            }
        });
        tvRecordsDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataHelper.getInstance().showDatePickerDialog(MedicalHistoryActivity.this, tvRecordsDate);
            }
        });
        ivCloseRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnAddRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty id adds a record. Otherwise the id from the edit detail goes out as the id
                // part of the edit request.
                if (id.isEmpty()) {
                    serviceAddSpecialityRecord(dialog, edtRecordName.getText().toString(), edtRecordType.getText().toString(), tvRecordsDate.getText().toString());
                } else {
                    serviceEditSpecialityRecords(dialog, edtRecordName.getText().toString(), edtRecordType.getText().toString(), tvRecordsDate.getText().toString(),id);
                }
            }
        });
        dialog.show();
    }

    /**
     * Pharmacy dialog on the same layout as the specialty one, with pharmacy title and hints. Its
     * first two fields are sent as pharmacy_name and pharmacy_provider_name, and its date as
     * service_date.
     */
    private void showPharmacyScript(String id, String pharmacy_name, String pharmacy_provider_name, String service_date, ArrayList<CommonResponseBean> image) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_specialist_record);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        RecyclerView rvSpecialistRecord = dialog.findViewById(R.id.rvSpecialistRecord);
        TextView tvTitleRecord = dialog.findViewById(R.id.tvTitleRecord);
        tvTitleRecord.setText(getString(R.string.pharmacy_script));
        TextView tvMsgRecords = dialog.findViewById(R.id.tvMsgRecords);
        tvMsgRecords.setText(getResources().getString(R.string.add_pharmacy_script));
        EditText edtRecordName = dialog.findViewById(R.id.edtRecordName);
        edtRecordName.setHint(getResources().getString(R.string.pharmacy_name));
        EditText edtRecordType = dialog.findViewById(R.id.edtRecordType);
        edtRecordType.setHint(getResources().getString(R.string.pharmacy_provider_name));
        TextView tvRecordsDate = dialog.findViewById(R.id.tvRecordsDate);
        tvRecordsDate.setHint(getString(R.string.date_of_service));
        // Prefilling and the image download happen only in edit mode.
        if(!id.isEmpty()){
            edtRecordName.setText(pharmacy_name);
            edtRecordType.setText(pharmacy_provider_name);
            tvRecordsDate.setText(service_date);
            convertUrlToFile(image);
        }
        // Built after the download starts, for the same ordering reason as in the other dialogs.
        setUpRecordsImagesRecycler(rvSpecialistRecord);
        ImageView ivCloseRecords = dialog.findViewById(R.id.ivCloseRecords);
        Button btnAddRecord = dialog.findViewById(R.id.btnAddRecord);
        ImageView ivCameraRecords = dialog.findViewById(R.id.ivCameraRecords);
        ivCameraRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pharmacy codes route the picked path to pharmacyRecordPath, which decides
                // whether the add sends images.
                openBottomSheetBanner(PHARMACY_CAMERA_REQ, PHARMACY_GALLERY_REQ);
            }
        });
        tvRecordsDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataHelper.getInstance().showDatePickerDialog(MedicalHistoryActivity.this, tvRecordsDate);
            }
        });
        ivCloseRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnAddRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty id calls the pharmacy add, otherwise the pharmacy edit with that id.
                if (id.isEmpty()) {
                    serviceAddPharmacyRecords(dialog, edtRecordName.getText().toString(), edtRecordType.getText().toString(), tvRecordsDate.getText().toString());
                } else {
                    serviceEditPharmacy(dialog, edtRecordName.getText().toString(), edtRecordType.getText().toString(), tvRecordsDate.getText().toString(),id);
                }
            }
        });
        dialog.show();
    }

    /**
     * Lab dialog on the shared specialist layout. Its three fields are sent as lab_name,
     * prescription_name and lab_date, and its date hint asks for the date the lab was done.
     */
    private void showLabRecordDialog(String id, String lab_name, String prescription_name, String lab_date, ArrayList<CommonResponseBean> image) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_specialist_record);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        RecyclerView rvSpecialistRecord = dialog.findViewById(R.id.rvSpecialistRecord);
        TextView tvTitleRecord = dialog.findViewById(R.id.tvTitleRecord);
        tvTitleRecord.setText(getResources().getString(R.string.lab_record_dialog));
        TextView tvMsgRecords = dialog.findViewById(R.id.tvMsgRecords);
        tvMsgRecords.setText(getResources().getString(R.string.add_lab_record));
        EditText edtRecordName = dialog.findViewById(R.id.edtRecordName);
        edtRecordName.setHint(getResources().getString(R.string.lab_name));
        EditText edtRecordType = dialog.findViewById(R.id.edtRecordType);
        edtRecordType.setHint(getResources().getString(R.string.prescription_md_name));
        TextView tvRecordsDate = dialog.findViewById(R.id.tvRecordsDate);
        tvRecordsDate.setHint(getResources().getString(R.string.date_of_lab_done));
        // Edit mode fills name, prescription and lab date and starts the image download.
        if(!id.isEmpty()){
            edtRecordName.setText(lab_name);
            edtRecordType.setText(prescription_name);
            tvRecordsDate.setText(lab_date);
            convertUrlToFile(image);
        }
        // Binds this dialog's strip to docList after the download starts.
        setUpRecordsImagesRecycler(rvSpecialistRecord);
        ImageView ivCloseRecords = dialog.findViewById(R.id.ivCloseRecords);
        Button btnAddRecord = dialog.findViewById(R.id.btnAddRecord);
        ImageView ivCameraRecords = dialog.findViewById(R.id.ivCameraRecords);
        ivCameraRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lab codes route the picked path to labRecordPath.
                openBottomSheetBanner(LAB_CAMERA_REQ, LAB_GALLERY_REQ);
            }
        });
        tvRecordsDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataHelper.getInstance().showDatePickerDialog(MedicalHistoryActivity.this, tvRecordsDate);
            }
        });
        ivCloseRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnAddRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty id adds a lab record, otherwise edits the one with that id.
                if (id.isEmpty()) {
                    serviceAddLab(dialog, edtRecordName.getText().toString(), edtRecordType.getText().toString(), tvRecordsDate.getText().toString());
                } else {
                    serviceEditLab(dialog, edtRecordName.getText().toString(), edtRecordType.getText().toString(), tvRecordsDate.getText().toString(), id);
                }            }
        });
        dialog.show();
    }

    /**
     * Therapist dialog on the two-field layout it shares with the other-records dialog: a name
     * field and a picked date, sent as therapy_name and therapy_date.
     */
    private void showTherapistDialog(String id, String therapy_name, String therapy_date, ArrayList<CommonResponseBean> image) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_physical_therepist_record);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        RecyclerView rvTherepistOrOther = dialog.findViewById(R.id.rvTherepistOrOther);
        TextView tvTitleRecord = dialog.findViewById(R.id.tvTitleRecord);
        tvTitleRecord.setText(getString(R.string.physical_therapist_records));
        TextView tvMsgRecords = dialog.findViewById(R.id.tvMsgRecords);
        tvMsgRecords.setText(getResources().getString(R.string.add_your_physical_therapist_record));
        EditText edtRecordName = dialog.findViewById(R.id.edtRecordName);
        edtRecordName.setHint(getResources().getString(R.string.therapist_name));
        TextView edtRecordDate = dialog.findViewById(R.id.tvRecordDate);
        edtRecordDate.setHint(getString(R.string.date_of_therapy));
        // Edit mode fills both fields and starts the image download.
        if(!id.isEmpty()){
            edtRecordName.setText(therapy_name);
            edtRecordDate.setText(therapy_date);
            convertUrlToFile(image);
        }
        // Binds this dialog's strip to docList after the download starts.
        setUpRecordsImagesRecycler(rvTherepistOrOther);
        ImageView ivCloseRecords = dialog.findViewById(R.id.ivCloseRecords);
        Button btnAddRecord = dialog.findViewById(R.id.btnAddRecord);
        ImageView ivCameraRecords = dialog.findViewById(R.id.ivCameraRecords);
        ivCameraRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The therapist codes route the picked path to therapistRecordPath.
                openBottomSheetBanner(THERAPIST_CAMERA_REQ, THERAPIST_GALLERY_REQ);
            }
        });
        edtRecordDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataHelper.getInstance().showDatePickerDialog(MedicalHistoryActivity.this, edtRecordDate);
            }
        });
        ivCloseRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnAddRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty id adds a therapy record, otherwise edits the one with that id.
                if (id.isEmpty()) {
                    serviceAddPhysicalTherapy(dialog, edtRecordName.getText().toString(), edtRecordDate.getText().toString());
                } else {
                    serviceEditPhysicalTherapy(dialog, edtRecordName.getText().toString(), edtRecordDate.getText().toString(), id);
                }
            }
        });
        dialog.show();
    }

    /**
     * Other-records dialog on the same two-field layout as the therapist one, with the message
     * line hidden. The text field carries a description and the date goes out as date.
     */
    private void showOtherRecordDialog(String id, String description, String date, ArrayList<CommonResponseBean> image) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_physical_therepist_record);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        RecyclerView rvTherepistOrOther = dialog.findViewById(R.id.rvTherepistOrOther);
        TextView tvTitleRecord = dialog.findViewById(R.id.tvTitleRecord);
        tvTitleRecord.setText(getString(R.string.other_dialog));
        TextView tvMsgRecords = dialog.findViewById(R.id.tvMsgRecords);
        // GONE also removes the message line's space from the layout, not just its text.
        tvMsgRecords.setVisibility(View.GONE);
        EditText edtDescription = dialog.findViewById(R.id.edtRecordName);
        edtDescription.setHint(getResources().getString(R.string.description));
        TextView edtDate = dialog.findViewById(R.id.tvRecordDate);
        edtDate.setHint(getString(R.string.date_of_service));
        // Edit mode fills description and date and starts the image download.
        if(!id.isEmpty()){
            edtDescription.setText(description);
            edtDate.setText(date);
            convertUrlToFile(image);
        }
        // Binds this dialog's strip to docList after the download starts.
        setUpRecordsImagesRecycler(rvTherepistOrOther);
        ImageView ivCloseRecords = dialog.findViewById(R.id.ivCloseRecords);
        Button btnAddRecord = dialog.findViewById(R.id.btnAddRecord);
        ImageView ivCameraRecords = dialog.findViewById(R.id.ivCameraRecords);
        ivCameraRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other-record codes route the picked path to otherRecordPath.
                openBottomSheetBanner(OTHER_CAMERA_REQ, OTHER_GALLERY_REQ);
            }
        });
        edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataHelper.getInstance().showDatePickerDialog(MedicalHistoryActivity.this, edtDate);
            }
        });
        ivCloseRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnAddRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty id adds an other record, otherwise edits the one with that id.
                if(id.isEmpty()){
                    serviceAddOtherRecords(dialog, edtDescription.getText().toString(), edtDate.getText().toString());
                }else{
                    serviceEditOther(dialog, edtDescription.getText().toString(), edtDate.getText().toString(), id);
                }            }
        });
        dialog.show();
    }

    /**
     * Loads every category in one request and hands the six lists to setUpRecyclerView, which
     * rebuilds all adapters. It is called once from onCreate and again after each successful add,
     * edit or delete.
     */
    private void serviceMedicalHistory(final boolean isProgress) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // The USER type uses the overload without a member id; any other type also sends
                // memberId.
                if (user_type.equalsIgnoreCase(ParamEnum.USER.theValue())) {
                    call = servicesInterface.medicalHistory(SharedPreferenceWriter.getInstance(this).getString("token"), user_type, SharedPreferenceWriter.getInstance(this).getString("language"));
                } else {
                    call = servicesInterface.medicalHistory(SharedPreferenceWriter.getInstance(this).getString("token"), user_type, memberId, SharedPreferenceWriter.getInstance(this).getString("language"));
                }
                // Sent once without retry. A failed call or a non-successful HTTP response leaves
                // the current lists unchanged; only the failed call shows a message.
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, isProgress, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // The body's status, compared case-insensitively with the SUCCESS
                            // value, decides between rebuilding the lists and showing the server's
                            // message in a snackbar.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                setUpRecyclerView(commonModel.getHospitalDetail(), commonModel.getSpecialtyDetail(), commonModel.getPharmacyDetail(), commonModel.getLabDetail(), commonModel.getPhysicalDetails(), commonModel.getOtherDetail());
                            } else {
                                CommonUtilities.snackBar(MedicalHistoryActivity.this, commonModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        CommonUtilities.snackBar(MedicalHistoryActivity.this, getString(R.string.something_went_wrong));
                    }
                });
            } catch (Exception e) {
                // An exception while building or enqueueing the call is only printed, and the
                // screen keeps its current lists.
                e.printStackTrace();
            }
        } else {
            // Offline, nothing is sent and the current lists stay as they are.
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Creates a hospital record from the dialog's text. Each field is sent as a text/plain part
     * under its form name, and the token and language are read from SharedPreferenceWriter.
     */
    private void serviceAddHospitalRecords(Dialog dialog, String hospitalName, String providerSpecility, String providerName, String serviceDate) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("hospital_name", RequestBody.create(MediaType.parse("text/plain"), hospitalName));
                map.put("provider_name", RequestBody.create(MediaType.parse("text/plain"), providerName));
                map.put("provider_specility", RequestBody.create(MediaType.parse("text/plain"), providerSpecility));
                map.put("service_date", RequestBody.create(MediaType.parse("text/plain"), serviceDate));
                map.put("user_type", RequestBody.create(MediaType.parse("text/plain"), user_type));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                // member_id is added only for the MEMBER type; other types send user_type alone.
                if (user_type.equalsIgnoreCase(ParamEnum.MEMBER.theValue())) {
                    map.put("member_id", RequestBody.create(MediaType.parse("text/plain"), memberId));
                }
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // Images are attached only when a hospital image path came back since the dialog
                // opened, but the parts themselves come from docList. Example: pick and crop one
                // photo, and hospitalRecordPath is set with one file in docList, so one image[]
                // part is sent. If the path is set but no cropped file is in docList, the image
                // overload gets an empty list.
                if (hospitalRecordPath.isEmpty()) {
                    call = servicesInterface.addHospitalRecords(map);
                } else {
                    call = servicesInterface.addHospitalRecords(map, getGroupImages());
                }

                // true is passed through for the save request, as for every save and delete here.
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // Success closes the dialog and reloads all lists. Any other status
                            // keeps the dialog and its input open and toasts the server message.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        // On a transport failure only a toast is shown, and the dialog stays open
                        // with its input.
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Exceptions while building the parts or the call are printed, and the dialog
                // stays open.
                e.printStackTrace();
            }
        } else {
            // Offline, nothing is sent and the dialog stays open.
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Specialty counterpart of the hospital add: the same token, user_type, language and member_id
     * parts, plus specialty, specialty_type and service_date.
     */
    private void serviceAddSpecialityRecord(Dialog dialog, String specialty, String specialty_type, String service_date) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("specialty", RequestBody.create(MediaType.parse("text/plain"), specialty));
                map.put("specialty_type", RequestBody.create(MediaType.parse("text/plain"), specialty_type));
                map.put("service_date", RequestBody.create(MediaType.parse("text/plain"), service_date));
                map.put("user_type", RequestBody.create(MediaType.parse("text/plain"), user_type));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                // member_id only for the MEMBER type, as in every add.
                if (user_type.equalsIgnoreCase(ParamEnum.MEMBER.theValue())) {
                    map.put("member_id", RequestBody.create(MediaType.parse("text/plain"), memberId));
                }
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // specialityRecordPath decides whether docList is attached, as in the hospital
                // add.
                if (specialityRecordPath.isEmpty()){
                    call = servicesInterface.addSpecialty(map);
                }else{
                    call = servicesInterface.addSpecialty(map, getGroupImages());
                }
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // Success closes the dialog and reloads; otherwise the server message
                            // is toasted and the dialog stays open.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lab add: the common parts plus lab_name, prescription_name and lab_date.
     */
    private void serviceAddLab(Dialog dialog, String lab_name, String prescription_name, String lab_date) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("lab_name", RequestBody.create(MediaType.parse("text/plain"), lab_name));
                map.put("prescription_name", RequestBody.create(MediaType.parse("text/plain"), prescription_name));
                map.put("lab_date", RequestBody.create(MediaType.parse("text/plain"), lab_date));
                map.put("user_type", RequestBody.create(MediaType.parse("text/plain"), user_type));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                if (user_type.equalsIgnoreCase(ParamEnum.MEMBER.theValue())) {
                    map.put("member_id", RequestBody.create(MediaType.parse("text/plain"), memberId));
                }

                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // labRecordPath decides whether docList is attached.
                if (labRecordPath.isEmpty()){
                   call = servicesInterface.addLab(map);
                }else{
                    call = servicesInterface.addLab(map, getGroupImages());
                }

                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // Success closes the dialog and reloads the lists.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Therapy add: the common parts plus therapy_name and therapy_date.
     */
    private void serviceAddPhysicalTherapy(Dialog dialog, String therapy_name, String therapy_date) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("therapy_name", RequestBody.create(MediaType.parse("text/plain"), therapy_name));
                map.put("therapy_date", RequestBody.create(MediaType.parse("text/plain"), therapy_date));
                map.put("user_type", RequestBody.create(MediaType.parse("text/plain"), user_type));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                if (user_type.equalsIgnoreCase(ParamEnum.MEMBER.theValue())) {
                    map.put("member_id", RequestBody.create(MediaType.parse("text/plain"), memberId));
                }

                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // therapistRecordPath decides whether docList is attached.
                if (therapistRecordPath.isEmpty()) {
                    call = servicesInterface.addPhysicalTherapy(map);
                }else{
                    call = servicesInterface.addPhysicalTherapy(map, getGroupImages());
                }
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // Success closes the dialog and reloads the lists.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Other-record add: the common parts plus description and date.
     */
    private void serviceAddOtherRecords(Dialog dialog, String description, String date) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("description", RequestBody.create(MediaType.parse("text/plain"), description));
                map.put("date", RequestBody.create(MediaType.parse("text/plain"), date));
                map.put("user_type", RequestBody.create(MediaType.parse("text/plain"), user_type));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                if (user_type.equalsIgnoreCase(ParamEnum.MEMBER.theValue())) {
                    map.put("member_id", RequestBody.create(MediaType.parse("text/plain"), memberId));
                }
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // otherRecordPath decides whether docList is attached.
                if (otherRecordPath.isEmpty()) {
                    call = servicesInterface.addOther(map);
                }else{
                    call = servicesInterface.addOther(map, getGroupImages());
                }
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // Success closes the dialog and reloads the lists.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pharmacy add: the common parts plus pharmacy_name, pharmacy_provider_name and service_date.
     */
    private void serviceAddPharmacyRecords(Dialog dialog, String pharmacy_name, String pharmacy_provider_name, String service_date) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("pharmacy_name", RequestBody.create(MediaType.parse("text/plain"), pharmacy_name));
                map.put("pharmacy_provider_name", RequestBody.create(MediaType.parse("text/plain"), pharmacy_provider_name));
                map.put("service_date", RequestBody.create(MediaType.parse("text/plain"), service_date));
                map.put("user_type", RequestBody.create(MediaType.parse("text/plain"), user_type));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                if (user_type.equalsIgnoreCase(ParamEnum.MEMBER.theValue())) {
                    map.put("member_id", RequestBody.create(MediaType.parse("text/plain"), memberId));
                }
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // pharmacyRecordPath decides whether docList is attached.
                if (pharmacyRecordPath.isEmpty()){
                    call = servicesInterface.addPharmacyRecords(map);
                }else{
                    call = servicesInterface.addPharmacyRecords(map, getGroupImages());
                }
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // Success closes the dialog and reloads the lists.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bottom sheet offering camera, gallery or cancel. Both picks launch TakeImage with a "from"
     * extra of "camera" or "gallery" and the caller's request code, so the result returns to
     * onActivityResult tagged with its category.
     */
    private void openBottomSheetBanner(int cameraReq, int galleryReq) {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_imagepicker, null);
        final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        // Cancelable, so the back key also dismisses the sheet without starting anything.
        mBottomSheetDialog.setCancelable(true);
        // Full width, content height, and held at the bottom of the screen by the gravity below.
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        view.findViewById(R.id.cameraView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MedicalHistoryActivity.this, TakeImage.class);
                intent.putExtra("from", "camera");
                // The request code chosen by the open dialog is what later sends the path to the
                // right category field.
                startActivityForResult(intent, cameraReq);
                // The sheet closes right after launching, so the record dialog is what remains on
                // screen when TakeImage returns.
                mBottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.galleryView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MedicalHistoryActivity.this, TakeImage.class);
                intent.putExtra("from", "gallery");
                startActivityForResult(intent, galleryReq);
                mBottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.cancelView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the sheet; no path field changes.
                mBottomSheetDialog.dismiss();
            }
        });


    }

    /**
     * Handles two stages of adding an image. A TakeImage result with a filePath extra starts the
     * crop screen, and the crop result stages the cropped file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored entirely, whatever its request or result code.
        if (data != null) {
            switch (requestCode) {
                case HOSPITAL_RECORD_CAMERA_REQ:
                case HOSPITAL_RECORD_GALLERY_REQ:
                    // Camera and gallery both return their file in the filePath extra. The value
                    // is kept per category for the add services and passed on to start cropping.
                    hospitalRecordPath = data.getStringExtra("filePath");
                    setImagePath(hospitalRecordPath, data);
                    break;
                case SPECIALITY_CAMERA_REQ:
                case SPECIALITY_GALLERY_REQ:
                    specialityRecordPath = data.getStringExtra("filePath");
                    setImagePath(specialityRecordPath, data);
                    break;
                case PHARMACY_CAMERA_REQ:
                case PHARMACY_GALLERY_REQ:
                    pharmacyRecordPath = data.getStringExtra("filePath");
                    setImagePath(pharmacyRecordPath, data);
                    break;
                case LAB_CAMERA_REQ:
                case LAB_GALLERY_REQ:
                    labRecordPath = data.getStringExtra("filePath");
                    setImagePath(labRecordPath, data);
                    break;
                case THERAPIST_CAMERA_REQ:
                case THERAPIST_GALLERY_REQ:
                    therapistRecordPath = data.getStringExtra("filePath");
                    setImagePath(therapistRecordPath, data);
                    break;
                case OTHER_CAMERA_REQ:
                case OTHER_GALLERY_REQ:
                    otherRecordPath = data.getStringExtra("filePath");
                    setImagePath(otherRecordPath, data);
                    break;
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    // Result of the crop screen: add the cropped image to the record documents
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    // Crop results share one request code for every category, so the file goes
                    // into the shared docList and the current adapter. Which record it belongs to
                    // depends only on which dialog is open.
                    if (resultCode == RESULT_OK) {
                        Uri resultUri = result.getUri();
                        // The result Uri is turned into a File through its path, which
                        // getGroupImages later reads for the upload.
                        File file = new File(resultUri.getPath());
                        docList.add(file);
                        adapter.updateList(docList);
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        // On a crop error no file is added, and the user is told.
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Starts the crop screen for a picked file. path serves only as a null check; the file is read
     * again from the intent's filePath extra, and a path with no file on disk starts nothing.
     */
    private void setImagePath(String path, Intent data) {
        if (path != null) {
            File file = new File(data.getStringExtra("filePath"));
            if (file.exists()) {
                // CropImage reports back through onActivityResult with
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(Uri.fromFile(file)).start(this);
            }
        }
    }

    /**
     * Binds a horizontal, non-reversed image strip to the shared docList and stores its adapter in
     * the adapter field. Every record dialog calls this once, so the last dialog built owns the
     * field.
     */
    private void setUpRecordsImagesRecycler(RecyclerView rvRecordImages) {
        rvRecordImages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new DocumentRecordsAdapter(this, docList, this);
        rvRecordImages.setAdapter(adapter);
    }

    /**
     * Removes a staged image from docList and refreshes the strip. File equality compares paths
     * and remove drops the first match, so a file staged twice loses one copy per tap.
     */
    @Override
    public void onCloseClick(File file) {
        docList.remove(file);
        adapter.updateList(docList);
    }

    /**
     * Opens the delete confirmation for the row at position, passing its id and type, which are
     * the values the delete request sends.
     */
    @Override
    public void onDeleteClick(int position, ArrayList<CommonResponse> commonResponses) {
        showAlertDialog(commonResponses.get(position).getId(), commonResponses.get(position).getType(), commonResponses.get(position), commonResponses);
    }

    /**
     * Edit flow: reset every category's staging state, fetch the record's full detail by id and
     * type, then open the matching dialog prefilled and in edit mode.
     */
    @Override
    public void onEditClick(CommonResponse commonResponse) {
        // All six paths are cleared because the record's category is only known once the detail
        // arrives.
        docList.clear();
        hospitalRecordPath = "";
        specialityRecordPath = "";
        pharmacyRecordPath = "";
        labRecordPath = "";
        therapistRecordPath = "";
        otherRecordPath = "";
        isDoctorType = false;

        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                    // The detail request sends the row's id and type with the token and language.
                    // The editdetail in the reply carries the fields the dialogs prefill and the
                    // image URLs to download.
                    call = ServicesConnection.getInstance().createService().showMedicalHistory(SharedPreferenceWriter.getInstance(this).getString("token"), commonResponse.getId(), commonResponse.getType(), SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                CommonResponse editdetail = commonModel.getEditdetail();
                                // Dispatches on the detail's type. A type outside these six
                                // strings opens no dialog, and therapy records come back as
                                // "physical".
                                switch (editdetail.getType()) {
                                    case "specialty":
                                        showSpecialistRecordDialog(editdetail.getId(), editdetail.getSpecialty(), editdetail.getSpecialty_type(), editdetail.getService_date(), editdetail.getImages());
                                        break;
                                    case "pharmacy":
                                        showPharmacyScript(editdetail.getId(), editdetail.getPharmacy_name(), editdetail.getPharmacy_provider_name(), editdetail.getService_date(), editdetail.getImages());
                                        break;
                                    case "physical":
                                        showTherapistDialog(editdetail.getId(), editdetail.getTherapy_name(), editdetail.getTherapy_date(), editdetail.getImages());
                                        break;
                                    case "hospital":
                                        showHospitalRecordtDialog(editdetail.getId(), editdetail.getHospital_name(), editdetail.getProvider_name(), editdetail.getProvider_specility(), editdetail.getService_date(), editdetail.getImages());
                                        break;
                                    case "lab":
                                        showLabRecordDialog(editdetail.getId(), editdetail.getLab_name(), editdetail.getPrescription_name(), editdetail.getLab_date(), editdetail.getImages());
                                        break;
                                    case "other":
                                        showOtherRecordDialog(editdetail.getId(), editdetail.getDescription(), editdetail.getDate(), editdetail.getImages());
                                        break;
                                }
                            } else {
                                // A non-success status shows the server message, and no dialog
                                // opens.
                                CommonUtilities.snackBar(MedicalHistoryActivity.this, commonModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        CommonUtilities.snackBar(MedicalHistoryActivity.this, getString(R.string.something_went_wrong));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Deletes one record by id and type. On a success status it starts the reload and then closes
     * the confirmation; any other status toasts the server message and keeps the confirmation
     * open.
     */
    private void serviceDeleteMedicalRecords(Dialog dialog, String id, String type, CommonResponse commonResponse, ArrayList<CommonResponse> commonResponses) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                call = ServicesConnection.getInstance().createService().deleteMedicalRecords(SharedPreferenceWriter.getInstance(this).getString("token"), id, type, SharedPreferenceWriter.getInstance(this).getString("language"));

                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // The reload is only started here and completes in its own
                                // callback after the confirmation has already closed.
                                serviceMedicalHistory(false);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(MedicalHistoryActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private List<MultipartBody.Part> getGroupImages() {
        List<MultipartBody.Part> imagesList = new ArrayList<>();
        for (int i = 0; i < docList.size(); i++) {
            // A RequestBody over a File reads the file when the request is written, so every
            // staged file must still exist when the upload runs.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), docList.get(i));
            imagesList.add(MultipartBody.Part.createFormData("image[]", docList.get(i).getName(), requestBody));
        }
        return imagesList;
    }

    /**
     * Edits the hospital record with the given id. Unlike the add, it sends the id part and no
     * user_type or member_id, and attaches images whenever docList is non-empty.
     */
    private void serviceEditHospitalRecords(Dialog dialog, String hospitalName, String providerSpecility, String providerName, String serviceDate, String id) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("id", RequestBody.create(MediaType.parse("text/plain"), id));
                map.put("hospital_name", RequestBody.create(MediaType.parse("text/plain"), hospitalName));
                map.put("provider_name", RequestBody.create(MediaType.parse("text/plain"), providerName));
                map.put("provider_specility", RequestBody.create(MediaType.parse("text/plain"), providerSpecility));
                map.put("service_date", RequestBody.create(MediaType.parse("text/plain"), serviceDate));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // In edit mode docList holds the existing images that downloaded plus any new
                // crops, so all of them are sent again. Once the user removes every thumbnail, the
                // call without images is made.
                if (docList.isEmpty()){
                    call = servicesInterface.editHospitalRecords(map);
                }else{
                    call = servicesInterface.editHospitalRecords(map, getGroupImages());
                }
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // Success closes the dialog and reloads; otherwise the server message
                            // is toasted and the dialog stays open.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Specialty edit: the id part plus specialty, specialty_type and service_date, with no
     * user_type or member_id.
     */
    private void serviceEditSpecialityRecords(Dialog dialog, String specialty, String specialty_type, String service_date, String id) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("id", RequestBody.create(MediaType.parse("text/plain"), id));
                map.put("specialty", RequestBody.create(MediaType.parse("text/plain"), specialty));
                map.put("specialty_type", RequestBody.create(MediaType.parse("text/plain"), specialty_type));
                map.put("service_date", RequestBody.create(MediaType.parse("text/plain"), service_date));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // docList, not specialityRecordPath, decides whether images are attached.
                if (docList.isEmpty()){
                  call = servicesInterface.editSpecialty(map);
                }else{
                  call = servicesInterface.editSpecialty(map, getGroupImages());
                }
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lab edit: the id part plus lab_name, prescription_name and lab_date.
     */
    private void serviceEditLab(Dialog dialog, String labName, String prescription, String labDate, String id) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("id", RequestBody.create(MediaType.parse("text/plain"), id));
                map.put("lab_name", RequestBody.create(MediaType.parse("text/plain"), labName));
                map.put("prescription_name", RequestBody.create(MediaType.parse("text/plain"), prescription));
                map.put("lab_date", RequestBody.create(MediaType.parse("text/plain"), labDate));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // docList decides whether images are attached.
                if (docList.isEmpty()){
                    call = servicesInterface.editLab(map);
                }else{
                    call = servicesInterface.editLab(map, getGroupImages());
                }
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Therapy edit: the id part plus therapy_name and therapy_date.
     */
    private void serviceEditPhysicalTherapy(Dialog dialog, String therapy_name, String therapy_date, String id) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("id", RequestBody.create(MediaType.parse("text/plain"), id));
                map.put("therapy_name", RequestBody.create(MediaType.parse("text/plain"), therapy_name));
                map.put("therapy_date", RequestBody.create(MediaType.parse("text/plain"), therapy_date));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // docList decides whether images are attached.
                if(docList.isEmpty()){
                   call = servicesInterface.editPhysicalTherapy(map);
                }else{
                    call = servicesInterface.editPhysicalTherapy(map, getGroupImages());
                }
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pharmacy edit: the id part plus pharmacy_name, pharmacy_provider_name and service_date.
     */
    private void serviceEditPharmacy(Dialog dialog, String pharmacy_name, String pharmacy_provider_name, String service_date, String id) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("id", RequestBody.create(MediaType.parse("text/plain"), id));
                map.put("pharmacy_name", RequestBody.create(MediaType.parse("text/plain"), pharmacy_name));
                map.put("pharmacy_provider_name", RequestBody.create(MediaType.parse("text/plain"), pharmacy_provider_name));
                map.put("service_date", RequestBody.create(MediaType.parse("text/plain"), service_date));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // docList decides whether images are attached.
                if (docList.isEmpty()){
                  call = servicesInterface.editPharmacy(map);
                }else{
                  call = servicesInterface.editPharmacy(map, getGroupImages());
                }
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Other-record edit: the id part plus description and date.
     */
    private void serviceEditOther(Dialog dialog, String description, String date, String id) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = null;
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("id", RequestBody.create(MediaType.parse("text/plain"), id));
                map.put("description", RequestBody.create(MediaType.parse("text/plain"), description));
                map.put("date", RequestBody.create(MediaType.parse("text/plain"), date));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                ServicesInterface servicesInterface = ServicesConnection.getInstance().createService();
                // docList decides whether images are attached.
                if(docList.isEmpty()){
                    call = servicesInterface.editOther(map);
                }else{
                   call = servicesInterface.editOther(map, getGroupImages());
                }

                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                dialog.dismiss();
                                serviceMedicalHistory(false);
                            } else {
                                Toast.makeText(MedicalHistoryActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        Toast.makeText(MedicalHistoryActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    // Downloads the record's existing images into local files on a worker thread, under the
    // loading dialog, then adds those that downloaded to docList and the open dialog's image strip
    private void convertUrlToFile(final ArrayList<CommonResponseBean> images) {
        // The downloads run off the main thread. Showing and dismissing the loading dialog and
        // changing docList and the adapter are posted back with runOnUiThread, so docList changes
        // only on the main thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Posted from this thread, so it shows over the record dialog that the caller shows
                // next, which cannot be saved until its images are in.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtilities.showLoadingDialog(MedicalHistoryActivity.this);
                    }
                });
                // Collected on the worker thread and handed to the main thread in one batch.
                final ArrayList<File> files = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    // Each name is the loop index zero-padded to three digits, so index 7 gives
                    // gym007.jpg. Every run reuses the same names, so a later download overwrites
                    // earlier files with the same index.
                    String FILE_NAME_FORMAT = "gym%03d.jpg";
                    String fileName = String.format(Locale.getDefault(), FILE_NAME_FORMAT, i);

                    // Files go into a Temp folder under the app's private files directory;
                    // copyURLToFile creates missing parent folders.
                    String tempDir = getFilesDir().getAbsolutePath() + "/Temp";
                    File file = new File(tempDir, fileName);
                    try {
                        // A blocking download of the image URL into the file, replacing any file
                        // of the same name.
                        FileUtils.copyURLToFile(new URL(images.get(i).getImage()), file);
                        // Only a file written in this run is kept: a malformed URL or a failed
                        // copy adds none, so getGroupImages never sends a missing or stale file.
                        files.add(file);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtilities.dismissLoadingDialog();
                        // Appends rather than replaces, so images cropped before the download
                        // finished stay in docList.
                        docList.addAll(files);
                        adapter.updateList(docList);
                    }
                });
            }
        };

        // A plain thread not tied to the dialog or activity; closing the dialog doesn't stop the
        // downloads.
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

}

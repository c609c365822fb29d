/*
 * Loads and edits one family member's health page. Each onResume sends two requests with the
 * member ID read in onCreate: one for the profile, which fills the name and relation and keeps the
 * reply in member, and one for the records, whose reply fills the past-history card and, through
 * setUpSection, six record sections. Headers open and close their lists through toggle. The edit
 * icon works only once a profile has arrived; it opens the static showMemberDialog, whose listener
 * calls serviceEditMember, which closes the dialog and reloads the profile on success. The records
 * button starts MedicalHistoryActivity for this member.
 */
package com.alronia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.adapter.MedicalRecordsAdapter;
import com.alronia.callbacks.CommonOnClickListener;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.DataHelper;
import com.alronia.utility.ParamEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A family member's health page, opened from the family list with the member's ID extra: the
 * member's name and relation, which can be edited, and the member's records in collapsible
 * sections as MyHealthFrag shows the user's own. The records themselves are edited in
 * MedicalHistoryActivity in member mode.
 */
public class FamilyHealthActivity extends BaseActivity implements CommonOnClickListener {

    /**
     * ButterKnife fills these fields in onCreate, after setContentView, so they are null before
     * that call and must not be touched earlier.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMemberName)
    TextView tvMemberName;
    @BindView(R.id.tvRelationship)
    TextView tvRelationship;
    /**
     * One list per record section; setUpSection gives each its own layout manager and adapter from
     * the matching list in the records reply.
     */
    @BindView(R.id.rvHospitalRecord)
    RecyclerView rvHospitalRecord;
    @BindView(R.id.rvLabRecords)
    RecyclerView rvLabRecords;
    @BindView(R.id.rvSpecialistRecord)
    RecyclerView rvSpecialistRecord;
    @BindView(R.id.rvMyHealth)
    RecyclerView rvMyHealth;
    @BindView(R.id.rvPharmacyRecords)
    RecyclerView rvPharmacyRecords;
    @BindView(R.id.rvTherapistRecords)
    RecyclerView rvTherapistRecords;
    @BindView(R.id.rvOtherRecords)
    RecyclerView rvOtherRecords;
    /**
     * Section arrows; toggle swaps each one's drawable whenever its list opens or closes.
     */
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
    @BindView(R.id.ivDropDownOther)
    ImageView ivDropDownOther;
    /**
     * Section headers: clicking one toggles the list below it, and setUpSection hides a header
     * whose list comes back empty.
     */
    @BindView(R.id.clHospitalRecordHeader)
    ConstraintLayout clHospitalRecordHeader;
    @BindView(R.id.clLabRecordHeader)
    ConstraintLayout clLabRecordHeader;
    @BindView(R.id.clSpecialityRecords)
    ConstraintLayout clSpecialityRecords;
    @BindView(R.id.clPharmacy)
    ConstraintLayout clPharmacy;
    @BindView(R.id.clPhysical)
    ConstraintLayout clPhysical;
    @BindView(R.id.clOther)
    ConstraintLayout clOther;
    /**
     * Date of the newest record in each section, taken from the first item of its list.
     */
    @BindView(R.id.tvDateHospital)
    TextView tvDateHospital;
    @BindView(R.id.tvDateLabRecord)
    TextView tvDateLabRecord;
    @BindView(R.id.tvDateSpecialist)
    TextView tvDateSpecialist;
    @BindView(R.id.tvDatePhysical)
    TextView tvDatePhysical;
    @BindView(R.id.tvDatePharmacy)
    TextView tvDatePharmacy;
    @BindView(R.id.tvDateOther)
    TextView tvDateOther;
    /**
     * Arrow, body and header of the past-history card; unlike the six sections, both the header
     * and the body are hidden when there is no history.
     */
    @BindView(R.id.ivdropDown)
    ImageView ivdropDown;
    @BindView(R.id.clPastMedicalHistory)
    ConstraintLayout clPastMedicalHistory;
    @BindView(R.id.clPastMedicalHistoryHeader)
    ConstraintLayout clPastMedicalHistoryHeader;
    /**
     * Fields of the past-history card, filled only from the first entry of the history list.
     */
    @BindView(R.id.tvDrName)
    TextView tvDrName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAboutDr)
    TextView tvAboutDr;

    /**
     * Sent with every request and passed on to MedicalHistoryActivity; onCreate replaces the empty
     * start value with the intent extra, which is null when the extra is missing.
     */
    private String memberId = "";
    /**
     * Last profile the server sent; it stays null until the first reply, so the edit icon does
     * nothing before then.
     */
    private CommonResponse member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_health);
        // Must come after setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        CommonUtilities.setToolbar(this, toolbar, tvTitle, getString(R.string.family_health));
        memberId = getIntent().getStringExtra(ParamEnum.ID.theValue());
        // The records button is not in the @OnClick list, so this listener routes its clicks into
        // onClick by hand; without it the btnMedicalRecords case would never run.
        findViewById(R.id.btnMedicalRecords).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyHealthActivity.this.onClick(v);
            }
        });
    }

    /**
     * Reloads on every return, so records changed in MedicalHistoryActivity show at once.
     */
    @Override
    protected void onResume() {
        // Both loads run on every resume, the first one included, so onCreate itself sends no
        // request.
        super.onResume();
        serviceMemberProfile();
        servicePastMedicalHistory();
    }

    /**
     * Every bound header, the edit icon and, through the listener set in onCreate, the records
     * button all end here; the view ID picks the action.
     */
    @OnClick({R.id.clHospitalRecordHeader, R.id.clLabRecordHeader, R.id.clSpecialityRecords, R.id.clPharmacy, R.id.clPhysical, R.id.clOther, R.id.clPastMedicalHistoryHeader, R.id.ivEditMember})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clHospitalRecordHeader:
                toggle(rvHospitalRecord, ivdropDownHospital);
                break;
            case R.id.clLabRecordHeader:
                toggle(rvLabRecords, ivdropDownLabRecord);
                break;
            case R.id.clSpecialityRecords:
                toggle(rvSpecialistRecord, ivdropDownSpecialist);
                break;
            case R.id.clPharmacy:
                toggle(rvPharmacyRecords, ivPharmacyDropDown);
                break;
            case R.id.clPhysical:
                toggle(rvTherapistRecords, ivTherapistDropDown);
                break;
            case R.id.clOther:
                toggle(rvOtherRecords, ivDropDownOther);
                break;
            case R.id.clPastMedicalHistoryHeader:
                toggle(clPastMedicalHistory, ivdropDown);
                break;
            case R.id.ivEditMember:
                // Before the profile reply arrives there is nothing to edit, so the click is
                // ignored.
                if (member != null) {
                    // The dialog starts from the member's current values; the listener gets only
                    // values that passed the dialog's checks.
                    showMemberDialog(this, member, new OnMemberSaveListener() {
                        @Override
                        public void onSave(Dialog dialog, String name, String dob, String gender, String relationship) {
                            serviceEditMember(dialog, name, dob, gender, relationship);
                        }
                    });
                }
                break;
            case R.id.btnMedicalRecords:
                // Member mode with the member ID makes MedicalHistoryActivity work on this
                // member's records; changes show when onResume reloads.
                Intent intent = new Intent(this, MedicalHistoryActivity.class);
                intent.putExtra(ParamEnum.TYPE.theValue(), ParamEnum.MEMBER.theValue());
                intent.putExtra(ParamEnum.ID.theValue(), memberId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens or closes a section, with its arrow to match, as MyHealthFrag does.
     */
    private void toggle(View section, ImageView arrow) {
        // Any state other than GONE, including INVISIBLE, counts as open, so such a click closes
        // the section.
        if (section.getVisibility() == View.GONE) {
            section.setVisibility(View.VISIBLE);
            arrow.setImageResource(R.drawable.down_icn);
        } else {
            section.setVisibility(View.GONE);
            arrow.setImageResource(R.drawable.up_down_arw);
        }
    }

    private void serviceMemberProfile() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                // The token and language come from shared preferences and go with the member ID; a
                // missing preference is passed through as is.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().memberProfile(SharedPreferenceWriter.getInstance(this).getString("token"), memberId, SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // A reply that is not successful, like a failed call, leaves the screen
                        // unchanged and shows nothing.
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Kept so the edit dialog can start from these values.
                                member = commonModel.getMemberProfile();
                                tvMemberName.setText(member.getName());
                                tvRelationship.setText(member.getRelationship());
                            } else {
                                CommonUtilities.snackBar(FamilyHealthActivity.this, commonModel.getMessage());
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
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    private void servicePastMedicalHistory() {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                // The member type plus the member ID select this member's records rather than the
                // user's own.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().pastMedicalDetails(SharedPreferenceWriter.getInstance(this).getString("token"), ParamEnum.MEMBER.theValue(), memberId, SharedPreferenceWriter.getInstance(this).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                ArrayList<CommonResponse> pastHistory = commonModel.getPastHistory();
                                // Only the first history entry is shown; with none, the card is
                                // hidden completely, so an earlier load's card disappears too.
                                if (pastHistory != null && !pastHistory.isEmpty()) {
                                    tvTime.setText(pastHistory.get(0).getDate());
                                    tvDrName.setText(pastHistory.get(0).getDoctor_name());
                                    tvAboutDr.setText(pastHistory.get(0).getPast_history());
                                    clPastMedicalHistoryHeader.setVisibility(View.VISIBLE);
                                } else {
                                    clPastMedicalHistoryHeader.setVisibility(View.GONE);
                                    clPastMedicalHistory.setVisibility(View.GONE);
                                }
                                // Each type string goes to MedicalRecordsAdapter, so each
                                // section's list is labelled by its kind.
                                setUpSection(commonModel.getHospitalDetail(), "hospital", clHospitalRecordHeader, tvDateHospital, rvHospitalRecord);
                                setUpSection(commonModel.getLabDetail(), "lab", clLabRecordHeader, tvDateLabRecord, rvLabRecords);
                                setUpSection(commonModel.getSpecialtyDetail(), "specialty", clSpecialityRecords, tvDateSpecialist, rvSpecialistRecord);
                                setUpSection(commonModel.getPharmacyDetail(), "pharmacy", clPharmacy, tvDatePharmacy, rvPharmacyRecords);
                                setUpSection(commonModel.getPhysicalDetails(), "therapy", clPhysical, tvDatePhysical, rvTherapistRecords);
                                setUpSection(commonModel.getOtherDetail(), "other", clOther, tvDateOther, rvOtherRecords);
                            } else {
                                CommonUtilities.snackBar(FamilyHealthActivity.this, commonModel.getMessage());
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
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Shows a section with the date of its latest record when it has records, and hides it (and
     * the records of an earlier load) when it has none.
     */
    private void setUpSection(ArrayList<CommonResponse> list, String type, ConstraintLayout header, TextView tvDate, RecyclerView recyclerView) {
        // A null list is treated the same as an empty one.
        if (list != null && !list.isEmpty()) {
            // Without a date the date view keeps whatever text it had from the layout or an
            // earlier load.
            if (list.get(0).getDate() != null && !list.get(0).getDate().isEmpty()) {
                // Only the text before the first space is shown, so a value in the form "D T"
                // displays just "D".
                tvDate.setText(list.get(0).getDate().split(" ")[0]);
            }
            // A new layout manager and adapter are built on every load, replacing the old list and
            // not merging into it.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new MedicalRecordsAdapter(this, list, type, this));
            header.setVisibility(View.VISIBLE);
        } else {
            // Dropping the adapter clears the old rows; only the header is hidden, and the list's
            // own visibility stays as toggle left it.
            recyclerView.setAdapter(null);
            header.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is passed in so the reply can close it; on a failed check or call it stays open
     * with the user's input.
     */
    private void serviceEditMember(final Dialog dialog, String name, String dob, String gender, String relationship) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                // Every value is sent as a plain-text part under the key the server expects; the
                // language goes as language_type.
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("token")));
                map.put("member_id", RequestBody.create(MediaType.parse("text/plain"), memberId));
                map.put("name", RequestBody.create(MediaType.parse("text/plain"), name));
                map.put("dob", RequestBody.create(MediaType.parse("text/plain"), dob));
                map.put("gender", RequestBody.create(MediaType.parse("text/plain"), gender));
                map.put("relationship", RequestBody.create(MediaType.parse("text/plain"), relationship));
                map.put("language_type", RequestBody.create(MediaType.parse("text/plain"), SharedPreferenceWriter.getInstance(this).getString("language")));
                Call<CommonModel> call = ServicesConnection.getInstance().createService().editMember(map);
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Closing the dialog and reloading only the profile is enough,
                                // because an edit changes the name and relation, not the records.
                                dialog.dismiss();
                                serviceMemberProfile();
                            } else {
                                // A toast is used here, while the dialog is still on screen.
                                Toast.makeText(FamilyHealthActivity.this, commonModel.getMessage(), Toast.LENGTH_SHORT).show();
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
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Receives the values of the member dialog once they are all given, the gender as the server
     * names it.
     */
    public interface OnMemberSaveListener {
        /**
         * Called only from the dialog's save button, after all four checks pass.
         */
        void onSave(Dialog dialog, String name, String dob, String gender, String relationship);
    }

    /**
     * Shows the dailog_add_member dialog as SignUpActivity fills it: name, date of birth, gender
     * and relation, each required. With a member it starts from that member's values, to edit
     * them. The listener sends the values and closes the dialog once the server takes them.
     */
    public static void showMemberDialog(final Activity activity, CommonResponse member, final OnMemberSaveListener listener) {
        // Full-screen theme, no title and a transparent window background, stretched to match the
        // parent on both axes.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dailog_add_member);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText edtMemberName = dialog.findViewById(R.id.edtMemberName);
        final TextView tvDOB = dialog.findViewById(R.id.tvDOB);
        final TextView tvGender = dialog.findViewById(R.id.tvGender);
        final TextView tvRelationship = dialog.findViewById(R.id.tvRelationship);
        final Spinner spnGender = dialog.findViewById(R.id.spnGender);
        final Spinner spnRelationship = dialog.findViewById(R.id.spnRelations);
        Button btnAddMember = dialog.findViewById(R.id.btnAddMember);

        // Without a member the dialog is for adding: fields start empty and the button keeps its
        // layout label.
        if (member != null) {
            edtMemberName.setText(member.getName());
            tvDOB.setText(member.getDob());
            // The server's gender value is turned into the localized label; any other value leaves
            // the gender view with its layout text.
            if (ParamEnum.MALE.theValue().equalsIgnoreCase(member.getGender())) {
                tvGender.setText(activity.getString(R.string.male));
            } else if (ParamEnum.FEMALE.theValue().equalsIgnoreCase(member.getGender())) {
                tvGender.setText(activity.getString(R.string.female));
            }
            tvRelationship.setText(member.getRelationship());
            btnAddMember.setText(activity.getString(R.string.save));
        }

        // Both spinners stay hidden behind the text views; a tap on a text view opens its spinner
        // through performClick.
        DataHelper.setSpinner(activity, spnGender, activity.getResources().getStringArray(R.array.genders));
        DataHelper.setSpinner(activity, spnRelationship, activity.getResources().getStringArray(R.array.family_member));
        AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 is the hint.
                if (position != 0) {
                    (parent == spnGender ? tvGender : tvRelationship).setText(parent.getItemAtPosition(position).toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spnGender.setOnItemSelectedListener(itemSelectedListener);
        spnRelationship.setOnItemSelectedListener(itemSelectedListener);

        // One listener serves all five clickable views of the dialog, chosen by view ID.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tvGender:
                        spnGender.performClick();
                        break;
                    case R.id.tvRelationship:
                        spnRelationship.performClick();
                        break;
                    case R.id.tvDOB:
                        // The chosen date is written into tvDOB by DataHelper, which is then read
                        // when saving.
                        DataHelper.getInstance().showDatePickerDialog(activity, tvDOB);
                        break;
                    case R.id.ivClose:
                        dialog.dismiss();
                        break;
                    case R.id.btnAddMember:
                        // The localized label is turned back into the server value; a label that
                        // matches neither string leaves gender empty and fails the check below.
                        String gender = "";
                        if (tvGender.getText().toString().equalsIgnoreCase(activity.getString(R.string.male))) {
                            gender = ParamEnum.MALE.theValue();
                        } else if (tvGender.getText().toString().equalsIgnoreCase(activity.getString(R.string.female))) {
                            gender = ParamEnum.FEMALE.theValue();
                        }
                        // Checks run in this order and stop at the first failure with a toast,
                        // leaving the dialog open; the name is trimmed, the other texts are not.
                        if (edtMemberName.getText().toString().trim().isEmpty()) {
                            Toast.makeText(activity, activity.getString(R.string.pleaae_enter_member_name), Toast.LENGTH_SHORT).show();
                        } else if (tvDOB.getText().toString().isEmpty()) {
                            Toast.makeText(activity, activity.getString(R.string.please_enter_member_dob), Toast.LENGTH_SHORT).show();
                        } else if (gender.isEmpty()) {
                            Toast.makeText(activity, activity.getString(R.string.please_enter_member_gender), Toast.LENGTH_SHORT).show();
                        } else if (tvRelationship.getText().toString().isEmpty()) {
                            Toast.makeText(activity, activity.getString(R.string.please_select_relation), Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog is not closed here; the listener decides when to close
                            // it.
                            listener.onSave(dialog, edtMemberName.getText().toString().trim(), tvDOB.getText().toString(), gender, tvRelationship.getText().toString());
                        }
                        break;
                }
            }
        };
        tvGender.setOnClickListener(clickListener);
        tvRelationship.setOnClickListener(clickListener);
        tvDOB.setOnClickListener(clickListener);
        dialog.findViewById(R.id.ivClose).setOnClickListener(clickListener);
        btnAddMember.setOnClickListener(clickListener);
        dialog.show();
    }

    /**
     * Records are only read here: MedicalRecordsAdapter shows no edit or delete on this screen.
     */
    @Override
    public void onCloseClick(File file) {
    }

    /**
     * Empty for the same reason: this activity is the adapter's listener only so it can be built
     * in setUpSection.
     */
    @Override
    public void onDeleteClick(int position, ArrayList<CommonResponse> list) {
    }

    /**
     * Empty too; editing happens in MedicalHistoryActivity.
     */
    @Override
    public void onEditClick(CommonResponse commonResponse) {
    }
}

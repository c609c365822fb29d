/*
 * Shows medical-history entries one per row, and the constructor's type string decides which
 * fields of each CommonResponse are shown and under which labels. The saved language preference
 * picks English or Hindi labels each time a row is bound. Each row also holds a horizontal nested
 * list built from the entry's images. Edit and delete icons appear only when the context is a
 * MedicalHistoryActivity, and taps on them go to the supplied CommonOnClickListener. The list is
 * stored as passed in, so its contents at bind or click time are what get shown and handed out.
 */
package com.alronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.activity.MedicalHistoryActivity;
import com.alronia.callbacks.CommonOnClickListener;
import com.alronia.model.CommonResponse;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import java.util.ArrayList;

public class MedicalRecordsAdapter extends RecyclerView.Adapter<MedicalRecordsAdapter.MedicalRecordsVoewHolder> {
    private Context context;
    private ArrayList<CommonResponse> list;
    /**
     * Expected to be one of "therapy", "hospital", "lab", "pharmacy", "specialty" or "other". Any
     * other value sets no text, so a row keeps the inflated or last recycled text. It must not be
     * null, because switching on a null String throws NullPointerException.
     */
    private String type;
    /**
     * Must be non-null whenever the edit or delete icons can be tapped, because onClick calls it
     * directly.
     */
    private CommonOnClickListener onClickListener;

    public MedicalRecordsAdapter(Context context, ArrayList<CommonResponse> list, String type,
                                 CommonOnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public MedicalRecordsVoewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_medical_records_items,
                parent, false);

        return new MedicalRecordsVoewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MedicalRecordsVoewHolder holder, int position) {
        // Each case writes every text view it uses and hides the ones it does not. A recycled
        // holder may still show another row's content, and because type is fixed for the adapter,
        // views hidden here stay hidden.
        switch (type) {
            case "therapy":
                // The language is read from preferences on every bind. Rows bound after the
                // setting changes use the new labels, while rows already on screen keep theirs
                // until they are rebound. Any value other than the HINDI one, compared ignoring
                // case, gives English.
                if (!SharedPreferenceWriter.getInstance(context).getString("language").equalsIgnoreCase(ParamEnum.HINDI.theValue())) {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 17,
                            "Therapist Name : " + list.get(position).getTherapy_name());
                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 18,
                            "Date of therapy : " + list.get(position).getTherapy_date());
                    holder.tvProvideNameMedical.setVisibility(View.GONE);
                    holder.tvProviderTypeMedical.setVisibility(View.GONE);
                } else {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 15,
                            "चिकित्सक का नाम : " + list.get(position).getTherapy_name());
                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 17,
                            "चिकित्सा की तारीख : " + list.get(position).getTherapy_date());
                    holder.tvProvideNameMedical.setVisibility(View.GONE);
                    holder.tvProviderTypeMedical.setVisibility(View.GONE);
                }
                break;
            case "hospital":
                if (!SharedPreferenceWriter.getInstance(context).getString("language").equalsIgnoreCase(ParamEnum.HINDI.theValue())) {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 15,
                            "Hospital Name : " + list.get(position).getHospital_name());

                    // Speciality is optional. A null or empty value hides the line, and otherwise
                    // it is set VISIBLE again because this holder may have hidden it for an
                    // earlier row that had none.
                    String spec = list.get(position).getProvider_specility();
                    if (spec != null && !spec.isEmpty()) {
                        holder.tvProviderTypeMedical.setVisibility(View.VISIBLE);
                        CommonUtilities.setUpBlackText(holder.tvProviderTypeMedical, 22,
                                "Provider Speciality : " + spec);
                    } else {
                        holder.tvProviderTypeMedical.setVisibility(View.GONE);
                    }
                    CommonUtilities.setUpBlackText(holder.tvProvideNameMedical, 15,
                            "Provider Name : " + list.get(position).getProvider_name());
                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 17,
                            "Date of Service : " + list.get(position).getService_date());
                } else {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 15,
                            "अस्पताल का नाम : " + list.get(position).getHospital_name());

                    String spec = list.get(position).getProvider_specility();
                    if (spec != null && !spec.isEmpty()) {
                        holder.tvProviderTypeMedical.setVisibility(View.VISIBLE);
                        CommonUtilities.setUpBlackText(holder.tvProviderTypeMedical, 15,
                                "प्रदाता विशेषता : " + list.get(position).getProvider_specility());
                    } else {
                        holder.tvProviderTypeMedical.setVisibility(View.GONE);
                    }
                    CommonUtilities.setUpBlackText(holder.tvProvideNameMedical, 15,
                            "प्रदाता का नाम : " + list.get(position).getProvider_name());
                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 13,
                            "सेवा की तारीख : " + list.get(position).getService_date());
                }
                break;
            case "lab":
                if (!SharedPreferenceWriter.getInstance(context).getString("language").equalsIgnoreCase(ParamEnum.HINDI.theValue())) {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 11,
                            "Lab Name : " + list.get(position).getLab_name());

                    // Lab rows use the provider-type view for the prescription name and never hide
                    // it. The provider-name view is hidden instead.
                    CommonUtilities.setUpBlackText(holder.tvProviderTypeMedical, 20,
                            "Prescription Name : " + list.get(position).getPrescription_name());
                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 19,
                            "Date of Lab done : " + list.get(position).getLab_date());
                    holder.tvProvideNameMedical.setVisibility(View.GONE);
                } else {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 10,
                            "लैब का नाम : " + list.get(position).getLab_name());
                    CommonUtilities.setUpBlackText(holder.tvProviderTypeMedical, 21,
                            "प्रिस्क्रिप्शन का नाम : " + list.get(position).getPrescription_name());
                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 20,
                            "\u092a\u094d\u0930\u092f\u094b\u0917\u0936\u093e\u0932\u093e \u0915\u0940 \u0924\u093e\u0930\u0940\u0916\u093c : " + list.get(position).getLab_date());
                    holder.tvProvideNameMedical.setVisibility(View.GONE);
                }
                break;
            case "pharmacy":
                if (!SharedPreferenceWriter.getInstance(context).getString("language").equalsIgnoreCase(ParamEnum.HINDI.theValue())) {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 16,
                            "Pharmacy Name : " + list.get(position).getPharmacy_name());
                    // Pharmacy rows fill the provider-name view from the pharmacy-specific getter,
                    // not from getProvider_name.
                    CommonUtilities.setUpBlackText(holder.tvProvideNameMedical, 16,
                            "Provider Name : " + list.get(position).getPharmacy_provider_name());

                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 17,
                            "Date of Service : " + list.get(position).getService_date());
                    holder.tvProviderTypeMedical.setVisibility(View.GONE);
                } else {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 15,
                            "फार्मेसी का नाम : " + list.get(position).getPharmacy_name());
                    CommonUtilities.setUpBlackText(holder.tvProvideNameMedical, 14,
                            "प्रदाता का नाम : " + list.get(position).getPharmacy_provider_name());
                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 13,
                            "सेवा की तारीख : " + list.get(position).getService_date());
                    holder.tvProviderTypeMedical.setVisibility(View.GONE);
                }
                break;
            case "specialty":
                if (!SharedPreferenceWriter.getInstance(context).getString("language").equalsIgnoreCase(ParamEnum.HINDI.theValue())) {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 12,
                            "Speciality : " + list.get(position).getSpecialty());
                    // Handled like the hospital speciality: the type line is shown only for a
                    // non-empty value, and it is made visible again for recycled holders.
                    String spec = list.get(position).getSpecialty_type();
                    if (spec != null && !spec.isEmpty()) {
                        holder.tvProviderTypeMedical.setVisibility(View.VISIBLE);
                        CommonUtilities.setUpBlackText(holder.tvProviderTypeMedical, 17,
                                "Speciality Type : " + spec);
                    } else {
                        holder.tvProviderTypeMedical.setVisibility(View.GONE);
                    }
                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 17,
                            "Date of Service : " + list.get(position).getService_date());
                    holder.tvProvideNameMedical.setVisibility(View.GONE);
                } else {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 8,
                            "विशेषज्ञ : " + list.get(position).getSpecialty());
                    String spec = list.get(position).getSpecialty_type();
                    if (spec != null && !spec.isEmpty()) {
                        holder.tvProviderTypeMedical.setVisibility(View.VISIBLE);
                        CommonUtilities.setUpBlackText(holder.tvProviderTypeMedical, 12,
                                "विशेष प्रकार : " + list.get(position).getSpecialty_type());
                    } else {
                        holder.tvProviderTypeMedical.setVisibility(View.GONE);
                    }
                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 15,
                            "सेवा की तारीख : " + list.get(position).getService_date());
                    holder.tvProvideNameMedical.setVisibility(View.GONE);
                }
                break;
            case "other":
                if (!SharedPreferenceWriter.getInstance(context).getString("language").equalsIgnoreCase(ParamEnum.HINDI.theValue())) {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 14,
                            "Description : " + list.get(position).getDescription());
                    // Entries of type "other" take their date from getOther_date, not
                    // getService_date.
                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 18,
                            "Date of Service : " + list.get(position).getOther_date());
                    holder.tvProvideNameMedical.setVisibility(View.GONE);
                    holder.tvProviderTypeMedical.setVisibility(View.GONE);
                } else {
                    CommonUtilities.setUpBlackText(holder.tvMedicalHistoryName, 6,
                            "विवरण : " + list.get(position).getDescription());
                    CommonUtilities.setUpBlackText(holder.tvDateOfServiceMedical, 13,
                            "सेवा की तारीख : " + list.get(position).getOther_date());
                    holder.tvProvideNameMedical.setVisibility(View.GONE);
                    holder.tvProviderTypeMedical.setVisibility(View.GONE);
                }
                break;
        }

        // A new layout manager and image adapter are built on every bind, so a recycled row never
        // keeps the previous entry's images. The child list scrolls horizontally and is not
        // reversed.
        holder.rvMedicalHospitalRecord.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The entry's image list is passed straight to the child adapter, so the images shown are
        // that entry's list as it is at bind time.
        holder.rvMedicalHospitalRecord.setAdapter(new MyHealthHospitalRecordAdapter(context, list.get(position).getImages()));
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so onBindViewHolder is never asked to index into
        // it.
        if (list != null && !list.isEmpty())
            return list.size();
        return 0;
    }

    /**
     * An inner, non-static class, so it can read the adapter's context, list and listener
     * directly.
     */
    public class MedicalRecordsVoewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rvMedicalHospitalRecord)
        RecyclerView rvMedicalHospitalRecord;
        @BindView(R.id.tvMedicalHistoryName)
        TextView tvMedicalHistoryName;
        @BindView(R.id.tvProviderTypeMedical)
        TextView tvProviderTypeMedical;
        @BindView(R.id.tvProvideNameMedical)
        TextView tvProvideNameMedical;
        @BindView(R.id.tvDateOfServiceMedical)
        TextView tvDateOfServiceMedical;
        @BindView(R.id.ivDeleteMedicalRecords)
        ImageView ivDeleteMedicalRecords;
        @BindView(R.id.ivEditHospitalRecord)
        ImageView ivEditHospitalRecord;

        public MedicalRecordsVoewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Icon visibility is set once, when the holder is created, from the adapter's fixed
            // context. With a null context the layout's own visibility is kept.
            if (context != null) {
                if (context instanceof MedicalHistoryActivity) {
                    ivEditHospitalRecord.setVisibility(View.VISIBLE);
                    ivDeleteMedicalRecords.setVisibility(View.VISIBLE);
                } else {
                    ivEditHospitalRecord.setVisibility(View.GONE);
                    ivDeleteMedicalRecords.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Both icon ids share this handler, which matches the two listeners attached in the
         * binding class, and the view id chooses the action.
         */
        @OnClick({R.id.ivDeleteMedicalRecords, R.id.ivEditHospitalRecord})
        public void onClick(View view) {
            // A row being removed has no adapter position (NO_POSITION): its taps are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (view.getId()) {
                case R.id.ivEditHospitalRecord:
                    // The adapter position is read at click time, not at bind time, so the row
                    // passed is the one currently shown.
                    onClickListener.onEditClick(list.get(getAdapterPosition()));
                    break;
                case R.id.ivDeleteMedicalRecords:
                    // Delete passes the position and the whole list rather than the entry. The
                    // adapter removes nothing and sends no change notification here.
                    onClickListener.onDeleteClick(getAdapterPosition(), list);
                    break;
            }
        }
    }
}

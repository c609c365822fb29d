/*
 * Shows a shared list of doctors as check boxes and keeps the selection in the doctor objects
 * themselves: binding reads each doctor's checked flag into its box, and a tap writes the box's
 * state back. The public constructor lists SignUpActivity's static doctor list, and a subclass
 * passes another list through the protected constructor.
 */
package com.alronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alronia.R;
import com.alronia.activity.SignUpActivity;
import com.alronia.model.CommonResponse;

import java.util.ArrayList;

/**
 * The doctors of the prefer-doctor dialog, each with a check box. Checking one marks the doctor
 * itself (setChecked), which the dialog's OK button then reads.
 */
public class MuliSelectedSpinnerAdapter extends RecyclerView.Adapter<MuliSelectedSpinnerAdapter.DoctorViewHolder> {

    private Context context;
    private ArrayList<CommonResponse> doctorList;

    /**
     * Lists SignUpActivity's doctors.
     */
    public MuliSelectedSpinnerAdapter(SignUpActivity activity) {
        // Stores the reference the static field holds now, so assigning a new list to
        // SignUpActivity.doctorList later does not reach this adapter.
        this(activity, SignUpActivity.doctorList);
    }

    protected MuliSelectedSpinnerAdapter(Context context, ArrayList<CommonResponse> doctorList) {
        this.context = context;
        this.doctorList = doctorList;
    }

    @NonNull
    @Override
    public DoctorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_multi_select_item, parent, false);
        return new DoctorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorViewHolder holder, int position) {
        final CommonResponse doctor = doctorList.get(position);
        holder.cbDoctor.setText(doctor.getName());
        // Set from the model on every bind, so a recycled row never keeps the check mark of the
        // doctor it showed before.
        holder.cbDoctor.setChecked(doctor.isChecked());
        // A click listener rather than a checked-change listener, so the setChecked call above
        // does not write back into the doctor.
        holder.cbDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked gives the new state.
                doctor.setChecked(((CheckBox) v).isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return doctorList != null ? doctorList.size() : 0;
    }

    public class DoctorViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbDoctor;

        public DoctorViewHolder(@NonNull View itemView) {
            super(itemView);
            cbDoctor = itemView.findViewById(R.id.cbDoctor);
        }
    }
}

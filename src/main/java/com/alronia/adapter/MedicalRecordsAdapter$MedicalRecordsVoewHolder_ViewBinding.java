/*
 * Connects one row view to its holder: the constructor finds each required child by id, stores it
 * in the holder's fields, and sends taps on both icons to the holder's single onClick, which tells
 * them apart by id. unbind undoes this exactly once by nulling the holder's fields and removing
 * the listeners.
 */
package com.alronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

public class MedicalRecordsAdapter$MedicalRecordsVoewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private MedicalRecordsAdapter.MedicalRecordsVoewHolder target;

  /**
   * Kept apart from the holder's field so unbind can still remove the listener after that field is
   * nulled.
   */
  private View ivDeleteMedicalRecordsView;

  private View ivEditHospitalRecordView;

  @UiThread
  public MedicalRecordsAdapter$MedicalRecordsVoewHolder_ViewBinding(
      final MedicalRecordsAdapter.MedicalRecordsVoewHolder target, View source) {
    this.target = target;

    // If the id is missing from the layout or the view has another type, this throws an exception
    // naming the quoted field.
    target.rvMedicalHospitalRecord = Utils.findRequiredViewAsType(source, R.id.rvMedicalHospitalRecord, "field 'rvMedicalHospitalRecord'", RecyclerView.class);
    target.tvMedicalHistoryName = Utils.findRequiredViewAsType(source, R.id.tvMedicalHistoryName, "field 'tvMedicalHistoryName'", TextView.class);
    target.tvProviderTypeMedical = Utils.findRequiredViewAsType(source, R.id.tvProviderTypeMedical, "field 'tvProviderTypeMedical'", TextView.class);
    target.tvProvideNameMedical = Utils.findRequiredViewAsType(source, R.id.tvProvideNameMedical, "field 'tvProvideNameMedical'", TextView.class);
    target.tvDateOfServiceMedical = Utils.findRequiredViewAsType(source, R.id.tvDateOfServiceMedical, "field 'tvDateOfServiceMedical'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivDeleteMedicalRecords, "field 'ivDeleteMedicalRecords' and method 'onClick'");
    target.ivDeleteMedicalRecords = Utils.castView(view, R.id.ivDeleteMedicalRecords, "field 'ivDeleteMedicalRecords'", ImageView.class);
    ivDeleteMedicalRecordsView = view;
    // Ignores taps that come before its posted re-enable has run on the main thread, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEditHospitalRecord, "field 'ivEditHospitalRecord' and method 'onClick'");
    target.ivEditHospitalRecord = Utils.castView(view, R.id.ivEditHospitalRecord, "field 'ivEditHospitalRecord'", ImageView.class);
    ivEditHospitalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalRecordsAdapter.MedicalRecordsVoewHolder target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMedicalHospitalRecord = null;
    target.tvMedicalHistoryName = null;
    target.tvProviderTypeMedical = null;
    target.tvProvideNameMedical = null;
    target.tvDateOfServiceMedical = null;
    target.ivDeleteMedicalRecords = null;
    target.ivEditHospitalRecord = null;

    // Uses the views saved in the constructor, since the holder's fields are already null by this
    // point.
    ivDeleteMedicalRecordsView.setOnClickListener(null);
    ivDeleteMedicalRecordsView = null;
    ivEditHospitalRecordView.setOnClickListener(null);
    ivEditHospitalRecordView = null;
  }
}

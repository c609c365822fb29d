/*
 * Connects the family health screen's views to the activity's fields and sends taps on eight views
 * to the activity's single onClick(View) method. The constructor finds each view in the given root
 * by id and stores it on the activity. For each clickable view it also keeps the view in a local
 * field and sets a debouncing listener on it. unbind() reverses this: it nulls every activity
 * field and removes every listener, and it may run only once per binding.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

public class FamilyHealthActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind() sets it back to null, so it also records whether the
   * bindings are still live.
   */
  private FamilyHealthActivity target;

  /**
   * The eight *View fields below hold only the views that got a click listener, one field per
   * setOnClickListener call in the constructor. unbind() uses them to detach those listeners.
   */
  private View clHospitalRecordHeaderView;

  private View clLabRecordHeaderView;

  private View clSpecialityRecordsView;

  private View clPharmacyView;

  private View clPhysicalView;

  private View clOtherView;

  private View clPastMedicalHistoryHeaderView;

  private View ivEditMemberView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole content. The
   * activity must already have called setContentView, or the first required lookup fails.
   */
  public FamilyHealthActivity_ViewBinding(FamilyHealthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if the id is missing from source or has the
   * wrong type. The quoted description is used only in that error message. A layout change that
   * drops or retypes any of these ids therefore fails here, at bind time.
   */
  public FamilyHealthActivity_ViewBinding(final FamilyHealthActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
    target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tvRelationship, "field 'tvRelationship'", TextView.class);
    target.rvHospitalRecord = Utils.findRequiredViewAsType(source, R.id.rvHospitalRecord, "field 'rvHospitalRecord'", RecyclerView.class);
    target.rvLabRecords = Utils.findRequiredViewAsType(source, R.id.rvLabRecords, "field 'rvLabRecords'", RecyclerView.class);
    target.rvSpecialistRecord = Utils.findRequiredViewAsType(source, R.id.rvSpecialistRecord, "field 'rvSpecialistRecord'", RecyclerView.class);
    target.rvMyHealth = Utils.findRequiredViewAsType(source, R.id.rvMyHealth, "field 'rvMyHealth'", RecyclerView.class);
    target.rvPharmacyRecords = Utils.findRequiredViewAsType(source, R.id.rvPharmacyRecords, "field 'rvPharmacyRecords'", RecyclerView.class);
    target.rvTherapistRecords = Utils.findRequiredViewAsType(source, R.id.rvTherapistRecords, "field 'rvTherapistRecords'", RecyclerView.class);
    target.rvOtherRecords = Utils.findRequiredViewAsType(source, R.id.rvOtherRecords, "field 'rvOtherRecords'", RecyclerView.class);
    target.ivdropDownHospital = Utils.findRequiredViewAsType(source, R.id.ivdropDownHospital, "field 'ivdropDownHospital'", ImageView.class);
    target.ivdropDownLabRecord = Utils.findRequiredViewAsType(source, R.id.ivdropDownLabRecord, "field 'ivdropDownLabRecord'", ImageView.class);
    target.ivdropDownSpecialist = Utils.findRequiredViewAsType(source, R.id.ivdropDownSpecialist, "field 'ivdropDownSpecialist'", ImageView.class);
    target.ivPharmacyDropDown = Utils.findRequiredViewAsType(source, R.id.ivPharmacyDropDown, "field 'ivPharmacyDropDown'", ImageView.class);
    target.ivTherapistDropDown = Utils.findRequiredViewAsType(source, R.id.ivTherapistDropDown, "field 'ivTherapistDropDown'", ImageView.class);
    target.ivDropDownOther = Utils.findRequiredViewAsType(source, R.id.ivDropDownOther, "field 'ivDropDownOther'", ImageView.class);
    // Clickable views are found as a plain View and then cast in a separate step. The same
    // reference can then be kept untyped in clHospitalRecordHeaderView for listener removal, while
    // the activity field gets the ConstraintLayout type.
    view = Utils.findRequiredView(source, R.id.clHospitalRecordHeader, "field 'clHospitalRecordHeader' and method 'onClick'");
    target.clHospitalRecordHeader = Utils.castView(view, R.id.clHospitalRecordHeader, "field 'clHospitalRecordHeader'", ConstraintLayout.class);
    clHospitalRecordHeaderView = view;
    // ButterKnife's DebouncingOnClickListener drops a tap that follows another too quickly and
    // passes the rest to doClick. The tapped view is handed through unchanged, so one onClick
    // handler serves all eight views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clLabRecordHeader, "field 'clLabRecordHeader' and method 'onClick'");
    target.clLabRecordHeader = Utils.castView(view, R.id.clLabRecordHeader, "field 'clLabRecordHeader'", ConstraintLayout.class);
    clLabRecordHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clSpecialityRecords, "field 'clSpecialityRecords' and method 'onClick'");
    target.clSpecialityRecords = Utils.castView(view, R.id.clSpecialityRecords, "field 'clSpecialityRecords'", ConstraintLayout.class);
    clSpecialityRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clPharmacy, "field 'clPharmacy' and method 'onClick'");
    target.clPharmacy = Utils.castView(view, R.id.clPharmacy, "field 'clPharmacy'", ConstraintLayout.class);
    clPharmacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clPhysical, "field 'clPhysical' and method 'onClick'");
    target.clPhysical = Utils.castView(view, R.id.clPhysical, "field 'clPhysical'", ConstraintLayout.class);
    clPhysicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clOther, "field 'clOther' and method 'onClick'");
    target.clOther = Utils.castView(view, R.id.clOther, "field 'clOther'", ConstraintLayout.class);
    clOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDateHospital = Utils.findRequiredViewAsType(source, R.id.tvDateHospital, "field 'tvDateHospital'", TextView.class);
    target.tvDateLabRecord = Utils.findRequiredViewAsType(source, R.id.tvDateLabRecord, "field 'tvDateLabRecord'", TextView.class);
    target.tvDateSpecialist = Utils.findRequiredViewAsType(source, R.id.tvDateSpecialist, "field 'tvDateSpecialist'", TextView.class);
    target.tvDatePhysical = Utils.findRequiredViewAsType(source, R.id.tvDatePhysical, "field 'tvDatePhysical'", TextView.class);
    target.tvDatePharmacy = Utils.findRequiredViewAsType(source, R.id.tvDatePharmacy, "field 'tvDatePharmacy'", TextView.class);
    target.tvDateOther = Utils.findRequiredViewAsType(source, R.id.tvDateOther, "field 'tvDateOther'", TextView.class);
    target.ivdropDown = Utils.findRequiredViewAsType(source, R.id.ivdropDown, "field 'ivdropDown'", ImageView.class);
    // clPastMedicalHistory is bound only as a field and gets no listener. Only its header, bound
    // next, responds to taps.
    target.clPastMedicalHistory = Utils.findRequiredViewAsType(source, R.id.clPastMedicalHistory, "field 'clPastMedicalHistory'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.clPastMedicalHistoryHeader, "field 'clPastMedicalHistoryHeader' and method 'onClick'");
    target.clPastMedicalHistoryHeader = Utils.castView(view, R.id.clPastMedicalHistoryHeader, "field 'clPastMedicalHistoryHeader'", ConstraintLayout.class);
    clPastMedicalHistoryHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDrName = Utils.findRequiredViewAsType(source, R.id.tvDrName, "field 'tvDrName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAboutDr = Utils.findRequiredViewAsType(source, R.id.tvAboutDr, "field 'tvAboutDr'", TextView.class);
    // ivEditMember is bound only for its click and has no activity field. That is why unbind()
    // detaches its listener but nulls no target.ivEditMember.
    view = Utils.findRequiredView(source, R.id.ivEditMember, "method 'onClick'");
    ivEditMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyHealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 35 view fields set in the constructor so the activity stops referencing its views.
    // Any field added to the constructor needs a matching line here.
    target.toolbar = null;
    target.tvTitle = null;
    target.tvMemberName = null;
    target.tvRelationship = null;
    target.rvHospitalRecord = null;
    target.rvLabRecords = null;
    target.rvSpecialistRecord = null;
    target.rvMyHealth = null;
    target.rvPharmacyRecords = null;
    target.rvTherapistRecords = null;
    target.rvOtherRecords = null;
    target.ivdropDownHospital = null;
    target.ivdropDownLabRecord = null;
    target.ivdropDownSpecialist = null;
    target.ivPharmacyDropDown = null;
    target.ivTherapistDropDown = null;
    target.ivDropDownOther = null;
    target.clHospitalRecordHeader = null;
    target.clLabRecordHeader = null;
    target.clSpecialityRecords = null;
    target.clPharmacy = null;
    target.clPhysical = null;
    target.clOther = null;
    target.tvDateHospital = null;
    target.tvDateLabRecord = null;
    target.tvDateSpecialist = null;
    target.tvDatePhysical = null;
    target.tvDatePharmacy = null;
    target.tvDateOther = null;
    target.ivdropDown = null;
    target.clPastMedicalHistory = null;
    target.clPastMedicalHistoryHeader = null;
    target.tvDrName = null;
    target.tvTime = null;
    target.tvAboutDr = null;

    // Each listener is an anonymous class that captures the final target. Setting it to null keeps
    // the views from reaching the activity after unbinding, and the local references are then
    // dropped as well.
    clHospitalRecordHeaderView.setOnClickListener(null);
    clHospitalRecordHeaderView = null;
    clLabRecordHeaderView.setOnClickListener(null);
    clLabRecordHeaderView = null;
    clSpecialityRecordsView.setOnClickListener(null);
    clSpecialityRecordsView = null;
    clPharmacyView.setOnClickListener(null);
    clPharmacyView = null;
    clPhysicalView.setOnClickListener(null);
    clPhysicalView = null;
    clOtherView.setOnClickListener(null);
    clOtherView = null;
    clPastMedicalHistoryHeaderView.setOnClickListener(null);
    clPastMedicalHistoryHeaderView = null;
    ivEditMemberView.setOnClickListener(null);
    ivEditMemberView = null;
  }
}

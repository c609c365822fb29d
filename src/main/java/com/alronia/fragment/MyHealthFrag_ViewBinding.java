/*
 * Finds each view of MyHealthFrag's layout in the source view and stores it in the fragment's
 * matching field, failing at bind time if an id is absent or its view has another type. Seven
 * section containers also get a debouncing click listener that passes the tapped view to
 * target.onClick, which must tell them apart by id. Those seven views are kept in this object's
 * own fields as well, so unbind can detach their listeners after the fragment's fields are
 * cleared. Construction binds once, and unbind may follow at most once, because a second call
 * throws.
 */
package com.alronia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alronia.R;

/**
 * Binds MyHealthFrag's record lists, their headers, arrows and dates, and the doctor views. The
 * seven section headers are also click targets, all sent to onClick.
 */
public class MyHealthFrag_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already unbound.
   */
  private MyHealthFrag target;

  /**
   * Kept apart from target.clLabRecordHeader so unbind can still reach the view after clearing
   * that field; the six fields below play the same part for the other containers.
   */
  private View clLabRecordHeaderView;

  private View clPastMedicalHistoryHeaderView;

  private View clHospitalRecordHeaderView;

  private View clPhysicalView;

  private View clSpecialityRecordsView;

  private View clPharmacyView;

  private View clOtherView;

  /**
   * Each lookup's description string names the field, and the method where one is bound, in the
   * error raised when the id is missing or the view has the wrong type.
   */
  public MyHealthFrag_ViewBinding(final MyHealthFrag target, View source) {
    this.target = target;

    // Reused for each clickable container: the view is found once as a plain View, cast into the
    // field, remembered here and given the listener, so all three refer to one object.
    View view;
    target.rvLabRecords = Utils.findRequiredViewAsType(source, R.id.rvLabRecords, "field 'rvLabRecords'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.rvSpecialistRecord = Utils.findRequiredViewAsType(source, R.id.rvSpecialistRecord, "field 'rvSpecialistRecord'", RecyclerView.class);
    target.rvPharmacyRecords = Utils.findRequiredViewAsType(source, R.id.rvPharmacyRecords, "field 'rvPharmacyRecords'", RecyclerView.class);
    target.rvTherapistRecords = Utils.findRequiredViewAsType(source, R.id.rvTherapistRecords, "field 'rvTherapistRecords'", RecyclerView.class);
    target.rvHospitalRecord = Utils.findRequiredViewAsType(source, R.id.rvHospitalRecord, "field 'rvHospitalRecord'", RecyclerView.class);
    target.rvOtherRecords = Utils.findRequiredViewAsType(source, R.id.rvOtherRecords, "field 'rvOtherRecords'", RecyclerView.class);
    target.clPastMedicalHistory = Utils.findRequiredViewAsType(source, R.id.clPastMedicalHistory, "field 'clPastMedicalHistory'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.clLabRecordHeader, "field 'clLabRecordHeader' and method 'onClick'");
    target.clLabRecordHeader = Utils.castView(view, R.id.clLabRecordHeader, "field 'clLabRecordHeader'", ConstraintLayout.class);
    clLabRecordHeaderView = view;
    // The debouncing listener ignores any tap that comes before the main thread has finished
    // handling the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the constructor's final parameter, captured here; after unbind the listener is
        // detached, so it is not reached with the fragment's fields cleared.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clPastMedicalHistoryHeader, "field 'clPastMedicalHistoryHeader' and method 'onClick'");
    target.clPastMedicalHistoryHeader = Utils.castView(view, R.id.clPastMedicalHistoryHeader, "field 'clPastMedicalHistoryHeader'", ConstraintLayout.class);
    clPastMedicalHistoryHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups sit between the clickable ones; their order has no effect, as each stands
    // alone and all finish before the constructor returns.
    target.ivdropDown = Utils.findRequiredViewAsType(source, R.id.ivdropDown, "field 'ivdropDown'", ImageView.class);
    target.tvDateHospital = Utils.findRequiredViewAsType(source, R.id.tvDateHospital, "field 'tvDateHospital'", TextView.class);
    target.tvDateLabRecord = Utils.findRequiredViewAsType(source, R.id.tvDateLabRecord, "field 'tvDateLabRecord'", TextView.class);
    target.tvDateOther = Utils.findRequiredViewAsType(source, R.id.tvDateOther, "field 'tvDateOther'", TextView.class);
    target.tvDatePharmacy = Utils.findRequiredViewAsType(source, R.id.tvDatePharmacy, "field 'tvDatePharmacy'", TextView.class);
    target.tvDatePhysical = Utils.findRequiredViewAsType(source, R.id.tvDatePhysical, "field 'tvDatePhysical'", TextView.class);
    target.tvDateSpecialist = Utils.findRequiredViewAsType(source, R.id.tvDateSpecialist, "field 'tvDateSpecialist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clHospitalRecordHeader, "field 'clHospitalRecordHeader' and method 'onClick'");
    target.clHospitalRecordHeader = Utils.castView(view, R.id.clHospitalRecordHeader, "field 'clHospitalRecordHeader'", ConstraintLayout.class);
    clHospitalRecordHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDropDownOther = Utils.findRequiredViewAsType(source, R.id.ivDropDownOther, "field 'ivDropDownOther'", ImageView.class);
    target.ivdropDownHospital = Utils.findRequiredViewAsType(source, R.id.ivdropDownHospital, "field 'ivdropDownHospital'", ImageView.class);
    target.ivdropDownLabRecord = Utils.findRequiredViewAsType(source, R.id.ivdropDownLabRecord, "field 'ivdropDownLabRecord'", ImageView.class);
    target.ivdropDownSpecialist = Utils.findRequiredViewAsType(source, R.id.ivdropDownSpecialist, "field 'ivdropDownSpecialist'", ImageView.class);
    target.ivPharmacyDropDown = Utils.findRequiredViewAsType(source, R.id.ivPharmacyDropDown, "field 'ivPharmacyDropDown'", ImageView.class);
    target.ivTherapistDropDown = Utils.findRequiredViewAsType(source, R.id.ivTherapistDropDown, "field 'ivTherapistDropDown'", ImageView.class);
    // Unlike the first three, this container and the next three carry no Header in their ids, yet
    // they bind the same way and send taps to the same onClick.
    view = Utils.findRequiredView(source, R.id.clPhysical, "field 'clPhysical' and method 'onClick'");
    target.clPhysical = Utils.castView(view, R.id.clPhysical, "field 'clPhysical'", ConstraintLayout.class);
    clPhysicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clSpecialityRecords, "field 'clSpecialityRecords' and method 'onClick'");
    target.clSpecialityRecords = Utils.castView(view, R.id.clSpecialityRecords, "field 'clSpecialityRecords'", ConstraintLayout.class);
    clSpecialityRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clPharmacy, "field 'clPharmacy' and method 'onClick'");
    target.clPharmacy = Utils.castView(view, R.id.clPharmacy, "field 'clPharmacy'", ConstraintLayout.class);
    clPharmacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clOther, "field 'clOther' and method 'onClick'");
    target.clOther = Utils.castView(view, R.id.clOther, "field 'clOther'", ConstraintLayout.class);
    clOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining five views are plain lookups with no listeners.
    target.tvDrName = Utils.findRequiredViewAsType(source, R.id.tvDrName, "field 'tvDrName'", TextView.class);
    target.tvAboutDr = Utils.findRequiredViewAsType(source, R.id.tvAboutDr, "field 'tvAboutDr'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.rvMyHealth = Utils.findRequiredViewAsType(source, R.id.rvMyHealth, "field 'rvMyHealth'", RecyclerView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  /**
   * Clears every field set by the constructor, then detaches and drops the seven click listeners.
   */
  @Override
  public void unbind() {
    MyHealthFrag target = this.target;
    // Reading target into a local first lets the null check catch a second unbind before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared at once, so any later unbind throws here even if this one fails part-way.
    this.target = null;

    // After this the fragment holds no reference to these views, and any of its code that reads
    // these fields before a new binding gets null.
    target.rvLabRecords = null;
    target.tvNoData = null;
    target.rvSpecialistRecord = null;
    target.rvPharmacyRecords = null;
    target.rvTherapistRecords = null;
    target.rvHospitalRecord = null;
    target.rvOtherRecords = null;
    target.clPastMedicalHistory = null;
    target.clLabRecordHeader = null;
    target.clPastMedicalHistoryHeader = null;
    target.ivdropDown = null;
    target.tvDateHospital = null;
    target.tvDateLabRecord = null;
    target.tvDateOther = null;
    target.tvDatePharmacy = null;
    target.tvDatePhysical = null;
    target.tvDateSpecialist = null;
    target.clHospitalRecordHeader = null;
    target.ivDropDownOther = null;
    target.ivdropDownHospital = null;
    target.ivdropDownLabRecord = null;
    target.ivdropDownSpecialist = null;
    target.ivPharmacyDropDown = null;
    target.ivTherapistDropDown = null;
    target.clPhysical = null;
    target.clSpecialityRecords = null;
    target.clPharmacy = null;
    target.clOther = null;
    target.tvDrName = null;
    target.tvAboutDr = null;
    target.tvTime = null;
    target.rvMyHealth = null;
    target.lottieAnimationView = null;

    // Detached through the kept references, because the fragment's fields that held the same views
    // are already null; this also drops each listener's hold on the fragment.
    clLabRecordHeaderView.setOnClickListener(null);
    clLabRecordHeaderView = null;
    clPastMedicalHistoryHeaderView.setOnClickListener(null);
    clPastMedicalHistoryHeaderView = null;
    clHospitalRecordHeaderView.setOnClickListener(null);
    clHospitalRecordHeaderView = null;
    clPhysicalView.setOnClickListener(null);
    clPhysicalView = null;
    clSpecialityRecordsView.setOnClickListener(null);
    clSpecialityRecordsView = null;
    clPharmacyView.setOnClickListener(null);
    clPharmacyView = null;
    clOtherView.setOnClickListener(null);
    clOtherView = null;
  }
}

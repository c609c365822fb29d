/*
 * Connects MedicalHistoryActivity to its layout. The constructor looks up each required view by id
 * and stores the record lists, drop-down arrows, toolbar and title in the activity's fields. It
 * gives twelve views (six arrows and six add buttons) a listener that forwards every click to the
 * activity's single onClick, which receives the clicked view. Every clicked view is also kept in a
 * field of this object, because unbind needs it to remove the listener. The binding must be made
 * after the activity's content view is set, and unbind may run only once; afterwards the
 * activity's bound fields are null.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

/**
 * Binds MedicalHistoryActivity's record lists and their drop-down arrows, and sends the arrows and
 * the six add buttons to onClick.
 */
public class MedicalHistoryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and uses that null to detect a second call.
   */
  private MedicalHistoryActivity target;

  /**
   * Each of the twelve view fields below holds one clicked view, only so unbind can clear its
   * listener later.
   */
  private View ivDropDownOtherView;

  private View ivMedicalHistoryRecordView;

  private View ivSpecialityDropDownView;

  private View ivPharmacyDropDownView;

  private View ivLabRecordDropDownView;

  private View ivTherapistDropDownView;

  private View ivAddHospitalRecordView;

  private View ivAddSpecialistRcdView;

  private View ivAddPharmacyView;

  private View ivAddLabRecordView;

  private View ivAddTherapistView;

  private View ivAddOtherView;

  /**
   * Binds against the window's decor view, so setContentView must already have run; otherwise
   * every required lookup below fails and throws.
   */
  public MedicalHistoryActivity_ViewBinding(MedicalHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds under any root view that contains the layout. Every lookup is required: a missing id
   * throws with the quoted description in the message, and a view of another class fails in
   * castView.
   */
  public MedicalHistoryActivity_ViewBinding(final MedicalHistoryActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once as a plain View and then cast
    // for the field. The same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ivDropDownOther, "field 'ivDropDownOther' and method 'onClick'");
    target.ivDropDownOther = Utils.castView(view, R.id.ivDropDownOther, "field 'ivDropDownOther'", ImageView.class);
    ivDropDownOtherView = view;
    // ButterKnife's debouncing listener drops any click that arrives before the main thread runs
    // the re-enable it posts after a click. The flag is shared by all such listeners, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along, so the one onClick can tell the twelve sources apart by
        // it.
        target.onClick(p0);
      }
    });
    // The toolbar and title are bound as fields only; no listener is set on them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMedicalHistoryRecord, "field 'ivMedicalHistoryRecord' and method 'onClick'");
    target.ivMedicalHistoryRecord = Utils.castView(view, R.id.ivMedicalHistoryRecord, "field 'ivMedicalHistoryRecord'", ImageView.class);
    ivMedicalHistoryRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each record list is bound right after its drop-down arrow. The lists get no listener here.
    target.rvHospitalRecords = Utils.findRequiredViewAsType(source, R.id.rvHospitalRecords, "field 'rvHospitalRecords'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivSpecialityDropDown, "field 'ivSpecialityDropDown' and method 'onClick'");
    target.ivSpecialityDropDown = Utils.castView(view, R.id.ivSpecialityDropDown, "field 'ivSpecialityDropDown'", ImageView.class);
    ivSpecialityDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSpecialityRecords = Utils.findRequiredViewAsType(source, R.id.rvSpecialityRecords, "field 'rvSpecialityRecords'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivPharmacyDropDown, "field 'ivPharmacyDropDown' and method 'onClick'");
    target.ivPharmacyDropDown = Utils.castView(view, R.id.ivPharmacyDropDown, "field 'ivPharmacyDropDown'", ImageView.class);
    ivPharmacyDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPharmacyRecords = Utils.findRequiredViewAsType(source, R.id.rvPharmacyRecords, "field 'rvPharmacyRecords'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivLabRecordDropDown, "field 'ivLabRecordDropDown' and method 'onClick'");
    target.ivLabRecordDropDown = Utils.castView(view, R.id.ivLabRecordDropDown, "field 'ivLabRecordDropDown'", ImageView.class);
    ivLabRecordDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvLabRecords = Utils.findRequiredViewAsType(source, R.id.rvLabRecords, "field 'rvLabRecords'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivTherapistDropDown, "field 'ivTherapistDropDown' and method 'onClick'");
    target.ivTherapistDropDown = Utils.castView(view, R.id.ivTherapistDropDown, "field 'ivTherapistDropDown'", ImageView.class);
    ivTherapistDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvTherapistRecords = Utils.findRequiredViewAsType(source, R.id.rvTherapistRecords, "field 'rvTherapistRecords'", RecyclerView.class);
    // The other-records list is bound here, apart from its arrow ivDropDownOther, which was bound
    // first. Each lookup is independent, so their order changes nothing.
    target.rvOtherRecords = Utils.findRequiredViewAsType(source, R.id.rvOtherRecords, "field 'rvOtherRecords'", RecyclerView.class);
    // The add buttons have no activity field; their views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ivAddHospitalRecord, "method 'onClick'");
    // A missing add button is reported under its method description, since there is no field to
    // name.
    ivAddHospitalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddSpecialistRcd, "method 'onClick'");
    ivAddSpecialistRcdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddPharmacy, "method 'onClick'");
    ivAddPharmacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddLabRecord, "method 'onClick'");
    ivAddLabRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddTherapist, "method 'onClick'");
    ivAddTherapistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddOther, "method 'onClick'");
    ivAddOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the rest of the method can still
    // null the activity's fields.
    MedicalHistoryActivity target = this.target;
    // A second unbind throws here instead of working on references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the views even if the activity object lives on. Any
    // code that uses these fields after unbind will meet null.
    target.ivDropDownOther = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.ivMedicalHistoryRecord = null;
    target.rvHospitalRecords = null;
    target.ivSpecialityDropDown = null;
    target.rvSpecialityRecords = null;
    target.ivPharmacyDropDown = null;
    target.rvPharmacyRecords = null;
    target.ivLabRecordDropDown = null;
    target.rvLabRecords = null;
    target.ivTherapistDropDown = null;
    target.rvTherapistRecords = null;
    target.rvOtherRecords = null;

    // Clearing each listener drops the view's hold on the anonymous listener, which refers to the
    // activity. The view field is then nulled as well.
    ivDropDownOtherView.setOnClickListener(null);
    ivDropDownOtherView = null;
    ivMedicalHistoryRecordView.setOnClickListener(null);
    ivMedicalHistoryRecordView = null;
    ivSpecialityDropDownView.setOnClickListener(null);
    ivSpecialityDropDownView = null;
    ivPharmacyDropDownView.setOnClickListener(null);
    ivPharmacyDropDownView = null;
    ivLabRecordDropDownView.setOnClickListener(null);
    ivLabRecordDropDownView = null;
    ivTherapistDropDownView.setOnClickListener(null);
    ivTherapistDropDownView = null;
    ivAddHospitalRecordView.setOnClickListener(null);
    ivAddHospitalRecordView = null;
    ivAddSpecialistRcdView.setOnClickListener(null);
    ivAddSpecialistRcdView = null;
    ivAddPharmacyView.setOnClickListener(null);
    ivAddPharmacyView = null;
    ivAddLabRecordView.setOnClickListener(null);
    ivAddLabRecordView = null;
    ivAddTherapistView.setOnClickListener(null);
    ivAddTherapistView = null;
    ivAddOtherView.setOnClickListener(null);
    ivAddOtherView = null;
  }
}

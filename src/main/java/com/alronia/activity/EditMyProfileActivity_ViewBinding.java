/*
 * Connects an EditMyProfileActivity to the views of its inflated layout and sends their clicks
 * back to it, under the ButterKnife Unbinder contract. The constructor looks up each view id in
 * the source view, checks it against the type the activity field expects, and stores it in that
 * field. Ten of the views also get a click listener that forwards to the activity's single onClick
 * method. Those ten views are kept in this object's own fields so unbind can later detach the
 * listeners. The expected order is one construction after the layout is in place, then at most one
 * unbind call, after which the activity's bound fields are all null.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;
import com.hbb20.CountryCodePicker;

public class EditMyProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null doubles as the marker that
   * bindings were already cleared.
   */
  private EditMyProfileActivity target;

  /**
   * Each View field below holds one clickable view whose listener was set in the constructor. They
   * are kept only so unbind can remove those listeners, including for btnSaveProfile and
   * ivPickImage, which have no field on the activity.
   */
  private View tvGenderEditView;

  private View tvDOBView;

  private View tvSelectedAddressView;

  private View tvOfficeAddressEditView;

  private View tvOtherAddressView;

  private View imgFrontView;

  private View imgBackView;

  private View btnCancelConceigeView;

  private View btnSaveProfileView;

  private View ivPickImageView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole window. The
   * activity's content must already be set, otherwise the required lookups find nothing and the
   * constructor throws.
   */
  public EditMyProfileActivity_ViewBinding(EditMyProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups run eagerly in field order. The first missing id or wrong view type aborts
   * construction with an exception, and any activity fields assigned before it stay assigned. The
   * quoted strings only describe the binding in that exception's message.
   */
  public EditMyProfileActivity_ViewBinding(final EditMyProfileActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Clickable views are looked up in two steps. findRequiredView fetches the untyped view, so
    // the same reference can be both stored for unbind and cast into the activity field; castView
    // then checks it against TextView.
    view = Utils.findRequiredView(source, R.id.tvGenderEdit, "field 'tvGenderEdit' and method 'onClick'");
    target.tvGenderEdit = Utils.castView(view, R.id.tvGenderEdit, "field 'tvGenderEdit'", TextView.class);
    tvGenderEditView = view;
    // Every listener calls the same target.onClick, so the activity must tell the sources apart by
    // the clickedView it receives. DebouncingOnClickListener drops clicks that arrive before it
    // re-enables itself, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDOB, "field 'tvDOB' and method 'onClick'");
    target.tvDOB = Utils.castView(view, R.id.tvDOB, "field 'tvDOB'", TextView.class);
    tvDOBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectedAddress, "field 'tvSelectedAddress' and method 'onClick'");
    target.tvSelectedAddress = Utils.castView(view, R.id.tvSelectedAddress, "field 'tvSelectedAddress'", TextView.class);
    tvSelectedAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.edtNameProfile = Utils.findRequiredViewAsType(source, R.id.edtNameProfile, "field 'edtNameProfile'", EditText.class);
    target.edtNumberProfile = Utils.findRequiredViewAsType(source, R.id.edtNumberProfile, "field 'edtNumberProfile'", EditText.class);
    target.edtEmailIDProfile = Utils.findRequiredViewAsType(source, R.id.edtEmailIDProfile, "field 'edtEmailIDProfile'", EditText.class);
    target.edtHomeAddress = Utils.findRequiredViewAsType(source, R.id.edtHomeAddress, "field 'edtHomeAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvOfficeAddressEdit, "field 'tvOfficeAddressEdit' and method 'onClick'");
    target.tvOfficeAddressEdit = Utils.castView(view, R.id.tvOfficeAddressEdit, "field 'tvOfficeAddressEdit'", TextView.class);
    tvOfficeAddressEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOtherAddress, "field 'tvOtherAddress' and method 'onClick'");
    target.tvOtherAddress = Utils.castView(view, R.id.tvOtherAddress, "field 'tvOtherAddress'", TextView.class);
    tvOtherAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a listener need only one step: findRequiredViewAsType both finds and
    // type-checks them. No reference is kept here because unbind only has to null the activity
    // field.
    target.ivMyProfileEdit = Utils.findRequiredViewAsType(source, R.id.ivMyProfileEdit, "field 'ivMyProfileEdit'", ImageView.class);
    target.spGender = Utils.findRequiredViewAsType(source, R.id.spGender, "field 'spGender'", Spinner.class);
    target.clMyProfile = Utils.findRequiredViewAsType(source, R.id.clMyProfile, "field 'clMyProfile'", ConstraintLayout.class);
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'countryCodePicker'", CountryCodePicker.class);
    target.svEditProfile = Utils.findRequiredViewAsType(source, R.id.svEditProfile, "field 'svEditProfile'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_front, "field 'img_front' and method 'onClick'");
    target.img_front = Utils.castView(view, R.id.img_front, "field 'img_front'", ImageView.class);
    imgFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.img_front_close = Utils.findRequiredViewAsType(source, R.id.img_front_close, "field 'img_front_close'", ImageView.class);
    target.img_back_close = Utils.findRequiredViewAsType(source, R.id.img_back_close, "field 'img_back_close'", ImageView.class);
    target.constraintLayoutConcierge = Utils.findRequiredViewAsType(source, R.id.constraintLayoutConcierge, "field 'constraintLayoutConcierge'", ConstraintLayout.class);
    target.txtDoctorName = Utils.findRequiredViewAsType(source, R.id.txtDoctorName, "field 'txtDoctorName'", TextView.class);
    target.txtSpecialty = Utils.findRequiredViewAsType(source, R.id.txtSpecialty, "field 'txtSpecialty'", TextView.class);
    target.txtFee = Utils.findRequiredViewAsType(source, R.id.txtFee, "field 'txtFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancelConceige, "field 'btnCancelConceige' and method 'onClick'");
    target.btnCancelConceige = Utils.castView(view, R.id.btnCancelConceige, "field 'btnCancelConceige'", Button.class);
    btnCancelConceigeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", EditText.class);
    // Despite its tv prefix, tvState is checked as an EditText, so the layout must declare an
    // EditText or a subclass under this id, or binding throws.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", EditText.class);
    target.csPlanInfo = Utils.findRequiredViewAsType(source, R.id.csPlanInfo, "field 'csPlanInfo'", ConstraintLayout.class);
    target.csGroupId = Utils.findRequiredViewAsType(source, R.id.csGroupId, "field 'csGroupId'", ConstraintLayout.class);
    target.llCompanyInfo = Utils.findRequiredViewAsType(source, R.id.llCompanyInfo, "field 'llCompanyInfo'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tvPlan, "field 'tvPlan'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.etGroupId = Utils.findRequiredViewAsType(source, R.id.etGroupId, "field 'etGroupId'", EditText.class);
    // btnSaveProfile is looked up only for its click handler. No activity field receives it, so
    // btnSaveProfileView is the sole reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.btnSaveProfile, "method 'onClick'");
    btnSaveProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // ivPickImage follows the same handler-only pattern. It is the last lookup, so if it is
    // absent, binding fails after every other field has already been assigned.
    view = Utils.findRequiredView(source, R.id.ivPickImage, "method 'onClick'");
    ivPickImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * The anonymous listeners capture the activity. Removing them, and nulling the fields, stops the
   * views and the activity from keeping each other reachable.
   */
  @Override
  public void unbind() {
    EditMyProfileActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, so each binding
    // may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the remaining steps, so the binding counts as cleared even if a
    // later step throws.
    this.target = null;

    // Every activity field set in the constructor is reset here, including those without a
    // listener.
    target.toolbar = null;
    target.tvTitle = null;
    target.tvGenderEdit = null;
    target.tvDOB = null;
    target.tvSelectedAddress = null;
    target.edtNameProfile = null;
    target.edtNumberProfile = null;
    target.edtEmailIDProfile = null;
    target.edtHomeAddress = null;
    target.tvOfficeAddressEdit = null;
    target.tvOtherAddress = null;
    target.ivMyProfileEdit = null;
    target.spGender = null;
    target.clMyProfile = null;
    target.countryCodePicker = null;
    target.svEditProfile = null;
    target.img_front = null;
    target.img_back = null;
    target.img_front_close = null;
    target.img_back_close = null;
    target.constraintLayoutConcierge = null;
    target.txtDoctorName = null;
    target.txtSpecialty = null;
    target.txtFee = null;
    target.btnCancelConceige = null;
    target.edtLastName = null;
    target.tvState = null;
    target.csPlanInfo = null;
    target.csGroupId = null;
    target.llCompanyInfo = null;
    target.tvCompanyName = null;
    target.tvPlan = null;
    target.tvPrice = null;
    target.tvDescription = null;
    target.etGroupId = null;

    // Listeners are removed before the references are dropped, because these fields are this
    // object's only handle on the clickable views.
    tvGenderEditView.setOnClickListener(null);
    tvGenderEditView = null;
    tvDOBView.setOnClickListener(null);
    tvDOBView = null;
    tvSelectedAddressView.setOnClickListener(null);
    tvSelectedAddressView = null;
    tvOfficeAddressEditView.setOnClickListener(null);
    tvOfficeAddressEditView = null;
    tvOtherAddressView.setOnClickListener(null);
    tvOtherAddressView = null;
    imgFrontView.setOnClickListener(null);
    imgFrontView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnCancelConceigeView.setOnClickListener(null);
    btnCancelConceigeView = null;
    btnSaveProfileView.setOnClickListener(null);
    btnSaveProfileView = null;
    ivPickImageView.setOnClickListener(null);
    ivPickImageView = null;
  }
}

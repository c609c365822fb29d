/*
 * Connects PersonalFrag's annotated view fields to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each id in the source view and assigns the view, cast
 * to the field's type, to the matching target field. unbind sets the same fields back to null and
 * drops the target reference. Construction is meant for the UI thread after inflation, and unbind
 * may run only once per binding.
 */
package com.alronia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronia.R;
import com.hbb20.CountryCodePicker;

public class PersonalFrag_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields. It becomes null after unbind, which is how a second
   * call is detected.
   */
  private PersonalFrag target;

  @UiThread
  public PersonalFrag_ViewBinding(PersonalFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different class. The quoted text names the field in that error.
    target.tvNameProfile = Utils.findRequiredViewAsType(source, R.id.tvNameProfile, "field 'tvNameProfile'", TextView.class);
    target.tvNumberProfile = Utils.findRequiredViewAsType(source, R.id.tvNumberProfile, "field 'tvNumberProfile'", TextView.class);
    target.tvEmailProfile = Utils.findRequiredViewAsType(source, R.id.tvEmailProfile, "field 'tvEmailProfile'", TextView.class);
    target.tvDOBProfile = Utils.findRequiredViewAsType(source, R.id.tvDOBProfile, "field 'tvDOBProfile'", TextView.class);
    target.tvGenderProfile = Utils.findRequiredViewAsType(source, R.id.tvGenderProfile, "field 'tvGenderProfile'", TextView.class);
    target.tvHomeAddress = Utils.findRequiredViewAsType(source, R.id.tvHomeAddress, "field 'tvHomeAddress'", TextView.class);
    target.tvOfficeAddress = Utils.findRequiredViewAsType(source, R.id.tvOfficeAddress, "field 'tvOfficeAddress'", TextView.class);
    target.tvMyProfileUserName = Utils.findRequiredViewAsType(source, R.id.tvMyProfileUserName, "field 'tvMyProfileUserName'", TextView.class);
    target.tvOtherAddress = Utils.findRequiredViewAsType(source, R.id.tvOtherAddress, "field 'tvOtherAddress'", TextView.class);
    target.ivMyProfile = Utils.findRequiredViewAsType(source, R.id.ivMyProfile, "field 'ivMyProfile'", ImageView.class);
    // The layout must contain the picker library's CountryCodePicker class under this id, or the
    // cast fails.
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'countryCodePicker'", CountryCodePicker.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_front = Utils.findRequiredViewAsType(source, R.id.img_front, "field 'img_front'", ImageView.class);
    target.constraintLayoutConcierge = Utils.findRequiredViewAsType(source, R.id.constraintLayoutConcierge, "field 'constraintLayoutConcierge'", ConstraintLayout.class);
    target.txtDoctorName = Utils.findRequiredViewAsType(source, R.id.txtDoctorName, "field 'txtDoctorName'", TextView.class);
    target.txtSpecialty = Utils.findRequiredViewAsType(source, R.id.txtSpecialty, "field 'txtSpecialty'", TextView.class);
    target.txtFee = Utils.findRequiredViewAsType(source, R.id.txtFee, "field 'txtFee'", TextView.class);
    target.tvLastName = Utils.findRequiredViewAsType(source, R.id.tvLastName, "field 'tvLastName'", TextView.class);
    target.csPlanInfo = Utils.findRequiredViewAsType(source, R.id.csPlanInfo, "field 'csPlanInfo'", ConstraintLayout.class);
    target.llCompanyInfo = Utils.findRequiredViewAsType(source, R.id.llCompanyInfo, "field 'llCompanyInfo'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tvPlan, "field 'tvPlan'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, each view field of the fragment is null until a new binding is created.
    target.tvNameProfile = null;
    target.tvNumberProfile = null;
    target.tvEmailProfile = null;
    target.tvDOBProfile = null;
    target.tvGenderProfile = null;
    target.tvHomeAddress = null;
    target.tvOfficeAddress = null;
    target.tvMyProfileUserName = null;
    target.tvOtherAddress = null;
    target.ivMyProfile = null;
    target.countryCodePicker = null;
    target.img_back = null;
    target.img_front = null;
    target.constraintLayoutConcierge = null;
    target.txtDoctorName = null;
    target.txtSpecialty = null;
    target.txtFee = null;
    target.tvLastName = null;
    target.csPlanInfo = null;
    target.llCompanyInfo = null;
    target.tvCompanyName = null;
    target.tvPlan = null;
    target.tvPrice = null;
    target.tvDescription = null;
    target.tvCity = null;
    target.tvState = null;
  }
}

/*
 * Connects SignUpActivity to its layout. The constructor finds each required view by id and stores
 * the form fields, ID card images, check boxes, containers and country code picker in the
 * activity's fields. It gives nine views a listener that forwards clicks to the activity's single
 * onClick. Seven of those clicked views are also activity fields; the two terms links are not.
 * Every clicked view is kept in this object too, so unbind can remove its listener. The binding
 * needs the content view set first, and unbind may run only once, leaving the activity's bound
 * fields null.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

/**
 * Binds SignUpActivity's form fields, ID card images and terms check boxes, and sends its nine
 * click targets to onClick.
 */
public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private SignUpActivity target;

  /**
   * These nine fields hold the clicked views only so unbind can clear their listeners.
   */
  private View imgFrontView;

  private View imgBackView;

  private View tvDOBSignUpView;

  private View tvGenderView;

  private View tvAddressView;

  private View tvAddMemberView;

  private View btnSignUpView;

  private View tvTermsConditionView;

  private View tvTermsConditionHindiView;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Uses the window's decor view, so setContentView must have run, or every required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id throws with the quoted description naming the field or
   * method, and a view of another class fails the cast.
   */
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // The front ID image is both a field and a click target: it is found once, cast to ImageView,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.img_front, "field 'img_front' and method 'onClick'");
    target.img_front = Utils.castView(view, R.id.img_front, "field 'img_front'", ImageView.class);
    imgFrontView = view;
    // Debounced: clicks that arrive before the shared flag is re-enabled on the main thread are
    // dropped, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along; this is how the one onClick can tell the nine sources
        // apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close icons are bound as fields only; no listener is set on them here.
    target.img_front_close = Utils.findRequiredViewAsType(source, R.id.img_front_close, "field 'img_front_close'", ImageView.class);
    target.img_back_close = Utils.findRequiredViewAsType(source, R.id.img_back_close, "field 'img_back_close'", ImageView.class);
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", EditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", EditText.class);
    target.edtMailSignUp = Utils.findRequiredViewAsType(source, R.id.edtMailSignUp, "field 'edtMailSignUp'", EditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
    // Date of birth, gender and address are text views used as click targets, each bound in the
    // same way as the images.
    view = Utils.findRequiredView(source, R.id.tvDOBSignUp, "field 'tvDOBSignUp' and method 'onClick'");
    target.tvDOBSignUp = Utils.castView(view, R.id.tvDOBSignUp, "field 'tvDOBSignUp'", TextView.class);
    tvDOBSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGender, "field 'tvGender' and method 'onClick'");
    target.tvGender = Utils.castView(view, R.id.tvGender, "field 'tvGender'", TextView.class);
    tvGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    // Both password fields are cast to the material TextInputEditText, not to plain EditText. A
    // layout that uses another class fails here.
    target.edtPasswordSignUp = Utils.findRequiredViewAsType(source, R.id.edtPasswordSignUp, "field 'edtPasswordSignUp'", TextInputEditText.class);
    target.edtConfirmPass = Utils.findRequiredViewAsType(source, R.id.edtConfirmPass, "field 'edtConfirmPass'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tvAddMember, "field 'tvAddMember' and method 'onClick'");
    target.tvAddMember = Utils.castView(view, R.id.tvAddMember, "field 'tvAddMember'", TextView.class);
    tvAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The gender spinner is bound as a plain field, next to the clickable tvGender; both must
    // exist in the layout.
    target.spnGender = Utils.findRequiredViewAsType(source, R.id.spnGender, "field 'spnGender'", Spinner.class);
    // The sign-up button is the last clicked view that is also an activity field.
    view = Utils.findRequiredView(source, R.id.btnSignUp, "field 'btnSignUp' and method 'onClick'");
    target.btnSignUp = Utils.castView(view, R.id.btnSignUp, "field 'btnSignUp'", Button.class);
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // English and Hindi terms each have their own check box and container. Both pairs are required
    // in the layout.
    target.cbTermsCondition = Utils.findRequiredViewAsType(source, R.id.cbTermsCondition, "field 'cbTermsCondition'", CheckBox.class);
    target.cbTermsConditionHindi = Utils.findRequiredViewAsType(source, R.id.cbTermsConditionHindi, "field 'cbTermsConditionHindi'", CheckBox.class);
    target.clTermsConditionEn = Utils.findRequiredViewAsType(source, R.id.clTermsConditionEn, "field 'clTermsConditionEn'", ConstraintLayout.class);
    target.clTermsConditionHi = Utils.findRequiredViewAsType(source, R.id.clTermsConditionHi, "field 'clTermsConditionHi'", ConstraintLayout.class);
    target.rl_notification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rl_notification'", RelativeLayout.class);
    // The country code picker is the hbb20 library's view; a layout that uses another class here
    // fails the cast.
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'countryCodePicker'", CountryCodePicker.class);
    target.clSignUP = Utils.findRequiredViewAsType(source, R.id.clSignUP, "field 'clSignUP'", ConstraintLayout.class);
    target.edtMemberId = Utils.findRequiredViewAsType(source, R.id.edtMemberId, "field 'edtMemberId'", EditText.class);
    target.edtBrokerRefId = Utils.findRequiredViewAsType(source, R.id.edtBrokerRefId, "field 'edtBrokerRefId'", EditText.class);
    target.edtAgentRefId = Utils.findRequiredViewAsType(source, R.id.edtAgentRefId, "field 'edtAgentRefId'", EditText.class);
    target.edtState = Utils.findRequiredViewAsType(source, R.id.edtState, "field 'edtState'", EditText.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edtCity, "field 'edtCity'", EditText.class);
    target.edtZipCode = Utils.findRequiredViewAsType(source, R.id.edtZipCode, "field 'edtZipCode'", EditText.class);
    target.etGroupId = Utils.findRequiredViewAsType(source, R.id.etGroupId, "field 'etGroupId'", EditText.class);
    // The field imageView is the view imageView11.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView11, "field 'imageView'", ImageView.class);
    // The two terms links have no activity field; their views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tvTermsCondition, "method 'onClick'");
    // A missing terms link is reported under its method description only, since no field names it.
    tvTermsConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTermsConditionHindi, "method 'onClick'");
    tvTermsConditionHindiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // Stops a second unbind from working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields in the order they were bound, so any use after unbind meets
    // null.
    target.img_front = null;
    target.img_back = null;
    target.img_front_close = null;
    target.img_back_close = null;
    target.edtFullName = null;
    target.edtLastName = null;
    target.edtMailSignUp = null;
    target.edtPhoneNumber = null;
    target.tvDOBSignUp = null;
    target.tvGender = null;
    target.tvAddress = null;
    target.edtAddress = null;
    target.edtPasswordSignUp = null;
    target.edtConfirmPass = null;
    target.tvAddMember = null;
    target.spnGender = null;
    target.btnSignUp = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.cbTermsCondition = null;
    target.cbTermsConditionHindi = null;
    target.clTermsConditionEn = null;
    target.clTermsConditionHi = null;
    target.rl_notification = null;
    target.countryCodePicker = null;
    target.clSignUP = null;
    target.edtMemberId = null;
    target.edtBrokerRefId = null;
    target.edtAgentRefId = null;
    target.edtState = null;
    target.edtCity = null;
    target.edtZipCode = null;
    target.etGroupId = null;
    target.imageView = null;

    // Clearing each listener drops the view's hold on the activity through the anonymous listener.
    // The view reference is then released.
    imgFrontView.setOnClickListener(null);
    imgFrontView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvDOBSignUpView.setOnClickListener(null);
    tvDOBSignUpView = null;
    tvGenderView.setOnClickListener(null);
    tvGenderView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvAddMemberView.setOnClickListener(null);
    tvAddMemberView = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    tvTermsConditionView.setOnClickListener(null);
    tvTermsConditionView = null;
    tvTermsConditionHindiView.setOnClickListener(null);
    tvTermsConditionHindiView = null;
  }
}

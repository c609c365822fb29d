/*
 * Binds the login screen's email and password fields and sends taps on five views to the
 * activity's one onClick(View). The constructor finds views by id in the given root and keeps each
 * clicked view so unbind() can remove its listener. unbind() nulls the two fields, detaches all
 * five listeners, and throws if called a second time.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;
import com.google.android.material.textfield.TextInputEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is set to null on unbind, and that null is what blocks a
   * second unbind.
   */
  private LoginActivity target;

  /**
   * These five fields hold the clickable views only for listener removal, because the activity has
   * no fields for them.
   */
  private View tvSignUpView;

  private View btnLoginView;

  private View tvForgetPasswordView;

  private View ivGoogleView;

  private View ivFBView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, naming the field or method, if its id is
   * missing or has another type.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtEmailLogin = Utils.findRequiredViewAsType(source, R.id.edtEmailLogin, "field 'edtEmailLogin'", EditText.class);
    // The password view must be a TextInputEditText, while the email view only needs to be an
    // EditText.
    target.edtPasswordLogin = Utils.findRequiredViewAsType(source, R.id.edtPasswordLogin, "field 'edtPasswordLogin'", TextInputEditText.class);
    // The sign-up, login, forgot-password, Google and Facebook views all call the same onClick
    // with the tapped view. A tap that follows another too quickly is dropped by the debouncing
    // listener.
    view = Utils.findRequiredView(source, R.id.tvSignUp, "method 'onClick'");
    tvSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgetPassword, "method 'onClick'");
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGoogle, "method 'onClick'");
    ivGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFB, "method 'onClick'");
    ivFBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmailLogin = null;
    target.edtPasswordLogin = null;

    // Removing each listener drops its captured reference to the activity.
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    ivGoogleView.setOnClickListener(null);
    ivGoogleView = null;
    ivFBView.setOnClickListener(null);
    ivFBView = null;
  }
}

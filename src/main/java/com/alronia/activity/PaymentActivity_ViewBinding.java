/*
 * Connects PaymentActivity to its layout. The constructor finds each required view and stores the
 * summary views, reason, title and toolbar in the activity's fields. It gives the reason view and
 * the proceed button a listener that forwards clicks to the activity's onClick. Both clicked views
 * are also kept here so unbind can remove their listeners, and unbind may run only once.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

/**
 * Binds PaymentActivity's booking summary views, and sends the reason view and the proceed button
 * to onClick.
 */
public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings were already released.
   */
  private PaymentActivity target;

  /**
   * Kept only so unbind can clear this view's listener. The activity's tvReason field points to
   * the same view.
   */
  private View tvReasonView;

  private View tvProceedPaymentView;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the decor view, so the content view must be set first or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // Each summary view is looked up and cast in one call. A missing id or a view of the wrong
    // class throws, naming the field.
    target.tvTypePayment = Utils.findRequiredViewAsType(source, R.id.tvTypePayment, "field 'tvTypePayment'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
    target.tvDrSpeciality = Utils.findRequiredViewAsType(source, R.id.tvDrSpeciality, "field 'tvDrSpeciality'", TextView.class);
    target.ivDrDetails = Utils.findRequiredViewAsType(source, R.id.ivDrDetails, "field 'ivDrDetails'", ImageView.class);
    target.tvDrFee = Utils.findRequiredViewAsType(source, R.id.tvDrFee, "field 'tvDrFee'", TextView.class);
    target.tvDrNameDetails = Utils.findRequiredViewAsType(source, R.id.tvDrNameDetails, "field 'tvDrNameDetails'", TextView.class);
    target.tvDateAndTime = Utils.findRequiredViewAsType(source, R.id.tvDateAndTime, "field 'tvDateAndTime'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    // tvReason is both a field and a click target, so it is found once as a View and cast. The
    // same view then gets the debounced listener.
    view = Utils.findRequiredView(source, R.id.tvReason, "field 'tvReason' and method 'onClick'");
    target.tvReason = Utils.castView(view, R.id.tvReason, "field 'tvReason'", TextView.class);
    tvReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The proceed button has no activity field; its view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tvProceedPayment, "method 'onClick'");
    // A missing proceed button is reported under its method description, since no field names it.
    tvProceedPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // Stops a second unbind, which would otherwise work on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypePayment = null;
    target.tvMemberName = null;
    target.tvDrSpeciality = null;
    target.ivDrDetails = null;
    target.tvDrFee = null;
    target.tvDrNameDetails = null;
    target.tvDateAndTime = null;
    target.tvMessage = null;
    target.tvReason = null;
    target.tvTitle = null;
    target.toolbar = null;

    // Removing both listeners stops the views from holding the activity through the anonymous
    // listener classes.
    tvReasonView.setOnClickListener(null);
    tvReasonView = null;
    tvProceedPaymentView.setOnClickListener(null);
    tvProceedPaymentView = null;
  }
}

/*
 * Looks up CardPaymentActivity's views under one root and fills the activity's fields with them.
 * The expiry field and the proceed button also get debounced listeners that forward to the
 * activity's onClick(View). Both clickable views are kept here too, so unbind can detach their
 * listeners after the activity's fields are nulled. Every lookup is required, and unbind may run
 * only once.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

/**
 * Binds CardPaymentActivity's card form, plan list and company views, and sends the expiry field
 * and the proceed button to onClick.
 */
public class CardPaymentActivity_ViewBinding implements Unbinder {
  private CardPaymentActivity target;

  /**
   * Kept apart from the activity's field so unbind can still reach the view after clearing
   * target.edtExpiry.
   */
  private View edtExpiryView;

  private View tvProceedPaymentView;

  public CardPaymentActivity_ViewBinding(CardPaymentActivity target) {
    // Binds against the whole window, so setContentView must have run first; every lookup here is
    // required and throws when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  public CardPaymentActivity_ViewBinding(final CardPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.edtCardHolderName = Utils.findRequiredViewAsType(source, R.id.edtCardHolderName, "field 'edtCardHolderName'", EditText.class);
    target.edtCardNumber = Utils.findRequiredViewAsType(source, R.id.edtCardNumber, "field 'edtCardNumber'", EditText.class);
    // The expiry EditText gets a click listener like a button; the debounce collapses a quick
    // double tap into one onClick call.
    view = Utils.findRequiredView(source, R.id.edtExpiry, "field 'edtExpiry' and method 'onClick'");
    target.edtExpiry = Utils.castView(view, R.id.edtExpiry, "field 'edtExpiry'", EditText.class);
    edtExpiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtCVV = Utils.findRequiredViewAsType(source, R.id.edtCVV, "field 'edtCVV'", EditText.class);
    // The proceed button is bound the same way: found untyped, cast, kept for unbind, then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tvProceedPayment, "field 'tvProceedPayment' and method 'onClick'");
    target.tvProceedPayment = Utils.castView(view, R.id.tvProceedPayment, "field 'tvProceedPayment'", TextView.class);
    tvProceedPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCardLabel = Utils.findRequiredViewAsType(source, R.id.tvCardLabel, "field 'tvCardLabel'", TextView.class);
    // The plan and company sections are bound as plain containers, with no listeners.
    target.llPlanDetail = Utils.findRequiredViewAsType(source, R.id.llPlanDetail, "field 'llPlanDetail'", LinearLayout.class);
    target.rvPlan = Utils.findRequiredViewAsType(source, R.id.rvPlan, "field 'rvPlan'", RecyclerView.class);
    target.llCompanyDetail = Utils.findRequiredViewAsType(source, R.id.llCompanyDetail, "field 'llCompanyDetail'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
  }

  @Override
  public void unbind() {
    CardPaymentActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.edtCardHolderName = null;
    target.edtCardNumber = null;
    target.edtExpiry = null;
    target.edtCVV = null;
    target.tvProceedPayment = null;
    target.tvCardLabel = null;
    target.llPlanDetail = null;
    target.rvPlan = null;
    target.llCompanyDetail = null;
    target.tvCompanyName = null;

    // Detaching the listeners releases the activity they capture; the stored views are dropped
    // after that.
    edtExpiryView.setOnClickListener(null);
    edtExpiryView = null;
    tvProceedPaymentView.setOnClickListener(null);
    tvProceedPaymentView = null;
  }
}

/*
 * Binds OnCallFrag's annotated fields to views found in the inflated layout and routes clicks on
 * three views to target.onClick through debouncing listeners. unbind nulls those fields and
 * detaches the listeners, and a second unbind throws.
 */
package com.alronia.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alronia.R;

public class OnCallFrag_ViewBinding implements Unbinder {
  private OnCallFrag target;

  /**
   * Held only so unbind can remove the click listeners it set on these views.
   */
  private View tvSearchHomeVisitView;
  private View ivBookOnCallView;
  private View clOnCallSearchView;

  public OnCallFrag_ViewBinding(final OnCallFrag target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, with the quoted description, if the id is absent from source or
    // the view has the wrong type.
    target.rvOnCall = Utils.findRequiredViewAsType(source, R.id.rvOnCall, "field 'rvOnCall'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    // This view is both a bound field and a click target, so it is looked up once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tvSearchHomeVisit, "field 'tvSearchHomeVisit' and method 'onClick'");
    target.tvSearchHomeVisit = Utils.castView(view, R.id.tvSearchHomeVisit, "field 'tvSearchHomeVisit'", EditText.class);
    this.tvSearchHomeVisitView = view;
    // The debouncing listener drops a click that arrives right after another, so target.onClick is
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefershLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.clOnCallSearch, "method 'onClick'");
    this.clOnCallSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBookOnCall, "method 'onClick'");
    this.ivBookOnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnCallFrag target = this.target;
    // Nulling target first makes any later unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOnCall = null;
    target.tvNoData = null;
    target.lottieAnimationView = null;
    target.tvSearchHomeVisit = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbinding.
    tvSearchHomeVisitView.setOnClickListener(null);
    tvSearchHomeVisitView = null;
    clOnCallSearchView.setOnClickListener(null);
    clOnCallSearchView = null;
    ivBookOnCallView.setOnClickListener(null);
    ivBookOnCallView = null;
  }
}

/*
 * Connects MyBookingFrag's three tab labels to the inflated layout and sends their clicks to its
 * onClick. The constructor looks up each view and fails if it is missing or not a TextView. It
 * stores the view on the fragment and keeps a private reference so unbind can remove the listener
 * later. unbind clears everything, and calling it a second time throws.
 */
package com.alronia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

public class MyBookingFrag_ViewBinding implements Unbinder {
  private MyBookingFrag target;

  private View upcomingView;

  private View pastView;

  private View pendingView;

  @UiThread
  public MyBookingFrag_ViewBinding(final MyBookingFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvUpcoming, "field 'tvUpcoming' and method 'onClick'");
    target.tvUpcoming = Utils.castView(view, R.id.tvUpcoming, "field 'tvUpcoming'", TextView.class);
    upcomingView = view;
    // Passes the clicked view along, so one onClick handles all three labels by switching on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPast, "field 'tvPast' and method 'onClick'");
    target.tvPast = Utils.castView(view, R.id.tvPast, "field 'tvPast'", TextView.class);
    pastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPending, "field 'tvPending' and method 'onClick'");
    target.tvPending = Utils.castView(view, R.id.tvPending, "field 'tvPending'", TextView.class);
    pendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookingFrag target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpcoming = null;
    target.tvPast = null;
    target.tvPending = null;

    // Removing the listeners drops the views' references to the fragment, and nulling the fields
    // releases the views.
    upcomingView.setOnClickListener(null);
    upcomingView = null;
    pastView.setOnClickListener(null);
    pastView = null;
    pendingView.setOnClickListener(null);
    pendingView = null;
  }
}

/*
 * Binds UpcomingFrag's four view fields to views found by id in a given layout, and clears them
 * again on unbind. The constructor sets each field through findRequiredViewAsType, which fails if
 * an id is missing or the view has another type. unbind may be called only once.
 */
package com.alronia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alronia.R;

public class UpcomingFrag_ViewBinding implements Unbinder {
  private UpcomingFrag target;

  @UiThread
  public UpcomingFrag_ViewBinding(UpcomingFrag target, View source) {
    this.target = target;

    target.rvUpcoming = Utils.findRequiredViewAsType(source, R.id.rvUpcoming, "field 'rvUpcoming'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefershLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingFrag target = this.target;
    // A second unbind throws here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUpcoming = null;
    target.tvNoData = null;
    target.lottieAnimationView = null;
    target.swipeRefreshLayout = null;
  }
}

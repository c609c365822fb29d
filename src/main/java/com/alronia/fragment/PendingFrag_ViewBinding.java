/*
 * Connects PendingFrag's four view fields to views in the inflated layout and clears them again.
 * Each id is looked up in source and must resolve to a view of the given type. unbind sets every
 * field to null and is allowed only once.
 */
package com.alronia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alronia.R;

public class PendingFrag_ViewBinding implements Unbinder {
  private PendingFrag target;

  public PendingFrag_ViewBinding(PendingFrag target, View source) {
    this.target = target;

    target.rvPending = Utils.findRequiredViewAsType(source, R.id.rvPending, "field 'rvPending'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.swipeRefershLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefershLayout, "field 'swipeRefershLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PendingFrag target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPending = null;
    target.tvNoData = null;
    target.lottieAnimationView = null;
    target.swipeRefershLayout = null;
  }
}

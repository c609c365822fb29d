/*
 * Connects PastFrag's four view fields to views in the inflated layout and clears them again. The
 * constructor looks up each id in source and requires that a view of the given type is found.
 * unbind sets every field to null and can run only once.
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

public class PastFrag_ViewBinding implements Unbinder {
  private PastFrag target;

  public PastFrag_ViewBinding(PastFrag target, View source) {
    this.target = target;

    target.rvPast = Utils.findRequiredViewAsType(source, R.id.rvPast, "field 'rvPast'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.swipeRefershLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefershLayout, "field 'swipeRefershLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PastFrag target = this.target;
    // The target field doubles as a flag: once it is null the bindings are gone, and a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPast = null;
    target.tvNoData = null;
    target.lottieAnimationView = null;
    target.swipeRefershLayout = null;
  }
}

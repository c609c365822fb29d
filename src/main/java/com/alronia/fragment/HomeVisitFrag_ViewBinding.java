/*
 * Connects HomeVisitFrag to its inflated layout: the constructor looks up each bound view by id,
 * stores it in the fragment's fields and attaches debounced click listeners that forward to the
 * fragment's onClick. unbind undoes this by clearing the fields and listeners, and it can run only
 * once per binding.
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

public class HomeVisitFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are cleared.
   */
  private HomeVisitFrag target;

  /**
   * view7f080120, view7f080081 and view7f080179 keep the search field, the search container and
   * ivBook so that unbind can remove their listeners.
   */
  private View view7f080120;

  private View view7f080081;

  private View view7f080179;

  public HomeVisitFrag_ViewBinding(final HomeVisitFrag target, View source) {
    this.target = target;

    View view;
    target.rvHomeVisit = Utils.findRequiredViewAsType(source, R.id.rvHomeVisit, "field 'rvHomeVisit'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    // The search field is looked up once and used both as a bound field and as a click target.
    view = Utils.findRequiredView(source, R.id.tvSearchHomeVisit, "field 'tvSearchHomeVisit' and method 'onClick'");
    target.tvSearchHomeVisit = Utils.castView(view, R.id.tvSearchHomeVisit, "field 'tvSearchHomeVisit'", EditText.class);
    view7f080120 = view;
    // DebouncingOnClickListener lets one tap through and drops further taps that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.clSearchHomeVisit, "method 'onClick'");
    view7f080081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBook, "method 'onClick'");
    view7f080179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeVisitFrag target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeVisit = null;
    target.tvNoData = null;
    target.tvSearchHomeVisit = null;
    target.lottieAnimationView = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners means these views no longer call back into the fragment.
    view7f080120.setOnClickListener(null);
    view7f080120 = null;
    view7f080081.setOnClickListener(null);
    view7f080081 = null;
    view7f080179.setOnClickListener(null);
    view7f080179 = null;
  }
}

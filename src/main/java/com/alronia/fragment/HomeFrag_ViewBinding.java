/*
 * Connects HomeFrag's onClick to the tvHomeVisit and tvOnCall views, and undoes that on unbind.
 * The constructor finds each view, failing if it is missing, keeps it in a field and sets a
 * debouncing listener that forwards the tapped view; unbind clears both listeners and fields, and
 * throws if called a second time.
 */
package com.alronia.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

public class HomeFrag_ViewBinding implements Unbinder {
  private HomeFrag target;

  /**
   * Kept so unbind can detach its listener.
   */
  private View view7f090351;

  private View view7f090377;

  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvHomeVisit, "method 'onClick'");
    view7f090351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOnCall, "method 'onClick'");
    view7f090377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090351.setOnClickListener(null);
    view7f090351 = null;
    view7f090377.setOnClickListener(null);
    view7f090377 = null;
  }
}

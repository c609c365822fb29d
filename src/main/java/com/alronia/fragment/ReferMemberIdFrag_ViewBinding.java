/*
 * Binds ReferMemberIdFrag's member-id text view and forwards clicks on the invite view to the
 * fragment's onClick. unbind reverses both steps and may be called only once.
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

public class ReferMemberIdFrag_ViewBinding implements Unbinder {
  private ReferMemberIdFrag target;

  /**
   * Kept so unbind can detach the click listener from the invite view.
   */
  private View tvInviteView;

  @UiThread
  public ReferMemberIdFrag_ViewBinding(final ReferMemberIdFrag target, View source) {
    this.target = target;

    View view;
    target.tvMemberId = Utils.findRequiredViewAsType(source, R.id.tvMemberId, "field 'tvMemberId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvInvite, "method 'onClick'");
    tvInviteView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before calling the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferMemberIdFrag target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemberId = null;

    // Removing the listener drops the view's reference to the fragment.
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
  }
}

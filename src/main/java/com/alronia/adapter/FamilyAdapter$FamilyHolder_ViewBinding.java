/*
 * Connects a FamilyAdapter.FamilyHolder to its row. The constructor finds clFamilyMember,
 * tvFamilyName and tvRelationName by id in the source view and stores them in the holder. It also
 * attaches a debounced listener on clFamilyMember that calls the holder's onClick. unbind clears
 * the fields and that listener, and it throws IllegalStateException on a second call.
 */
package com.alronia.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

public class FamilyAdapter$FamilyHolder_ViewBinding implements Unbinder {
  private FamilyAdapter.FamilyHolder target;

  /**
   * Held apart from target.clFamilyMember so unbind can still detach the listener after the holder
   * field is cleared.
   */
  private View clFamilyMemberView;

  public FamilyAdapter$FamilyHolder_ViewBinding(FamilyAdapter.FamilyHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clFamilyMember, "field 'clFamilyMember' and method 'onClick'");
    target.clFamilyMember = Utils.castView(view, R.id.clFamilyMember, "field 'clFamilyMember'", ConstraintLayout.class);
    clFamilyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tvFamilyName, "field 'tvFamilyName'", TextView.class);
    target.tvRelationName = Utils.findRequiredViewAsType(source, R.id.tvRelationName, "field 'tvRelationName'", TextView.class);
  }

  @Override
  public void unbind() {
    FamilyAdapter.FamilyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clFamilyMember = null;
    target.tvFamilyName = null;
    target.tvRelationName = null;

    // Removing the listener drops its hold on target, so the view no longer keeps the holder
    // reachable.
    clFamilyMemberView.setOnClickListener(null);
    clFamilyMemberView = null;
  }
}

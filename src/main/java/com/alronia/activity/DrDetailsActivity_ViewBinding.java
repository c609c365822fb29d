/*
 * Looks up DrDetailsActivity's views under one root and stores each one in the activity's matching
 * field. The chat icon and the tracking container also get debounced listeners that forward to the
 * activity's onClick(View). Those two views are kept here as well, because unbind nulls the
 * activity's fields before it detaches the listeners. Every lookup is required, so a missing id or
 * a wrong view type stops binding with IllegalStateException, and unbind may run only once.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

/**
 * Binds DrDetailsActivity's doctor card and tracking views, and sends the chat icon and the track
 * button to onClick.
 */
public class DrDetailsActivity_ViewBinding implements Unbinder {
  private DrDetailsActivity target;

  /**
   * Raw views whose listeners this class installed, kept so unbind can detach them.
   */
  private View ivChatView;

  private View clTrackDrView;

  public DrDetailsActivity_ViewBinding(DrDetailsActivity target) {
    // Binds against the whole window, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DrDetailsActivity_ViewBinding(final DrDetailsActivity target, View source) {
    // The listeners below capture the final parameter, not this field, so nulling the field in
    // unbind does not change where a click goes; only removing the listeners stops them.
    this.target = target;

    View view;
    target.ETA = Utils.findRequiredViewAsType(source, R.id.ETA, "field 'ETA'", TextView.class);
    target.ETATime = Utils.findRequiredViewAsType(source, R.id.ETATime, "field 'ETATime'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDrNameDetails = Utils.findRequiredViewAsType(source, R.id.tvDrNameDetails, "field 'tvDrNameDetails'", TextView.class);
    target.tvClinicName = Utils.findRequiredViewAsType(source, R.id.tvClinicName, "field 'tvClinicName'", TextView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tvQualification, "field 'tvQualification'", TextView.class);
    target.tvDrSpeciality = Utils.findRequiredViewAsType(source, R.id.tvDrSpeciality, "field 'tvDrSpeciality'", TextView.class);
    target.tvAddressType = Utils.findRequiredViewAsType(source, R.id.tvAddressType, "field 'tvAddressType'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tvExperience, "field 'tvExperience'", TextView.class);
    target.tvDrAddress = Utils.findRequiredViewAsType(source, R.id.tvDrAddress, "field 'tvDrAddress'", TextView.class);
    target.tvDrFee = Utils.findRequiredViewAsType(source, R.id.tvDrFee, "field 'tvDrFee'", TextView.class);
    // The rating bar is display-only here, with no listener.
    target.ratingBarDrDetails = Utils.findRequiredViewAsType(source, R.id.ratingBarDrDetails, "field 'ratingBarDrDetails'", RatingBar.class);
    target.ivDrDetails = Utils.findRequiredViewAsType(source, R.id.ivDrDetails, "field 'ivDrDetails'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    // Found untyped so the same view can be cast into target.ivChat, kept in ivChatView and given
    // its listener.
    view = Utils.findRequiredView(source, R.id.ivChat, "field 'ivChat' and method 'onClick'");
    target.ivChat = Utils.castView(view, R.id.ivChat, "field 'ivChat'", ImageView.class);
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tvMsgCount, "field 'tvMsgCount'", TextView.class);
    // ivSmallLogo is display-only in this binding, while BookNowActivity's binding makes the same
    // id clickable.
    target.ivSmallLogo = Utils.findRequiredViewAsType(source, R.id.ivSmallLogo, "field 'ivSmallLogo'", ImageView.class);
    // The tracking label has no listener of its own; clTrackDr, bound next, is the only tracking
    // view that forwards clicks.
    target.tvTrackDoctor = Utils.findRequiredViewAsType(source, R.id.tvTrackDoctor, "field 'tvTrackDoctor'", TextView.class);
    target.clAddressType = Utils.findRequiredViewAsType(source, R.id.clAddressType, "field 'clAddressType'", ConstraintLayout.class);
    // The cast fails if the layout holds a view other than a ConstraintLayout under this id.
    view = Utils.findRequiredView(source, R.id.clTrackDr, "field 'clTrackDr' and method 'onClick'");
    target.clTrackDr = Utils.castView(view, R.id.clTrackDr, "field 'clTrackDr'", ConstraintLayout.class);
    clTrackDrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear already-null fields and detach
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ETA = null;
    target.ETATime = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvDrNameDetails = null;
    target.tvClinicName = null;
    target.tvQualification = null;
    target.tvDrSpeciality = null;
    target.tvAddressType = null;
    target.tvExperience = null;
    target.tvDrAddress = null;
    target.tvDrFee = null;
    target.ratingBarDrDetails = null;
    target.ivDrDetails = null;
    target.ivFilter = null;
    target.ivChat = null;
    target.tvMsgCount = null;
    target.ivSmallLogo = null;
    target.tvTrackDoctor = null;
    target.clAddressType = null;
    target.clTrackDr = null;

    // Listeners are removed through the stored views, because target.ivChat and target.clTrackDr
    // are already null at this point.
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    clTrackDrView.setOnClickListener(null);
    clTrackDrView = null;
  }
}

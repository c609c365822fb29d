/*
 * Connects a DrListingAdapter.HomeVisitHolder to the views of its row. The constructor looks up
 * each view by id in the source view and stores it in the holder's fields. It also attaches
 * debounced click listeners to four views, and all four forward to the holder's onClick. unbind
 * undoes this by clearing the holder's fields and the listeners. unbind may run only once: a
 * second call throws because target is already null.
 */
package com.alronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

public class DrListingAdapter$HomeVisitHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DrListingAdapter.HomeVisitHolder target;

  /**
   * Kept apart from target.tvBookNow so unbind can still reach the view and detach its listener
   * after the holder field has been cleared.
   */
  private View tvBookNowView;

  private View clCallView;

  private View tvConcigeTagView;

  private View tvScheduleView;

  public DrListingAdapter$HomeVisitHolder_ViewBinding(DrListingAdapter.HomeVisitHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row has no view with this id; the description names both the
    // field and the click method that need the view.
    view = Utils.findRequiredView(source, R.id.tvBookNow, "field 'tvBookNow' and method 'onClick'");
    target.tvBookNow = Utils.castView(view, R.id.tvBookNow, "field 'tvBookNow'", TextView.class);
    tvBookNowView = view;
    // The debouncing listener drops repeated taps that arrive before the first one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clCall, "field 'clCall' and method 'onClick'");
    target.clCall = Utils.castView(view, R.id.clCall, "field 'clCall'", ConstraintLayout.class);
    clCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.clUnavailable = Utils.findRequiredViewAsType(source, R.id.clUnavailable, "field 'clUnavailable'", ConstraintLayout.class);
    target.tvTimeUpcoming = Utils.findRequiredViewAsType(source, R.id.tvTimeUpcoming, "field 'tvTimeUpcoming'", TextView.class);
    target.tvDrName = Utils.findRequiredViewAsType(source, R.id.tvDrName, "field 'tvDrName'", TextView.class);
    target.tvSpeciality = Utils.findRequiredViewAsType(source, R.id.tvSpeciality, "field 'tvSpeciality'", TextView.class);
    target.tvClinicName = Utils.findRequiredViewAsType(source, R.id.tvClinicName, "field 'tvClinicName'", TextView.class);
    target.tvDrRating = Utils.findRequiredViewAsType(source, R.id.tvDrRating, "field 'tvDrRating'", TextView.class);
    target.tvDrExp = Utils.findRequiredViewAsType(source, R.id.tvDrExp, "field 'tvDrExp'", TextView.class);
    target.ivHomeVisit = Utils.findRequiredViewAsType(source, R.id.ivHomeVisit, "field 'ivHomeVisit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvConcigeTag, "field 'tvConcigeTag' and method 'onClick'");
    target.tvConcigeTag = Utils.castView(view, R.id.tvConcigeTag, "field 'tvConcigeTag'", TextView.class);
    tvConcigeTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rbBookNow = Utils.findRequiredViewAsType(source, R.id.rbBookNow, "field 'rbBookNow'", RatingBar.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    // tvSchedule has a click handler but no holder field, so only its View is kept here, for
    // unbind to detach.
    view = Utils.findRequiredView(source, R.id.tvSchedule, "method 'onClick'");
    tvScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DrListingAdapter.HomeVisitHolder target = this.target;
    // Clearing target first makes this guard trip on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBookNow = null;
    target.clCall = null;
    target.clUnavailable = null;
    target.tvTimeUpcoming = null;
    target.tvDrName = null;
    target.tvSpeciality = null;
    target.tvClinicName = null;
    target.tvDrRating = null;
    target.tvDrExp = null;
    target.ivHomeVisit = null;
    target.tvConcigeTag = null;
    target.rbBookNow = null;
    target.tvMobile = null;

    // Removing the listeners matters because each one holds target; left in place, the views would
    // keep the holder reachable.
    tvBookNowView.setOnClickListener(null);
    tvBookNowView = null;
    clCallView.setOnClickListener(null);
    clCallView = null;
    tvConcigeTagView.setOnClickListener(null);
    tvConcigeTagView = null;
    tvScheduleView.setOnClickListener(null);
    tvScheduleView = null;
  }
}

/*
 * Looks up BookNowActivity's views by id under one root view and stores each one in the activity's
 * matching field. Each clickable view also gets a debounced listener that forwards the click to
 * the activity's onClick(View). Those clickable views are kept in private fields here as well, so
 * unbind can still reach them after it has nulled the activity's fields. Every lookup is required,
 * so the constructor must run once the activity's layout is in place, or it throws when an id is
 * missing or has the wrong view type. unbind clears the fields, detaches the listeners, and may
 * run only once.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

/**
 * Binds BookNowActivity's doctor card, member, date, address, promo code and reason views, and
 * sends its fifteen click targets to onClick. Only tvApplyCode is clicked without being a field.
 */
public class BookNowActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards; that null is how a second unbind
   * is detected.
   */
  private BookNowActivity target;

  /**
   * Each xxxView field keeps the raw view whose listener this class installed; unbind needs them
   * because by the time it detaches listeners it has already nulled the activity's own fields.
   */
  private View tvSelectMemberView;

  private View tvSelectDateView;

  private View tvTimeView;

  private View clBookView;

  private View ivSmallLogoView;

  private View ivRemoveMemberView;

  private View tvSelectAddressView;

  private View rbHomeView;

  private View rbOfficeView;

  private View rbOtherView;

  private View tvRemovePromoView;

  private View ivChatView;

  private View clVideoCallView;

  private View chkPreferedView;

  /**
   * tvApplyCode has no activity field, so this is its only reference; without it unbind could not
   * remove its listener.
   */
  private View tvApplyCodeView;

  /**
   * Uses the window's decor view as the root, so views anywhere in the activity's window can be
   * found; setContentView has to have run first, or the required lookups throw
   * IllegalStateException.
   */
  public BookNowActivity_ViewBinding(BookNowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root for binding against something other than the whole window; target is
   * final because every anonymous listener below captures it.
   */
  public BookNowActivity_ViewBinding(final BookNowActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped first so it can be both cast into the activity
    // field and kept here, then given its listener.
    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted text only names the binding
    // in the exception message when the view is absent or of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and onClick, so a missing view reports every binding
    // that depended on it.
    view = Utils.findRequiredView(source, R.id.tvSelectMember, "field 'tvSelectMember' and method 'onClick'");
    // castView checks the type, so a layout that puts a different kind of view under this id fails
    // here rather than at first use.
    target.tvSelectMember = Utils.castView(view, R.id.tvSelectMember, "field 'tvSelectMember'", TextView.class);
    tvSelectMemberView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // double tap runs onClick once; onClick receives only the clicked view and has to tell the
    // targets apart from it, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectDate, "field 'tvSelectDate' and method 'onClick'");
    target.tvSelectDate = Utils.castView(view, R.id.tvSelectDate, "field 'tvSelectDate'", TextView.class);
    tvSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // clBook is a ConstraintLayout, so a tap anywhere on the container reaches onClick, except
    // where a clickable child takes the touch first.
    view = Utils.findRequiredView(source, R.id.clBook, "field 'clBook' and method 'onClick'");
    target.clBook = Utils.castView(view, R.id.clBook, "field 'clBook'", ConstraintLayout.class);
    clBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSmallLogo, "field 'ivSmallLogo' and method 'onClick'");
    target.ivSmallLogo = Utils.castView(view, R.id.ivSmallLogo, "field 'ivSmallLogo'", ImageView.class);
    ivSmallLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The doctor card views from here on are display-only: bound as fields, with no listener.
    target.svBookNow = Utils.findRequiredViewAsType(source, R.id.svBookNow, "field 'svBookNow'", ScrollView.class);
    target.tvDrNameDetails = Utils.findRequiredViewAsType(source, R.id.tvDrNameDetails, "field 'tvDrNameDetails'", TextView.class);
    target.tvDrSpeciality = Utils.findRequiredViewAsType(source, R.id.tvDrSpeciality, "field 'tvDrSpeciality'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tvExperience, "field 'tvExperience'", TextView.class);
    target.tvClinicName = Utils.findRequiredViewAsType(source, R.id.tvClinicName, "field 'tvClinicName'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvQualificationDr = Utils.findRequiredViewAsType(source, R.id.tvQualificationDr, "field 'tvQualificationDr'", TextView.class);
    target.ivDrDetails = Utils.findRequiredViewAsType(source, R.id.ivDrDetails, "field 'ivDrDetails'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivRemoveMember, "field 'ivRemoveMember' and method 'onClick'");
    target.ivRemoveMember = Utils.castView(view, R.id.ivRemoveMember, "field 'ivRemoveMember'", ImageView.class);
    ivRemoveMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as TextView, so any TextView under this id passes the cast, an EditText included.
    target.edtAddressBookNow = Utils.findRequiredViewAsType(source, R.id.edtAddressBookNow, "field 'edtAddressBookNow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectAddress, "field 'tvSelectAddress' and method 'onClick'");
    target.tvSelectAddress = Utils.castView(view, R.id.tvSelectAddress, "field 'tvSelectAddress'", TextView.class);
    tvSelectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group itself gets no listener; each of its three buttons is wired separately
    // below, so onClick learns which one was tapped.
    target.rgBookNow = Utils.findRequiredViewAsType(source, R.id.rgBookNow, "field 'rgBookNow'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rbHome, "field 'rbHome' and method 'onClick'");
    target.rbHome = Utils.castView(view, R.id.rbHome, "field 'rbHome'", RadioButton.class);
    rbHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOffice, "field 'rbOffice' and method 'onClick'");
    target.rbOffice = Utils.castView(view, R.id.rbOffice, "field 'rbOffice'", RadioButton.class);
    rbOfficeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOther, "field 'rbOther' and method 'onClick'");
    target.rbOther = Utils.castView(view, R.id.rbOther, "field 'rbOther'", RadioButton.class);
    rbOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtPromoCode = Utils.findRequiredViewAsType(source, R.id.edtPromoCode, "field 'edtPromoCode'", EditText.class);
    // Bound as RatingBar, not RadioButton, despite sharing the rb prefix with the buttons above;
    // castView throws if the layout holds something else here.
    target.rbBookNow = Utils.findRequiredViewAsType(source, R.id.rbBookNow, "field 'rbBookNow'", RatingBar.class);
    target.tvBookNow = Utils.findRequiredViewAsType(source, R.id.tvBookNow, "field 'tvBookNow'", TextView.class);
    target.tvPromoCode = Utils.findRequiredViewAsType(source, R.id.tvPromoCode, "field 'tvPromoCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRemovePromo, "field 'tvRemovePromo' and method 'onClick'");
    target.tvRemovePromo = Utils.castView(view, R.id.tvRemovePromo, "field 'tvRemovePromo'", TextView.class);
    tvRemovePromoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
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
    // Like clBook, this container forwards taps on its whole area.
    view = Utils.findRequiredView(source, R.id.clVideoCall, "field 'clVideoCall' and method 'onClick'");
    target.clVideoCall = Utils.castView(view, R.id.clVideoCall, "field 'clVideoCall'", ConstraintLayout.class);
    clVideoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvETA = Utils.findRequiredViewAsType(source, R.id.tvETA, "field 'tvETA'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    // The member spinner gets no listener here; the only member-related clicks come from
    // tvSelectMember and ivRemoveMember.
    target.spnSelectMember = Utils.findRequiredViewAsType(source, R.id.spnSelectMember, "field 'spnSelectMember'", Spinner.class);
    target.clDateAndTime = Utils.findRequiredViewAsType(source, R.id.clDateAndTime, "field 'clDateAndTime'", ConstraintLayout.class);
    target.clAddressType = Utils.findRequiredViewAsType(source, R.id.clAddressType, "field 'clAddressType'", ConstraintLayout.class);
    target.clPromoCode = Utils.findRequiredViewAsType(source, R.id.clPromoCode, "field 'clPromoCode'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.chk_prefered, "field 'chk_prefered' and method 'onClick'");
    target.chk_prefered = Utils.castView(view, R.id.chk_prefered, "field 'chk_prefered'", AppCompatCheckBox.class);
    chkPreferedView = view;
    // A checkbox toggles its checked state before its click listener runs, so onClick can read the
    // new state from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_notification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rl_notification'", RelativeLayout.class);
    target.conReason = Utils.findRequiredViewAsType(source, R.id.conReason, "field 'conReason'", ConstraintLayout.class);
    target.edtReasonForBook = Utils.findRequiredViewAsType(source, R.id.edtReasonForBook, "field 'edtReasonForBook'", EditText.class);
    target.edtReasonCallReason = Utils.findRequiredViewAsType(source, R.id.edtReasonCallReason, "field 'edtReasonCallReason'", EditText.class);
    target.ivEditAddress = Utils.findRequiredViewAsType(source, R.id.ivEditAddress, "field 'ivEditAddress'", ImageView.class);
    target.tvETATime = Utils.findRequiredViewAsType(source, R.id.tvETATime, "field 'tvETATime'", TextView.class);
    // There is no field to fill, so no castView call is made and the description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.tvApplyCode, "method 'onClick'");
    tvApplyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first; a later call then finds null and throws
    // instead of clearing twice.
    BookNowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields gets null rather than a view from
    // the old layout.
    target.toolbar = null;
    target.tvSelectMember = null;
    target.tvSelectDate = null;
    target.tvTime = null;
    target.clBook = null;
    target.ivSmallLogo = null;
    target.svBookNow = null;
    target.tvDrNameDetails = null;
    target.tvDrSpeciality = null;
    target.tvExperience = null;
    target.tvClinicName = null;
    target.tvFee = null;
    target.tvQualificationDr = null;
    target.ivDrDetails = null;
    target.ivRemoveMember = null;
    target.edtAddressBookNow = null;
    target.tvSelectAddress = null;
    target.rgBookNow = null;
    target.rbHome = null;
    target.rbOffice = null;
    target.rbOther = null;
    target.edtPromoCode = null;
    target.rbBookNow = null;
    target.tvBookNow = null;
    target.tvPromoCode = null;
    target.tvRemovePromo = null;
    target.constraintLayout = null;
    target.ivFilter = null;
    target.tvTitle = null;
    target.ivChat = null;
    target.tvMsgCount = null;
    target.clVideoCall = null;
    target.tvETA = null;
    target.tvDiscount = null;
    target.spnSelectMember = null;
    target.clDateAndTime = null;
    target.clAddressType = null;
    target.clPromoCode = null;
    target.chk_prefered = null;
    target.rl_notification = null;
    target.conReason = null;
    target.edtReasonForBook = null;
    target.edtReasonCallReason = null;
    target.ivEditAddress = null;
    target.tvETATime = null;

    // Removing each listener cuts the link from the view to the listener, which holds the
    // activity; the stored view is then dropped too, and must still be non-null when
    // setOnClickListener is called.
    tvSelectMemberView.setOnClickListener(null);
    tvSelectMemberView = null;
    tvSelectDateView.setOnClickListener(null);
    tvSelectDateView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    clBookView.setOnClickListener(null);
    clBookView = null;
    ivSmallLogoView.setOnClickListener(null);
    ivSmallLogoView = null;
    ivRemoveMemberView.setOnClickListener(null);
    ivRemoveMemberView = null;
    tvSelectAddressView.setOnClickListener(null);
    tvSelectAddressView = null;
    rbHomeView.setOnClickListener(null);
    rbHomeView = null;
    rbOfficeView.setOnClickListener(null);
    rbOfficeView = null;
    rbOtherView.setOnClickListener(null);
    rbOtherView = null;
    tvRemovePromoView.setOnClickListener(null);
    tvRemovePromoView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    clVideoCallView.setOnClickListener(null);
    clVideoCallView = null;
    chkPreferedView.setOnClickListener(null);
    chkPreferedView = null;
    // tvApplyCode is cleared like the others even though it never had an activity field.
    tvApplyCodeView.setOnClickListener(null);
    tvApplyCodeView = null;
  }
}

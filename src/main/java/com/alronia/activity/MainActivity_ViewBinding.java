/*
 * Binds MainActivity's views and click handlers and later releases them. The constructor looks up
 * each view by ID, stores it in the activity's field and, for the six icons, also keeps the view
 * here and attaches a debounced listener that calls the activity's onClick. unbind reverses this:
 * it clears the target, nulls every field it set and removes the six listeners, so it may run only
 * once.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds MainActivity's drawer, toolbar and toolbar icons. The six clickable icons are also fields,
 * and all of them go to one onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private MainActivity target;

  /**
   * The six icon views are kept here only so unbind can remove their listeners.
   */
  private View ivShareView;

  private View ivEditIconView;

  private View ivChatView;

  private View ivSettingView;

  private View ivFilterView;

  private View ivHealthHistoryView;

  /**
   * Binds against the window's decor view, so any view in the activity's layout can be found.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the ID is missing from the layout or
    // its view has another type.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The view is found first and then cast, so the same view can carry both the field and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    // The debouncing listener drops a second tap that arrives before the first one is handled, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tvMsgCount, "field 'tvMsgCount'", TextView.class);
    // The field and the id have different names: the badge is the view tvBadgeCountOne.
    target.tvBadgeCount = Utils.findRequiredViewAsType(source, R.id.tvBadgeCountOne, "field 'tvBadgeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivEditIcon, "field 'ivEditIcon' and method 'onClick'");
    target.ivEditIcon = Utils.castView(view, R.id.ivEditIcon, "field 'ivEditIcon'", ImageView.class);
    ivEditIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChat, "field 'ivChat' and method 'onClick'");
    target.ivChat = Utils.castView(view, R.id.ivChat, "field 'ivChat'", ImageView.class);
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
    target.ivFilter = Utils.castView(view, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHealthHistory, "field 'ivHealthHistory' and method 'onClick'");
    target.ivHealthHistory = Utils.castView(view, R.id.ivHealthHistory, "field 'ivHealthHistory'", ImageView.class);
    ivHealthHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logo and the notification layout are bound without click handlers.
    target.ivSmallLogo = Utils.findRequiredViewAsType(source, R.id.ivSmallLogo, "field 'ivSmallLogo'", ImageView.class);
    target.rl_notification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rl_notification'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.navigationView = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.tvMsgCount = null;
    target.tvBadgeCount = null;
    target.ivEditIcon = null;
    target.ivChat = null;
    target.ivSetting = null;
    target.ivFilter = null;
    target.ivHealthHistory = null;
    target.ivSmallLogo = null;
    target.rl_notification = null;

    // Removing the listeners breaks the link from each view back to the activity.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivEditIconView.setOnClickListener(null);
    ivEditIconView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivHealthHistoryView.setOnClickListener(null);
    ivHealthHistoryView = null;
  }
}

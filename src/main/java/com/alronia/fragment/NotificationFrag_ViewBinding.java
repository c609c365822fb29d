/*
 * Binds the three view fields of NotificationFrag from an inflated layout and clears them again.
 * The constructor looks each field up by id and type, failing with a message naming the field if
 * it is missing; unbind sets the fields to null.
 */
package com.alronia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronia.R;

public class NotificationFrag_ViewBinding implements Unbinder
{
  private NotificationFrag target;

  @UiThread
  public NotificationFrag_ViewBinding(NotificationFrag target, View source) {
    this.target = target;

    target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.rvNotifications, "field 'rvNotifications'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvLetYouKnow = Utils.findRequiredViewAsType(source, R.id.tvLetYouKnow, "field 'tvLetYouKnow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFrag target = this.target;
    // Clearing target below makes a second unbind call throw instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotifications = null;
    target.tvNoData = null;
    target.tvLetYouKnow = null;
  }
}

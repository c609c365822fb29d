/*
 * Connects a LiveChatAdapter.LiveChatHolder to its tvTime and tvMsg views by id. unbind clears
 * both fields and throws IllegalStateException if the bindings were already cleared.
 */
package com.alronia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronia.R;

public class LiveChatAdapter$LiveChatHolder_ViewBinding implements Unbinder {
  private LiveChatAdapter.LiveChatHolder target;

  public LiveChatAdapter$LiveChatHolder_ViewBinding(LiveChatAdapter.LiveChatHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveChatAdapter.LiveChatHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvMsg = null;
  }
}

/*
 * Binds the live chat screen's five views to activity fields and sends taps on the send icon to
 * the activity's onClick. unbind() nulls those fields, removes the listener, and may run only
 * once.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

public class LiveChatActivity_ViewBinding implements Unbinder {
  private LiveChatActivity target;

  /**
   * Holds the send icon so unbind() can remove its listener. The activity has no field for this
   * view.
   */
  private View ivSendChatView;

  public LiveChatActivity_ViewBinding(LiveChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if its id is missing or has the wrong type.
   * The quoted text appears only in that message.
   */
  public LiveChatActivity_ViewBinding(final LiveChatActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNoChat = Utils.findRequiredViewAsType(source, R.id.tvNoChat, "field 'tvNoChat'", TextView.class);
    target.edtTyping = Utils.findRequiredViewAsType(source, R.id.edtTyping, "field 'edtTyping'", EditText.class);
    target.rvLiveChat = Utils.findRequiredViewAsType(source, R.id.rvLiveChat, "field 'rvLiveChat'", RecyclerView.class);
    // The send icon is bound for its click alone. Rapid repeat taps are filtered before onClick
    // runs.
    view = Utils.findRequiredView(source, R.id.ivSendChat, "method 'onClick'");
    ivSendChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvNoChat = null;
    target.edtTyping = null;
    target.rvLiveChat = null;

    ivSendChatView.setOnClickListener(null);
    ivSendChatView = null;
  }
}

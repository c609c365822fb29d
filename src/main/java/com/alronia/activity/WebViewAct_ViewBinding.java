/*
 * Binds the toolbar, title text and web view of a WebViewAct to the views with matching ids, and
 * clears those fields again on unbind. The one-argument constructor searches the activity window's
 * decor view, so it needs the content view to be set first.
 */
package com.alronia.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronia.R;

public class WebViewAct_ViewBinding implements Unbinder {
  private WebViewAct target;

  public WebViewAct_ViewBinding(WebViewAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewAct_ViewBinding(WebViewAct target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws at bind time if a view with this id is missing or is not
    // of the given type, rather than leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.webUrl = Utils.findRequiredViewAsType(source, R.id.webUrl, "field 'webUrl'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewAct target = this.target;
    // Unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.webUrl = null;
  }
}

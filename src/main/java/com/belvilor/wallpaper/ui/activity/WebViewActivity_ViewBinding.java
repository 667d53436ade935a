/*
 * Binds the WebView with id webView into WebViewActivity.webView, then clears it again on unbind.
 */
package com.belvilor.wallpaper.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

/**
 * Binds webView into WebViewActivity; it is required, so a missing view or wrong type throws
 * during construction.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The one-argument form searches the activity's decor view, so the content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a second unbind() throws instead of running
    // again.
    this.target = null;

    target.webView = null;
  }
}

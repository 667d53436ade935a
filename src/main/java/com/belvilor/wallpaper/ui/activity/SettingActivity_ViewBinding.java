/*
 * Binds the six views of SettingActivity's settings screen to its fields, and later clears them.
 * The constructor looks up each view by id under a root view and assigns it to the matching field.
 * unbind nulls the same fields and works only once per binding.
 */
package com.belvilor.wallpaper.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The window's decor view is used as the root, so each lookup succeeds only after the activity's
   * content view has been set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or the view is of another type, and the
    // quoted string names the field in that error.
    target.clearCacheLayout = Utils.findRequiredViewAsType(source, R.id.clearCacheLayout, "field 'clearCacheLayout'", LinearLayout.class);
    target.versionLayout = Utils.findRequiredViewAsType(source, R.id.versionLayout, "field 'versionLayout'", LinearLayout.class);
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.serviceLayout, "field 'serviceLayout'", LinearLayout.class);
    target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.privacyLayout, "field 'privacyLayout'", LinearLayout.class);
    target.cacheText = Utils.findRequiredViewAsType(source, R.id.cacheText, "field 'cacheText'", TextView.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.versionText, "field 'versionText'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The first unbind call nulls target, so a second call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearCacheLayout = null;
    target.versionLayout = null;
    target.serviceLayout = null;
    target.privacyLayout = null;
    target.cacheText = null;
    target.versionText = null;
  }
}

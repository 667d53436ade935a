/*
 * Binds fourteen views of MainActivity's layout into its fields: four icons, four clickable
 * layouts, four labels, the pager and the bottom bar. The one-argument constructor searches the
 * window's decor view. Unbind nulls every field and throws if it is called a second time, since it
 * clears target first.
 */
package com.belvilor.wallpaper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each helper call throws, naming the quoted field, if the id is absent or its view has another
   * type. A layout missing any of these ids therefore fails at bind time rather than on first use.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", ImageView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", ImageView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", ImageView.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", ImageView.class);
    target.oneLayout = Utils.findRequiredViewAsType(source, R.id.oneLayout, "field 'oneLayout'", RelativeLayout.class);
    target.twoLayout = Utils.findRequiredViewAsType(source, R.id.twoLayout, "field 'twoLayout'", RelativeLayout.class);
    target.threeLayout = Utils.findRequiredViewAsType(source, R.id.threeLayout, "field 'threeLayout'", RelativeLayout.class);
    target.fourLayout = Utils.findRequiredViewAsType(source, R.id.fourLayout, "field 'fourLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The field tabLayout is filled from the id homeTabLayout and cast to LinearLayout, matching
    // its @BindView in MainActivity.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.homeTabLayout, "field 'tabLayout'", LinearLayout.class);
    target.oneText = Utils.findRequiredViewAsType(source, R.id.oneText, "field 'oneText'", TextView.class);
    target.twoText = Utils.findRequiredViewAsType(source, R.id.twoText, "field 'twoText'", TextView.class);
    target.threeText = Utils.findRequiredViewAsType(source, R.id.threeText, "field 'threeText'", TextView.class);
    target.fourText = Utils.findRequiredViewAsType(source, R.id.fourText, "field 'fourText'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind hits the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.oneLayout = null;
    target.twoLayout = null;
    target.threeLayout = null;
    target.fourLayout = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.oneText = null;
    target.twoText = null;
    target.threeText = null;
    target.fourText = null;
  }
}

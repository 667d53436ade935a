/*
 * Assigns SyFragment's pager, tab strip and two icon fields from the inflated source view, each
 * checked to be present and of the expected type, and clears them again in unbind. The stored
 * target is set to null on unbind, so calling unbind twice throws IllegalStateException.
 */
package com.belvilor.wallpaper.ui.fragment.mainfragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;
import com.flyco.tablayout.SlidingTabLayout;

public class SyFragment_ViewBinding implements Unbinder {
  private SyFragment target;

  public SyFragment_ViewBinding(SyFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.searchImg, "field 'searchImg'", ImageView.class);
    target.categoryImg = Utils.findRequiredViewAsType(source, R.id.categoryImg, "field 'categoryImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.searchImg = null;
    target.categoryImg = null;
  }
}

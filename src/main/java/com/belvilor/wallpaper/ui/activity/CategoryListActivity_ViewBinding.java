/*
 * Binds seven views of CategoryListActivity's layout into its fields and later clears them again.
 * The constructor looks up each id under a root view and casts it to the field's type. Unbind
 * nulls the same fields and may run only once per binding object.
 */
package com.belvilor.wallpaper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.view.URecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  /**
   * With only the activity given, the window's decor view is the root, so any id inside the
   * activity's content view can be found.
   */
  public CategoryListActivity_ViewBinding(CategoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which throws if the id is missing or
    // its view has another type; the quoted text names the field in that error message.
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", URecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", LinearLayout.class);
    target.nullImg = Utils.findRequiredViewAsType(source, R.id.nullImg, "field 'nullImg'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.toSomeWhere = Utils.findRequiredViewAsType(source, R.id.toSomeWhere, "field 'toSomeWhere'", TextView.class);
    target.nullBtn = Utils.findRequiredViewAsType(source, R.id.nullBtn, "field 'nullBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twinklingRefreshLayout = null;
    target.recyclerView = null;
    target.noDataLayout = null;
    target.nullImg = null;
    target.message = null;
    target.toSomeWhere = null;
    target.nullBtn = null;
  }
}

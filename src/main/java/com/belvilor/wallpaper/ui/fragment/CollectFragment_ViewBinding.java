/*
 * ButterKnife binding for CollectFragment: the constructor looks up each view id in the inflated
 * layout and assigns it to the fragment's package-private field, and unbind sets those fields back
 * to null. An instance holds its fragment only until unbind is called.
 */
package com.belvilor.wallpaper.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.view.URecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CollectFragment_ViewBinding implements Unbinder {
  private CollectFragment target;

  public CollectFragment_ViewBinding(CollectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has a
    // different type, naming the field in the message.
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", URecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", LinearLayout.class);
    target.nullImg = Utils.findRequiredViewAsType(source, R.id.nullImg, "field 'nullImg'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.toSomeWhere = Utils.findRequiredViewAsType(source, R.id.toSomeWhere, "field 'toSomeWhere'", TextView.class);
    target.nullBtn = Utils.findRequiredViewAsType(source, R.id.nullBtn, "field 'nullBtn'", TextView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", LinearLayout.class);
    target.delLayout = Utils.findRequiredViewAsType(source, R.id.delLayout, "field 'delLayout'", LinearLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.selectAll, "field 'selectAll'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectFragment target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so even a failure partway through
    // leaves this binding unusable.
    this.target = null;

    target.twinklingRefreshLayout = null;
    target.recyclerView = null;
    target.noDataLayout = null;
    target.nullImg = null;
    target.message = null;
    target.toSomeWhere = null;
    target.nullBtn = null;
    target.editLayout = null;
    target.delLayout = null;
    target.edit = null;
    target.selectAll = null;
  }
}

/*
 * Connects RecommendFragment's annotated view fields to views in an inflated layout, and
 * disconnects them again. The constructor looks up each id in source, checks its type and assigns
 * it to the fragment. unbind nulls every field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.belvilor.wallpaper.ui.fragment.mainfragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.view.SRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or has the wrong view type,
    // and its message names the quoted field.
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SRecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", LinearLayout.class);
    target.nullImg = Utils.findRequiredViewAsType(source, R.id.nullImg, "field 'nullImg'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.toSomeWhere = Utils.findRequiredViewAsType(source, R.id.toSomeWhere, "field 'toSomeWhere'", TextView.class);
    target.nullBtn = Utils.findRequiredViewAsType(source, R.id.nullBtn, "field 'nullBtn'", TextView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twinklingRefreshLayout = null;
    target.recyclerView = null;
    target.noDataLayout = null;
    target.nullImg = null;
    target.message = null;
    target.toSomeWhere = null;
    target.nullBtn = null;
    target.adLayout = null;
  }
}

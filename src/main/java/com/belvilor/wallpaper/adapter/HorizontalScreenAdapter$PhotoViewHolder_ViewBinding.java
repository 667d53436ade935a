/*
 * Connects a HorizontalScreenAdapter photo holder to the views in its inflated item. The
 * constructor finds five views by id in the item view and stores them on the holder, and unbind
 * later clears the same fields. ButterKnife.bind in the holder's constructor creates this object,
 * so the fields are filled before onBindViewHolder reads them.
 */
package com.belvilor.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

public class HorizontalScreenAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private HorizontalScreenAdapter.PhotoViewHolder target;

  public HorizontalScreenAdapter$PhotoViewHolder_ViewBinding(
      HorizontalScreenAdapter.PhotoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a broken
    // layout fails when the holder is created.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hot = Utils.findRequiredViewAsType(source, R.id.hot, "field 'hot'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'coverLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HorizontalScreenAdapter.PhotoViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.hot = null;
    target.image = null;
    target.layout = null;
    target.coverLayout = null;
  }
}

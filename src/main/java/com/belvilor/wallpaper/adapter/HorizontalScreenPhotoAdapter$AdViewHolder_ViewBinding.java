/*
 * Connects HorizontalScreenPhotoAdapter's ad-row holder to its single ad container. The
 * constructor finds the container by id and stores it on the holder, and unbind clears it.
 */
package com.belvilor.wallpaper.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

public class HorizontalScreenPhotoAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private HorizontalScreenPhotoAdapter.AdViewHolder target;

  public HorizontalScreenPhotoAdapter$AdViewHolder_ViewBinding(
      HorizontalScreenPhotoAdapter.AdViewHolder target, View source) {
    this.target = target;

    // The holder resizes this view right after binding, so the layout must contain it or this
    // lookup throws.
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HorizontalScreenPhotoAdapter.AdViewHolder target = this.target;
    // After the first unbind, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adLayout = null;
  }
}

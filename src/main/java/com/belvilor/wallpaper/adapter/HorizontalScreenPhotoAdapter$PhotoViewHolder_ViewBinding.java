/*
 * Connects a HorizontalScreenPhotoAdapter photo cell to its five views: name, image, video marker,
 * ad container and cover. The holder's constructor resizes the cover and may show the video
 * marker, so these fields must be set when ButterKnife.bind returns.
 */
package com.belvilor.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

public class HorizontalScreenPhotoAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private HorizontalScreenPhotoAdapter.PhotoViewHolder target;

  public HorizontalScreenPhotoAdapter$PhotoViewHolder_ViewBinding(
      HorizontalScreenPhotoAdapter.PhotoViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // videoView is looked up as an ImageView. The holder makes it visible for every type other
    // than 1.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", ImageView.class);
    // Photo cells carry their own ad container, so an entry with is_ad 1 can show an ad inside a
    // normal cell.
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", RelativeLayout.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'coverLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HorizontalScreenPhotoAdapter.PhotoViewHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.image = null;
    target.videoView = null;
    target.adLayout = null;
    target.coverLayout = null;
  }
}

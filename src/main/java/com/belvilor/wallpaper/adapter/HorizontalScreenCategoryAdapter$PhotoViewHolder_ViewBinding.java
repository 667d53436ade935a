/*
 * Connects a HorizontalScreenCategoryAdapter tile holder to its views. The constructor looks up
 * the name, image and two side views by id and stores them on the holder, and unbind clears all
 * four.
 */
package com.belvilor.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

public class HorizontalScreenCategoryAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private HorizontalScreenCategoryAdapter.PhotoViewHolder target;

  public HorizontalScreenCategoryAdapter$PhotoViewHolder_ViewBinding(
      HorizontalScreenCategoryAdapter.PhotoViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // These two are kept as plain View with no type check, so any view under these ids is
    // accepted.
    target.leftView = Utils.findRequiredView(source, R.id.leftView, "field 'leftView'");
    target.rightView = Utils.findRequiredView(source, R.id.rightView, "field 'rightView'");
  }

  @Override
  public void unbind() {
    HorizontalScreenCategoryAdapter.PhotoViewHolder target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.image = null;
    target.leftView = null;
    target.rightView = null;
  }
}

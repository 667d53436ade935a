/*
 * Connects the feed header holder of HorizontalScreenPhotoAdapter to the RecyclerView inside it.
 * The constructor finds that view by id, and unbind releases it.
 */
package com.belvilor.wallpaper.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

public class HorizontalScreenPhotoAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private HorizontalScreenPhotoAdapter.CategoryViewHolder target;

  public HorizontalScreenPhotoAdapter$CategoryViewHolder_ViewBinding(
      HorizontalScreenPhotoAdapter.CategoryViewHolder target, View source) {
    this.target = target;

    // This nested RecyclerView gets its layout manager and adapter later, in
    // HorizontalScreenPhotoAdapter's onBindViewHolder.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HorizontalScreenPhotoAdapter.CategoryViewHolder target = this.target;
    // Throws on a repeated unbind, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

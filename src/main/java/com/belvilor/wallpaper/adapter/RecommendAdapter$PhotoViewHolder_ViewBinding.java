/*
 * Connects a RecommendAdapter.PhotoViewHolder to the views of one inflated row. The constructor
 * finds each child by id in the source view, casts it to its widget type and stores it in the
 * holder's matching field. unbind clears those fields again, and it may run only once per binding,
 * because it drops the target reference first.
 */
package com.belvilor.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

public class RecommendAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.PhotoViewHolder target;

  public RecommendAdapter$PhotoViewHolder_ViewBinding(RecommendAdapter.PhotoViewHolder target,
      View source) {
    this.target = target;

    // A missing id makes the lookup throw, with the quoted field name in the message, instead of
    // leaving the field null.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hot = Utils.findRequiredViewAsType(source, R.id.hot, "field 'hot'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", RelativeLayout.class);
    target.coverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'coverLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecommendAdapter.PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.hot = null;
    target.image = null;
    target.adLayout = null;
    target.coverLayout = null;
  }
}

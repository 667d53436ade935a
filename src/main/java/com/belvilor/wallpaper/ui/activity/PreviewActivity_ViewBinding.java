/*
 * Binds each view field of PreviewActivity by looking up its id in a source view and casting it to
 * the field's type, and clears them all again on unbind. findRequiredViewAsType fails when a view
 * is missing or of the wrong type, so the layout must contain all nine ids.
 */
package com.belvilor.wallpaper.ui.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import uk.co.senab.photoview.PhotoView;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    target.previewPhoto = Utils.findRequiredViewAsType(source, R.id.previewPhoto, "field 'previewPhoto'", PhotoView.class);
    target.previewSound = Utils.findRequiredViewAsType(source, R.id.previewSound, "field 'previewSound'", TextView.class);
    target.previewCollect = Utils.findRequiredViewAsType(source, R.id.previewCollect, "field 'previewCollect'", TextView.class);
    target.previewShare = Utils.findRequiredViewAsType(source, R.id.previewShare, "field 'previewShare'", TextView.class);
    target.previewSetWallpaper = Utils.findRequiredViewAsType(source, R.id.previewSetWallpaper, "field 'previewSetWallpaper'", TextView.class);
    target.previewDownloadWallpaper = Utils.findRequiredViewAsType(source, R.id.previewDownloadWallpaper, "field 'previewDownloadWallpaper'", TextView.class);
    target.playVideo = Utils.findRequiredViewAsType(source, R.id.playVideo, "field 'playVideo'", ImageView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", StandardGSYVideoPlayer.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views of the old layout.
    target.previewPhoto = null;
    target.previewSound = null;
    target.previewCollect = null;
    target.previewShare = null;
    target.previewSetWallpaper = null;
    target.previewDownloadWallpaper = null;
    target.playVideo = null;
    target.player = null;
    target.scrollView = null;
  }
}

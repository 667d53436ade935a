/*
 * ButterKnife binding for DownloadAdapter's holder: the constructor looks up the five item views
 * by id and assigns them to the holder, and unbind sets them back to null.
 */
package com.belvilor.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

public class DownloadAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
    private DownloadAdapter.PhotoViewHolder target;

    public DownloadAdapter$PhotoViewHolder_ViewBinding(DownloadAdapter.PhotoViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if horizontal_screen_photo_item_layout lacks the id or the view is
        // not of the expected class; both editImage and videoView must be ImageViews.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.editImage = Utils.findRequiredViewAsType(source, R.id.editImage, "field 'editImage'", ImageView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", ImageView.class);
        target.coverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'coverLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DownloadAdapter.PhotoViewHolder target = this.target;
        // Calling unbind twice fails here, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.image = null;
        target.editImage = null;
        target.videoView = null;
        target.coverLayout = null;
    }
}

/*
 * ButterKnife binding for CategoryListAdapter's holder: the constructor looks up the name, image
 * and cover views in the item view and stores them in the holder's fields, and unbind clears those
 * fields again.
 */
package com.belvilor.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

public class CategoryListAdapter$CategoryListViewolder_ViewBinding implements Unbinder {
    private CategoryListAdapter.CategoryListViewolder target;

    public CategoryListAdapter$CategoryListViewolder_ViewBinding(CategoryListAdapter.CategoryListViewolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // item layout must contain all three ids.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.coverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'coverLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CategoryListAdapter.CategoryListViewolder target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.image = null;
        target.coverLayout = null;
    }
}

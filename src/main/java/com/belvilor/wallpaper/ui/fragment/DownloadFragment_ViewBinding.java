/*
 * Connects DownloadFragment's annotated view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each id in the given root view and assigns the result
 * to the matching field; unbind sets those same fields back to null. unbind may run only once per
 * binding, because it clears its own target reference.
 */
package com.belvilor.wallpaper.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.view.URecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DownloadFragment_ViewBinding implements Unbinder {
    private DownloadFragment target;

    /**
     * Each lookup throws an exception naming the field if the id is missing or the view has
     * another type, so the layout must contain all eleven ids with these view types.
     */
    public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
        this.target = target;

        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", URecyclerView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", LinearLayout.class);
        target.nullImg = Utils.findRequiredViewAsType(source, R.id.nullImg, "field 'nullImg'", ImageView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.toSomeWhere = Utils.findRequiredViewAsType(source, R.id.toSomeWhere, "field 'toSomeWhere'", TextView.class);
        target.nullBtn = Utils.findRequiredViewAsType(source, R.id.nullBtn, "field 'nullBtn'", TextView.class);
        target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", LinearLayout.class);
        target.delLayout = Utils.findRequiredViewAsType(source, R.id.delLayout, "field 'delLayout'", LinearLayout.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
        target.selectAll = Utils.findRequiredViewAsType(source, R.id.selectAll, "field 'selectAll'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadFragment target = this.target;
        // A second call finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once cleared, onVisibleToUserChanged sees message as null and skips loading.
        target.twinklingRefreshLayout = null;
        target.recyclerView = null;
        target.noDataLayout = null;
        target.nullImg = null;
        target.message = null;
        target.toSomeWhere = null;
        target.nullBtn = null;
        target.editLayout = null;
        target.delLayout = null;
        target.edit = null;
        target.selectAll = null;
    }
}

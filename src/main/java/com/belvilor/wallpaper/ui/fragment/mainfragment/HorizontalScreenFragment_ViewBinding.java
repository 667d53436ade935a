/*
 * Connects the seven view fields of HorizontalScreenFragment to the views in an inflated layout,
 * and clears them again afterwards. The constructor looks up each id in source and casts the view
 * to the field's type, failing if a view is missing or of the wrong type. unbind works only once,
 * because it drops the target reference before nulling the fields.
 */
package com.belvilor.wallpaper.ui.fragment.mainfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.view.URecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HorizontalScreenFragment_ViewBinding implements Unbinder {
    private HorizontalScreenFragment target;

    public HorizontalScreenFragment_ViewBinding(HorizontalScreenFragment target, View source) {
        // The target is kept only so that unbind can reach the same fragment later.
        this.target = target;

        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.twinklingRefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", URecyclerView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", LinearLayout.class);
        target.nullImg = Utils.findRequiredViewAsType(source, R.id.nullImg, "field 'nullImg'", ImageView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.toSomeWhere = Utils.findRequiredViewAsType(source, R.id.toSomeWhere, "field 'toSomeWhere'", TextView.class);
        target.nullBtn = Utils.findRequiredViewAsType(source, R.id.nullBtn, "field 'nullBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        HorizontalScreenFragment target = this.target;
        // A second unbind throws instead of failing silently, because target was set to null the
        // first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.twinklingRefreshLayout = null;
        target.recyclerView = null;
        target.noDataLayout = null;
        target.nullImg = null;
        target.message = null;
        target.toSomeWhere = null;
        target.nullBtn = null;
    }
}

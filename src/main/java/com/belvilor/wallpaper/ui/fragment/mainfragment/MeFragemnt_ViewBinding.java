/*
 * Connects the nine view fields of MeFragemnt to the views in an inflated layout, and clears them
 * again later. The constructor looks up each id in source and casts the view to the field's type,
 * failing if any view is missing or has the wrong class. unbind can run only once; after it, the
 * fragment's view fields are all null, and that is why setUserVisibleHint checks settingLayout
 * before touching views.
 */
package com.belvilor.wallpaper.ui.fragment.mainfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvilor.wallpaper.R;

public class MeFragemnt_ViewBinding implements Unbinder {
    private MeFragemnt target;

    public MeFragemnt_ViewBinding(MeFragemnt target, View source) {
        // The fragment reference is held only for unbind to clear it.
        this.target = target;

        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.userHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'userHead'", ImageView.class);
        target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collectLayout, "field 'collectLayout'", LinearLayout.class);
        target.downloadLayout = Utils.findRequiredViewAsType(source, R.id.downloadLayout, "field 'downloadLayout'", LinearLayout.class);
        target.agreementLayout = Utils.findRequiredViewAsType(source, R.id.agreementLayout, "field 'agreementLayout'", LinearLayout.class);
        target.versionLayout = Utils.findRequiredViewAsType(source, R.id.versionLayout, "field 'versionLayout'", LinearLayout.class);
        target.kfLayout = Utils.findRequiredViewAsType(source, R.id.kfLayout, "field 'kfLayout'", LinearLayout.class);
        target.settingLayout = Utils.findRequiredViewAsType(source, R.id.settingLayout, "field 'settingLayout'", LinearLayout.class);
        target.weChat = Utils.findRequiredViewAsType(source, R.id.weChat, "field 'weChat'", TextView.class);
    }

    @Override
    public void unbind() {
        MeFragemnt target = this.target;
        // Calling unbind twice throws, because this.target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userName = null;
        target.userHead = null;
        target.collectLayout = null;
        target.downloadLayout = null;
        target.agreementLayout = null;
        target.versionLayout = null;
        target.kfLayout = null;
        target.settingLayout = null;
        target.weChat = null;
    }
}

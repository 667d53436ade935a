/*
 * Runs the profile tab. Each time the tab becomes visible, it fills in the stored user name and
 * avatar. Each row tap goes through one onClick switch, which opens the collect, download or
 * settings screens, shows the agreement or version toast, or copies the contact text to the
 * clipboard.
 */
package com.belvilor.wallpaper.ui.fragment.mainfragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.ui.fragment.BaseFragment;
import com.belvilor.wallpaper.utils.ActivityUtils;
import com.belvilor.wallpaper.utils.GlideUtils;
import com.belvilor.wallpaper.utils.PreferenceHelper;
import com.belvilor.wallpaper.utils.ToastUtil;
import com.belvilor.wallpaper.utils.Util;

public class MeFragemnt extends BaseFragment {

    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userHead)
    ImageView userHead;
    @BindView(R.id.collectLayout)
    LinearLayout collectLayout;
    @BindView(R.id.downloadLayout)
    LinearLayout downloadLayout;
    @BindView(R.id.agreementLayout)
    LinearLayout agreementLayout;
    @BindView(R.id.versionLayout)
    LinearLayout versionLayout;
    @BindView(R.id.kfLayout)
    LinearLayout kfLayout;
    @BindView(R.id.settingLayout)
    LinearLayout settingLayout;
    @BindView(R.id.weChat)
    TextView weChat;

    private View view;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before the views are bound, so a non-null settingLayout is used as
        // the sign that binding has happened.
        if (isVisibleToUser && settingLayout != null) {
            // The empty defaults leave the layout's own text and image in place when nothing is
            // stored.
            String userName = PreferenceHelper.getString("user_name", "");
            String userPic = PreferenceHelper.getString("user_head", "");
            if (!TextUtils.isEmpty(userName) ) {
                this.userName.setText(userName);//赋值用户名
            }
            if (!TextUtils.isEmpty(userPic) ) {
                this.userName.setText(userName);//赋值用户名
                // The avatar is loaded only when a stored image address is present.
                GlideUtils.loadImg(userHead, userPic);
            }
        }
    }

    @Override
    public View setContentLayout(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.me_fragment_layout, null);
        return view;
    }

    /**
     * Nothing to set up here: the fields come from binding, and the content is filled in on
     * visibility.
     */
    @Override
    public void initView() throws Exception {

    }

    @Override
    public void initListener() {
        super.initListener();
        // All six rows share this fragment as their listener, so onClick tells them apart by view
        // id.
        collectLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        kfLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.collectLayout:
                ActivityUtils.toCollectActivity(getActivity());
                break;
            case R.id.downloadLayout:
                ActivityUtils.toDownloadActivity(getActivity());
                break;
            case R.id.agreementLayout:
                ToastUtil.showShort(R.string.me_agreement);
                break;
            case R.id.versionLayout:
                // The toast joins a fixed prefix with the version name from Util.
                ToastUtil.showShort("当前版本为" + Util.getVersionName());
                break;
            case R.id.kfLayout:
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text the weChat view currently shows, as plain text with no
                // label, and then confirms with a toast.
                ClipData mClipData = ClipData.newPlainText(null, weChat.getText().toString());
                cmb.setPrimaryClip(mClipData);
                ToastUtil.showShort(R.string.copy_success);
                break;
            case R.id.settingLayout:
                ActivityUtils.toSettingActivity(getActivity());
                break;
        }
    }
}

/*
 * Shows the blocking privacy-consent dialog with agree and disagree buttons, and type picks what
 * disagree does. Agree stores the agreePrivacyProtocol flag through PreferenceHelper, sends a
 * SplashActivity host to its main activity and closes. Disagree with type 0 hands over to the
 * host's second confirmation dialog. With type 1 it finishes the activities of this task's
 * affinity.
 */
package com.belvilor.wallpaper.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.ui.activity.SplashActivity;
import com.belvilor.wallpaper.utils.PreferenceHelper;
import com.belvilor.wallpaper.utils.Util;

public class PrivacyProtocolDialogTwo extends BaseDialog {

    private Activity context;

    private int type = 0;//0 进入退出dialog  1 不同意后退出二次确认dialog

    private TextView xy, disagree, agree;

    public PrivacyProtocolDialogTwo(Activity context, int type) {
        this.context = context;
        this.type = type;
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() throws Exception {
        initDialog(context, null, R.layout.privacy_protocol_two_layout, 0, true);

        disagree = mDialog.findViewById(R.id.disagree);
        agree = mDialog.findViewById(R.id.agree);
        xy = mDialog.findViewById(R.id.xy);

        // Type 1 relabels the button to say that disagreeing also exits, matching its
        // finishAffinity path.
        if (type == 1){
            disagree.setText("不同意并退出");
        }

        Util.getSpannableTextColor(context, xy, xy.getText().toString(), "《用户协议》", "《隐私政策》", "《全部权限及说明》", "用户协议", "隐私政策","《全部权限及说明》", R.color.xy_color);

        initListener();

        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        mDialog.show();

    }

    public void initListener() throws Exception {
        agree.setOnClickListener(view -> {
            // The flag is written unconditionally, so consent is stored even when the host is not
            // a SplashActivity.
            PreferenceHelper.putBoolean("agreePrivacyProtocol", true);
            if(context instanceof SplashActivity){
                ((SplashActivity) context).toMainActivity();
            }
            dismiss();
        });
        disagree.setOnClickListener(view -> {
            // With type 0 and a host that is not a SplashActivity, nothing happens and the dialog
            // stays open. Type values other than 0 and 1 are ignored.
            if (type == 0){
                if(context instanceof SplashActivity){
                    ((SplashActivity) context).showPrivacyDialogThree();//进入二次确认
                    dismiss();
                }
            }else if (type == 1){
                context.finishAffinity();
            }
        });
    }

    @Override
    public void dismiss() {
        if (mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
}

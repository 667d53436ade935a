/*
 * Shows a modal dialog that can be left only through its agree button. On agree, a SplashActivity
 * host is asked to show its privacy dialog with argument 1, and then this dialog closes. The
 * constructor runs init at once, which inflates the layout, styles the agreement text, attaches
 * the listener and only then shows the dialog.
 */
package com.belvilor.wallpaper.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.ui.activity.SplashActivity;
import com.belvilor.wallpaper.utils.Util;

public class PrivacyProtocolDialogThree extends BaseDialog {

    private Activity context;

    private TextView xy,agree;

    /**
     * Setup exceptions are printed and swallowed, so the caller still gets an instance even if the
     * dialog was never shown.
     */
    public PrivacyProtocolDialogThree(Activity context) {
        this.context = context;
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() throws Exception {
        initDialog(context, null, R.layout.privacy_protocol_three_layout, 0, true);

        agree = mDialog.findViewById(R.id.agree);
        xy = mDialog.findViewById(R.id.xy);

        Util.getSpannableTextColor(context, xy, xy.getText().toString(), "《用户协议》", "《隐私政策》", "用户协议", "隐私政策", R.color.xy_color);

        initListener();

        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        mDialog.show();

    }

    public void initListener() throws Exception {
        agree.setOnClickListener(view -> {
            if(context instanceof SplashActivity){
                ((SplashActivity) context).showPrivacyDialog(1);
            }
            dismiss();
        });
    }

    @Override
    public void dismiss() {
        // Checking first makes a second dismiss call a no-op.
        if (mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
}

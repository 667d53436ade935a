/*
 * Screen that only inflates the activity_agreement layout into BaseActivity's content frame; it
 * binds no data, registers no listeners and handles no clicks.
 */
package com.belvilor.wallpaper.ui.activity;

import android.view.View;

import com.belvilor.wallpaper.R;

public class AgreementActivity extends BaseActivity {
    @Override
    public void initLayout() throws Exception {
        setContent(R.layout.activity_agreement);
    }

    @Override
    public void initData() throws Exception {

    }

    @Override
    public void initListener() throws Exception {

    }

    @Override
    public void onClick(View view) {

    }
}

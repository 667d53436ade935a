/*
 * A frame layout that builds its only child in code: an indeterminate ProgressBar tinted a fixed
 * pink, 28 dp square, centred with 12 dp of padding above and below. The one-argument constructor
 * passes null attributes to the two-argument one, so views built from code and from XML come out
 * the same.
 */
package com.belvilor.wallpaper.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belvilor.wallpaper.utils.Util;

/**
 * 下拉刷新的头部：居中一个粉色的圆形进度条。由 TwinklingRefreshLayout 按类名创建。
 */
public class PinkProgressLayout extends FrameLayout {
    private static final int PINK = Color.parseColor("#FF6B9D");

    public PinkProgressLayout(Context context) {
        this(context, null);
    }

    public PinkProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(PINK));
        // At density 3, size is 84 px and padding 36 px, so when the layout wraps its content it
        // is 84 + 2×36 = 156 px tall.
        int size = Util.dp2px(context, 28);
        int padding = Util.dp2px(context, 12);
        setPadding(0, padding, 0, padding);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }
}

/*
 * Wraps a shared title-bar layout, found by id in either an Activity or a given view: an outer
 * container, a status-bar spacer, the bar, a centre title, and left and right icons and texts.
 * Both constructors look up the same ids, then make the left text and left icon finish the
 * Activity by default. Every setter returns this so calls can be chained, and many of them skip
 * their work when the argument is empty or zero or their view was not found. The listener setters
 * for the title, left icon, left text and right text attach only while that view is visible, so
 * call them after the setter that shows it.
 */
package com.belvilor.wallpaper.builder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvilor.wallpaper.R;
import com.belvilor.wallpaper.utils.Util;

public class TitleBuilder {
    /* 左侧图片 */
    public ImageView leftIco;
    /* 右侧图片 */
    public ImageView rightIco;
    /* 左侧前文字 */
    public TextView leftText;
    /* 左侧后文字 */
    public TextView leftText_behind;
    /* 右侧文字 */
    public TextView rightText;
    /* 整个页面 */
    private LinearLayout big_layout;
    /* 头部导航栏 */
    private RelativeLayout titleBar;
    /* 头部状态栏*/
    private LinearLayout stateView;
    /* 头部文字 */
    private TextView text;
    /**
     * Used to finish the screen, to resolve resources and for dp conversion.
     */
    private Activity context;

    /**
     * Looks the views up in the Activity's content, so it must run after setContentView. The
     * layout must contain title_leftText and title_leftIco, because initListen uses them without a
     * null check.
     */
    public TitleBuilder(Activity context) {
        this.context = context;
        big_layout = context.findViewById(R.id.big_layout);
        text = context.findViewById(R.id.title_text);
        titleBar = context.findViewById(R.id.title_bar);
        leftIco = context.findViewById(R.id.title_leftIco);
        rightIco = context.findViewById(R.id.title_rightIco);
        leftText = context.findViewById(R.id.title_leftText);
        rightText = context.findViewById(R.id.title_rightText);
        stateView = context.findViewById(R.id.stateView);
        leftText_behind = context.findViewById(R.id.title_leftText_behind);
        initListen();
    }

    /**
     * Searches a given view, such as a fragment's root. The Activity is still needed for finish
     * and for resources.
     */
    public TitleBuilder(Activity context, View view) {
        this.context = context;
        big_layout = view.findViewById(R.id.big_layout);
        text = view.findViewById(R.id.title_text);
        titleBar = view.findViewById(R.id.title_bar);
        leftIco = view.findViewById(R.id.title_leftIco);
        rightIco = view.findViewById(R.id.title_rightIco);
        leftText = view.findViewById(R.id.title_leftText);
        rightText = view.findViewById(R.id.title_rightText);
        stateView = view.findViewById(R.id.stateView);
        leftText_behind = view.findViewById(R.id.title_leftText_behind);
        initListen();
    }

    /**
     * These defaults stay in place until setLeftIcoListening or setLeftTextListening replaces
     * them.
     */
    private void initListen() {
        //默认是退出当前页面
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        leftIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
    }

    public ImageView getLeftIco() {
        return leftIco;
    }

    /**
     * A null listener keeps the default finish click.
     */
    private TitleBuilder setLeftIcoListener(final View.OnClickListener listener) {
        if (listener != null)
            leftIco.setOnClickListener(listener);
        return this;
    }

    /**
     * The int is a resource id given to setBackgroundResource, and values of zero or less are
     * ignored. It colours the whole container, not only the bar.
     */
    public TitleBuilder setTitleBarColor(int color) {
        if (color > 0 && big_layout != null) {
            big_layout.setBackgroundResource(color);
        }
        return this;
    }

    /**
     * The string goes through Color.parseColor, for example "#FF0000", and a string that does not
     * parse makes it throw IllegalArgumentException.
     */
    public TitleBuilder setTitleBarColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            big_layout.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }

    /**
     * GONE also removes the text's space from the layout.
     */
    public TitleBuilder setRightShow(boolean isShow) {
        rightText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 标题左边的icon
     */
    public TitleBuilder setTitleDrawableLeft(int res) {
        // Zero is ignored, so use setTitleNullDrawableLeft to remove an icon.
        if (res != 0 && text != null) {
            text.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(res), null, null, null);
        }
        return this;
    }

    public TitleBuilder setTitleNullDrawableLeft() {
        if (text != null) {
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return this;
    }

    /**
     * Empty text is ignored, so this cannot clear the title; setTitle(String) can, because it
     * skips only null.
     */
    public TitleBuilder setTitleText(String text) {
        if (!TextUtils.isEmpty(text) && this.text != null) {
            this.text.setText(text);
        }
        return this;
    }

    public TitleBuilder setTitleText(int text) {
        if (text != 0 && this.text != null) {
            this.text.setText(text);
        }
        return this;
    }

    public TitleBuilder setSelected(boolean select) {
        if (this.text != null) {
            this.text.setSelected(select);
        }
        return this;
    }

    /**
     * The text is made visible here, which lets setLeftTextListening attach afterwards.
     */
    public TitleBuilder setLeftText(String text) {
        if (!TextUtils.isEmpty(text) && leftText != null) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(text);
        }
        return this;
    }

    public TitleBuilder setLeftTextBehind(String text) {
        if (!TextUtils.isEmpty(text) && leftText_behind != null) {
            leftText_behind.setVisibility(View.VISIBLE);
            leftText_behind.setText(text);
        }
        return this;
    }

    /**
     * Unlike the left text, an empty string is accepted, so the right text is shown even when
     * empty.
     */
    public TitleBuilder setRightText(String text) {
        if (text != null && rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
        return this;
    }

    public TitleBuilder setRightText(int text) {
        if (text != 0 && rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
        return this;
    }

    /**
     * TextView.setTextSize(float) reads the value as sp. It also makes the right text visible.
     */
    public TitleBuilder setRightTextSize(int size) {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setTextSize(size);
        }
        return this;
    }

    public TitleBuilder setRightTextMargin(int size) {
        if (rightText != null) {
            // The right text's parent must be a RelativeLayout. The right margin is converted from
            // dp, and the other three margins are reset to 0.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightText.getLayoutParams();
            layoutParams.setMargins(0, 0, Util.dp2px(context, size), 0);
            rightText.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * res is a colour resource id, and values of zero or less are ignored.
     */
    public TitleBuilder setLeftTextColor(int res) {
        if (res > 0 && leftText != null) {
            leftText.setTextColor(context.getResources().getColor(res));
        }
        return this;
    }

    public TitleBuilder setTitleTextColor(int res) {
        if (res > 0 && text != null) {
            text.setTextColor(context.getResources().getColor(res));
        }
        return this;
    }

    public TitleBuilder setTitleTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            text.setTextColor(Color.parseColor(color));
        }
        return this;
    }

    public TitleBuilder setRightTextColor(int res) {
        if (res > 0 && rightText != null) {
            rightText.setTextColor(context.getResources().getColor(res));
        }
        return this;
    }

    /**
     * A value of zero or less hides the icon and shows it otherwise, so one call both sets and
     * shows it.
     */
    public TitleBuilder setLeftIco(int res) {
        leftIco.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        leftIco.setImageResource(res);
        return this;
    }

    /**
     * Shows the left icon without changing its image.
     */
    public TitleBuilder setLeftIcoShow() {
        leftIco.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Tints the icon with the colour from this resource id.
     */
    public TitleBuilder setLeftIcoColor(int res) {
        leftIco.setColorFilter(context.getResources().getColor(res));
        return this;
    }

    public TitleBuilder setRightIco(int res) {
        rightIco.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        rightIco.setImageResource(res);
        return this;
    }

    /**
     * 设置按钮监听
     */
    public TitleBuilder setTitleListening(View.OnClickListener listener) {
        // The title has no default click, so while the title is hidden this call leaves it without
        // one.
        if (text.getVisibility() == View.VISIBLE) {
            text.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * While the icon is hidden, its default finish click is kept and the given listener is
     * dropped.
     */
    public TitleBuilder setLeftIcoListening(View.OnClickListener listener) {
        if (leftIco.getVisibility() == View.VISIBLE) {
            leftIco.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Unlike the other listener setters, this one ignores visibility and skips only null.
     */
    public TitleBuilder setRightIcoListening(View.OnClickListener listener) {
        if (listener != null) {
            rightIco.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setLeftTextListening(View.OnClickListener listener) {
        if (leftText.getVisibility() == View.VISIBLE) {
            leftText.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setRightTextListening(View.OnClickListener listener) {
        if (rightText.getVisibility() == View.VISIBLE) {
            rightText.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Sets the state unconditionally, whereas hide and show only switch between VISIBLE and GONE
     * and leave an INVISIBLE container alone.
     */
    public TitleBuilder visibility(boolean isVisibilty) {
        if (big_layout != null) {
            big_layout.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 是否沉浸式
     */
    public TitleBuilder isImmersive(boolean isImmersive) {
        // Shows or removes the spacer that stands in for the status bar.
        if (stateView != null) {
            stateView.setVisibility(isImmersive ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * A colour resource id, with values of zero or less ignored, as in setTitleBarColor.
     */
    public TitleBuilder setStateViewColor(int color) {
        if (color > 0 && stateView != null) {
            stateView.setBackgroundResource(color);
        }
        return this;
    }

    public TitleBuilder setStateViewColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            stateView.setBackgroundColor(Color.parseColor(color));
        }
        return this;
    }

    public TitleBuilder hide() {
        if (big_layout != null && big_layout.getVisibility() == View.VISIBLE) {
            big_layout.setVisibility(View.GONE);
        }
        return this;
    }

    public TitleBuilder show() {
        if (big_layout != null && big_layout.getVisibility() == View.GONE) {
            big_layout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Hides only the bar itself; the status-bar spacer and the outer container stay.
     */
    public TitleBuilder smallHide() {
        if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
            titleBar.setVisibility(View.GONE);
        }
        return this;
    }

    public TitleBuilder smallShow() {
        if (titleBar != null && titleBar.getVisibility() == View.GONE) {
            titleBar.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Skips only null, so an empty string clears the title, unlike setTitleText.
     */
    public TitleBuilder setTitle(String text) {
        if (this.text != null && text != null) {
            this.text.setText(text);
        }
        return this;
    }

    public TitleBuilder setTitle(int text) {
        if (this.text != null && text != 0) {
            this.text.setText(text);
        }
        return this;
    }
}

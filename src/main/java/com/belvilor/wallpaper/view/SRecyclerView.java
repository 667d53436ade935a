/*
 * A URecyclerView whose only addition is a public setter for the inherited loadMorePos threshold,
 * 6 by default; only the XML constructor is provided.
 */
package com.belvilor.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 瀑布流用的加载更多 RecyclerView，可设置距末尾多少项开始加载
 */
public class SRecyclerView extends URecyclerView {

    public SRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param pos 最后一个可见项离末尾不足 pos 项时开始加载
     */
    public void setStartLoadMorePos(int pos) {
        // Takes effect from the next scroll callback: with pos 3 and 100 items, onLoadMore fires
        // once the last visible position is 96 or more.
        loadMorePos = pos;
    }
}

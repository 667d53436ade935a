/*
 * Adds gaps around the items of a StaggeredGridLayoutManager list; any other layout manager or
 * params type gets no offsets. getItemOffsets splits each column's side offsets so that the outer
 * edges get none and neighbouring columns share interval between them. Full-span items get only
 * the bottom gap.
 */
package com.belvilor.wallpaper.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belvilor.wallpaper.utils.Util;

/**
 * 瀑布流间距：列与列之间 interval，两侧贴边，每行下方 interval。
 * 每列宽度相同，两列时各为 (宽 - interval) / 2，与 RecommendModel.getHeightSize 的计算一致。
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int interval;

    /**
     * @param dp 间距（dp）
     */
    public StaggeredDividerItemDecoration(Context context, int dp) {
        // Converted to pixels once, with the density of the given context.
        this.interval = Util.dp2px(context, dp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int spanIndex = params.getSpanIndex();
        // A negative spanIndex means the item has no span yet; such items and full-span items keep
        // zero side offsets.
        if (!params.isFullSpan() && spanIndex >= 0) {
            // Example with 2 columns and 30 px: column 0 gets left 0, right 15, and column 1 gets
            // left 15, right 0, so the gap between them is 30 and each loses 15 px of width.
            // Integer division can leave columns a pixel apart: with 3 columns and 10 px they lose
            // 7, 7 and 6.
            outRect.left = spanIndex * interval / spanCount;
            outRect.right = interval - (spanIndex + 1) * interval / spanCount;
        }
        outRect.bottom = interval;
    }
}

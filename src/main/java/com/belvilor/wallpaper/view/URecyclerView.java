/*
 * onScrolled first decides whether the callback is a real downward scroll or a (0, 0) relayout,
 * then compares the last visible adapter position from the layout manager against the item count.
 * The flag jumped is set by scrollToPosition and cleared on every onScrolled, so only the first
 * callback after a jump counts. Positions come only from LinearLayoutManager (GridLayoutManager
 * included) and StaggeredGridLayoutManager; with any other manager the result is NO_POSITION.
 */
package com.belvilor.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 可加载更多的 RecyclerView：向下滚动（或 scrollToPosition 跳转）后，最后一个可见项离末尾不足 loadMorePos 项时
 * 回调 onLoadMore；数据变化后列表已到底、无法再向下滚动时也回调。可能连续回调多次，由调用方去重。
 */
public class URecyclerView extends RecyclerView {
    /**
     * 距末尾多少项时开始加载
     */
    protected int loadMorePos = 6;
    private LoadingListener loadingListener;
    /**
     * Set by scrollToPosition so the next onScrolled counts even with dy 0.
     */
    private boolean jumped;

    public URecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public void scrollToPosition(int position) {
        jumped = true;
        super.scrollToPosition(position);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // 跳转后的回调为 (0, 0)；数据变化引起的 (0, 0) 只在已无法再向下滚动（末尾已可见）时算数
        boolean scrolled = dy > 0 || (dy == 0 && (jumped || !canScrollVertically(1)));
        // Cleared before any early return, so a jump affects only one callback.
        jumped = false;
        if (!scrolled || loadingListener == null || getAdapter() == null) {
            return;
        }
        int count = getAdapter().getItemCount();
        // Example: with 40 items and loadMorePos 6, it fires once the last visible position is 33
        // or more. With 6 items or fewer the threshold drops below 0, so even NO_POSITION (-1)
        // fires it.
        if (count > 0 && getLastVisiblePosition() >= count - 1 - loadMorePos) {
            loadingListener.onLoadMore();
        }
    }

    private int getLastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            // There is one entry per column, and columns end at different heights, so the largest
            // entry is the last item on screen.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return NO_POSITION;
    }

    public interface LoadingListener {
        void onLoadMore();
    }
}

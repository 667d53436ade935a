// Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout: a small pull-to-refresh layout around one child.
// Pulling down while the content can't scroll up shows the header (the class set by setDefaultHeader);
// releasing past the threshold calls onRefresh. With load more enabled, pulling up at the bottom calls onLoadMore.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends FrameLayout {
    private static String defaultHeader;

    private final int headerHeight;
    private final int touchSlop;
    private View content;
    private View header;
    private RefreshListenerAdapter listener;
    private boolean floatRefresh;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No layout attributes are read, so the header height is fixed at 60dp and the library's XML
     * options have no effect here.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Class name of a View with a (Context) constructor, used as the header of every layout. */
    public static void setDefaultHeader(String className) {
        defaultHeader = className;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** true: the header slides over the content, which stays in place. */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void finishRefreshing() {
        refreshing = false;
        animateTo(0);
    }

    public void finishLoadmore() {
        loadingMore = false;
        animateTo(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = createHeader();
        header.setVisibility(INVISIBLE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        apply(0);
    }

    private View createHeader() {
        if (defaultHeader != null) {
            try {
                return (View) Class.forName(defaultHeader).getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ProgressBar(getContext());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !canScroll(content, -1)
                        || dy < -touchSlop && enableLoadmore && !canScroll(content, 1)) {
                    downY = ev.getY();
                    dragging = true;
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                if (animator != null) {
                    animator.cancel();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                if (dy < 0 && !enableLoadmore) {
                    dy = 0;
                }
                apply(Math.max(-2 * headerHeight, Math.min(2 * headerHeight, dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= headerHeight) {
                    refreshing = true;
                    animateTo(headerHeight);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (offset <= -headerHeight) {
                    // Load more snaps back at once and shows nothing while loading, unlike the
                    // library, which shows a bottom view until finishLoadmore.
                    loadingMore = true;
                    animateTo(0);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    animateTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Whether the view, or a visible descendant of it, can still scroll in the direction. */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
        animator.start();
    }

    /** Moves the header (and the content unless floating) to the pulled distance. */
    private void apply(float value) {
        offset = value;
        if (header != null) {
            float down = Math.max(0, value);
            header.setVisibility(down > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(down - headerHeight);
        }
        if (content != null) {
            content.setTranslationY(floatRefresh && value > 0 ? 0 : value);
        }
    }
}

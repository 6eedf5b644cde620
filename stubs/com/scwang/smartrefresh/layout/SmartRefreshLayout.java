// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a working replacement written from the app's calls; not the library's code.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content view (its first child, from XML). Dragging down while the content cannot
 * scroll up, or up while it cannot scroll down, moves the content by half the finger's travel and
 * shows the header or footer. Released after at least 40dp of movement it runs the refresh or
 * load-more listener and stays in that state until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final int touchSlop;
    private final int trigger;
    private View header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, noMoreData;
    private int state = IDLE;
    /** Footer height in px; -1 keeps the footer's own height. */
    private int footerHeight = -1;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 40dp threshold; the library instead triggers once the pull reaches the header or
        // footer height times its trigger rate.
        trigger = dp(40);
    }

    @Override
    public void setRefreshHeader(View header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public void setRefreshFooter(View footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT,
                footerHeight < 0 ? LayoutParams.WRAP_CONTENT : footerHeight, Gravity.BOTTOM));
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    @Override
    public void setFooterHeight(float dp) {
        footerHeight = dp(dp);
        if (footer != null) {
            footer.getLayoutParams().height = footerHeight;
            footer.requestLayout();
        }
    }

    @Override
    public void finishRefresh() {
        if (state == REFRESHING) reset();
    }

    @Override
    public void finishLoadMore() {
        if (state == LOADING) reset();
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && !startDrag(ev)) break;
                float offset = dragging > 0 ? Math.max(0, (ev.getY() - downY) / 2) : Math.min(0, (ev.getY() - downY) / 2);
                boolean over = Math.abs(offset) >= trigger;
                getChildAt(0).setTranslationY(offset);
                if (dragging > 0) show(header, over ? "释放立即刷新" : "下拉刷新");
                else show(footer, noMoreData ? "没有更多数据了" : over ? "释放立即加载" : "上拉加载更多");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) release(ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(ev.getY() - downY) / 2 >= trigger);
                break;
        }
        return true;
    }

    /** Notes the down position; on a move, decides whether a pull starts. */
    private boolean startDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || state != IDLE) return false;
        float dy = ev.getY() - downY;
        View content = getChildAt(0);
        if (dy > touchSlop && enableRefresh && refreshListener != null && !content.canScrollVertically(-1)) {
            dragging = 1;
        } else if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
            dragging = -1;
        }
        return dragging != 0;
    }

    private void release(boolean triggered) {
        int pull = dragging;
        dragging = 0;
        if (!triggered || (pull < 0 && noMoreData)) {
            reset();
        } else if (pull > 0) {
            state = REFRESHING;
            show(header, "正在刷新...");
            getChildAt(0).setTranslationY(header == null ? 0 : header.getHeight());
            refreshListener.onRefresh(this);
        } else {
            state = LOADING;
            show(footer, "正在加载...");
            getChildAt(0).setTranslationY(footer == null ? 0 : -footer.getHeight());
            loadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Snaps the content back at once with no rebound animation, unlike the library.
     */
    private void reset() {
        state = IDLE;
        if (header != null) header.setVisibility(GONE);
        if (footer != null) footer.setVisibility(GONE);
        getChildAt(0).setTranslationY(0);
    }

    private void show(View view, String word) {
        if (view == null) return;
        view.setVisibility(VISIBLE);
        if (view instanceof TextView) ((TextView) view).setText(word);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}

// Stand-in for SmartRefreshLayout 1.x: pull the content down at its top to refresh, up at its end to load more;
// the listener is told, and finishRefresh()/finishLoadMore() put the content back. (The served 2.x kernel is built
// against the old support library, so this one stands alone.)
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int NONE = 0, REFRESHING = 1, LOADING = 2;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private OnRefreshLoadMoreListener listener;
    private int state = NONE;
    private View content;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final float triggerHeight;
    private float downY;
    private boolean dragging;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = 60 * getResources().getDisplayMetrics().density;
        header = edge(context, Gravity.TOP);
        footer = edge(context, Gravity.BOTTOM);
    }

    private TextView edge(Context context, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(GONE);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) triggerHeight, gravity));
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is taken as the content in this stub, and the header and footer are
        // always its own text views; the real SmartRefreshLayout also accepts a header and a
        // footer declared as children in the layout XML, with the content between them.
        if (getChildCount() > 0) content = getChildAt(0);
        addView(header);
        addView(footer);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * After delayed ms, shows the refreshing header (over duration ms); unless animationOnly, the listener's
     * onRefresh is called too. Does nothing while refresh is disabled or another refresh/load runs.
     */
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (!enableRefresh || state != NONE) return false;
        postDelayed(() -> {
            if (state != NONE || !enableRefresh) return;
            animateTo(triggerHeight * Math.max(dragRate, 0.5f), duration);
            enter(REFRESHING, !animationOnly);
        }, delayed);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == REFRESHING) finishState();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == LOADING) finishState();
        return this;
    }

    private void finishState() {
        state = NONE;
        animateTo(0, 250);
    }

    private void enter(int newState, boolean notify) {
        state = newState;
        header.setText(newState == REFRESHING ? "Refreshing..." : header.getText());
        footer.setText(newState == LOADING ? "Loading..." : footer.getText());
        if (!notify || listener == null) return;
        if (newState == REFRESHING) listener.onRefresh(this);
        else listener.onLoadMore(this);
    }

    private void setOffset(float value) {
        offset = value;
        if (content != null) content.setTranslationY(value);
        header.setVisibility(value > 0 ? VISIBLE : GONE);
        footer.setVisibility(value < 0 ? VISIBLE : GONE);
        header.setTranslationY(value - triggerHeight);
        footer.setTranslationY(value + triggerHeight);
        if (state == NONE) {
            header.setText(value >= triggerHeight ? "Release to refresh" : "Pull down to refresh");
            footer.setText(-value >= triggerHeight ? "Release to load more" : "Pull up to load more");
        }
    }

    private void animateTo(float target, int duration) {
        android.animation.ValueAnimator a = android.animation.ValueAnimator.ofFloat(offset, target);
        a.setDuration(Math.max(0, duration));
        a.addUpdateListener(v -> setOffset((Float) v.getAnimatedValue()));
        a.start();
    }

    private boolean canPull(float dy) {
        if (content == null || state != NONE) return false;
        if (dy > 0) return enableRefresh && !content.canScrollVertically(-1);
        return dy < 0 && enableLoadMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) * 0.5f;
                if (dy > 0 && !enableRefresh || dy < 0 && !enableLoadMore) dy = 0;
                setOffset(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= triggerHeight) {
                    animateTo(triggerHeight, 150);
                    enter(REFRESHING, true);
                } else if (-offset >= triggerHeight) {
                    animateTo(-triggerHeight, 150);
                    enter(LOADING, true);
                } else {
                    animateTo(0, 200);
                }
                return true;
            default:
                return true;
        }
    }
}

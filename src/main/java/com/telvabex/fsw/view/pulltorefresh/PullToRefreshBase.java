/*
 * Vertical layout of a header tip, the refreshable view and a footer tip. onInterceptTouchEvent
 * takes over a drag once the child is at its top and the finger has moved down past the touch
 * slop, or, in BOTH mode, at its bottom and moved up; onTouchEvent then updates the tip and on
 * release either starts a refresh or resets. The refreshing flag blocks both touch paths until
 * onRefreshComplete clears it, so it must be called after each refresh.
 */
package com.telvabex.fsw.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvabex.fsw.R;

/**
 * 下拉刷新、上拉加载：竖排的提示头、可刷新的 View、提示尾。
 * 可刷新的 View 已在顶端时往下拉，或（Mode.BOTH）已在底端时往上拉，超过 PULL_DISTANCE 松手即开始刷新，
 * 通知监听者；刷新中不再接受拉动，直到 onRefreshComplete()
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 下拉刷新和上拉加载 */
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DISTANCE = 64; // dp

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int pullDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private int pullDirection; // 1 下拉，-1 上拉，0 未拉动

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels: at density 2 a pull must reach 128 px.
        pullDistance = (int) (PULL_DISTANCE * getResources().getDisplayMetrics().density);
        header = createTip(context);
        footer = createTip(context);
        refreshableView = createRefreshableView(context);
        // super.addView bypasses this class's addView, which would put the children inside the
        // refreshable view; the order gives header, view, footer from top to bottom.
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the view fill whatever the tips leave.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    private static TextView createTip(Context context) {
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tip.setPadding(0, padding, 0, padding);
        tip.setTextColor(context.getResources().getColor(R.color.gray));
        // Hidden until a pull begins.
        tip.setVisibility(GONE);
        return tip;
    }

    /**
     * 布局里写在本控件里的子 View 放进可刷新的 View
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
    }

    /**
     * 刷新结束：收起提示，重新接受拉动
     */
    public void onRefreshComplete() {
        refreshing = false;
        // Also serves as the reset after a short pull or a cancel.
        pullDirection = 0;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    // 在顶端往下拉为 1，BOTH 时在底端往上拉为 -1
    private int pullDirectionOf(float dy) {
        // canScrollVertically(-1) false means the view is already at its top.
        if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            // While refreshing no gesture is taken, so the child keeps scrolling normally.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is recorded here because a child that handles the down keeps it from
                // reaching onTouchEvent.
                downY = event.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                pullDirection = pullDirectionOf(event.getY() - downY);
                // Intercepts once a direction is found; the rest of the gesture then goes to
                // onTouchEvent.
                return pullDirection != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        // Distance from the down point, positive downward; multiplying by pullDirection makes an
        // upward pull positive too.
        float pulled = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The direction is fixed for the gesture once found; moving back the other way
                // does not switch header to footer.
                if (pullDirection == 0) {
                    pullDirection = pullDirectionOf(pulled);
                }
                // At density 2: down at 100, now at 250 and direction 1 give 150 ≥ 128, so the
                // header shows the release text.
                showPull(pulled * pullDirection >= pullDistance);
                return true;
            case MotionEvent.ACTION_UP:
                // A release short of pullDistance, or with no direction, only hides the tips.
                if (pullDirection != 0 && pulled * pullDirection >= pullDistance) {
                    startRefresh();
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
        }
        return false;
    }

    private void showPull(boolean farEnough) {
        if (pullDirection > 0) {
            header.setText(farEnough ? R.string.ptr_release_down : R.string.ptr_pull_down);
            header.setVisibility(VISIBLE);
        } else if (pullDirection < 0) {
            footer.setText(farEnough ? R.string.ptr_release_up : R.string.ptr_pull_up);
            footer.setVisibility(VISIBLE);
        }
    }

    private void startRefresh() {
        refreshing = true;
        // pullDirection stays set until onRefreshComplete, so the tip shown matches the pull.
        TextView tip = pullDirection > 0 ? header : footer;
        tip.setText(R.string.loading);
        tip.setVisibility(VISIBLE);
        // Both listeners may be set; the single-method one fires for either direction.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        if (onRefreshListener2 != null) {
            if (pullDirection > 0) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}

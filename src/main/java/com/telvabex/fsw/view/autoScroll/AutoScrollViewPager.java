/*
 * ViewPager that turns pages on a main-thread timer: startAutoScroll sets a flag and posts a
 * runnable that advances one page and reposts itself every interval ms. Detaching from the window
 * cancels the pending post, and attaching again restarts it while the flag is set.
 */
package com.telvabex.fsw.view.autoScroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager：开始后每隔 interval 毫秒翻到下一页，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds; a new value also applies to each later repost.
     */
    private int interval = 1500;
    private boolean autoScroll;

    private final Runnable scrollNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps after the last page: with 3 pages, page 2 goes to (2 + 1) % 3 = 0. With 0
                // or 1 page nothing turns, yet the runnable still reposts below.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Cleared first so repeated starts never stack two timers.
        handler.removeCallbacks(scrollNext);
        handler.postDelayed(scrollNext, interval);
    }

    /**
     * 每 interval 毫秒翻一页
     */
    public void startAutoScroll(int interval) {
        this.interval = interval;
        startAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    // 离开窗口（页面关闭）时停下计时，重新显示时再接着翻
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollNext);
        super.onDetachedFromWindow();
    }
}

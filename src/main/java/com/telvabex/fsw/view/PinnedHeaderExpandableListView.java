/*
 * Pins a copy of the current group's header at the top of the part of the list that is on screen.
 * Both its own scroll callback and the view tree's scroll-changed callback run onScrollChanged,
 * which finds the row at the top of the visible part and hands its group and child to
 * configureHeaderView; that rebinds and lays out the header, dispatchDraw paints it over the rows,
 * and onTouchEvent turns a tap on it into expanding or collapsing that group. An adapter that does
 * not implement HeaderAdapter gets no header.
 */
package com.telvabex.fsw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组列表：当前分组的组头固定在顶部，被下一组顶上去；点固定的组头展开或收起该组。
 * 放在下拉刷新的 ScrollView 里：列表显示全部行，由外面的 ScrollView 滚动，组头固定在露出部分的顶部
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener,
        ViewTreeObserver.OnScrollChangedListener {

    public interface HeaderAdapter {
        /** 0: 隐藏, 1: 显示, 2: 头部被推上去 */
        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private HeaderAdapter headerAdapter;
    private View header;
    private boolean headerVisible;
    private int headerGroup = -1;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves headerAdapter null, which keeps headerVisible false.
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
        // Dropped so the next bind builds the header from the new adapter instead of reusing a
        // view from the old one.
        header = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured tall enough for every row, so the list does not scroll by itself.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so ancestor scrolling reaches
        // onScrollChanged only while attached.
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onScrollChanged();
    }

    /** 外面的 ScrollView 滚动了：组头跟随露出部分顶部那一行所在的组 */
    @Override
    public void onScrollChanged() {
        Rect shown = new Rect();
        // shown.top is how far the list's top has scrolled out of sight; 0 when nothing is
        // visible.
        int top = getLocalVisibleRect(shown) ? shown.top : 0;
        int index = 0;
        // Skips rows lying wholly above the visible top, stopping at the last child; index stays 0
        // when there are no children.
        while (index < getChildCount() - 1 && getChildAt(index).getBottom() <= top) {
            index++;
        }
        // Flat position turned into group and child; the child is -1 when the row is a group row.
        long position = getExpandableListPosition(getFirstVisiblePosition() + index);
        configureHeaderView(getPackedPositionGroup(position), getPackedPositionChild(position), top, getChildAt(index));
    }

    private void configureHeaderView(int groupPosition, int childPosition, int top, View first) {
        if (headerAdapter == null || groupPosition < 0 || getExpandableListAdapter().getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        // 组头只在该组展开时固定显示，每次按它固定的组重新绑定（名称和人数）
        header = getExpandableListAdapter().getGroupView(groupPosition, true, header, this);
        int state = headerAdapter.getHeaderState(groupPosition, childPosition);
        headerVisible = state != 0;
        if (headerVisible) {
            headerGroup = groupPosition;
            headerAdapter.configureHeader(header, groupPosition, childPosition, 255);
            header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Pushed-up case: top 300, first row's bottom 320 and a header 50 tall give 20 < 50,
            // so the header moves to 270 and ends at 320, sliding out as the next group arrives.
            if (state == 2 && first != null && first.getBottom() - top < header.getMeasuredHeight()) {
                top = first.getBottom() - header.getMeasuredHeight();
            }
            header.layout(0, top, getWidth(), top + header.getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && header != null) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, header, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // headerVisible true implies headerAdapter is set; touches within the header's vertical
        // span are consumed so the rows beneath never see them.
        if (headerVisible && header != null && ev.getY() >= header.getTop() && ev.getY() <= header.getBottom()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (isGroupExpanded(headerGroup)) {
                    collapseGroup(headerGroup);
                    // Status 0 records the group as collapsed, 1 as expanded.
                    headerAdapter.setGroupClickStatus(headerGroup, 0);
                } else {
                    expandGroup(headerGroup);
                    headerAdapter.setGroupClickStatus(headerGroup, 1);
                }
                setSelectedGroup(headerGroup);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}

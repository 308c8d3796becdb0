package com.telvabex.fsw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组列表：当前分组的组头固定在顶部，被下一组顶上去；点固定的组头展开或收起该组
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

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
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
        header = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long position = getExpandableListPosition(firstVisibleItem);
        configureHeaderView(getPackedPositionGroup(position), getPackedPositionChild(position));
    }

    private void configureHeaderView(int groupPosition, int childPosition) {
        if (headerAdapter == null || groupPosition < 0 || getExpandableListAdapter().getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        if (header == null) {
            header = getExpandableListAdapter().getGroupView(groupPosition, false, null, this);
        }
        int state = headerAdapter.getHeaderState(groupPosition, childPosition);
        headerVisible = state != 0;
        if (headerVisible) {
            headerGroup = groupPosition;
            headerAdapter.configureHeader(header, groupPosition, childPosition, 255);
            header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int top = 0;
            View first = getChildAt(0);
            if (state == 2 && first != null && first.getBottom() < header.getMeasuredHeight()) {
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
            drawChild(canvas, header, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible && header != null && ev.getY() <= header.getBottom()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (isGroupExpanded(headerGroup)) {
                    collapseGroup(headerGroup);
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

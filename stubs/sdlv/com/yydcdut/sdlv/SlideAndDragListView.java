/*
 * Stand-in for com.yydcdut.sdlv.SlideAndDragListView (the SlideAndDragListView library, which no
 * registry serves): a list whose rows slide open to the left to show the buttons of the Menu it was
 * given, and can be dragged to a new place after a long press. It reports row clicks, long clicks,
 * slides, menu clicks and drags to the listeners set on it; list positions count the header rows.
 */
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Unlike the library, which moves the row with the finger and animates it open or shut, this stub
 * opens or closes a row's menu at once, as soon as a mostly horizontal move passes the touch slop.
 * It also shows buttons only on the right and always reports DIRECTION_RIGHT, while the library
 * can show left-side buttons on a slide to the right; here, that slide only closes an open row.
 */
public class SlideAndDragListView extends DragListView {

    public interface OnListItemLongClickListener {
        void onListItemLongClick(View view, int position);
    }

    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    public interface OnSlideListener {
        void onSlideOpen(View view, View parentView, int position, int direction);

        void onSlideClose(View view, View parentView, int position, int direction);
    }

    public interface OnMenuItemClickListener {
        /** Answers Menu.ITEM_NOTHING or Menu.ITEM_SCROLL_BACK. */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    private Menu menu;
    private OnListItemLongClickListener longClickListener;
    private OnListItemClickListener clickListener;
    private OnSlideListener slideListener;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition;
    private boolean sliding;
    /** Index among the data rows of the row slid open, -1 when none. */
    private int openIndex = -1;

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setOnListItemLongClickListener(OnListItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        slideListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /** Kept for the caller; none of this stand-in's menu answers deletes a row. */
    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new Rows(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDragging()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    slide(downPosition, dx < 0);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (isDragging()) {
            if (action == MotionEvent.ACTION_MOVE) {
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    dragOver(position);
                }
            } else if (end) {
                drop();
            }
            return true;
        }
        if (sliding) {
            sliding = !end;
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Opens the row's menu on a slide to the left, closes it on a slide back. */
    private void slide(int position, boolean toLeft) {
        int index = position - getHeaderViewsCount();
        if (menu == null || index < 0 || index >= rows().getCount()) {
            return;
        }
        if (toLeft && openIndex != index) {
            closeMenu();
            openIndex = index;
            refresh();
            if (slideListener != null) {
                slideListener.onSlideOpen(rowAt(position), this, position, MenuItem.DIRECTION_RIGHT);
            }
        } else if (!toLeft && openIndex == index) {
            closeMenu();
        }
    }

    private void closeMenu() {
        if (openIndex < 0) {
            return;
        }
        int position = openIndex + getHeaderViewsCount();
        openIndex = -1;
        refresh();
        if (slideListener != null) {
            slideListener.onSlideClose(rowAt(position), this, position, MenuItem.DIRECTION_RIGHT);
        }
    }

    private View rowAt(int position) {
        return getChildAt(position - getFirstVisiblePosition());
    }

    private void refresh() {
        ((BaseAdapter) rows()).notifyDataSetChanged();
    }

    /** Each data row: the caller's row, then (when slid open) the menu's buttons. */
    private class Rows extends BaseAdapter {
        private final ListAdapter inner;

        Rows(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            View old = null;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                old = row.getChildAt(0);
                row.removeAllViews();
            }
            row.addView(inner.getView(index, old, row), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            final int position = index + getHeaderViewsCount();
            if (index == openIndex) {
                for (int i = 0; i < menu.items.size(); i++) {
                    row.addView(button(row, menu.items.get(i), position, i), new LinearLayout.LayoutParams(menu.items.get(i).width, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onListItemClick(v, position);
                    }
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onListItemLongClick(v, position);
                    }
                    closeMenu();
                    startDrag(position);
                    return true;
                }
            });
            return row;
        }

        private TextView button(final View row, final MenuItem item, final int position, final int buttonPosition) {
            TextView button = new TextView(getContext());
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.background);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null
                            && menuItemClickListener.onMenuItemClick(row, position, buttonPosition, item.direction) == Menu.ITEM_SCROLL_BACK) {
                        closeMenu();
                    }
                }
            });
            return button;
        }
    }
}

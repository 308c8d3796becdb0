/*
 * Stand-in for com.yydcdut.sdlv.DragListView (the SlideAndDragListView library, which no registry
 * serves): a ListView whose rows can be dragged to a new place. A drag moves the row's entry inside
 * the data list the listener was given, then reports the drop.
 */
package com.yydcdut.sdlv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class DragListView extends ListView {

    public interface OnDragListener {
        void onDragViewStart(int position);

        void onDragViewMoving(int position);

        void onDragViewDown(int position);
    }

    private OnDragListener dragListener;
    private List<Object> data;
    /** Index in data of the row being dragged, -1 when none. */
    private int dragIndex = -1;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setOnDragListener(OnDragListener listener, List<?> data) {
        this.dragListener = listener;
        this.data = (List<Object>) data;
    }

    boolean isDragging() {
        return dragIndex >= 0;
    }

    /** Starts dragging the row at this list position (header rows counted). */
    void startDrag(int position) {
        int index = position - getHeaderViewsCount();
        if (dragListener == null || data == null || index < 0 || index >= data.size()) {
            return;
        }
        dragIndex = index;
        dragListener.onDragViewStart(position);
    }

    /** The dragged row passes over this list position: its entry moves there in the data. */
    void dragOver(int position) {
        int index = position - getHeaderViewsCount();
        if (index < 0 || index >= data.size() || index == dragIndex) {
            return;
        }
        data.add(index, data.remove(dragIndex));
        dragIndex = index;
        ((BaseAdapter) rows()).notifyDataSetChanged();
        dragListener.onDragViewMoving(position);
    }

    void drop() {
        int position = dragIndex + getHeaderViewsCount();
        dragIndex = -1;
        dragListener.onDragViewDown(position);
    }

    /** The adapter of the data rows, without the header and footer rows. */
    ListAdapter rows() {
        ListAdapter rows = getAdapter();
        if (rows instanceof HeaderViewListAdapter) {
            rows = ((HeaderViewListAdapter) rows).getWrappedAdapter();
        }
        return rows;
    }
}

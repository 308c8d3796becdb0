/*
 * Shows a list of strings as rows whose detail part each expand or collapse on their own. The open
 * or closed state is kept per position in one SparseBooleanArray, which getView reads to restore
 * the right state when a recycled view is bound to another position. getView reads no list item,
 * so only the list size matters, through getCount.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvabex.fsw.R;

import java.util.List;

public class OrderClientRecordAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /*"展开"or "收起"*/
    private boolean isExpand = false;
    /**
     * Positions that were never clicked read as false, so every row starts collapsed. The keys are
     * positions, so a state stays tied to a position rather than to an item if the list changes.
     */
    private SparseBooleanArray expandedPositions = new SparseBooleanArray();

    public OrderClientRecordAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // The child views are looked up with findViewById once per inflated row and kept in the
        // tag.
        if (convertView == null) {
            //订单信息
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_order_client_record, null);

            //打开、关闭详情图标
            viewHolder.open_detail_icon = (ImageView) convertView.findViewById(R.id.open_detail_icon);
            //打开、关闭详情View
            viewHolder.open_detail = convertView.findViewById(R.id.open_detail);
            //其他受"打开\关闭" 影响的View
            viewHolder.other_detail = convertView.findViewById(R.id.other_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The state is reapplied on every bind because a recycled view may still show the icon and
        // detail visibility of another position.
        boolean expanded = expandedPositions.get(position);
        viewHolder.open_detail_icon.setBackground(context.getResources().getDrawable(expanded ? R.drawable.icon_to_bottom : R.drawable.icon_to_right));
        viewHolder.other_detail.setVisibility(expanded ? View.VISIBLE : View.GONE);

        // Each row keeps its own state in expandedPositions. Each click flips the state of the
        // clicked row and applies it to that row only: the icon points down when expanded and
        // right when collapsed.
        viewHolder.open_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the position of the bind that created it, and rebinding the
                // view replaces it with a new listener, so a click always updates the row's
                // current position. isExpand only holds the value from the latest click, and
                // getView never reads it.
                isExpand = !expandedPositions.get(position);
                expandedPositions.put(position, isExpand);
                if (isExpand) {
                    viewHolder.open_detail_icon.setBackground(context.getResources().getDrawable(R.drawable.icon_to_bottom));
                    viewHolder.other_detail.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.open_detail_icon.setBackground(context.getResources().getDrawable(R.drawable.icon_to_right));
                    viewHolder.other_detail.setVisibility(View.GONE);
                }
            }
        });

        return convertView;
    }


    /**
     * A plain holder filled by findViewById. open_detail is the clickable toggle, open_detail_icon
     * shows the direction, and other_detail is the part that is shown or hidden.
     */
    class ViewHolder {
        View open_detail;
        ImageView open_detail_icon;
        View other_detail;
    }
}

package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Grouping;

import java.util.List;

/**
 * 选择好友分组的列表：选中的那一行（setIndex）标为选中
 */
public class GroupingAdapter extends BaseAdapter {
    private Context context;
    private List<Grouping> list;
    /**
     * The row shown as chosen. It starts at 0, so the first grouping is marked before any setIndex
     * call.
     */
    private int index = 0;

    public GroupingAdapter(Context context, List<Grouping> list) {
        this.context = context;
        this.list = list;
    }

    public void setIndex(int index) {
        this.index = index;
        // Redraws every row so the old mark clears and the new one shows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Grouping getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_grouping, null);
        }
        ((TextView) convertView.findViewById(R.id.groupingName)).setText(list.get(position).getGroupName());
        // Set on every bind, true or false, so a reused row never keeps a mark from another
        // position.
        convertView.findViewById(R.id.checked).setSelected(position == index);
        return convertView;
    }
}

package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvabex.fsw.R;

import java.util.List;

/**
 * 一行一个文字的下拉选择列表
 */
public class SimpleListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    /**
     * GroupAdapter subclasses this without changes, so any change here reaches its rows too.
     */
    public SimpleListAdapter(Context context, List<String> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of list_item_simple must be a TextView, or the cast below fails.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_simple, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}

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
 * 群签到：每行显示一条签到记录的文字
 */
public class GroupSignInRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's own list, not a copy, so changes to it show only after
     * notifyDataSetChanged.
     */
    private List<String> list;

    public GroupSignInRecordAdapter(Context context, List<String> list) {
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
        // Only a fresh row is inflated. The text is set on every bind, so a reused row never keeps
        // an old record.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_sign_in_record, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.signInText)).setText(list.get(position));
        return convertView;
    }
}

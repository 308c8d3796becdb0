/*
 * Binds a list of strings to rows of list_item_approval_my_apply, writing each string into
 * applyText. getItem returns the string and getItemId returns the position.
 */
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
 * 我的申请：每行显示一条申请的文字，行尾的 sign 是操作菜单弹出的位置
 */
public class ApprovalMyApplyAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public ApprovalMyApplyAdapter(Context context, List<String> list) {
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
            // Passing parent with attachToRoot false gives the row the list's layout parameters
            // without adding it to the list here.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_approval_my_apply, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.applyText)).setText(list.get(position));
        return convertView;
    }
}

package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.CompanyType;

import java.util.List;

/**
 * 企业汇的企业类型格子：每格一个类型名称
 */
public class CompanyTypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's own list, not a copy, so changes to it show only after
     * notifyDataSetChanged.
     */
    private List<CompanyType> list;

    public CompanyTypeAdapter(Context context, List<CompanyType> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CompanyType getItem(int position) {
        return list.get(position);
    }

    /**
     * Ids are positions, so they are not stable when items move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated. The name is set on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_company_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.typeName)).setText(list.get(position).getC_KIND_NAME());
        return convertView;
    }
}

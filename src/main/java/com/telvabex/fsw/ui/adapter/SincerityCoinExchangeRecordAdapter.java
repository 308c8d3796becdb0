package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListCMoneyRecord;

import java.util.List;

/**
 * 诚信币记录：说明、变动、时间和变动后的诚信币
 */
public class SincerityCoinExchangeRecordAdapter extends BaseAdapter {
    private final Context context;
    private final List<ListCMoneyRecord> list;

    public SincerityCoinExchangeRecordAdapter(Context context, List<ListCMoneyRecord> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_sincerity_coin_record, parent, false);
        }
        // All four fields are set on every bind, so a reused row keeps nothing of the previous
        // record.
        ListCMoneyRecord record = list.get(position);
        ((TextView) convertView.findViewById(R.id.remark)).setText(record.getRemark());
        ((TextView) convertView.findViewById(R.id.jifenchange)).setText(record.getJifenchange());
        ((TextView) convertView.findViewById(R.id.date)).setText(record.getAddtime());
        ((TextView) convertView.findViewById(R.id.jifen)).setText(record.getJifen());
        return convertView;
    }
}

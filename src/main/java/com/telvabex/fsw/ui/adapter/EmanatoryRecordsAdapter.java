/*
 * Shows a list of red-packet records, one row per `ListRedPacketRecord`. Each row holds a name, an
 * amount, a time and a status label. `getView` reuses rows through a ButterKnife-bound holder
 * stored as the view's tag, then fills every field on each bind. This overwrites any text left
 * from the record the recycled row showed before.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListRedPacketRecord;
import com.telvabex.fsw.uitls.StringUtil;

import java.util.List;

public class EmanatoryRecordsAdapter extends BaseAdapter {
    private Context context;
    private List<ListRedPacketRecord> list;

    public EmanatoryRecordsAdapter(Context context, List<ListRedPacketRecord> list) {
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
        ViewHolder holder;
        // Inflating with a null parent means the layout's root layout params are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_emanatory_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fields that are null or empty are shown blank.
        ListRedPacketRecord redPacketRecord = list.get(position);
        // The name field is the exception to blanking: with no real name it shows a fixed label
        // instead of an empty string.
        if (!StringUtil.isNullOrEmpty(redPacketRecord.getRealname())) {
            holder.use.setText(redPacketRecord.getRealname());
        } else {
            holder.use.setText("广告红包");
        }
        if (!StringUtil.isNullOrEmpty(redPacketRecord.getTotalMoney())) {
            // The amount string is shown as received, with a currency suffix appended.
            holder.AmountMoney.setText(redPacketRecord.getTotalMoney() + "元");
        } else {
            holder.AmountMoney.setText("");
        }
        if (!StringUtil.isNullOrEmpty(redPacketRecord.getAddTime())) {
            holder.date.setText(redPacketRecord.getAddTime());
        } else {
            holder.date.setText("");
        }
        // The completed flag wins over the overdue flag. Both are compared as the string "1", so a
        // null or other value falls through. The result is three states: received, overdue (red
        // background) and not yet claimed. Received and not-yet-claimed share one background
        // drawable.
        if ("1".equals(redPacketRecord.getIs_Complete())) {
            holder.status.setText("已接收");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.change_avatar_submit_button_back));
        } else {
            if ("1".equals(redPacketRecord.getIs_overdue())) {
                holder.status.setText("已过期");
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.emanatory_red_packet_status_red));
            } else {
                holder.status.setText("未领取");
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.change_avatar_submit_button_back));
            }
        }


        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.use)
        TextView use;
        @InjectView(R.id.AmountMoney)
        TextView AmountMoney;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.status)
        TextView status;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }
    }

}

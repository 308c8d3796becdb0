/*
 * Feeds an adapter-backed list from red-packet records, turning each record into a row with a
 * name, an amount, a time and a status label. getView reuses recycled rows through a ViewHolder
 * stored as the row's tag, whose TextViews ButterKnife fills from the row layout. It then rewrites
 * every field for the record at that position. The adapter keeps the caller's list reference, so
 * changes to that list show up on the next count or bind.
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

public class ReceivedRecordsAdapter extends BaseAdapter{

    private Context context;
    /**
     * Stored by reference, not copied; if it is null, getCount and getView throw.
     */
    private List<ListRedPacketRecord> list;

    public ReceivedRecordsAdapter(Context context, List<ListRedPacketRecord> list) {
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
        // The id is only the position, so it follows a record only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled row, inflate one, bind its holder once and keep it as the tag;
        // otherwise reuse the tagged holder and skip the view lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_received_record,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ListRedPacketRecord listRedPacketRecord = list.get(position);
        // Each field is written in both branches because a recycled row still shows the previous
        // record's text, and the empty string clears it.
        if (!StringUtil.isNullOrEmpty(listRedPacketRecord.getRealname())){
            viewHolder.use.setText(listRedPacketRecord.getRealname());
        }else {
            viewHolder.use.setText("");
        }
        if (!StringUtil.isNullOrEmpty(listRedPacketRecord.getMoney())){
            // The currency suffix is appended to the raw value, so a money of "8.8" shows "8.8元".
            viewHolder.AmountMoney.setText(listRedPacketRecord.getMoney()+"元");
        }else {
            viewHolder.AmountMoney.setText("");
        }
        if (!StringUtil.isNullOrEmpty(listRedPacketRecord.getAddTime())){
            viewHolder.date.setText(listRedPacketRecord.getAddTime());
        }else {
            viewHolder.date.setText("");
        }

        // Completion is checked before expiry, so a record with both flags set to "1" shows 已接收.
        // Only an incomplete, expired record gets 已过期 with the red background, and anything else,
        // including null flags, shows 未领取.
        if ("1".equals(listRedPacketRecord.getIs_Complete())){
            viewHolder.status.setText("已接收");
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.change_avatar_submit_button_back));
        }else if ("1".equals(listRedPacketRecord.getIs_overdue())){
            viewHolder.status.setText("已过期");
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.emanatory_red_packet_status_red));
        }else {
            viewHolder.status.setText("未领取");
            viewHolder.status.setBackground(context.getResources().getDrawable(R.drawable.change_avatar_submit_button_back));
        }

        return convertView;
    }

    /**
     * Holds the row's four TextViews so getView can skip lookups on recycled rows.
     */
    class ViewHolder {

        @InjectView(R.id.use)
        TextView use;
        @InjectView(R.id.AmountMoney)
        TextView AmountMoney;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.status)
        TextView status;

        public ViewHolder(View contentView) {
            ButterKnife.inject(this, contentView);
        }
    }

}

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
 * 移除商会成员：每行一个成员和“移除”按钮，点后该行从列表中去掉
 */
public class RemoveMemberAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public RemoveMemberAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_manage_member, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.memberName)).setText(list.get(position));
        TextView operate = (TextView) convertView.findViewById(R.id.operate);
        // Text, color and listener are all set on every bind, so a reused row is fully reset.
        operate.setText(R.string.member_remove);
        operate.setBackgroundResource(R.color.refuse);
        operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only from this list. notifyDataSetChanged rebinds every row, so later
                // rows get their shifted positions before the next click.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}

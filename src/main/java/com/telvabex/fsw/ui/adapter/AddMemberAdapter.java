/*
 * Shows one row per member name, with an add button that turns into a grey, disabled "added" label
 * once tapped. The state lives in the added set of row positions. getView reads that set on every
 * bind, and each click updates it and then asks the list to redraw.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvabex.fsw.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 添加商会成员：每行一个待加入的成员和“添加”按钮，点过的行变为“已添加”
 */
public class AddMemberAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Holds row positions, not names, so a mark belongs to a position in the list.
     */
    private Set<Integer> added = new HashSet<>();

    public AddMemberAdapter(Context context, List<String> list) {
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
        // A recycled row keeps the previous row's look, so the text, background and enabled state
        // are all set on every bind.
        boolean isAdded = added.contains(position);
        operate.setText(isAdded ? R.string.member_added : R.string.member_add);
        operate.setBackgroundResource(isAdded ? R.color.gray : R.color.colorPrimary);
        operate.setEnabled(!isAdded);
        operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final so it can be captured here. Adding it twice changes nothing
                // because added is a set, and notifyDataSetChanged rebinds the row as added.
                added.add(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}

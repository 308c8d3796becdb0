package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.CompanyInformation;

import java.util.List;

/**
 * 企业资讯列表：图片、标题和日期
 */
public class CompanyInformationAdapter extends BaseAdapter {
    /**
     * The list is held, not copied, so after changing it the caller must call
     * notifyDataSetChanged.
     */
    private Context context;
    private List<CompanyInformation> list;

    public CompanyInformationAdapter(Context context, List<CompanyInformation> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CompanyInformation getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused. Only a fresh row is inflated, and every field below is set again on
        // each call, so a reused row shows nothing of its old item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_company_information, parent, false);
        }
        CompanyInformation information = list.get(position);
        // The item's image path is appended to a fixed server prefix, and the launcher icon shows
        // until the load ends.
        Glide.with(context).load("http://www.cardapp.example/" + information.getC_picurl1())
                .placeholder(R.drawable.ic_launcher).into((ImageView) convertView.findViewById(R.id.picture));
        ((TextView) convertView.findViewById(R.id.title)).setText(information.getC_info_title());
        ((TextView) convertView.findViewById(R.id.date)).setText(information.getD_list_date());
        return convertView;
    }
}

/*
 * Shows a list of companies, one row per `ListExpandCompany`. Each row holds a remote logo and
 * four text fields. `getView` reuses rows through a ButterKnife-bound holder kept in the view's
 * tag. It starts a Glide image load for the logo and then sets each text, prefixed with a Chinese
 * label, or clears it when the value is null or empty.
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

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListExpandCompany;
import com.telvabex.fsw.uitls.StringUtil;

import java.util.List;

public class ExpandCompanyAdapter extends BaseAdapter {
    private Context context;
    private List<ListExpandCompany> list;

    public ExpandCompanyAdapter(Context context, List<ListExpandCompany> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the typed element so callers such as click handlers need no cast. It throws for an
     * out-of-range position like `List.get`.
     */
    @Override
    public ListExpandCompany getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_expand_company, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ListExpandCompany company = list.get(position);
        // The image URL is a fixed host followed by the record's picture path. The launcher icon
        // shows while loading. Loading into a recycled `ImageView` through Glide replaces that
        // view's earlier request, so a late image from a previous row does not land here.
        Glide.with(context).load("http://www.cardhost.example/" + company.getComPany_Pic1())
                .placeholder(R.drawable.ic_launcher).crossFade().into(holder.avatar);
        // Each text is set only when present; an empty field clears the recycled row's previous
        // text.
        if (!StringUtil.isNullOrEmpty(company.getCompany_name())) {
            holder.companyName.setText(company.getCompany_name());
        } else {
            holder.companyName.setText("");
        }
        if (!StringUtil.isNullOrEmpty(company.getServices())) {
            // Service area, contact and phone are shown with a label prefix. Company name is shown
            // bare.
            holder.serviceArea.setText("经营范围:" + company.getServices());
        } else {
            holder.serviceArea.setText("");
        }
        if (!StringUtil.isNullOrEmpty(company.getLinkman())) {
            holder.linkman.setText("联系人:" + company.getLinkman());
        } else {
            holder.linkman.setText("");
        }
        if (!StringUtil.isNullOrEmpty(company.getLinkTel())) {
            holder.telephone.setText("电话:" + company.getLinkTel());
        } else {
            holder.telephone.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.avatar)
        RoundedImageView avatar;
        @InjectView(R.id.companyName)
        TextView companyName;
        @InjectView(R.id.serviceArea)
        TextView serviceArea;
        @InjectView(R.id.linkman)
        TextView linkman;
        @InjectView(R.id.telephone)
        TextView telephone;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }
    }

}

/*
 * Fills recycled rows of a demand list, each showing a product image, name, description, requested
 * amount and a line that combines the posting date with the city. getView inflates the row layout
 * only when no view is offered for reuse, and keeps a ViewHolder in the row's tag. It then writes
 * every text field, falling back to an empty string when the source value is missing, so text from
 * the previously shown item does not linger.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListDemand;
import com.telvabex.fsw.uitls.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleDemandAdapter extends BaseAdapter {
    private Context context;
    private List<ListDemand> list;
    /**
     * sign is set only by the three-argument constructor; with the two-argument constructor it
     * stays null.
     */
    private String sign;

    public CircleDemandAdapter(Context context, List<ListDemand> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public CircleDemandAdapter(Context context, List<ListDemand> list, String sign) {
        super();
        this.context = context;
        this.list = list;
        this.sign = sign;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ListDemand getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the ButterKnife lookup run once per row view. Later calls read the holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_circle_demand, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListDemand listDemand = list.get(position);
        // 商品 图片
        Glide.with(context)
                .load("http://www.bizcard.example/" + listDemand.getBrandIMG1())
                .placeholder(R.drawable.ic_launcher)
                .transform(new GlideRoundUtil(context, 5))
                .into(holder.icon);
        // 商品 名称
        if (!StringUtil.isNullOrEmpty(listDemand.getBrandName())) {
            holder.goodsName.setText(listDemand.getBrandName());
        } else {
            holder.goodsName.setText("");
        }
        // 商品 描述
        if (!StringUtil.isNullOrEmpty(listDemand.getNotice())) {
            holder.goodsDescribe.setText(listDemand.getNotice());
        }
        // 商品 描述
        if (!StringUtil.isNullOrEmpty(listDemand.getNotice())) {
            holder.goodsDescribe.setText(listDemand.getNotice());
        } else {
            // Clearing the text when notice is missing keeps a reused row from showing the
            // previous item's description.
            holder.goodsDescribe.setText("");
        }
        // 商品 需求量
        if (!StringUtil.isNullOrEmpty(listDemand.getNUMs())) {
            holder.demandAmount.setText(listDemand.getNUMs());
        } else {
            holder.demandAmount.setText("");
        }
        // 时间 地区
        StringBuffer sb = new StringBuffer();
        // The buffer is rebuilt on each call, so the line never carries text from an earlier item.
        // With both a date and a city the line reads like "03-05 " followed by the city. With only
        // a date it ends in a space, and with neither it is empty.
        if (!StringUtil.isNullOrEmpty(listDemand.getD_ADD_DATE())) {
            // The MM-dd pattern keeps only month and day, so no year is shown. D_ADD_DATE goes
            // through new Date(String), which relies on Date.parse and throws
            // IllegalArgumentException for text it cannot parse.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            sb.append(sdf.format(new Date(listDemand.getD_ADD_DATE())));
            sb.append(" ");
        }
        if (!StringUtil.isNullOrEmpty(listDemand.getCity())) {
            sb.append(listDemand.getCity());
        }
        holder.dateAndArea.setText(sb.toString());
        return convertView;
    }

    /**
     * A ViewHolder is created once per inflated row, and its constructor fills all five fields
     * through ButterKnife.
     */
    class ViewHolder {
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.goodsName)
        TextView goodsName;
        @InjectView(R.id.goodsDescribe)
        TextView goodsDescribe;
        @InjectView(R.id.demandAmount)
        TextView demandAmount;
        @InjectView(R.id.dateAndArea)
        TextView dateAndArea;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

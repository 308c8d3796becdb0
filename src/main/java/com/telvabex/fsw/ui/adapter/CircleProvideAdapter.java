/*
 * Binds ListProvide records to rows showing an image, name, description, price, and a date
 * followed by a city. A null price, date or city becomes empty text, and "元" is appended to the
 * price only when a price is present.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListProvide;

import java.util.List;

/**
 * 供应列表：商品图片、名称、描述、价格，发布时间和所在城市
 */
public class CircleProvideAdapter extends BaseAdapter {
    private final Context context;
    private final List<ListProvide> list;

    public CircleProvideAdapter(Context context, List<ListProvide> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ListProvide getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_circle_provide, parent, false);
        }
        ListProvide provide = list.get(position);
        // The first brand image path is appended to a fixed server prefix. The launcher icon is
        // the placeholder, and the image is rounded with argument 5.
        Glide.with(context).load("http://www.bizcard.example/" + provide.getBrandIMG1())
                .placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(context, 5))
                .into((ImageView) convertView.findViewById(R.id.icon));
        ((TextView) convertView.findViewById(R.id.goodsName)).setText(provide.getBrandName());
        ((TextView) convertView.findViewById(R.id.goodsDescribe)).setText(provide.getNotice());
        ((TextView) convertView.findViewById(R.id.goodsPrice)).setText(provide.getPrice() == null ? "" : provide.getPrice() + "元");
        // Only the first 10 characters of the date are kept, so a 19-character value in yyyy-MM-dd
        // HH:mm:ss form shows just its yyyy-MM-dd part, and 10 characters or fewer show whole. The
        // city follows after one space, so a row with both values empty shows a single space.
        String date = provide.getD_ADD_DATE() == null ? "" : provide.getD_ADD_DATE();
        ((TextView) convertView.findViewById(R.id.dateAndArea)).setText(
                (date.length() > 10 ? date.substring(0, 10) : date) + " " + (provide.getCity() == null ? "" : provide.getCity()));
        return convertView;
    }
}

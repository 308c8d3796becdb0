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
import com.telvabex.fsw.pojo.Recommend;

import java.util.List;

/**
 * 名片上的精选推荐：每格一张图（自带的默认图，或服务器上的项目图片）和项目名称
 */
public class HomeRecommendAdapter extends BaseAdapter {
    private final Context context;
    private final List<Recommend> list;

    public HomeRecommendAdapter(Context context, List<Recommend> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Recommend getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_home_recommend, parent, false);
        }
        Recommend recommend = list.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.recommendImage);
        // A nonzero drawable id marks a built-in item. Zero means the image comes from the server.
        if (recommend.getDrawable() != 0) {
            // Any pending load on this reused view is cancelled first, or a late server image
            // could replace the built-in one.
            Glide.clear(image);
            image.setImageResource(recommend.getDrawable());
        } else {
            // The project image path is appended to the server prefix, and the launcher icon shows
            // while it loads.
            Glide.with(context).load("http://www.cardapp.example/" + recommend.getProjectImage())
                    .placeholder(R.drawable.ic_launcher).into(image);
        }
        ((TextView) convertView.findViewById(R.id.recommendName)).setText(recommend.getProjectName());
        return convertView;
    }
}

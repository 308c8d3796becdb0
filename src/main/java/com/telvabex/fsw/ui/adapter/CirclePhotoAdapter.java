/*
 * Fills a grid with images given as relative server paths, one cell per path, each loaded with
 * Glide.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvabex.fsw.R;

import java.util.List;

/**
 * 商圈广告的图片九宫格：每格一张服务器上的图片（相对路径）
 */
public class CirclePhotoAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> images;

    public CirclePhotoAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_circle_photo, parent, false);
        }
        // The inflated root is itself cast to ImageView, so the root of list_item_circle_photo
        // must be an ImageView. Each path is appended to a fixed server prefix, and Glide replaces
        // any load still pending on a reused cell.
        Glide.with(context).load("http://www.cardapp.example/" + images.get(position)).into((ImageView) convertView);
        return convertView;
    }
}

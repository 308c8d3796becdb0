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
import com.telvabex.fsw.pojo.ListFilm;

import java.util.List;

/**
 * 视频制作页的示例影视：封面和标题
 */
public class VideoDemoAdapter extends BaseAdapter {
    private final Context context;
    private final List<ListFilm> films;

    public VideoDemoAdapter(Context context, List<ListFilm> films) {
        this.context = context;
        this.films = films;
    }

    @Override
    public int getCount() {
        return films.size();
    }

    @Override
    public ListFilm getItem(int position) {
        return films.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a fresh row is inflated. Cover and title are both set on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_video_demo, parent, false);
        }
        ListFilm film = films.get(position);
        // The cover path is appended to the server prefix, and the video placeholder shows while
        // the cover loads.
        Glide.with(context)
                .load("http://www.cardapp.example/" + film.getPic1())
                .placeholder(R.drawable.icon_video_back)
                .into((ImageView) convertView.findViewById(R.id.videoDemoPic));
        ((TextView) convertView.findViewById(R.id.videoDemoTitle)).setText(film.getC_info_title());
        return convertView;
    }
}

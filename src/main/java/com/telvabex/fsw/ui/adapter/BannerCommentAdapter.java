/*
 * Shows a list of BannerComment entries, one row per comment, with the commenter's avatar, name,
 * text and time. getView inflates a row once, keeps its ViewHolder in the view tag, and reuses it
 * for later positions. Each field is rewritten on every bind, and empty values are cleared. The
 * time string has each "-" turned into "/", is parsed into a Date, and is formatted by
 * DateUtil.getTimestampString.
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
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.BannerComment;
import com.telvabex.fsw.uitls.DateUtil;
import com.telvabex.fsw.uitls.StringUtil;

import java.util.Date;
import java.util.List;

public class BannerCommentAdapter extends BaseAdapter{

    private Context context;
    /**
     * The caller's list is held by reference, so changes to it appear after the caller notifies
     * the adapter.
     */
    private List<BannerComment> list;

    public BannerCommentAdapter(Context context, List<BannerComment> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BannerComment getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Recycled rows keep their old text, so an empty name, content or time is cleared below
        // rather than showing the previous comment's value.
        if( convertView == null ){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_banner_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BannerComment bannerComment = list.get(position);
        // Same URL scheme as the other adapters: the fixed host followed by license_photo, with 4
        // passed to GlideRoundUtil and ic_launcher as the placeholder.
        Glide.with(context).load("http://www.cardapp.example/" + bannerComment.getLicense_photo()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(context, 4)).into(holder.avatar);
        if(!StringUtil.isNullOrEmpty(bannerComment.getRealName())){
            holder.personName.setText(bannerComment.getRealName());
        } else {
            holder.personName.setText("");
        }
        if(!StringUtil.isNullOrEmpty(bannerComment.getCommentCotent())){
            holder.commentContent.setText(bannerComment.getCommentCotent());
        } else {
            holder.commentContent.setText("");
        }
        if(!StringUtil.isNullOrEmpty(bannerComment.getCommentTiem())){
            // Every "-" is replaced, so a value in the form yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd
            // HH:mm:ss, which the Date(String) constructor can parse. A value that still cannot be
            // parsed makes that constructor throw IllegalArgumentException out of getView.
            holder.date.setText(DateUtil.getTimestampString(new Date(bannerComment.getCommentTiem().replace("-", "/"))));
        } else {
            holder.date.setText("");
        }


        return convertView;
    }


    class ViewHolder{
        @InjectView(R.id.avatar)
        RoundedImageView avatar;
        @InjectView(R.id.personName)
        TextView personName;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.commentContent)
        TextView commentContent;

        public ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }
}

/*
 * Shows a list of saved favorites (ListPersonFavorite), recycling each row view with a
 * ButterKnife-bound ViewHolder kept in its tag. getView loads the avatar with Glide and then
 * writes six text fields from the item. The adapter keeps the caller's list by reference and has
 * no methods of its own that change the list or call notifyDataSetChanged.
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
import com.telvabex.fsw.pojo.ListPersonFavorite;
import com.telvabex.fsw.uitls.StringUtil;

import java.util.List;

/**
 * 收藏Adapter
 */
public class PersonFavoriteAdapter extends BaseAdapter {
    private Context context;
    private List<ListPersonFavorite> list;

    public PersonFavoriteAdapter(Context context, List<ListPersonFavorite> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * This returns the typed item rather than Object, so callers need no cast. A position outside
     * the list throws IndexOutOfBoundsException.
     */
    @Override
    public ListPersonFavorite getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in, and the holder in the tag
        // lets later binds skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_person_favorite, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ListPersonFavorite listPersonFavorite = list.get(position);
        // The avatar URL is a fixed base prefix plus the license photo path. It loads with a
        // placeholder, and GlideRoundUtil is applied with the value 8.
        Glide.with(context).load("http://www.cardhost.example/" + listPersonFavorite.getLicense_photo())
                .placeholder(R.drawable.ic_launcher)
                .transform(new GlideRoundUtil(context, 8)).into(holder.personAvatar);
        // Each text is set when the value is non-empty and cleared otherwise.
        if (!StringUtil.isNullOrEmpty(listPersonFavorite.getRealName())) {
            holder.personName.setText(listPersonFavorite.getRealName());
        } else {
            holder.personName.setText("");
        }

        if (!StringUtil.isNullOrEmpty(listPersonFavorite.getJob())) {
            holder.job.setText(listPersonFavorite.getJob());
        } else {
            holder.job.setText("");
        }
        // The city is wrapped in square brackets, so a city value of Shanghai shows as [Shanghai].
        // An empty city shows nothing rather than [].
        if (!StringUtil.isNullOrEmpty(listPersonFavorite.getCity())) {
            holder.city.setText("[" + listPersonFavorite.getCity() + "]");
        } else {
            holder.city.setText("");
        }
        // The names differ between the item and the holder: the business scope fills serviceArea,
        // provision fills provide, and requirement fills demand.
        if (!StringUtil.isNullOrEmpty(listPersonFavorite.getBusinessScope())) {
            holder.serviceArea.setText(listPersonFavorite.getBusinessScope());
        } else {
            holder.serviceArea.setText("");
        }
        if (!StringUtil.isNullOrEmpty(listPersonFavorite.getProvision())) {
            holder.provide.setText(listPersonFavorite. getProvision());
        } else {
            holder.provide.setText("");
        }
        if (!StringUtil.isNullOrEmpty(listPersonFavorite.getRequirement())) {
            holder.demand.setText(listPersonFavorite.getRequirement());
        } else {
            holder.demand.setText("");
        }


        return convertView;
    }

    /**
     * Child views bound by ButterKnife.inject in the constructor, one for each annotated id.
     */
    class ViewHolder {

        @InjectView(R.id.personAvatar)
        RoundedImageView personAvatar;
        @InjectView(R.id.personName)
        TextView personName;
        @InjectView(R.id.job)
        TextView job;
        @InjectView(R.id.city)
        TextView city;
        @InjectView(R.id.serviceArea)
        TextView serviceArea;
        @InjectView(R.id.demand)
        TextView demand;
        @InjectView(R.id.provide)
        TextView provide;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}

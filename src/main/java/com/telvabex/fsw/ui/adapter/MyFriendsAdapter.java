/*
 * Shows a list of Contacts, recycling each row view with a ButterKnife-bound ViewHolder kept in
 * its tag. The isOneFriends flag passed to the constructor stays fixed for the adapter's life. It
 * decides whether account names are always shown in full or are masked row by row according to
 * each contact's isFriends value. isvip, another string flag, is parsed to show or hide the VIP
 * badge.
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
import com.telvabex.fsw.pojo.Contacts;
import com.telvabex.fsw.uitls.StringUtil;

import java.util.List;

/**
 * 我的人脉 ListView Adapter
 */
public class MyFriendsAdapter extends BaseAdapter {
    private Context context;
    private List<Contacts> list;
    /**
     * When true, every row shows the full login name and isFriends is never parsed.
     */
    private boolean isOneFriends = false;

    public MyFriendsAdapter(Context context, List<Contacts> list,boolean isOneFriends) {
        this.context = context;
        this.list = list;
        this.isOneFriends = isOneFriends;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_my_friends, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Contacts contacts = list.get(position);
        // The avatar URL is a fixed base prefix plus the license photo path, loaded with a
        // placeholder and a cross-fade.
        Glide.with(context).load("http://www.cardhost.example/" + contacts.getLicense_photo()).placeholder(R.drawable.ic_launcher).crossFade().into(holder.personAvatar);

        if (!StringUtil.isNullOrEmpty(contacts.getRealName())) {
            holder.personName.setText(contacts.getRealName());
        } else {
            holder.personName.setText("");
        }
        // The account text is cleared first, so a recycled row does not keep the previous
        // contact's account when this contact has no login name or a flag fails to parse.
        holder.account.setText("");
        try {


            if (!StringUtil.isNullOrEmpty(contacts.getLoginName())) {
                if (isOneFriends) {
                    holder.account.setText(contacts.getLoginName());
                } else {
                    // When isFriends is 1 the full login name is shown, and any other number masks
                    // it. For example, 13812345678 matches the three-four-four digit pattern and
                    // becomes 138****5678. replaceAll masks every such run, and a name without one
                    // is shown unchanged.
                    if (Integer.parseInt(contacts.getIsFriends()) == 1) {
                        holder.account.setText(contacts.getLoginName());
                    } else {
                        if (Integer.parseInt(contacts.getIsFriends()) != 1) {
                            // 非好友时隐藏手机号中间四位
                            holder.account.setText(contacts.getLoginName().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                        }
                    }
                }
            }
            // The VIP flag is parsed even when the login name is empty, and only the value 1 shows
            // the badge. A null or non-numeric value throws and lands in the catch.
            if (Integer.parseInt(contacts.getIsvip()) == 1) {
                holder.isVip.setVisibility(View.VISIBLE);
            } else {
                holder.isVip.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            // On a parse failure the VIP badge is hidden. If it was isFriends that failed, the
            // account text is left empty for this row.
            e.printStackTrace();
            holder.isVip.setVisibility(View.GONE);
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
        @InjectView(R.id.account)
        TextView account;
        @InjectView(R.id.isVip)
        TextView isVip;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

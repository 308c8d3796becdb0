/*
 * Binds a list of AgentWithMe records to rows showing an avatar, real name, account, amount and
 * time. getView reads the record at the row's position and reuses inflated rows when the list
 * offers them.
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
import com.telvabex.fsw.pojo.AgentWithMe;

import java.util.List;

/**
 * 代理商专区里经代理开通的会员或初代：头像、姓名、账号、金额、时间
 */
public class AgentMemberAdapter extends BaseAdapter {
    private final Context context;
    private final List<AgentWithMe> list;

    public AgentMemberAdapter(Context context, List<AgentWithMe> list) {
        this.context = context;
        this.list = list;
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
        // A row is inflated only when there is none to reuse. Every field is rewritten below, so a
        // recycled row shows nothing of its old record.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_agent_member, parent, false);
        }
        AgentWithMe agentWithMe = list.get(position);
        // The avatar URL is the license photo path appended to a fixed server prefix. The launcher
        // icon shows until it loads, and GlideRoundUtil with argument 6 rounds it.
        Glide.with(context).load("http://www.businesscard.example/" + agentWithMe.getLicense_photo()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(context, 6)).into((ImageView) convertView.findViewById(R.id.avatar));
        ((TextView) convertView.findViewById(R.id.personName)).setText(agentWithMe.getRealName());
        ((TextView) convertView.findViewById(R.id.account)).setText(agentWithMe.getToAccount());
        ((TextView) convertView.findViewById(R.id.money)).setText(agentWithMe.getMoney());
        ((TextView) convertView.findViewById(R.id.date)).setText(agentWithMe.getAdd_time());
        return convertView;
    }
}

/*
 * Adapter for a list of business friends, keeping one cached holder per row view. getView binds a
 * friend's avatar and profile text, and uses the friend's status codes to choose between an add
 * button and a status label. It also decides whether a favorite button is shown. Tapping add opens
 * GroupingActivity with an invite request. Tapping favorite posts a collect request and, on
 * success, updates both the friend object and the row, so later binds agree with the server.
 */
package com.telvabex.fsw.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.BusinessFriends;
import com.telvabex.fsw.ui.GroupingActivity;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessFriendsAdapter extends BaseAdapter {
    /**
     * Kept as given and used to inflate rows, load images, start activities and show dialogs and
     * toasts.
     */
    private Context context;
    /**
     * The caller's list is held by reference, not copied, so every read in this adapter sees later
     * changes to it.
     */
    private List<BusinessFriends> list;

    public BusinessFriendsAdapter(Context context, List<BusinessFriends> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BusinessFriends getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id is tied to a position and not to a friend.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no view to reuse, and its holder is stored as
        // the tag so a recycled view can skip the lookups.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_business_friends, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Empty text fields are cleared, so a recycled row does not keep the previous friend's
        // text for any field that is empty here.
        final BusinessFriends friends = list.get(position);
        Glide.with(context)
                .load("http://www.cardapp.example/" + friends.getLicense_photo()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(context,6)).into(holder.personAvatar);
        holder.personName.setText(StringUtil.isNullOrEmpty(friends.getRealName()) ? "" : friends.getRealName());
        holder.job.setText(StringUtil.isNullOrEmpty(friends.getJob()) ? "" : friends.getJob());
        // The city is wrapped in brackets, so "Shanghai" is shown as "[Shanghai]", and an empty
        // city gives an empty label.
        holder.area.setText(StringUtil.isNullOrEmpty(friends.getCity()) ? "" : "[" + friends.getCity() + "]");
        holder.companyName.setText(StringUtil.isNullOrEmpty(friends.getCompanyName()) ? "" : friends.getCompanyName());
        holder.provide.setText(StringUtil.isNullOrEmpty(friends.getProvision()) ? "" : friends.getProvision());
        holder.demand.setText(StringUtil.isNullOrEmpty(friends.getRequirement()) ? "" : friends.getRequirement());

        // Status codes "2", "3" and "4" show the add button and hide the status label. Any other
        // non-empty code hides add and shows the label. There, "0" means a request was sent, and
        // "1" with send type "1" or "2" means added or accepted.
        if(!StringUtil.isNullOrEmpty(friends.getStatu())) {
            if("2".equals(friends.getStatu()) || "3".equals(friends.getStatu()) || "4".equals(friends.getStatu())) {
                holder.add.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
            } else {
                holder.add.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                if("0".equals(friends.getStatu())) {
                    holder.status.setText("已发送请求");
                }
                if("1".equals(friends.getStatu())) {
                    if("1".equals(friends.getSendtype())) {
                        holder.status.setText("已添加");
                    }
                    if("2".equals(friends.getSendtype())) {
                        holder.status.setText("已接受");
                    }
                }
            }
        } else {
            // A missing or empty status is treated like the codes that allow adding.
            holder.status.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
        }

        // Only a favorite count of exactly "1" hides the button. "0", null and any other value
        // leave it visible.
        if("0".equals(friends.getShoucangnum())) {
            holder.favorite.setVisibility(View.VISIBLE);
        } else if("1".equals(friends.getShoucangnum())) {
            holder.favorite.setVisibility(View.GONE);
        } else {
            holder.favorite.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind, so a recycled row's buttons act on the friend now
        // at this position, not on the one bound before.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friend's user id and the type "invite" are passed as extras for
                // GroupingActivity to read.
                Intent intent = new Intent(context, GroupingActivity.class);
                intent.putExtra("friendId", friends.getUserid());
                intent.putExtra("type", "invite");
                context.startActivity(intent);
            }
        });

        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is dismissed in both onSuccess and onError, so it closes
                // whether the request succeeds or fails.
                final Dialog dialog = Alert.createLoadingDialog(context, "请稍后...");
                dialog.show();
                Map<String, String> map = new HashMap<>();
                map.put("LoginName", AccountUtil.getUserinfo());
                map.put("gid", friends.getGid());
                // The parameter map, holding the logged-in user from AccountUtil and the friend's
                // gid, goes through ProcessParameter.getQuery before it is sent as POST
                // parameters.
                PostRequest request = OkGo.post("http://api.cardapp.example/api/users/set/CollectFriend").params(ProcessParameter.getQuery(map));
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(s);
                            int resultCode = object.getInt("resultCode");
                            // A resultCode of 0 is success. Setting the count to "1" keeps the
                            // button hidden on the next bind, because of the check above. Any
                            // other code shows the server's message.
                            if(0 == resultCode) {
                                ToastUtil.show(context, "收藏成功");
                                friends.setShoucangnum("1");
                                holder.favorite.setVisibility(View.GONE);
                            } else {
                                ToastUtil.show(context, object.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or that has no resultCode, is only
                            // logged. The dialog has already been dismissed at this point.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(context, "网络异常");
                    }
                });
            }
        });
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.personAvatar)
        RoundedImageView personAvatar;
        @InjectView(R.id.personName)
        TextView personName;
        @InjectView(R.id.job)
        TextView job;
        @InjectView(R.id.area)
        TextView area;
        @InjectView(R.id.companyName)
        TextView companyName;
        @InjectView(R.id.provide)
        TextView provide;
        @InjectView(R.id.demand)
        TextView demand;
        @InjectView(R.id.add)
        Button add;
        @InjectView(R.id.favorite)
        Button favorite;
        @InjectView(R.id.status)
        TextView status;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

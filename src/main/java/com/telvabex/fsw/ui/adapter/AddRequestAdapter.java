/*
 * Lists friend requests held as BusinessFriends entries, one row per entry. Each row shows either
 * a status text or a pair of agree and refuse buttons, chosen from the entry's statu and sendtype
 * codes. getView reuses rows through the ViewHolder stored in the row's tag and fills every text
 * field, clearing the empty ones. The agree button opens GroupingActivity for a result, with the
 * friend's id. The refuse button posts a DelFriend request with the logged-in user and the entry's
 * gid. When resultCode is 0, it rewrites the entry's statu to "3" and hides the row's controls.
 */
package com.telvabex.fsw.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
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

public class AddRequestAdapter extends BaseAdapter {


    /**
     * Typed as Activity, not Context, because the agree handler calls startActivityForResult on
     * it.
     */
    private Activity context;
    /**
     * The caller's list is held by reference. The refuse handler changes entries in it, and
     * getCount and getView read it on every pass.
     */
    private List<BusinessFriends> list;



    public AddRequestAdapter(Activity context, List<BusinessFriends> list) {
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
        // The id is just the position, so it changes whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Final because the click listeners below capture it along with the entry.
        final ViewHolder holder;

        // Rows are recycled. A recycled row keeps its old text, so a field that is null or empty
        // below is cleared.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_add_request,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BusinessFriends friends = list.get(position);

        // The avatar URL is the fixed host followed by license_photo. Glide loads it
        // asynchronously with ic_launcher as the placeholder and 8 passed to GlideRoundUtil.
        // Because the load targets the ImageView, a recycled row's earlier request is replaced.
        Glide.with(context).load("http://www.cardapp.example/" + friends.getLicense_photo()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(context, 8)).into(holder.personAvatar);
        if(!StringUtil.isNullOrEmpty(friends.getRealName())){
            holder.personName.setText(friends.getRealName());
        } else {
            holder.personName.setText("");
        }
        if(!StringUtil.isNullOrEmpty(friends.getJob())){
            holder.job.setText(friends.getJob());
        } else {
            holder.job.setText("");
        }
        if(!StringUtil.isNullOrEmpty(friends.getCity())){
            // The city is shown in brackets: "Shanghai" becomes "[Shanghai]".
            holder.area.setText("["+friends.getCity()+"]");
        } else {
            holder.area.setText("");
        }
        if(!StringUtil.isNullOrEmpty(friends.getCompanyName())){
            holder.companyName.setText(friends.getCompanyName());
        } else {
            holder.companyName.setText("");
        }
        if(!StringUtil.isNullOrEmpty(friends.getProvision())){
            holder.provide.setText(friends.getProvision());
        } else {
            holder.provide.setText("");
        }
        if(!StringUtil.isNullOrEmpty(friends.getRequirement())){
            holder.demand.setText(friends.getRequirement());
        } else {
            holder.demand.setText("");
        }

        // Only statu "2" shows the agree and refuse buttons and hides the status text. Any other
        // value shows the status text and hides both buttons.
        if("2".equals(friends.getStatu())){
            holder.agree.setVisibility(View.VISIBLE);
            holder.refuse.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
            holder.agree.setVisibility(View.GONE);
            holder.refuse.setVisibility(View.GONE);

            // Status text is set only for statu "0", "1" with sendtype "1" or "2", "3" and "4".
            // For any other combination the text is not assigned here, so the row shows whatever
            // it last held.
            if("0".equals(friends.getStatu())){
                holder.status.setText("已发送请求");
            }
            if("1".equals(friends.getStatu())){
                if("1".equals(friends.getSendtype())){
                    holder.status.setText("已添加");
                }
                if("2".equals(friends.getSendtype())){
                    holder.status.setText("已接受");
                }
            }
            if("3".equals(friends.getStatu())){
                holder.status.setText("已拒绝");
            }
            if("4".equals(friends.getStatu())){
                holder.status.setText("被拒绝");
            }
        }

        // Listeners are set again on every bind, so the buttons of a recycled row act on the entry
        // now at this position.
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GroupingActivity.class);
                intent.putExtra("friendId", friends.getUserid());
                intent.putExtra("type", "agree");
                // Request code 1 with the extras friendId and type "agree". The result goes back
                // to this activity's onActivityResult.
                context.startActivityForResult(intent, 1);
            }
        });

        holder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading dialog is dismissed in both onSuccess and onError, so it closes on
                // every completed request.
                final Dialog dialog = Alert.createLoadingDialog(context, "请稍后...");
                dialog.show();

                Map<String, String> params = new HashMap<>();
                // The logged-in account and the entry's gid are passed through
                // ProcessParameter.getQuery before they are sent as post params.
                params.put("LoginName", AccountUtil.getUserinfo());
                params.put("gid", friends.getGid());


                OkGo.post("http://api.cardapp.example/api/users/set/DelFriend")
                        .params(ProcessParameter.getQuery(params))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                dialog.dismiss();

                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    int code = jsonObject.getInt("resultCode");
                                    // resultCode 0 shows a toast, sets the entry's statu to "3"
                                    // and hides both buttons and the status text. On a later bind,
                                    // statu "3" makes the row show 已拒绝 (refused).
                                    if( code == 0 ){
                                        ToastUtil.show(context, "添加成功");
                                        friends.setStatu("3");
                                        holder.agree.setVisibility(View.GONE);
                                        holder.refuse.setVisibility(View.GONE);
                                        holder.status.setVisibility(View.GONE);
                                        holder.status.setText("已拒绝");
                                    } else {
                                        // A non-zero code shows the server's message. If the
                                        // message key is absent, getString throws and the catch
                                        // below handles it.
                                        String message = jsonObject.getString("message");
                                        ToastUtil.show(context, message);
                                    }
                                } catch (JSONException e) {
                                    // A malformed body is only logged. The dialog was already
                                    // dismissed, and the entry and row stay as they were.
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // A failed request leaves the entry and row unchanged and shows
                                // 网络异常 (network error).
                                dialog.dismiss();
                                ToastUtil.show(context, "网络异常");
                            }
                        });

            }
        });

        return convertView;
    }

    /**
     * The fields are package-private so the injector in this package can assign them. They are
     * filled when the row is first inflated.
     */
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
        @InjectView(R.id.status)
        TextView status;
        @InjectView(R.id.agree)
        Button agree;
        @InjectView(R.id.refuse)
        Button refuse;

        public ViewHolder(View v){
            // Runs the matching ViewInjector, which fails if any of the ten ids is missing from
            // the row layout.
            ButterKnife.inject(this, v);
        }
    }
}

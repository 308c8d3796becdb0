/*
 * Lists the user's contact groups, each with a delete icon. Tapping the icon opens a confirm
 * dialog. On confirm, the group named "我的好友" is refused as the default group; any other group is
 * posted for deletion with the login name and group ID. A success reply (resultCode 0) raises the
 * static `GroupingManageActivity.isSortGrouping` flag, removes the group from the list and
 * redraws. A failure reply shows the server's message, and a network error shows a generic toast.
 */
package com.telvabex.fsw.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Grouping;
import com.telvabex.fsw.ui.GroupingManageActivity;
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

public class GroupingManageAdapter extends BaseAdapter {
    private Context context;
    /**
     * This holds the caller's list object itself, so removals after a delete also change the
     * caller's list.
     */
    private List<Grouping> list;
    /**
     * Holds the latest confirm dialog so the inner click listener can dismiss it. Each tap
     * replaces it.
     */
    private Dialog dialog;

    public GroupingManageAdapter(Context context, List<Grouping> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Grouping getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_grouping_manage, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Grouping grouping = list.get(position);
        if (!StringUtil.isNullOrEmpty(grouping.getGroupName())) {
            holder.groupingName.setText(grouping.getGroupName());
        }
        // The confirmed group is captured in the final local `grouping`, so the listener acts on
        // the row it was bound for.
        holder.deleteGrouping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = Alert.createTipDialog(context, "确定删除改分组?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The default group is recognized only by its display name, and the check
                        // runs after the dialog is dismissed.
                        if ("我的好友".equals(grouping.getGroupName())) {
                            ToastUtil.show(context, "不能删除默认分组");
                        } else {
                            deleleGrouping(grouping);
                        }
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * 删除分组的方法
     */
    private void deleleGrouping(final Grouping grouping) {
        // This local loading dialog shadows the confirm-dialog field, so the callbacks dismiss the
        // loading dialog and not the confirm dialog.
        final Dialog dialog = Alert.createLoadingDialog(context, "正在删除...");
        dialog.show();
        Map<String, String> parmas = new HashMap<>();
        parmas.put("LoginName", AccountUtil.getUserinfo());
        parmas.put("Groupid", grouping.getGroupId());
        // The parameter map is passed through `ProcessParameter.getQuery` before being sent as
        // form parameters.
        OkGo.post("http://api.cardhost.example/api/users/set/GroupDel")
                .params(ProcessParameter.getQuery(parmas))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismissed before parsing, so a malformed reply that lands in the catch
                        // below does not leave the dialog showing.
                        dialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(s);
                            // `getInt` throws `JSONException` when the key is missing or not
                            // numeric. That skips both branches and ends in the catch.
                            int resultCode = object.getInt("resultCode");
                            if (resultCode == 0) {
                                GroupingManageActivity.isSortGrouping = true;
                                // Removal is by `equals` on the captured object, so it works even
                                // if positions have shifted since the row was bound.
                                list.remove(grouping);
                                notifyDataSetChanged();
                                ToastUtil.show(context, "成功删除");
                            } else {
                                String message = object.getString("message");
                                ToastUtil.show(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport failure gets only a generic network toast; the list is left
                        // unchanged.
                        dialog.dismiss();
                        ToastUtil.show(context, "网络异常");
                    }
                });
    }

    class ViewHolder {
        @InjectView(R.id.groupingName)
        TextView groupingName;
        @InjectView(R.id.deleteGrouping)
        ImageView deleteGrouping;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}

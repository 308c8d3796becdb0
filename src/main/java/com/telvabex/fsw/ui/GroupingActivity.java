/*
 * Lets the user pick one of their contact groups and then either moves a friend into it or sends
 * that group through the invite or agree endpoint. initView reads the "type" and "friendId"
 * extras, wires the list to a GroupingAdapter backed by groupData, and starts queryGrouping, which
 * posts the login name and fills groupData from the server's data array. A row tap records the
 * chosen position in index. The menu button then sends that group's id with friendId, through
 * moveFriend when type is "move" and through addFriend otherwise. On a successful reply the
 * activity sets result code 1 and closes.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Grouping;
import com.telvabex.fsw.ui.adapter.GroupingAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动好友or同意好友到新的分组
 */
public class GroupingActivity extends BaseActivity {

    @InjectView(R.id.groupingListView)
    ListView groupingListView;

    private List<Grouping> groupData;
    private GroupingAdapter groupingAdapter;
    /**
     * Position of the selected row. It stays 0 until a row is tapped, so pressing the menu button
     * straight away uses the first group.
     */
    private int index = 0;//选择的分组索引
    private String friendId;
    /**
     * Chooses the menu action: "move" calls moveFriend, while "invite" and "agree" pick the
     * endpoint inside addFriend.
     */
    private String type=null; //区分操作？同意 ； 移动 ；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_grouping);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ButterKnife.inject(this);
        initView();
    }


    private void initView() {
       type= getIntent().getStringExtra("type");
        friendId = getIntent().getStringExtra("friendId");
        // Without a friend id there is nothing to act on. finish() does not return from this
        // method, so the else branch is what keeps the list and the query from being set up.
        if (friendId == null) {
            ToastUtil.show(this, "哥们儿，你是从哪儿来的?");
            finish();
        } else {
            // The adapter holds this same list object, so queryGrouping appends to it and calls
            // notifyDataSetChanged rather than replacing it.
            groupData = new ArrayList<Grouping>();
            groupingAdapter = new GroupingAdapter(this, groupData);
            groupingListView.setAdapter(groupingAdapter);
            groupingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Stored for the menu actions and passed to the adapter so it knows which row
                    // is chosen.
                    index = position;
                    groupingAdapter.setIndex(index);
                }
            });
            queryGrouping();
        }
    }

    //查询分组信息
    private void queryGrouping() {
        // The loading dialog is dismissed by whichever callback runs, success or error.
        final Dialog dialog = Alert.createLoadingDialog(this, "正在查询...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        OkGo.post("http://api.cardapp.example/api/users/get/getContact")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        dialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            // resultCode 0 means success. Any other code shows the server's
                            // message and closes the screen, and so does an empty data array,
                            // because then there is no group to choose.
                            if (object.getInt("resultCode") == 0) {
                                if (object.get("data") != null) {
                                    Gson gson = new Gson();
                                    JSONArray array = object.getJSONArray("data");
                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            // Each array element is turned back into JSON text and
                                            // mapped onto a Grouping by Gson. For a two-element
                                            // array the list grows by two, and the adapter is
                                            // notified once after the loop.
                                            Grouping grouping = gson.fromJson(array.get(i).toString(), Grouping.class);
                                            groupData.add(grouping);
                                        }
                                        groupingAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.show(GroupingActivity.this, "没有分组信息\n请去分组管理中添加分组");
                                        finish();
                                    }
                                } else {
                                    ToastUtil.show(GroupingActivity.this, "没有分组信息\n请去分组管理中添加分组");
                                    finish();
                                }
                            } else {
                                ToastUtil.show(GroupingActivity.this, object.getString("message"));
                                finish();
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged. The dialog is already gone and the
                            // screen stays open with whatever rows were added before the error.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Unlike the move and add calls, a network failure here closes the screen,
                        // since without groups there is nothing to pick.
                        ToastUtil.show(GroupingActivity.this, "网络异常");
                        finish();
                        dialog.dismiss();
                    }
                });
    }

    @OnClick({R.id.back, R.id.menu})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.menu:
                // Any type other than "move", including null, goes to addFriend.
                if("move".equals(type)){
                    moveFriend();
                }else {
                    addFriend();
                }
                break;
        }
    }

    //移动好友分组
    private void moveFriend(){
        final Dialog dialog=Alert.createLoadingDialog(this,"操作中...");
        dialog.show();
        Map<String,String> values=new HashMap<>();
        values.put("LoginName",AccountUtil.getUserinfo());
        // Requires groupData to hold an entry at index, which means the group query must have
        // returned at least index+1 groups.
        values.put("Groupid",groupData.get(index).getGroupId());
        // This endpoint takes capitalised Groupid and Gid keys, while addFriend sends lowercase
        // gid and groupid.
        values.put("Gid",friendId);
        OkGo.post("http://api.cardapp.example/api/users/set/MoveGroup")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        dialog.dismiss();
                        try {
                            JSONObject obj=new JSONObject(response);
                            if (obj.getInt("resultCode")==0){
                                ToastUtil.show(GroupingActivity.this,"移动成功");
                                Intent intent=new Intent();
                                // The calling activity receives result code 1 with an empty intent
                                // in onActivityResult on success.
                                setResult(1,intent);
                                finish();
                            }else {
                                // On a non-zero code the screen stays open, so the user can choose
                                // another group and try again.
                                ToastUtil.show(GroupingActivity.this,obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network error here only reports and dismisses the dialog; the screen
                        // stays open for another try.
                        ToastUtil.show(GroupingActivity.this,"网络异常");
                        dialog.dismiss();
                    }
                });
    }

    //添加好友分组
    private void addFriend(){
        final Dialog dialog=Alert.createLoadingDialog(this,"操作中...");
        dialog.show();
        Map<String,String> values=new HashMap<>();
        values.put("LoginName",AccountUtil.getUserinfo());
        values.put("gid",friendId);
        values.put("groupid",groupData.get(index).getGroupId());
        String url=null;
        // addFriend sends the same parameters to one of two endpoints chosen by type: "invite"
        // posts to AddFriend and "agree" to AgreeFriend.
        if("invite".equals(type)){
            url="http://api.cardapp.example/api/users/set/AddFriend";
        }else if("agree".equals(type)){
            url="http://api.cardapp.example/api/users/set/AgreeFriend";
        }
        OkGo.post(url)
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        dialog.dismiss();
                        try {
                            JSONObject obj=new JSONObject(response);
                            if (obj.getInt("resultCode")==0){
                                ToastUtil.show(GroupingActivity.this,"添加成功");
                                Intent intent=new Intent();
                                // Success is handled as in moveFriend: result code 1, then finish.
                                setResult(1,intent);
                                finish();
                            }else {
                                ToastUtil.show(GroupingActivity.this,obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // As in moveFriend, a failure leaves the screen open.
                        dialog.dismiss();
                        ToastUtil.show(GroupingActivity.this,"网络异常");
                    }
                });
    }
}

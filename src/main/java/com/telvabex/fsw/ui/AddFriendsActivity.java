/*
 * Lists friend requests for the signed-in user. onCreate builds an empty list and binds it to the
 * adapter, then queryRequest posts the login name. On a zero resultCode it replaces the list
 * contents with Gson-parsed entries and tells the adapter to redraw. The adapter holds this same
 * list object, so a refresh clears and refills that list rather than assigning a new one. A
 * matching activity result runs the query again.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.BusinessFriends;
import com.telvabex.fsw.ui.adapter.AddRequestAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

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
 * 添加好友：列出收到和发出的好友请求（AddRequestAdapter），收到的可同意（去选分组）或拒绝
 */
public class AddFriendsActivity extends BaseActivity {
    /**
     * Shared with the adapter by reference; reassigning this field would leave the adapter showing
     * the old list.
     */
    private List<BusinessFriends> requestList;
    private AddRequestAdapter requestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_add_friends);
        ToolBar toolBar = (ToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("添加好友");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestList = new ArrayList<>();
        // Created with the empty list before the query runs, so the ListView has an adapter
        // straight away and fills in once data arrives.
        requestAdapter = new AddRequestAdapter(this, requestList);
        ((ListView) findViewById(R.id.requestListView)).setAdapter(requestAdapter);
        // Runs on every creation, including after rotation, so the list is fetched afresh each
        // time.
        queryRequest();
    }

    //查询好友请求
    private void queryRequest() {
        Map<String, String> values = new HashMap<>();
        // The current user's login name, taken from AccountUtil, is the only value sent.
        values.put("LoginName", AccountUtil.getUserinfo());
        OkGo.post("http://api.cardapp.example/api/users/get/FriendRequestList")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            // resultCode 0 means success; any other code shows the server's
                            // message field as a toast and leaves the current list untouched.
                            if (obj.getInt("resultCode") == 0) {
                                JSONArray array = obj.getJSONArray("data");
                                Gson gson = new Gson();
                                // Cleared only after a successful response, so a failed refresh
                                // keeps the entries already shown; clearing also stops repeated
                                // queries from duplicating rows.
                                requestList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    // Each array element is turned back into JSON text and mapped
                                    // by Gson onto BusinessFriends by field name; for example, a
                                    // data array of three objects yields three list entries in the
                                    // same order.
                                    requestList.add(gson.fromJson(array.get(i).toString(), BusinessFriends.class));
                                }
                                // Must follow the refill, because the adapter reads the list
                                // directly and would otherwise show stale rows.
                                requestAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(AddFriendsActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed body, or a missing data or message key, is only logged;
                            // the user sees no toast and the list stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network or HTTP failure shows one generic toast and does not clear the
                        // list.
                        ToastUtil.show(AddFriendsActivity.this, "网络异常");
                    }
                });
    }

    /**
     * Any other request code or result code is ignored, so only a return with both set to 1
     * triggers a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 同意后选好分组回来（GroupingActivity 的 1），刷新请求的状态
        if (requestCode == 1 && resultCode == 1) {
            queryRequest();
        }
    }
}

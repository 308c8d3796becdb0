/*
 * Lists the signed-in user's clients twenty at a time in a pull-to-refresh scroll view and lets
 * the user open, create, batch-delete or reorder clients. initView wires the empty-view retry, row
 * clicks and pull gestures, then loads page 1 through queryMyClient, which appends parsed
 * ListMyClient rows to myClient, the list the adapter renders. Deletion is a two-step mode kept by
 * the adapter: the first delete tap turns selection on, row taps pass their index to the adapter,
 * and the next delete tap sends the checked IDs to deleteMyClient. A successful delete reloads
 * from page 1. page, totalCount and isRefresh are shared between the gesture handlers and the
 * request callbacks.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListMyClient;
import com.telvabex.fsw.ui.adapter.MyClientAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.MyListView;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshBase;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClientActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.refreshLayout)
    PullToRefreshScrollView refreshLayout;
    /**
     * 1-based page sent with each list request. Pull-up raises it; refresh, retry and a successful
     * delete reset it to 1; a failed request steps it back.
     */
    private int page = 1;
    /**
     * The server's totalCount from the last list answer; pull-up asks for a further page from 20 on.
     */
    private int totalCount = 0;
    /**
     * Backing list shared with myClientAdapter and changed in place; the delete tap reads the
     * checked state from these items.
     */
    private List<ListMyClient> myClient;
    @InjectView(R.id.clientListView)
    MyListView clientListView;
    private MyClientAdapter myClientAdapter;
    /**
     * Set by pull gestures so their request skips the blocking dialog; both list callbacks set it
     * back to false.
     */
    private boolean isRefresh=false;
    @InjectView(R.id.emptyView)
    View emptyView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_my_client);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ButterKnife.inject(this);
        initView();

    }

    private void initView() {
        toolbar.setTitle("我的客户");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // Retry from the empty or error view reloads from page 1 with an emptied list.
        managerEmptyView(clientListView, emptyView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                myClient.clear();
                queryMyClient();
            }
        });
        myClient=new ArrayList<>();
        myClientAdapter=new MyClientAdapter(this,myClient);
        clientListView.setAdapter(myClientAdapter);
        clientListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In delete mode a row tap passes its index to the adapter's choose instead of
                // opening the client; outside it, the client's ID goes to the detail screen. The
                // list's header count is subtracted so the index matches myClient.
                if(myClientAdapter.isDelete()){
                    myClientAdapter.choose(position-clientListView.getHeaderViewsCount());
                }else {
                    Intent intent=new Intent(MyClientActivity.this,ClientDetailActivity.class);
                    intent.putExtra("id",myClient.get(position-clientListView.getHeaderViewsCount()).getID());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isRefresh = true;
                myClient.clear();
                myClientAdapter.notifyDataSetChanged();
                page = 1;
                queryMyClient();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Another page is fetched only when the last totalCount was at least 20, the page
                // size. Otherwise the indicator is closed after 500 ms without a request; for
                // example, a totalCount of 12 leaves page unchanged.
                if (totalCount >= 20) {
                    isRefresh = true;
                    page++;
                    queryMyClient();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.onRefreshComplete();
                        }
                    }, 500);

                }
            }
        });
        queryMyClient();
    }

    /**
     * Loads the current page and appends it to myClient; callers that start over must set page to
     * 1 and clear the list first.
     */
    private void queryMyClient() {
        resetContent();
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("LoginName", AccountUtil.getUserinfo());
        paramsMap.put("page", String.valueOf(page));
        // A page size of 20 here matches the figure pull-up compares totalCount with.
        paramsMap.put("pagesize", "20");
        paramsMap.put("pagetop", "20");
        OkGo.<String>post("https://api.cardapp.example/api/apphome/get/Client_listbypage")
                .params(ProcessParameter.getQuery(paramsMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        dialog.dismiss();
                        refreshLayout.onRefreshComplete();
                        // Reset before parsing, so the next non-gesture load shows the dialog
                        // again even if the body fails to parse.
                        isRefresh = false;
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(body);
                            if (jsonObject.getInt("resultCode") == 0){
                                // getInt throws when totalCount is missing; the catch below only
                                // logs, so no rows from this answer are added.
                                totalCount = jsonObject.getInt("totalCount");
                                if (jsonObject.get("data") != null) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    ListMyClient listMyClient;
                                    Gson gson = new Gson();
                                    // Each element is re-serialized, mapped by Gson onto
                                    // ListMyClient and appended after earlier pages, with a single
                                    // adapter notify after the loop.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        listMyClient = gson.fromJson(jsonArray.get(i).toString(), ListMyClient.class);
                                        myClient.add(listMyClient);
                                    }
                                    myClientAdapter.notifyDataSetChanged();
                                }else {
                                    if(myClient.size()<1){
                                        showEmptyDataView("没有数据");
                                    }
                                }
                            }else{
                                // An error answer shows the empty view only when nothing is loaded
                                // yet; the server's message is toasted either way.
                                if(myClient.size()<1){
                                    showEmptyDataView("没有数据");
                                }
                                ToastUtil.show(MyClientActivity.this,jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        refreshLayout.onRefreshComplete();
                        isRefresh = false;
                        // Stepping back undoes the increment a failed pull-up made, so the next
                        // pull-up asks for the same page; page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        // The network error view replaces the list only when it is empty, so rows
                        // already loaded stay visible after a failed pull-up.
                        if(myClient.size()<1){
                            showNetworkError();
                        }
                    }
                });

    }

    @Override
    @OnClick({R.id.back, R.id.createClient,R.id.deleteClient,R.id.orderClient})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.createClient:
                Intent intent = new Intent(this,CreateClientActivity.class);
                startActivity(intent);
                break;
            case R.id.deleteClient:
                // In delete mode the IDs of checked clients are joined, each followed by a comma;
                // IDs 5 and 9 give 5,9, with a trailing comma. With none checked, the tap just
                // leaves delete mode. Outside delete mode, the tap turns it on.
                if(myClientAdapter.isDelete()){
                    StringBuffer deleteId = new StringBuffer();
                    for (int i=0;i<myClient.size();i++){
                        if(myClient.get(i).isChecked()){
                            deleteId.append(myClient.get(i).getID()+",");
                        }
                    }
                    if(deleteId.length()>0){
                        deleteMyClient(deleteId.toString());
                    }else {
                        myClientAdapter.delete(false);
                    }
                }else {
                    myClientAdapter.delete(myClientAdapter.isDelete()? false:true);
                }
                break;
            case R.id.orderClient:
                // Ordering turns delete mode off first, then flips the adapter's order mode.
                myClientAdapter.delete(false);
                myClientAdapter.orderClient(myClientAdapter.isOrder()?false:true);
                break;
        }
    }

    /**
     * Expects the comma-terminated ID string built in onClick and cuts off its last character, so
     * 5,9, becomes 5,9. The caller only calls it with at least one ID, since an empty string would
     * make substring throw.
     */
    private void deleteMyClient(String id) {
        final Dialog dialog = Alert.createLoadingDialog(this, "操作中...");
        dialog.show();
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("LoginName", AccountUtil.getUserinfo());
        paramsMap.put("ID",id.substring(0,(id.length()-1)));
        OkGo.<String>post("https://api.cardapp.example/api/apphome/set/ClientDelete")
                .params(ProcessParameter.getQuery(paramsMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        dialog.dismiss();
                        // Delete mode is left before the answer is parsed, so it ends whether or
                        // not the server accepted the delete.
                        myClientAdapter.delete(false);
                        JSONObject jsonObject;
                        try {
                            jsonObject=new JSONObject(body);
                            if(jsonObject.getInt("resultCode")==0){
                                ToastUtil.show(MyClientActivity.this,"删除成功");
                                // The reload starts again from the first page.
                                page = 1;
                                myClient.clear();
                                queryMyClient();
                            }else{
                                ToastUtil.show(MyClientActivity.this,jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(MyClientActivity.this,"网络异常");
                        // A failed request also leaves delete mode, so the next delete tap starts
                        // selection again.
                        myClientAdapter.delete(false);
                    }
                });
    }
}

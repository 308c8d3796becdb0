/*
 * Shows the signed-in user's advertisements as a paged, pull-to-refresh list and lets the user
 * publish a new one. initView wires the empty-view retry, item clicks and pull gestures, then
 * loads page 1. Every load goes through queryBanner, which posts the page request and appends the
 * parsed ListBanner items to bannerList, the list the adapter renders. bannerPage,
 * bannerTotalCount and isRefresh are shared between the gesture handlers and the request
 * callbacks. Coming back from the publish screen with result code 2 clears the list and reloads
 * from page 1.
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
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListBanner;
import com.telvabex.fsw.ui.adapter.CircleBannerAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshBase;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBannerActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.bannerListView)
    PullToRefreshListView bannerListView;
    private CircleBannerAdapter bannerAdapter;
    /**
     * Backing list shared with bannerAdapter; it is cleared and appended to in place, so the
     * adapter must be notified after each change.
     */
    private List<ListBanner> bannerList;
    /**
     * 1-based page number sent as the page parameter. Pull-up raises it; refresh, retry and
     * publish reset it to 1; a failed request steps it back.
     */
    private int bannerPage = 1;
    /**
     * The totalCount from the last successful answer; pull-up only asks for another page when it
     * is at least 6, the page size.
     */
    private  int bannerTotalCount = 0;
    private boolean isRefresh = false;//下拉刷新和上拉加载
    @InjectView(R.id.emptyView)
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_my_banner);
        // The translucent bar flags exist from API 19, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("我的广告");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // Retry from the empty or error view starts over at page 1 with an emptied list.
        managerEmptyView(bannerListView, emptyView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerList.clear();
                bannerPage = 1;
                queryBanner();
            }
        });
        bannerList = new ArrayList<>();
        bannerAdapter = new CircleBannerAdapter(this, bannerList);
        bannerListView.setAdapter(bannerAdapter);
        bannerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyBannerActivity.this,BannerCommentActivity.class);
                // Row positions count list headers, so the header count is subtracted: with one
                // header, position 1 maps to bannerList index 0. The item is passed to the comment
                // screen as a Serializable extra.
                intent.putExtra("listBanner",(Serializable) bannerList.get(position - bannerListView.getRefreshableView().getHeaderViewsCount()));
                startActivity(intent);
            }
        });
        bannerListView.setMode(PullToRefreshBase.Mode.BOTH);
        bannerListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                bannerList.clear();
                // Notifying right after clearing stops the adapter from drawing rows that are no
                // longer in the list while the new page loads.
                bannerAdapter.notifyDataSetChanged();
                bannerPage = 1;
                queryBanner();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With a total of 6 or more another page is fetched. Below that no request is
                // made, and the spinner is closed after 500 ms so the gesture still ends; for
                // example, totalCount 4 leaves bannerPage unchanged.
                if(bannerTotalCount >= 6){
                    isRefresh = true;
                    bannerPage++;
                    queryBanner();
                }else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bannerListView.onRefreshComplete();
                        }
                    },500);

                }
            }
        });
        queryBanner();
    }

    /**
     * Loads bannerPage from the server and appends the result; callers that start over set
     * bannerPage to 1 and clear bannerList first.
     */
    private void queryBanner() {
        resetContent();
        final Dialog dialog = Alert.createLoadingDialog(this, "加载中...");
        // The blocking dialog is only shown for loads not started by a pull gesture; both
        // callbacks dismiss it either way.
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(bannerPage));
        paramsMap.put("pagesize", "6");
        paramsMap.put("pagetop", "6");
        paramsMap.put("keys", "");
        paramsMap.put("LoginName", AccountUtil.getUserinfo());
        OkGo.<String>post("http://api.cardapp.example/api/apphome/get/getAdvertisement")
                .params(ProcessParameter.getQuery(paramsMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        dialog.dismiss();
                        // The pull indicator is closed before parsing, so a malformed body still
                        // ends the gesture.
                        bannerListView.onRefreshComplete();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(body);
                            // getInt throws when resultCode is absent; that JSONException is only
                            // logged, and the list stays as it was.
                            if (jsonObject.getInt("resultCode") == 0) {
                                bannerTotalCount = jsonObject.optInt("totalCount");
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                // optJSONArray returns null when "data" is absent or not an array,
                                // which is treated like an empty page.
                                if (dataArray != null && dataArray.length() > 0) {
                                    ListBanner listBanner;
                                    Gson gson = new Gson();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        // Each element is turned back into JSON text, mapped by
                                        // Gson onto ListBanner and appended after any earlier
                                        // pages.
                                        listBanner = gson.fromJson(dataArray.get(i).toString(), ListBanner.class);
                                        bannerList.add(listBanner);
                                    }
                                    bannerAdapter.notifyDataSetChanged();
                                }else {
                                    // The empty view is shown only when nothing has been loaded,
                                    // so an empty later page keeps earlier rows on screen.
                                    if(bannerList.size()<1){
                                        showEmptyDataView("您还没有发布广告");
                                    }
                                }
                            } else{
                                ToastUtil.show(MyBannerActivity.this,jsonObject.getString("message"));
                                if(bannerList.size()<1){
                                    showEmptyDataView("您还没有发布广告");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        bannerListView.onRefreshComplete();
                        // A failed request gives back the page it advanced to, so the next pull-up
                        // asks for the same page again. For example, page 3 failing returns
                        // bannerPage to 2, and the next pull-up tries 3 again; page 1 stays at 1.
                        if (bannerPage > 1) {
                            bannerPage--;
                        }
                        showNetworkError();
                        ToastUtil.show(MyBannerActivity.this, "网络异常");
                    }
                });
    }

    @Override
    @OnClick({R.id.back, R.id.publishBanner})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publishBanner:
                Intent intent = new Intent(MyBannerActivity.this, PublishBannerActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 from the publish screen triggers a reload; any other result leaves
        // the list untouched.
        if(requestCode==1&&resultCode==2){
            bannerList.clear();
            bannerPage=1;
            queryBanner();
        }
    }
}

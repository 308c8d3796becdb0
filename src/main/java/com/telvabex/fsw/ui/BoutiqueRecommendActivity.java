/*
 * Shows the recommendation list for the LoginName from AccountUtil under an auto-scrolling image
 * banner. The user can open, add, pull-refresh and batch-delete entries. onCreate injects views
 * and calls initView, which wires the list and pull-to-refresh and starts queryScrollBanner. Both
 * the success and error callbacks of that banner request go on to call queryBoutique, so the list
 * loads after the banner attempt either way. queryBoutique appends server rows to
 * boutiqueRecommendList, which the adapter shares, so reloads clear that list first. Delete works
 * in two taps through a mode held by the adapter, and results from
 * PublishBoutiqueRecommendActivity come back through onActivityResult to trigger a reload.
 */
package com.telvabex.fsw.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Boutique;
import com.telvabex.fsw.ui.adapter.BoutiqueRecommendAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.CircleIndicator;
import com.telvabex.fsw.view.MyListView;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.autoScroll.AutoScrollViewPager;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshBase;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品推荐
 */
public class BoutiqueRecommendActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.refreshLayout)
    PullToRefreshScrollView refreshLayout;
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.bannerView)
    View bannerView;
    @InjectView(R.id.bannerViewpager)
    AutoScrollViewPager bannerViewpager;
    @InjectView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @InjectView(R.id.boutiqueListView)
    MyListView boutiqueListView;
    @InjectView(R.id.emptyData)
    View emptyData;
    private BoutiqueRecommendAdapter boutiqueRecommendAdapter;
    /**
     * Backing list shared with boutiqueRecommendAdapter. Item clicks and the delete button read it
     * directly, so it must always match what the adapter shows.
     */
    private List<Boutique> boutiqueRecommendList;
    private MyPagerAdapter bannerPagerAdapter;
    private List<View> bannerViewList;
    /**
     * Index of the banner page last selected, written by onPageSelected and passed to the photo
     * viewer as "id".
     */
    private int position = 0;
    /**
     * Picture paths from the banner response. Each one is appended to a fixed host when loaded,
     * and the whole list is handed to the photo viewer.
     */
    private List<String> imageUrls;
    private View priPhotoView;
    /**
     * Set by pull-to-refresh. While it is true, queryBoutique does not show its loading dialog, so
     * the pull header is the only progress indicator.
     */
    private boolean isRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_boutique_recommend);

        // On API 19 and above, the status and navigation bars are made translucent so the layout
        // draws behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must come before initView, which reads the injected toolbar, list and refresh
        // views.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("精品推荐");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);

        boutiqueRecommendList = new ArrayList<>();
        boutiqueRecommendAdapter = new BoutiqueRecommendAdapter(this, boutiqueRecommendList);
        boutiqueListView.setAdapter(boutiqueRecommendAdapter);
        boutiqueListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In delete mode a tap toggles the row's checked state instead of opening it. The
                // list view counts header rows in position, so the header count is subtracted to
                // index boutiqueRecommendList; with one header, position 3 maps to item 2.
                if (boutiqueRecommendAdapter.getIsDelete()) {
                    boutiqueRecommendAdapter.checkData(position - boutiqueListView.getHeaderViewsCount());
                } else {
                    Intent intent = new Intent(BoutiqueRecommendActivity.this, PublishBoutiqueRecommendActivity.class);
                    intent.putExtra("boutique", (Serializable) boutiqueRecommendList.get(position - boutiqueListView.getHeaderViewsCount()));
                    // Request code 1 matches the check in onActivityResult, which reloads the list
                    // when the editor returns result 1.
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Only a pull down from the top triggers a refresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isRefresh = true;
                // The list is cleared because queryBoutique appends rather than replaces.
                // Notifying now empties the visible rows while the request runs.
                boutiqueRecommendList.clear();
                boutiqueRecommendAdapter.notifyDataSetChanged();
                queryBoutique();
            }
        });

        // Only the banner is fetched here; its callbacks start the list query.
        queryScrollBanner();
    }

    // 查询滚动图片列表
    private void queryScrollBanner() {
        final Dialog dialog = Alert.createLoadingDialog(BoutiqueRecommendActivity.this, "加载中...");
        dialog.show();
        Map<String ,String> params = new HashMap<>();
        OkGo.post("http://api.business-card.example/api/apphome/Get/RecommendationPicture")
                .params(ProcessParameter.getQuery(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        dialog.dismiss();
                        // The list query starts before the banner JSON is parsed, so a malformed
                        // banner response still loads the list. This dialog is dismissed first,
                        // and then queryBoutique may show its own.
                        queryBoutique();
                        try {
                            JSONObject obj = new JSONObject(s);
                            // Only resultCode 0 is acted on. Any other code leaves the banner as
                            // laid out and shows no message.
                            if (obj.getInt("resultCode") == 0) {
                                JSONArray array = obj.getJSONArray("data");
                                // An empty data array hides the banner area. Otherwise each
                                // entry's pictureUrl is collected, and slides are built from the
                                // list.
                                if (array.length() > 0) {
                                    bannerView.setVisibility(View.VISIBLE);

                                    imageUrls = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject data = (JSONObject) array.get(i);
                                        imageUrls.add(data.getString("pictureUrl"));
                                    }
                                    addViewForBannerViewPage();
                                } else {
                                    bannerView.setVisibility(View.GONE);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        // The list is still queried on a network error, so a failed banner does
                        // not leave the list unloaded.
                        queryBoutique();
                        dialog.dismiss();
                        ToastUtil.show(BoutiqueRecommendActivity.this, "网络异常");
                    }
                });
    }

    @SuppressLint("NewApi")
    private void addViewForBannerViewPage() {
        // Each call builds a fresh page list with one inflated slide per URL, and a new adapter
        // replaces any previous one.
        bannerViewList = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            View priPhotoView = LayoutInflater.from(this).inflate(R.layout.list_item_slide_photo, null);
            final ImageView img = (ImageView) priPhotoView.findViewById(R.id.slide_photo);
            // Each path is joined to a fixed host prefix, so pictureUrl values are treated as
            // relative paths.
            Glide.with(this)
                    .load("http://www.business-card.example/" + imageUrls.get(i))
                    .crossFade()
                    .into(img);
            // The handler reads the activity's position field at click time, not the loop index,
            // so it reports whichever page is currently selected.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BoutiqueRecommendActivity.this, PriPhotoActivity.class);
                    // After swiping to the third page, position is 2, so the viewer opens at index
                    // 2.
                    intent.putExtra("id", position);
                    // The cast holds because imageUrls is only ever assigned a new ArrayList in
                    // queryScrollBanner.
                    intent.putStringArrayListExtra("priImgList", (ArrayList<String>) imageUrls);
                    startActivity(intent);
                }
            });
            bannerViewList.add(priPhotoView);
        }
        bannerPagerAdapter = new MyPagerAdapter(bannerViewList);
        bannerViewpager.setAdapter(bannerPagerAdapter);
        bannerViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the field is written through the outer
                // instance.
                BoutiqueRecommendActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        circleIndicator.setViewPager(bannerViewpager);

        bannerViewpager.startAutoScroll(); // 自动轮播
        // The argument is a delay in milliseconds.
        bannerViewpager.startAutoScroll(2000); // 每2秒钟滑动下一个
        bannerViewpager.setFocusable(true);
        bannerViewpager.requestFocus();
        bannerViewpager.setFocusableInTouchMode(true);
    }

    private void queryBoutique() {
        // Shows the list and hides the empty view before each query, undoing any earlier
        // showEmptyView.
        resetPage(boutiqueListView, emptyData);
        final Dialog dialog = Alert.createLoadingDialog(BoutiqueRecommendActivity.this, "查询中...");
        // The dialog is always created and later dismissed but is shown only when not refreshing;
        // dismiss on a dialog that is not showing does nothing.
        if (!isRefresh) dialog.show();
        Map<String, String> params = new HashMap<>();
        // LoginName selects whose recommendations the server returns.
        params.put("LoginName", AccountUtil.getUserinfo());
        OkGo.post("http://api.business-card.example/api/Users/Get/RecommendationList")
                .params(ProcessParameter.getQuery(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        dialog.dismiss();
                        // Ends the pull-to-refresh indicator whether or not a pull started this
                        // query.
                        refreshLayout.onRefreshComplete();
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getInt("resultCode") == 0) {
                                Gson gson = new Gson();
                                JSONArray data = obj.getJSONArray("data");
                                // Each array element is turned back into a JSON string, mapped
                                // onto Boutique by Gson, and appended to the existing list.
                                for (int i = 0; i < data.length(); i++) {
                                    Boutique boutique = gson.fromJson(data.get(i).toString(), Boutique.class);
                                    boutiqueRecommendList.add(boutique);
                                }
                                boutiqueRecommendAdapter.notifyDataSetChanged();
                            } else {
                                // The empty view replaces the list only when no items are held;
                                // the server's message is then shown for the non-zero resultCode.
                                if (boutiqueRecommendList.size() < 1) {
                                    showEmptyView(boutiqueListView, emptyData);
                                }
                                ToastUtil.show(BoutiqueRecommendActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        dialog.dismiss();
                        // Errors also end the refresh indicator, so a failed pull does not leave
                        // the header spinning.
                        refreshLayout.onRefreshComplete();
                        if (boutiqueRecommendList.size() < 1) {
                            showEmptyView(boutiqueListView, emptyData);
                        }
                        ToastUtil.show(BoutiqueRecommendActivity.this, "网络异常");

                    }
                });
    }

    /**
     * ids is a comma-separated list of project ids ending in a comma, built by onClick.
     */
    private void deleteBoutique(String ids) {
        final Dialog dialog = Alert.createLoadingDialog(BoutiqueRecommendActivity.this, "操作中...");
        dialog.show();
        Map<String,String> params = new HashMap<>();
        params.put("LoginName", AccountUtil.getUserinfo());
        // The trailing comma is cut, so "12,15," becomes "12,15". onClick passes only a non-empty
        // string, so the end index is never negative.
        params.put("ID", ids.substring(0, ids.length() - 1));
        OkGo.post("http://api.business-card.example/api/Users/Set/DeleteRecommendation")
                .params(ProcessParameter.getQuery(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        dialog.dismiss();
                        // Delete mode is turned off as soon as the server answers, whatever the
                        // resultCode.
                        boutiqueRecommendAdapter.delete(false);
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("resultCode") == 0) {
                                ToastUtil.show(BoutiqueRecommendActivity.this, "删除成功");
                                // On success the list is cleared and queried again, so removed
                                // rows disappear.
                                boutiqueRecommendList.clear();
                                queryBoutique();
                            } else {
                                ToastUtil.show(BoutiqueRecommendActivity.this, object.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(BoutiqueRecommendActivity.this, "网络异常");
                        // On a network failure delete mode ends too, and the rows stay as they
                        // were.
                        boutiqueRecommendAdapter.delete(false);
                    }
                });
    }

    @Override
    @OnClick({R.id.deleteBoutique, R.id.createBoutique, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleteBoutique:
                // The first press enters delete mode. A second press while in that mode submits
                // the checked rows, or just leaves the mode if none are checked.
                if (boutiqueRecommendAdapter.getIsDelete()) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < boutiqueRecommendList.size(); i++) {
                        if (boutiqueRecommendList.get(i).isChecked()) {
                            // Each checked row's project id is followed by a comma; with ids 12
                            // and 15 checked this yields "12,15,".
                            sb.append(boutiqueRecommendList.get(i).getProjectId() + ",");
                        }
                    }
                    if (sb.length() > 0) {
                        deleteBoutique(sb.toString());
                    } else {
                        boutiqueRecommendAdapter.delete(false);
                    }
                } else {
                    // getIsDelete is false on this branch, so this passes true to switch the
                    // adapter into delete mode.
                    boutiqueRecommendAdapter.delete(!boutiqueRecommendAdapter.getIsDelete());
                }
                break;
            case R.id.createBoutique:
                // Any delete selection mode is ended before creating.
                boutiqueRecommendAdapter.delete(false);
                // Creating is allowed only below four items: with 3 the editor opens with request
                // code 1, and with 4 a toast asks the user to delete some first.
                if (boutiqueRecommendList.size() < 4) {
                    Intent intent = new Intent(this, PublishBoutiqueRecommendActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtil.show(this, "每个人只能发布4条精品数据\n请先删除没用的数据");
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Makes the list visible and hides the empty view; showEmptyView does the reverse, so exactly
     * one of the two is visible after either call.
     */
    private void resetPage(View content, View emptyView) {
        content.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyView(View content, View emptyView) {
        content.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result 1 reloads. The list is cleared first because
        // queryBoutique appends.
        if (requestCode == 1) {
            if (resultCode == 1) {
                boutiqueRecommendList.clear();
                queryBoutique();
            }
        }
    }
}

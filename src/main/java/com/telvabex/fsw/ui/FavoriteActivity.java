/*
 * Shows the signed-in account's favorites in three swipeable tabs: saved persons, saved banners
 * and a third list. onCreate injects the views and builds the pager. The pager's page-change
 * listener calls the show methods, which recolour the tab strip and fetch the first page only when
 * that tab's list is empty. The person and banner tabs each page through a remote endpoint twenty
 * items at a time, appending parsed rows to the list their adapter reads, while pull gestures
 * reset or advance a per-tab page counter. The isRefresh flag is shared by both tabs and decides
 * whether a query shows the blocking loading dialog.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListBanner;
import com.telvabex.fsw.pojo.ListPersonFavorite;
import com.telvabex.fsw.ui.adapter.CircleBannerAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.ui.adapter.OtherFavoriteAdapter;
import com.telvabex.fsw.ui.adapter.PersonFavoriteAdapter;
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

/**
 * Acts as its own click listener, so the injected back view and the three tab views share one id
 * switch.
 */
public class FavoriteActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.personFavoriteText)
    TextView personFavoriteText;
    @InjectView(R.id.personFavoriteTab)
    View personFavoriteTab;
    @InjectView(R.id.bannerFavoriteText)
    TextView bannerFavoriteText;
    @InjectView(R.id.bannerFavoriteTab)
    View bannerFavoriteTab;
    @InjectView(R.id.otherFavoriteText)
    TextView otherFavoriteText;
    @InjectView(R.id.otherFavoriteTab)
    View otherFavoriteTab;
    @InjectView(R.id.keyWords)
    EditText keyWords;
    @InjectView(R.id.content)
    ViewPager content;


    /**
     * Holds the three page views in pager order: person, banner, other. Indices 0 to 2 here match
     * the positions used by onPageSelected and onClick.
     */
    private List<View> viewList;
    private MyPagerAdapter myPagerAdapter;
    private View bannerEmptyData;
    private PullToRefreshListView bannerListView;
    private CircleBannerAdapter bannerFavoriteAdapter;
    /**
     * Backing list for bannerFavoriteAdapter. The adapter is built on this same instance, so the
     * list is only cleared and appended, never replaced.
     */
    private List<ListBanner> bannerFavoriteist;
    private View personEmptyData;
    private PullToRefreshListView personListView;
    private PersonFavoriteAdapter personFavoriteAdapter;
    private List<ListPersonFavorite> personFavoriteList;
    private View otherEmptyData;
    private PullToRefreshListView otherListView;
    private OtherFavoriteAdapter otherFavoriteAdapter;
    private List<String> otherFavoriteList;
    /**
     * One-based page numbers sent to the server, plus the totalCount last reported for each tab.
     * Pull-up requests another page only when that count is at least 20.
     */
    private int personPage = 1;
    private int personTotalCount = 0;
    private int bannerPage = 1;
    private int bannerTotalCount = 0;
    private int otherPage = 1;
    private int otherTotalCount = 0;
    /**
     * Set by pull gestures before a query and cleared when the query finishes, whether it succeeds
     * or fails. While it is true, the query skips showing its loading dialog.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_favorite);
        // The translucent status and navigation bar flags exist from API 19 on, so older devices
        // keep opaque bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must follow setContentView, because injection looks the ids up in the inflated layout.
        // initView then relies on the injected toolbar and tab views.
        ButterKnife.inject(this);
        // Keeps the keyboard hidden on entry even though the layout holds the keyWords field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    private void initView() {
        toolbar.setTitle("收藏");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        content = (ViewPager) findViewById(R.id.content);
        // Swipes and tab taps both end up here, because onClick only moves the pager. This
        // listener does the tab recolouring and the lazy first load, so tapping the tab that is
        // already current does nothing.
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    showPersonFavorite();
                }else if(position == 1){
                    showBannerFavorite();
                }else if(position == 2){
                    showOtherFavorite();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // viewList must be filled before the adapter is created from it.
        addContent();
        myPagerAdapter = new MyPagerAdapter(viewList);
        content.setAdapter(myPagerAdapter);
        // Position 0 is already current, so no page-selected callback runs. showPersonFavorite is
        // called directly to style and load the first tab.
        content.setCurrentItem(0);
        showPersonFavorite();
    }

    /**
     * Inflates the three tab pages without a parent, wires each list to its adapter and listeners,
     * and adds the pages to viewList in pager order. The person and banner pages share the same
     * refresh pattern. The third page gets six fixed rows and no refresh or item listener.
     */
    private void addContent() {
        viewList = new ArrayList<View>();
        View viewPersonFavorite = LayoutInflater.from(this).inflate(R.layout.view_person_favorite,null);
        personEmptyData = viewPersonFavorite.findViewById(R.id.emptyData);
        personListView = (PullToRefreshListView) viewPersonFavorite.findViewById(R.id.personListView);
        personFavoriteList = new ArrayList<>();
        personFavoriteAdapter = new PersonFavoriteAdapter(this,personFavoriteList);
        personListView.setAdapter(personFavoriteAdapter);
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        personListView.setMode(PullToRefreshBase.Mode.BOTH);
        personListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                personPage = 1;
                // Clearing before the query lets the success handler's appends start from an empty
                // list, and notifying right away empties the visible rows during the request.
                personFavoriteList.clear();
                personFavoriteAdapter.notifyDataSetChanged();
                queryPersonFavorite();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // personTotalCount is the server's totalCount from the last success. With a total
                // of 12, below one page of 20, no request is sent and the spinner is closed after
                // 500 ms. With 45, personPage goes from 1 to 2 and the next rows are appended.
                if(personTotalCount>=20){
                    isRefresh = true;
                    personPage++;
                    queryPersonFavorite();
                }else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            personListView.onRefreshComplete();
                        }
                    },500);
                }
            }
        });
        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FavoriteActivity.this,BusinessCardActivity.class);
                // Header views count toward position, so the position is shifted back by the
                // header count. With one header, tapping position 1 opens personFavoriteList entry
                // 0.
                intent.putExtra("loginName", personFavoriteList.get(position - personListView.getRefreshableView().getHeaderViewsCount()).getG_loginname());
                startActivity(intent);
            }
        });
        viewList.add(viewPersonFavorite);
        View viewBannerFavorite = LayoutInflater.from(this).inflate(R.layout.view_company_favorite,null);
        bannerEmptyData = viewBannerFavorite.findViewById(R.id.emptyData);
        bannerListView = (PullToRefreshListView) viewBannerFavorite.findViewById(R.id.bannerListView);
        bannerFavoriteist = new ArrayList<>();
        bannerFavoriteAdapter = new CircleBannerAdapter(this,bannerFavoriteist);
        bannerListView.setAdapter(bannerFavoriteAdapter);
        bannerListView.setMode(PullToRefreshBase.Mode.BOTH);
        bannerListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                bannerPage = 1;
                bannerFavoriteist.clear();
                bannerFavoriteAdapter.notifyDataSetChanged();
                queryBannerFavorite();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(bannerTotalCount>=20){
                    isRefresh = true;
                    bannerPage++;
                    queryBannerFavorite();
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
        bannerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FavoriteActivity.this,BannerCommentActivity.class);
                // Uses the same header offset as the person list, and passes the whole ListBanner
                // row as a Serializable extra.
                intent.putExtra("listBanner", (Serializable) bannerFavoriteist.get(position-bannerListView.getRefreshableView().getHeaderViewsCount()));
                startActivity(intent);
            }
        });
        viewList.add(viewBannerFavorite);
        View viewOtherFavorite = LayoutInflater.from(this).inflate(R.layout.view_other_favorite,null);
        otherEmptyData = viewOtherFavorite.findViewById(R.id.emptyData);
        otherListView = (PullToRefreshListView) viewOtherFavorite.findViewById(R.id.otherListView);
        otherFavoriteList = new ArrayList<>();
        otherFavoriteList.add("fsw");
        otherFavoriteList.add("fsw");
        otherFavoriteList.add("fsw");
        otherFavoriteList.add("fsw");
        otherFavoriteList.add("fsw");
        otherFavoriteList.add("fsw");
        otherFavoriteAdapter = new OtherFavoriteAdapter(this,otherFavoriteList);
        otherListView.setAdapter(otherFavoriteAdapter);
        viewList.add(viewOtherFavorite);
    }

    @OnClick({R.id.back, R.id.personFavorite,R.id.bannerFavorite,R.id.otherFavorite})
    @Override
    public void onClick(View v) {
        // The pager positions here must stay in the order the views were added in addContent.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.personFavorite:
                content.setCurrentItem(0);
                break;
            case R.id.bannerFavorite:
                content.setCurrentItem(1);
                break;
            case R.id.otherFavorite:
                content.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Colours the person tab as selected and the other two as idle, then loads page one only if
     * the list is still empty. Returning to the tab therefore keeps the loaded rows and the page
     * counter.
     */
    private void showPersonFavorite() {
        personFavoriteText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        personFavoriteTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
        bannerFavoriteText.setTextColor(getResources().getColor(R.color.color_a));
        bannerFavoriteTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        otherFavoriteText.setTextColor(getResources().getColor(R.color.color_a));
        otherFavoriteTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        if(personFavoriteList.size()<1){
            queryPersonFavorite();
        }
    }

    /**
     * Requests personPage from the person list endpoint and appends the rows on success. Callers
     * set personPage, and isRefresh for pull gestures, before calling. Both callbacks close the
     * dialog and the pull spinner and clear isRefresh.
     */
    private void queryPersonFavorite() {
        // Undoes any earlier empty state so the list is visible while loading. A failed or empty
        // result switches back to the empty view.
        resetPage(personListView, personEmptyData);
        // The dialog is created on every call but shown only for loads that are not pulls. Both
        // callbacks dismiss it either way.
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        if(!isRefresh){
            dialog.show();
        }
        // keys carries whatever is typed in keyWords, so the search text filters the query.
        // pagesize and pagetop are both fixed at 20, matching the 20 used by the pull-up check.
        Map<String,String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("page", String.valueOf(personPage));
        values.put("pagesize", "20");
        values.put("pagetop", "20");
        values.put("keys", keyWords.getText().toString());
        OkGo.post("http://api.cardservice.example/api/apphome/Get/PersonListPage").params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        isRefresh = false;
                        dialog.dismiss();
                        personListView.onRefreshComplete();
                        try {
                            JSONObject object = new JSONObject(s);
                            int resultCode = object.getInt("resultCode");
                            if(resultCode == 0){
                                // totalCount is stored only when data is present. An empty data
                                // array adds nothing and shows the empty view only if nothing was
                                // loaded earlier, so going past the last page keeps the rows
                                // already shown.
                                if(object.get("data")!=null){
                                    personTotalCount = object.getInt("totalCount");
                                    JSONArray jsonArray = object.getJSONArray("data");
                                    if(jsonArray.length()>0){
                                        Gson gson = new Gson();
                                        for(int i=0;i<jsonArray.length();i++){
                                            // Each element is turned back into a string and mapped
                                            // by Gson onto ListPersonFavorite.
                                            ListPersonFavorite listPersonFavorite = gson.fromJson(jsonArray.get(i).toString(), ListPersonFavorite.class);
                                            personFavoriteList.add(listPersonFavorite);
                                        }
                                        personFavoriteAdapter.notifyDataSetChanged();
                                    }else {
                                        if(personFavoriteList.size()<1){
                                            showEmptyView(personListView, personEmptyData);
                                        }
                                    }
                                }else {
                                    if(personFavoriteList.size()<1){
                                        showEmptyView(personListView, personEmptyData);
                                    }
                                }
                            }else {
                                if(personFavoriteList.size()<1){
                                    showEmptyView(personListView, personEmptyData);
                                }
                                // A non-zero resultCode also shows the server's message as a
                                // toast.
                                ToastUtil.show(FavoriteActivity.this,object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        isRefresh = false;
                        dialog.dismiss();
                        personListView.onRefreshComplete();
                        // Rolls back a pull-up increment so a retry asks for the same page. If
                        // page 3 fails, personPage returns to 2 and the next pull-up asks for 3
                        // again. Page 1 is never decremented.
                        if(personPage>1){
                            personPage--;
                        }
                        if(personFavoriteList.size()<1){
                            showEmptyView(personListView, personEmptyData);
                        }
                    }
                });
    }

    /**
     * Banner counterpart of showPersonFavorite, with the banner tab coloured as selected.
     */
    private void showBannerFavorite() {
        personFavoriteText.setTextColor(getResources().getColor(R.color.color_a));
        personFavoriteTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        bannerFavoriteText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        bannerFavoriteTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
        otherFavoriteText.setTextColor(getResources().getColor(R.color.color_a));
        otherFavoriteTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        if(bannerFavoriteist.size()<1){
            queryBannerFavorite();
        }
    }

    /**
     * Follows the same flow as queryPersonFavorite against the banner endpoint, with two
     * differences on success: totalCount is stored whenever resultCode is 0, and a non-zero
     * resultCode shows no toast.
     */
    private void queryBannerFavorite() {
        resetPage(bannerListView, bannerEmptyData);
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        if(!isRefresh){
            dialog.show();
        }
        Map<String,String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("page", String.valueOf(bannerPage));
        values.put("pagesize", "20");
        values.put("pagetop", "20");
        values.put("keys", keyWords.getText().toString());
        OkGo.post("http://api.cardservice.example/api/Users/Get/AdvertisingListPage").params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        isRefresh = false;
                        dialog.dismiss();
                        bannerListView.onRefreshComplete();
                        try {
                            JSONObject object = new JSONObject(s);
                            int resultCode = object.getInt("resultCode");
                            if(resultCode == 0){
                                bannerTotalCount = object.getInt("totalCount");
                                // An empty data array still reaches notifyDataSetChanged and does
                                // not show the empty view here, unlike the person tab.
                                if (object.get("data")!=null){
                                    JSONArray jsonArray = object.getJSONArray("data");
                                    Gson gson = new Gson();
                                    for(int i=0;i<jsonArray.length();i++){
                                        ListBanner listBanner = gson.fromJson(jsonArray.get(i).toString(), ListBanner.class);
                                        bannerFavoriteist.add(listBanner);
                                    }
                                    bannerFavoriteAdapter.notifyDataSetChanged();
                                }else {
                                    if(bannerFavoriteist.size()<1){
                                        showEmptyView(bannerListView, bannerEmptyData);
                                    }
                                }
                            }else {
                                if(bannerFavoriteist.size()<1){
                                    showEmptyView(bannerListView, bannerEmptyData);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        isRefresh = false;
                        dialog.dismiss();
                        bannerListView.onRefreshComplete();
                        // Same page rollback as the person tab.
                        if(bannerPage>1){
                            bannerPage--;
                        }
                        if(bannerFavoriteist.size()<1){
                            showEmptyView(bannerListView, bannerEmptyData);
                        }
                    }
                });
    }

    /**
     * The third tab always switches to its empty view, which hides the fixed rows set in
     * addContent, and starts no query.
     */
    private void showOtherFavorite() {
        personFavoriteText.setTextColor(getResources().getColor(R.color.color_a));
        personFavoriteTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        bannerFavoriteText.setTextColor(getResources().getColor(R.color.color_a));
        bannerFavoriteTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        otherFavoriteText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        otherFavoriteTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
        showEmptyView(otherListView, otherEmptyData);
    }

    /**
     * Hides the list and shows its sibling empty view, and resetPage does the reverse. Both take
     * the pair as arguments, so one helper serves all three tabs.
     */
    protected void showEmptyView(View content, View emptyData) {
        content.setVisibility(View.GONE);
        emptyData.setVisibility(View.VISIBLE);
    }

    /**
     * Called at the start of every person and banner query.
     */
    protected void resetPage(View content, View emptyData) {
        content.setVisibility(View.VISIBLE);
        emptyData.setVisibility(View.GONE);
    }

}

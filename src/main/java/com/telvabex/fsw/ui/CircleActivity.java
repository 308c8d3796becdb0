/*
 * Shows a three-page business screen (banner, provide and demand lists) in a ViewPager, each page
 * a pull-to-refresh list topped by its own image carousel. initView builds the pages and listeners
 * and then requests the carousel images. That request's callback calls showBanner, which loads the
 * first banner page, so the first list fetch waits for it. Each list has its own page counter and
 * server total, shared by its pull listeners, the keyword watcher and its query method, which
 * appends parsed items to the adapter's list. Tab clicks and swipes both end in the matching show
 * method, which recolours the tabs and fetches that list when it is empty.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListBanner;
import com.telvabex.fsw.pojo.ListDemand;
import com.telvabex.fsw.pojo.ListProvide;
import com.telvabex.fsw.ui.adapter.CircleBannerAdapter;
import com.telvabex.fsw.ui.adapter.CircleDemandAdapter;
import com.telvabex.fsw.ui.adapter.CircleProvideAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.MyListView;
import com.telvabex.fsw.view.autoScroll.AutoScrollViewPager;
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

/**
 * 商务圈
 */

public class CircleActivity extends BaseActivity {

    /**
     * The fields from here down to content are filled by ButterKnife.inject in onCreate and are
     * null before that call.
     */
    @InjectView(R.id.keyWords)
    EditText keyWords;
    @InjectView(R.id.bannerText)
    TextView bannerText;
    @InjectView(R.id.bannerTab)
    View bannerTab;
    @InjectView(R.id.provideText)
    TextView provideText;
    @InjectView(R.id.provideTab)
    View provideTab;
    @InjectView(R.id.demandText)
    TextView demandText;
    @InjectView(R.id.demandTab)
    View demandTab;
    @InjectView(R.id.content)
    ViewPager content;
    /**
     * The three inflated pages in the order banner, provide, demand. That order is what positions
     * 0, 1 and 2 mean in onPageSelected, afterTextChanged and onViewClick.
     */
    private List<View> viewList;
    PullToRefreshScrollView bannerRefreshView;
    private List<ListBanner> bannerList;
    private CircleBannerAdapter bannerAdapter;
    /**
     * Page counters start at 1 and totals at 0. A total stays 0 until a successful response sets
     * it, so pull-up never requests a second page before the first has arrived.
     */
    private int bannerPage=1;
    /**
     * Holds the server's totalCount from the last banner response; pull-up asks for another page
     * only when it is at least 6, the banner page size.
     */
    private int bannerTotalCount=0;

    MyListView provideGridView;
    private List<ListProvide> provideList;
    private CircleProvideAdapter provideAdapter;
    PullToRefreshScrollView provideRefreshView;
    private int providePage=1;
    private int provideTotalCount=0;

    MyListView demandListView;
    private List<ListDemand> demandList;
    private CircleDemandAdapter demandAdapter;
    PullToRefreshScrollView demandRefreshView;
    private int demandPage=1;
    private int demandTotalCount=0;

    private MyPagerAdapter myPagerAdapter;

    /**
     * This flag is not read or written anywhere in the rest of this class.
     */
    private boolean isFirstEnter = true;

    AutoScrollViewPager bannerAdvertisementViewpager;
    AutoScrollViewPager provideAdvertisementViewpager;
    AutoScrollViewPager demandAdvertisementViewpager;

    /**
     * Carousel image paths from the server. The list stays empty until queryScrollBanner succeeds,
     * and the show methods use its size to decide whether to start auto-scrolling.
     */
    private List<String> imageUrls;
    /**
     * Page index last selected in any carousel. All three carousels write it, and a slide click
     * passes it on as the "id" extra.
     */
    private int position=0;
    /**
     * Holds 3 × n slide views, one group of n for each carousel, which queryScrollBanner slices
     * with subList.
     */
    List<View> advertisementViewList;
    MyPagerAdapter advertisementPagerAdapter;
    /**
     * While true, the query methods skip their loading dialog; the pull listeners set it before
     * querying.
     */
    private boolean isRefresh=false;//是否是刷新的操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_circle);
        // Translucent status and navigation bar flags need KitKat or later, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // inject must follow setContentView so the annotated views exist, and initView must follow
        // inject because it uses keyWords and content.
        ButterKnife.inject(this);
        // Keeps the soft keyboard hidden when the screen opens, even though keyWords is an
        // editable field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
    }

    /**
     * Builds the three pages the same way: inflate the layout, find its refresh view, carousel and
     * list, attach an adapter over an empty list that the query methods fill later, and register
     * click and pull handlers. No list request is made here; the first one comes from showBanner
     * in the carousel callback.
     */
    private void initView() {
        imageUrls = new ArrayList<>();
        viewList = new ArrayList<>();
        advertisementViewList = new ArrayList<>();

        View viewCircleBanner = LayoutInflater.from(this).inflate(R.layout.view_circle_banner, null);
        bannerRefreshView = viewCircleBanner.findViewById(R.id.bannerRefreshView);
        bannerAdvertisementViewpager = viewCircleBanner.findViewById(R.id.bannerAdvertisementViewpager);
        // bannerListView is declared further down, next to queryBanner.
        bannerListView = viewCircleBanner.findViewById(R.id.bannerListView);
        bannerList = new ArrayList<>();
        bannerAdapter = new CircleBannerAdapter(this, bannerList);
        bannerListView.setAdapter(bannerAdapter);
        bannerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CircleActivity.this,BannerCommentActivity.class);
                // The whole ListBanner item is passed as an extra, so ListBanner must be
                // Serializable or Parcelable; the other two pages pass only the item id.
                intent.putExtra("listBanner",bannerList.get(position));
                startActivity(intent);
            }
        });

        bannerRefreshView.setMode(PullToRefreshBase.Mode.BOTH); // 设置支持上下拉
        bannerRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts at page 1. The list is cleared and the adapter notified
                // before the request so the old rows disappear at once, and isRefresh keeps the
                // dialog hidden while the pull indicator shows progress.
                isRefresh=true;
                bannerList.clear();
                bannerAdapter.notifyDataSetChanged();
                bannerPage=1;
                queryBanner();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The check compares the server's total with the page size, not with how many rows
                // are already loaded. For example, a totalCount of 4 means no further page is
                // requested.
                if (bannerTotalCount>=6) {
                    isRefresh=true;
                    bannerPage++;
                    queryBanner();
                } else {
                    // With no request sent, nothing else would call onRefreshComplete, so the
                    // indicator is closed here after 500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bannerRefreshView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        viewList.add(viewCircleBanner);

        View viewCircleProvide = LayoutInflater.from(this).inflate(R.layout.view_circle_provide, null);
        provideRefreshView =  viewCircleProvide.findViewById(R.id.provideRefreshView);
        provideAdvertisementViewpager = viewCircleProvide.findViewById(R.id.provideAdvertisementViewpager);
        provideGridView = viewCircleProvide.findViewById(R.id.provideGridView);
        provideList = new ArrayList<>();
        provideAdapter = new CircleProvideAdapter(this, provideList);
        provideGridView.setAdapter(provideAdapter);
        provideGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CircleActivity.this,ProvideProductDetailActivity.class);
                intent.putExtra("id",provideList.get(position).getId());
                startActivity(intent);
            }
        });

        provideRefreshView.setMode(PullToRefreshBase.Mode.BOTH); // 设置支持上下拉
        provideRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isRefresh=true;
                provideList.clear();
                provideAdapter.notifyDataSetChanged();
                providePage=1;
                queryProvide();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Same rule as the banner page but with the provide page size: another page is
                // requested only when totalCount is at least 10.
                if (provideTotalCount>=10) {
                    isRefresh=true;
                    providePage++;
                    queryProvide();
                } else {
                    // No request was sent, so the indicator is closed here after 500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            provideRefreshView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });

        viewList.add(viewCircleProvide);

        View viewCircleDemand = LayoutInflater.from(this).inflate(R.layout.view_circle_demand, null);
        demandRefreshView =  viewCircleDemand.findViewById(R.id.demandRefreshView);
        demandAdvertisementViewpager =  viewCircleDemand.findViewById(R.id.demandAdvertisementViewpager);
        demandListView =  viewCircleDemand.findViewById(R.id.demandListView);
        demandList = new ArrayList<>();
        demandAdapter = new CircleDemandAdapter(this, demandList);
        demandListView.setAdapter(demandAdapter);
        demandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CircleActivity.this,DemandProductDetailActivity.class);
                intent.putExtra("id",demandList.get(position).getId());
                startActivity(intent);
            }
        });

        demandRefreshView.setMode(PullToRefreshBase.Mode.BOTH); // 设置支持上下拉
        demandRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                isRefresh=true;
                demandList.clear();
                demandAdapter.notifyDataSetChanged();
                demandPage=1;
                queryDemand();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Demand uses the same threshold of 10, matching its pagesize in queryDemand.
                if (demandTotalCount>=10) {
                    isRefresh=true;
                    demandPage++;
                    queryDemand();
                } else {
                    // No request was sent, so the indicator is closed here after 500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            demandRefreshView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });

        viewList.add(viewCircleDemand);

        // The pager shows viewList in order, so a tab index and a page position mean the same
        // page.
        myPagerAdapter = new MyPagerAdapter(viewList);
        content.setAdapter(myPagerAdapter);
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and tab clicks arrive here, because setCurrentItem in onViewClick
                // also fires this callback whenever the page actually changes.
                if (position == 0) {
                    showBanner();

                } else if (position == 1) {
                    showProvide();
                } else if (position == 2) {
                    showDemand();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        keyWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit restarts only the visible page's list at page 1 with the new keyword.
                // The other pages keep their rows for the old keyword until their own pull-down or
                // a later edit, because their show methods fetch only when a list is empty.
                if (content.getCurrentItem()==0) {
                    bannerList.clear();
                    bannerPage=1;
                    bannerAdapter.notifyDataSetChanged();
                    queryBanner();
                } else if (content.getCurrentItem()==1) {
                    provideList.clear();
                    providePage=1;
                    provideAdapter.notifyDataSetChanged();
                    queryProvide();
                } else if (content.getCurrentItem()==2) {
                    demandList.clear();
                    demandPage=1;
                    demandAdapter.notifyDataSetChanged();
                    queryDemand();
                }
            }
        });

        // The carousel page listeners are added before the image request, whose callback fills the
        // pagers.
        addListenerForBannerViewPage();
        queryScrollBanner();
    }


    /**
     * 请求轮播图
     */
    private void queryScrollBanner() {
        // The dialog is shown regardless of isRefresh; this request runs once, from initView.
        final Dialog dialog = Alert.createLoadingDialog(this, "加载中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        values.put("kind","151");
        PostRequest request = OkGo.post("http://api.cardcircle.example/api/apphome/get/BusinessBannerList")
                .params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                dialog.dismiss();
                // showBanner runs in both callbacks before anything is parsed, so the first banner
                // list request starts whatever the carousel request returns.
                showBanner();
                try {
                    JSONObject obj = new JSONObject(response);
                    // A non-zero resultCode is passed over silently and the carousels keep their
                    // layout visibility; a JSONException is only printed.
                    if (obj.getInt("resultCode")==0) {
                        JSONArray dataArray = obj.getJSONArray("data");
                        if (dataArray.length() > 0) {
                            bannerAdvertisementViewpager.setVisibility(View.VISIBLE);
                            provideAdvertisementViewpager.setVisibility(View.VISIBLE);
                            demandAdvertisementViewpager.setVisibility(View.VISIBLE);
                            for (int i = 0;i<dataArray.length();i++) {
                                JSONObject data = (JSONObject) dataArray.get(i);
                                // Each banner value is treated as a relative path and joined to
                                // the site root when it is loaded below.
                                imageUrls.add(data.getString("banner"));
                            }
                            // 三个轮播各用一组图片页：一个 View 只能放进一个 ViewPager
                            for (int i = 0;i<3*imageUrls.size();i++) {
                                // Slot i shows image i % n, so each group of n views repeats the
                                // full image set. With n = 2, the six views load images 0, 1, 0,
                                // 1, 0, 1.
                                View priPhotoView = LayoutInflater.from(CircleActivity.this)
                                        .inflate(R.layout.list_item_slide_photo, null);
                                ImageView img = priPhotoView.findViewById(R.id.slide_photo);
                                Glide.with(CircleActivity.this)
                                        .load("http://www.cardcircle.example/" + imageUrls.get(i%imageUrls.size()))
                                        .crossFade().into(img);
                                // Every slide opens the full-screen viewer with the whole URL list
                                // and the shared position field, not its own index i.
                                img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CircleActivity.this,PriPhotoActivity.class);
                                        intent.putExtra("id",position);
                                        // The cast holds because imageUrls is created as an
                                        // ArrayList in initView.
                                        intent.putStringArrayListExtra("priImgList", (ArrayList<String>) imageUrls);
                                        startActivity(intent);
                                    }
                                });
                                advertisementViewList.add(priPhotoView);
                            }
                            int n = imageUrls.size();
                            // The ranges [0,n), [n,2n) and [2n,3n) do not overlap, so no view sits
                            // in two pagers. With n = 3 the banner, provide and demand carousels
                            // get views 0–2, 3–5 and 6–8.
                            advertisementPagerAdapter = new MyPagerAdapter(advertisementViewList.subList(0, n));
                            bannerAdvertisementViewpager.setAdapter(advertisementPagerAdapter);
                            provideAdvertisementViewpager.setAdapter(new MyPagerAdapter(advertisementViewList.subList(n, 2*n)));
                            demandAdvertisementViewpager.setAdapter(new MyPagerAdapter(advertisementViewList.subList(2*n, 3*n)));
                        } else {
                            // An empty data array hides all three carousels.
                            bannerAdvertisementViewpager.setVisibility(View.GONE);
                            provideAdvertisementViewpager.setVisibility(View.GONE);
                            demandAdvertisementViewpager.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showBanner();
                // The dialog is dismissed here as well, so it closes after a failed request too.
                dialog.dismiss();
                ToastUtil.show(CircleActivity.this, "网络异常");
            }
        });
    }


    MyListView bannerListView;
    /**
     * 请求banner列表数据
     */
    private void queryBanner() {
        // The dialog is created on every call but shown only for non-pull loads; both callbacks
        // dismiss it either way.
        final Dialog dialog = Alert.createLoadingDialog(this, "加载中...");
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        // pagesize 6 must match the threshold of 6 in the banner pull-up listener, or paging will
        // stop early or ask for pages that do not exist.
        values.put("page",String.valueOf(bannerPage));
        values.put("pagesize","6");
        values.put("pagetop","6");
        // The keyword is captured at send time so the callback can tell whether the user has typed
        // since.
        final String keys = keyWords.getText().toString();
        values.put("keys",keys);
        // Banner requests send an empty LoginName, while provide and demand send the stored user
        // info.
        values.put("LoginName","");
        PostRequest request = OkGo.post("http://api.cardcircle.example/api/apphome/get/getAdvertisement")
                .params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                dialog.dismiss();
                // The pull indicator is closed before the keyword check, so it also closes when
                // the response is dropped.
                bannerRefreshView.onRefreshComplete();
                // A changed keyword means afterTextChanged has already cleared the list and sent a
                // newer query. Appending this older response would mix results from two keywords,
                // so it is dropped.
                if (!keys.equals(keyWords.getText().toString())) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("resultCode")==0) {
                        // totalCount is replaced on every successful page, so the pull-up check
                        // follows the latest figure from the server.
                        bannerTotalCount=obj.getInt("totalCount");
                        JSONArray dataArray = obj.getJSONArray("data");
                        if (dataArray.length() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0;i<dataArray.length();i++) {
                                // Each element is turned back into JSON text and mapped by Gson.
                                // An empty data array leaves the list and adapter untouched.
                                ListBanner listBanner = gson.fromJson(dataArray.get(i).toString(),ListBanner.class);
                                bannerList.add(listBanner);
                            }
                            bannerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any non-zero resultCode shows the server's message field as a toast.
                        ToastUtil.show(CircleActivity.this,obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                bannerRefreshView.onRefreshComplete();
                // Undoes the increment made by pull-up so the next pull asks for the same page
                // again. For example, if page 3 fails the counter goes back to 2, and the next
                // pull requests 3. Page 1 is never decremented.
                if (bannerPage > 1) {
                    bannerPage--;
                }
                ToastUtil.show(CircleActivity.this, "网络异常");
            }
        });
    }

    /**
     * 请求提供数据
     */
    private void queryProvide(){

        final Dialog dialog = Alert.createLoadingDialog(this, "加载中...");
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        // Provide and demand identify the user through AccountUtil and send Type 2; pagesize 10
        // must match the pull-up threshold of 10.
        values.put("LoginName",AccountUtil.getUserinfo());
        values.put("page",String.valueOf(providePage));
        values.put("pagesize","10");
        values.put("pagetop","10");
        values.put("Type","2");
        final String keys = keyWords.getText().toString();
        values.put("keys",keys);
        PostRequest request = OkGo.post("http://api.cardcircle.example/api/apphome/get/OTSupplyListbypage")
                .params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                dialog.dismiss();
                provideRefreshView.onRefreshComplete();
                // Same stale-keyword guard as queryBanner: a response for an older keyword is
                // dropped.
                if (!keys.equals(keyWords.getText().toString())) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("resultCode")==0) {
                        // The total drives the provide pull-up check.
                        provideTotalCount=obj.getInt("totalCount");
                        JSONArray dataArray = obj.getJSONArray("data");
                        if (dataArray.length() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0;i<dataArray.length();i++) {
                                ListProvide listProvide = gson.fromJson(dataArray.get(i).toString(),ListProvide.class);
                                provideList.add(listProvide);
                            }
                            provideAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(CircleActivity.this,obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                provideRefreshView.onRefreshComplete();
                // Undoes the pull-up increment so the failed provide page is requested again next
                // time; page 1 stays at 1.
                if (providePage > 1) {
                    providePage--;
                }
                ToastUtil.show(CircleActivity.this, "网络异常");
            }
        });
    }

    /**
     * 请求需求数据
     */
    private void queryDemand(){
        final Dialog dialog = Alert.createLoadingDialog(this, "加载中...");
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        // The parameters match queryProvide apart from the endpoint, including Type 2 and pagesize
        // 10.
        values.put("LoginName",AccountUtil.getUserinfo());
        values.put("page",String.valueOf(demandPage));
        values.put("pagesize","10");
        values.put("pagetop","10");
        values.put("Type","2");
        final String keys = keyWords.getText().toString();
        values.put("keys",keys);
        PostRequest request = OkGo.post("http://api.cardcircle.example/api/apphome/get/OTDemListbypage")
                .params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                dialog.dismiss();
                // Clears isRefresh so a later load outside a pull shows its dialog again.
                isRefresh=false;
                demandRefreshView.onRefreshComplete();
                // Same stale-keyword guard as the other two list queries.
                if (!keys.equals(keyWords.getText().toString())) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("resultCode")==0) {
                        // The total drives the demand pull-up check.
                        demandTotalCount=obj.getInt("totalCount");
                        JSONArray dataArray = obj.getJSONArray("data");
                        if (dataArray.length() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0;i<dataArray.length();i++) {
                                ListDemand listDemand = gson.fromJson(dataArray.get(i).toString(),ListDemand.class);
                                demandList.add(listDemand);
                            }
                            demandAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(CircleActivity.this,obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                demandRefreshView.onRefreshComplete();
                // Undoes the pull-up increment so the failed demand page is requested again next
                // time; page 1 stays at 1.
                if (demandPage > 1) {
                    demandPage--;
                }
                ToastUtil.show(CircleActivity.this, "网络异常");
            }
        });
    }

    /**
     * 显示banner界面
     */
    private void showBanner() {
        bannerAdvertisementViewpager.setFocusable(true);
        bannerAdvertisementViewpager.requestFocus();
        bannerAdvertisementViewpager.setFocusableInTouchMode(true);
        // Without images the carousel either has no adapter or is hidden, so auto-scroll is
        // started only once imageUrls is filled.
        if(imageUrls.size()>0){
            bannerAdvertisementViewpager.startAutoScroll();
            bannerAdvertisementViewpager.startAutoScroll(2000);
        }
        // Exactly one tab gets the checked colour on both its label and its underline; the other
        // two get the neutral colours.
        bannerText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        provideText.setTextColor(getResources().getColor(R.color.color_a));
        demandText.setTextColor(getResources().getColor(R.color.color_a));
        bannerTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
        provideTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        demandTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        // Fetches only when the list is empty, so returning to a loaded tab keeps its rows and
        // page counter.
        if(bannerList.size()<1){
            queryBanner();
        }
    }

    /**
     * 显示提供界面
     */
    private void showProvide() {
        provideAdvertisementViewpager.setFocusable(true);
        provideAdvertisementViewpager.requestFocus();
        provideAdvertisementViewpager.setFocusableInTouchMode(true);
        // Auto-scroll starts only once carousel images exist.
        if(imageUrls.size()>0){
            provideAdvertisementViewpager.startAutoScroll();
            provideAdvertisementViewpager.startAutoScroll(2000);
        }
        bannerText.setTextColor(getResources().getColor(R.color.color_a));
        provideText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        demandText.setTextColor(getResources().getColor(R.color.color_a));
        bannerTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        provideTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
        demandTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        // Loads the provide list only the first time the page is shown with no rows.
        if(provideList.size()<1){
            queryProvide();
        }
    }

    /**
     * 显示需求界面
     */
    private void showDemand() {
        demandAdvertisementViewpager.setFocusable(true);
        demandAdvertisementViewpager.requestFocus();
        demandAdvertisementViewpager.setFocusableInTouchMode(true);
        // Auto-scroll starts only once carousel images exist.
        if(imageUrls.size()>0){
            demandAdvertisementViewpager.startAutoScroll();
            demandAdvertisementViewpager.startAutoScroll(2000);
        }
        bannerText.setTextColor(getResources().getColor(R.color.color_a));
        provideText.setTextColor(getResources().getColor(R.color.color_a));
        demandText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        bannerTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        provideTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        demandTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
        // Loads the demand list only when it has no rows, as on the other pages.
        if(demandList.size()<1){
            queryDemand();
        }
    }

    /**
     * 轮播图滑动事件监听
     */
    private void addListenerForBannerViewPage() {
        // All three listeners write the same position field, so it always holds the page last
        // selected in whichever carousel changed most recently.
        bannerAdvertisementViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position1) {
                position=position1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        provideAdvertisementViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position1) {
                position=position1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        demandAdvertisementViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position1) {
                position=position1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tab clicks only change the pager page; the list fetch and tab colouring follow in
     * onPageSelected. The menu button opens the publish screen for the visible page.
     */
    @OnClick({R.id.menu, R.id.banner, R.id.provide, R.id.demand})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.banner:
                content.setCurrentItem(0);
                break;
            case R.id.provide:
                content.setCurrentItem(1);
                break;
            case R.id.demand:
                content.setCurrentItem(2);
                break;
            case R.id.menu:
                Intent intent = new Intent();
                // Login state is stored as the string "true"; any other value, including null,
                // sends the user to the login screen.
                if ("true".equals(AccountUtil.getIsLogin())) {
                    if (content.getCurrentItem()==0) {
                        intent.setClass(CircleActivity.this, PublishBannerActivity.class);
                    } else if (content.getCurrentItem()==1) {
                        intent.setClass(CircleActivity.this, PublishProvideActivity.class);
                    } else {
                        intent.setClass(CircleActivity.this, PublishDemandActivity.class);
                    }

                } else {
                    intent.setClass(CircleActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a two-tab company screen inside a pull-to-refresh scroll view, with an auto-scrolling
 * image banner above the tabs. `onCreate` binds views and calls `initView`, which creates the
 * adapters over shared lists and then requests the banner. The banner callbacks open the tab
 * chosen by `index`, and opening a tab loads its data lazily: company types first, then company
 * information, or the expand-company list. `index` picks which list pull gestures reload.
 * `isRefresh` hides the loading dialog during pulls, and the per-tab page counters move forward on
 * pull-up and roll back when a request fails.
 */
package com.telvabex.fsw.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telvabex.fsw.pojo.CompanyInformation;
import com.telvabex.fsw.pojo.CompanyType;
import com.telvabex.fsw.pojo.ListExpandCompany;
import com.telvabex.fsw.ui.adapter.CompanyInformationAdapter;
import com.telvabex.fsw.ui.adapter.CompanyTypeAdapter;
import com.telvabex.fsw.ui.adapter.ExpandCompanyAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业汇
 */

public class EnterpriseExchangeActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.refreshScrollView)
    PullToRefreshScrollView refreshScrollView;
    @InjectView(R.id.bannerView)
    View bannerView;
    @InjectView(R.id.bannerViewpager)
    AutoScrollViewPager bannerViewpager;
    @InjectView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @InjectView(R.id.findCompany)
    TextView findCompany;
    @InjectView(R.id.expandCompany)
    TextView expandCompany;
    @InjectView(R.id.searchEditText)
    EditText searchEditText;
    @InjectView(R.id.viewFindCompany)
    View viewFindCompany;
    @InjectView(R.id.companyTypeView)
    View companyTypeView;
    @InjectView(R.id.companyTypeGrid)
    GridView companyTypeGrid;
    @InjectView(R.id.companyInformationListView)
    MyListView companyInformationListView;
    @InjectView(R.id.viewExpandCompany)
    View viewExpandCompany;
    @InjectView(R.id.expandCompanyListView)
    MyListView expandCompanyListView;

    /**
     * Divisor for the company-type grid's column width; `setValue` sets each column to screen
     * width / `NUM`.
     */
    private int NUM = 4;

    /**
     * Filled only by `qeuryCompanyType`. While it is empty, `showFindCompany` treats the types as
     * not yet loaded.
     */
    private List<CompanyType> companyTypeList;
    /**
     * Backs `informationAdapter`. Requests append pages to it, and a pull-down clears it first.
     */
    private List<CompanyInformation> companyInformationList;
    private CompanyInformationAdapter informationAdapter;
    /**
     * One-based page number sent with the next company-information request.
     */
    private int informationPage = 1;
    /**
     * Set from the server's `totalCount` on each successful response. Pull-up loads another page
     * only when this is at least 8.
     */
    private int informationTotalCount = 0;

    /**
     * Backs `expandCompanyAdapter`. Item-click positions index directly into this list.
     */
    private List<ListExpandCompany> expandCompanyList;
    private ExpandCompanyAdapter expandCompanyAdapter;
    private int expandCompanyPage = 1;
    private int expandCompanyTotalCount = 0;

    private List<String> imageUrls;
    private List<View> bannerViewList;
    private MyPagerAdapter bannerPagerAdapter;

    /**
     * Selected tab: 1 is find-company, 2 is expand-company, and 3 has no actions attached. It
     * starts at 1, so the first banner response opens the find-company tab.
     */
    private int index = 1;
    /**
     * Last banner page reported by the pager's `onPageSelected`; a banner image click passes this
     * value as the "id" extra.
     */
    private int position = 0;
    /**
     * True while a pull-triggered request is pending. It stops the loading dialog from showing,
     * and the list callbacks set it back to false.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the app's `ActivityManager` singleton.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_enterprise_exchange);

        // The translucent status and navigation flags are applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must run after `setContentView`, so the ids exist, and before `initView`, which uses the
        // injected fields.
        ButterKnife.inject(this);
        // Keeps the soft keyboard closed when the screen opens, even though `searchEditText` is on
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    private void initView() {
        toolbar.setTitle("企业汇");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);

        // The lists are created before their adapters, and each adapter keeps the same list
        // instance. Later clear/add calls followed by `notifyDataSetChanged` are how every list
        // update reaches the screen.
        companyTypeList = new ArrayList<>();
        companyInformationList = new ArrayList<>();
        informationAdapter = new CompanyInformationAdapter(this, companyInformationList);
        companyInformationListView.setAdapter(informationAdapter);

        expandCompanyList = new ArrayList<>();
        expandCompanyAdapter = new ExpandCompanyAdapter(this, expandCompanyList);
        expandCompanyListView.setAdapter(expandCompanyAdapter);

        expandCompanyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EnterpriseExchangeActivity.this, EnterpriseMessageActivity.class);
                // The click position is used directly as an index into `expandCompanyList`, so the
                // adapter's rows must match that list one to one.
                intent.putExtra("id", expandCompanyList.get(position).getID());
                startActivity(intent);
            }
        });

        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Clearing the list and notifying the adapter before the request removes stale
                // rows immediately. `isRefresh` keeps the dialog hidden, since the pull indicator
                // already shows progress.
                if (index == 1) {
                    isRefresh = true;
                    companyInformationList.clear();
                    informationAdapter.notifyDataSetChanged();
                    informationPage = 1;
                    qeuryCompanyInformation();
                } else if (index == 2) {
                    isRefresh = true;
                    expandCompanyList.clear();
                    expandCompanyAdapter.notifyDataSetChanged();
                    expandCompanyPage = 1;
                    queryExpandCompany();
                } else if (index == 3) {

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (index == 1) {
                    // 8 matches the page size sent to the server. For example, with `totalCount` 5
                    // a pull-up sends no request.
                    if (informationTotalCount >= 8) {
                        isRefresh = true;
                        informationPage++;
                        qeuryCompanyInformation();
                    } else {
                        // When no request is sent, nothing else would call `onRefreshComplete`.
                        // The 500 ms delay ends the pull indicator instead of leaving it spinning.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshScrollView.onRefreshComplete();

                            }
                        }, 500);
                    }
                } else if (index == 2) {
                    if (expandCompanyTotalCount >= 8) {
                        isRefresh = true;
                        expandCompanyPage++;
                        queryExpandCompany();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshScrollView.onRefreshComplete();
                            }
                        }, 500);
                    }

                } else if (index == 3) {

                }


            }
        });


        // The banner request comes last; its success and error callbacks both open the initial tab
        // and so trigger the first list load.
        queryScrollBanner();
    }

    /**
     * Handles the five ids that receive click forwarders during view injection. Ids outside these
     * five fall through the switch and do nothing.
     */
    @OnClick({R.id.back, R.id.freeExpandCompany, R.id.joinCommerceChamber, R.id.findCompany, R.id.expandCompany})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.findCompany:
                showFindCompany();
                break;
            case R.id.expandCompany:
                showExpandCompany();
                break;
            case R.id.freeExpandCompany:
                Intent intent = new Intent(this, FreeToExpandEnterpriseActivity.class);
                startActivity(intent);
                break;
            case R.id.joinCommerceChamber:
                Intent commerceIntent = new Intent(this, CreateCommerceChamberActivity.class);
                startActivity(commerceIntent);

                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void showFindCompany() {
        // `index` is set first so that later pull gestures and banner callbacks target this tab.
        index = 1;
        findCompany.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        expandCompany.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        findCompany.setTextColor(getResources().getColor(R.color.white));
        expandCompany.setTextColor(getResources().getColor(R.color.color_a));
        viewFindCompany.setVisibility(View.VISIBLE);
        viewExpandCompany.setVisibility(View.GONE);

        // If the types are missing, `qeuryCompanyType` loads them and then chains the information
        // request. Otherwise the information list is loaded only if empty. When both lists are
        // filled, this only switches the visible view.
        if (companyTypeList.size() < 1) {
            qeuryCompanyType();
        } else if (companyInformationList.size() < 1) {
            qeuryCompanyInformation();
        }

    }

    private void showExpandCompany() {
        // Same pattern as `showFindCompany`, with the styles swapped and only one list to load
        // lazily.
        index = 2;
        findCompany.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        expandCompany.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        findCompany.setTextColor(getResources().getColor(R.color.color_a));
        expandCompany.setTextColor(getResources().getColor(R.color.white));
        viewFindCompany.setVisibility(View.GONE);
        viewExpandCompany.setVisibility(View.VISIBLE);

        if (expandCompanyList.size() < 1) {
            queryExpandCompany();
        }
    }

    private void queryScrollBanner() {
        // The banner dialog is always shown, whatever `isRefresh` holds, because this runs once
        // from `initView`.
        final Dialog dialog = Alert.createLoadingDialog(this, "加载中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        values.put("kind", "154");
        String url = "http://api.cardapp.example/api/apphome/get/BusinessBannerList";
        PostRequest postRequest = OkGo.post(url)
                .params(ProcessParameter.getQuery(values));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                // The tab opens before the body is parsed, so tab data still loads when the banner
                // JSON is malformed or `resultCode` is non-zero.
                if (index == 1) {
                    showFindCompany();
                } else if (index == 2) {
                    showExpandCompany();
                }

                try {
                    JSONObject obj = new JSONObject(s);
                    // A non-zero `resultCode` leaves the banner's visibility unchanged and shows
                    // no message.
                    if (obj.getInt("resultCode") == 0) {
                        JSONArray array = obj.getJSONArray("data");
                        if (array.length() > 0) {
                            bannerView.setVisibility(View.VISIBLE);
                            // A new URL list replaces any earlier one; `addViewForBannerViewPage`
                            // rebuilds all pages from it.
                            imageUrls = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject data = (JSONObject) array.get(i);
                                imageUrls.add(data.getString("banner"));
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
            public void onError(Call call, Response response, Exception e) {
                // A failed banner request still opens the current tab, so list loading does not
                // depend on the banner.
                if (index == 1) {
                    showFindCompany();
                } else if (index == 2) {
                    showExpandCompany();
                }
                dialog.dismiss();
                ToastUtil.show(EnterpriseExchangeActivity.this, "网络异常");
            }
        });
    }

    private void qeuryCompanyType() {
        // The dialog is always created but shown only outside a pull refresh. `dismiss` is called
        // in both callbacks either way.
        final Dialog dialog = Alert.createLoadingDialog(this, "获取中...");
        if (!isRefresh) {
            dialog.show();
        }
        String url = "http://api.cardapp.example/api/apphome/get/BusinessTypeListPage";

        PostRequest postRequest = OkGo.post(url)
                .params(ProcessParameter.getQuery(null));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                // The information request is chained before the types are parsed, so it runs even
                // when the types response fails to parse.
                if (companyInformationList.size() < 1) {
                    qeuryCompanyInformation();
                }

                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        JSONArray array = obj.getJSONArray("data");
                        if (array.length() > 0) {
                            companyTypeView.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            // Items are appended to `companyTypeList` without clearing it.
                            // `showFindCompany` calls this only while that list is empty.
                            for (int i = 0; i < array.length(); i++) {
                                CompanyType companyType = gson.fromJson(array.get(i).toString(), CompanyType.class);
                                companyTypeList.add(companyType);
                            }
                            // Builds the grid adapter only when at least one type arrived; an
                            // empty array hides the type section instead.
                            setValue();
                        } else {
                            companyTypeView.setVisibility(View.GONE);
                        }

                    } else {
                        ToastUtil.show(EnterpriseExchangeActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(EnterpriseExchangeActivity.this, "网络异常");
                // On failure the information list is still requested if empty, so the information
                // list does not wait on the types request.
                if (companyInformationList.size() < 1) {
                    qeuryCompanyInformation();
                }
            }
        });
    }

    private void qeuryCompanyInformation() {
        final Dialog dialog = Alert.createLoadingDialog(this, "获取中...");
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        // Page size and `pagetop` are both 8, the same value the pull-up check compares
        // `informationTotalCount` against.
        values.put("page", String.valueOf(informationPage));
        values.put("pagesize", "8");
        values.put("pagetop", "8");
        values.put("kind", "157");
        // The current text of `searchEditText` is sent as the search keys, so a pull-down reload
        // reflects whatever is typed at that moment.
        values.put("keys", searchEditText.getText().toString());
        String url = "http://api.cardapp.example/api/apphome/get/BusinessReferListPage";
        PostRequest postRequest = OkGo.post(url)
                .params(ProcessParameter.getQuery(values));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                // The refresh flag and pull indicator are reset before parsing, so a JSON error
                // cannot leave the indicator spinning.
                isRefresh = false;
                refreshScrollView.onRefreshComplete();

                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        // `totalCount` is read before `data`; a response without it throws
                        // `JSONException` and adds no rows.
                        informationTotalCount = obj.getInt("totalCount");
                        JSONArray array = obj.getJSONArray("data");
                        if (array.length() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < array.length(); i++) {
                                CompanyInformation information = gson.fromJson(array.get(i).toString(), CompanyInformation.class);
                                // Rows are appended, so a pull-up page appears below the earlier
                                // pages. Only a pull-down clears the list.
                                companyInformationList.add(information);
                            }
                            informationAdapter.notifyDataSetChanged();
                        }

                    } else {
                        ToastUtil.show(EnterpriseExchangeActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                refreshScrollView.onRefreshComplete();
                isRefresh = false;
                // Rolls back the increment made by pull-up so the next pull-up asks for the same
                // page again. For example, if page 2 fails, the counter returns to 1 and the next
                // pull-up requests 2 again. The check keeps the counter from going below 1.
                if (informationPage > 1) {
                    informationPage--;
                }
                ToastUtil.show(EnterpriseExchangeActivity.this, "网络异常");
            }
        });

    }

    private void queryExpandCompany() {
        final Dialog dialog = Alert.createLoadingDialog(this, "获取中...");
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        // Sends the same page size and `pagetop` as the information request, but no search keys or
        // kind.
        values.put("page", String.valueOf(expandCompanyPage));
        values.put("pagesize", "8");
        values.put("pagetop", "8");
        String url = "http://api.cardapp.example/api/apphome/get/EnterpriseListPage";
        PostRequest postRequest = OkGo.post(url)
                .params(ProcessParameter.getQuery(values));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                isRefresh = false;
                refreshScrollView.onRefreshComplete();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        // Feeds the `>= 8` pull-up check for the expand-company tab.
                        expandCompanyTotalCount = obj.getInt("totalCount");
                        JSONArray array = obj.getJSONArray("data");
                        if (array.length() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < array.length(); i++) {
                                ListExpandCompany expandCompany = gson.fromJson(array.get(i).toString(), ListExpandCompany.class);
                                expandCompanyList.add(expandCompany);
                            }
                            expandCompanyAdapter.notifyDataSetChanged();
                        }

                    } else {
                        ToastUtil.show(EnterpriseExchangeActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                isRefresh = false;
                refreshScrollView.onRefreshComplete();
                // Same rollback as the information request, applied to `expandCompanyPage`.
                if (expandCompanyPage > 1) {
                    expandCompanyPage--;
                }
                ToastUtil.show(EnterpriseExchangeActivity.this, "网络异常");
            }
        });

    }

    private void queryCommerceChamber() {

    }


    private void setValue() {
        CompanyTypeAdapter adapter = new CompanyTypeAdapter(EnterpriseExchangeActivity.this, companyTypeList);
        companyTypeGrid.setAdapter(adapter);
        //设置点击监听
        companyTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EnterpriseExchangeActivity.this, EnterpriseVocationActivity.class);
                // The cast requires `CompanyType` to implement `Serializable`; otherwise this
                // throws `ClassCastException` when an item is clicked.
                intent.putExtra("companyType", (Serializable) companyTypeList.get(position));
                startActivity(intent);
            }
        });
        WindowManager wm = getWindowManager();
        // Screen width in pixels, used for both the grid's total width and each column's width.
        int width = wm.getDefaultDisplay().getWidth();
        // two rows: columns = half the item count, rounded up
        int columnCount;
        if (adapter.getCount() % 2 == 0) {
            columnCount = adapter.getCount() / 2;
        } else {
            columnCount = adapter.getCount() / 2 + 1;
        }
        // The grid is as wide as its columns, so it can extend past the screen inside a scrolling
        // parent. For example, 7 types on a 1080 px screen gives 4 columns of 270 px, for a total
        // of 1080 px. 5 types give 3 columns and 810 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width / 4 * columnCount, LinearLayout.LayoutParams.WRAP_CONTENT);
        companyTypeGrid.setLayoutParams(params);
        companyTypeGrid.setColumnWidth(width / NUM);
        // `NO_STRETCH` keeps columns at exactly `width / NUM`, so the total width set above stays
        // accurate.
        companyTypeGrid.setStretchMode(GridView.NO_STRETCH);
        companyTypeGrid.setNumColumns(columnCount);
    }

    @SuppressLint("NewApi")
    private void addViewForBannerViewPage() {
        // Rebuilt from scratch on each call, so the pager always shows exactly one page per entry
        // in `imageUrls`.
        bannerViewList = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            View priPhotoView = LayoutInflater.from(this).inflate(R.layout.list_item_slide_photo, null);
            ImageView img = (ImageView) priPhotoView.findViewById(R.id.slide_photo);
            // Each banner path from the server is relative; it is prefixed with the image host
            // before Glide loads it.
            Glide.with(this)
                    .load("http://www.cardapp.example/" + imageUrls.get(i))
                    .crossFade()
                    .into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives the full URL list and `position`, the last page selected
                    // on the pager, not the loop index of this image.
                    Intent intent = new Intent(EnterpriseExchangeActivity.this, PriPhotoActivity.class);
                    intent.putExtra("id", position);
                    // The cast succeeds because `queryScrollBanner` always builds `imageUrls` as
                    // an `ArrayList`.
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
                // Qualified with the outer class because the parameter shadows the field; this
                // keeps `position` in step with the page shown for the click handler above.
                EnterpriseExchangeActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator is bound after the adapter is set, so it can read the page count.
        circleIndicator.setViewPager(bannerViewpager);
        bannerViewpager.startAutoScroll();
        bannerViewpager.startAutoScroll(2000);
    }

}

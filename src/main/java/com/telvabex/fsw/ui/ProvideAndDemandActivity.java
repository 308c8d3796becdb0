/*
 * Shows the user's own supply and demand listings as two pages of a ViewPager, each a
 * pull-to-refresh list filled page by page from a POST endpoint. onCreate injects the views and
 * calls initView, which needs a loginName extra, builds both pages in addContent and loads the
 * first supply page. Selecting a tab restyles the tabs and loads that list only when it is empty.
 * Pull down restarts at page 1, and pull up fetches the next page while fewer items are held than
 * the server's total. Responses pass through unwrapNested before Gson parses their data array.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListDemand;
import com.telvabex.fsw.pojo.ListProvide;
import com.telvabex.fsw.ui.adapter.CircleDemandAdapter;
import com.telvabex.fsw.ui.adapter.CircleProvideAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshBase;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvideAndDemandActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.content)
    ViewPager content;
    @InjectView(R.id.provide)
    TextView provide;
    @InjectView(R.id.demand)
    TextView demand;

    /**
     * Pager adapter over viewList. Index 0 is the supply page and index 1 the demand page, in the
     * order addContent adds them.
     */
    private MyPagerAdapter myPagerAdapter;
    private List<View> viewList;
    /**
     * Caller tag from the intent. Only the value MySelfFragment makes the publish buttons visible.
     */
    private String sign;
    private Button publishProvide, publishDemand;
    /**
     * Account whose listings are queried. It is sent as LoginName and passed on to the detail
     * screens.
     */
    private String loginName;

    private PullToRefreshListView provideListView;
    private List<ListProvide> provideList;
    private CircleProvideAdapter provideAdapter;
    /**
     * True while a load was started by a pull gesture or by a return from publishing, which keeps
     * the loading dialog hidden. Both callbacks reset it to false.
     */
    private boolean isProvideRefresh = false;
    /**
     * 1-based page that queryProvide requests next, at 20 items per page.
     */
    private int providePage = 1;
    /**
     * Total reported by the server, compared with provideList.size() to decide whether pull-up has
     * anything more to fetch.
     */
    private int provideTotalCount = 0;

    /**
     * The demand fields mirror the supply ones above and are used by queryDemand and the demand
     * page.
     */
    private PullToRefreshListView demandListView;
    private List<ListDemand> demandList;
    private CircleDemandAdapter demandAdapter;
    private boolean isDemandRefresh = false;
    private int demandPage = 1;
    private int demandTotalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.inject so the ids resolve, and injection comes
        // before initView, which uses toolbar and content.
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_provide_and_demand);
        // From API 19 the status and navigation bars are made translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        loginName = getIntent().getStringExtra("loginName");
        // Without a loginName no query can be made, so the screen closes after a toast and neither
        // page nor list is built.
        if(StringUtil.isNullOrEmpty(loginName)) {
            ToastUtil.show(this, "您是从非洲来的吧?");
            finish();
        }else {
            toolbar.setTitle("我的供求");
            toolbar.setBackIconVisibility(true);
            toolbar.setMenuIconInvisibility(false);

            sign = getIntent().getStringExtra("sign");
            // addContent must run before the adapter is created, because it fills viewList and
            // creates the publish buttons that are used below.
            addContent();
            myPagerAdapter = new MyPagerAdapter(viewList);
            content.setAdapter(myPagerAdapter);
            content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Positions follow the order of viewList: 0 is supply and 1 is demand.
                    if (position == 0) {
                        showProvide();
                    } else if (position == 1) {
                        showDemand();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            if (sign != null && "MySelfFragment".equals(sign)) {
                publishDemand.setVisibility(View.VISIBLE);
                publishProvide.setVisibility(View.VISIBLE);
            } else {
                publishDemand.setVisibility(View.GONE);
                publishProvide.setVisibility(View.GONE);

            }
            content.setCurrentItem(0);
            // The first supply page is loaded here directly, with the dialog shown because
            // isProvideRefresh is still false.
            queryProvide();
        }
    }

    /**
     * Handles the back arrow and the two tab labels, which the injector wires up. The tabs only
     * move the pager, and the resulting page change does the restyling and loading.
     */
    @OnClick({R.id.back, R.id.provide, R.id.demand})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.provide:
                content.setCurrentItem(0);
                break;
            case R.id.demand:
                content.setCurrentItem(1);
                break;
        }
    }

    /**
     * Handles the two publish buttons registered in addContent. Request codes 1 and 2 are matched
     * again in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publishProvide:
                Intent publishProvideIntent = new Intent(this, PublishProvideActivity.class);
                startActivityForResult(publishProvideIntent, 1);
                break;
            case R.id.publishDemand:
                Intent publishDemandIntent = new Intent(this, PublishDemandActivity.class);
                startActivityForResult(publishDemandIntent, 2);
                break;
        }
    }

    /**
     * Marks the supply tab as checked and the demand tab as normal. The list is fetched only when
     * empty, so switching back keeps pages already loaded; if the server returned no items, each
     * visit asks again.
     */
    private void showProvide() {
        provide.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        demand.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        provide.setTextColor(getResources().getColor(R.color.white));
        demand.setTextColor(getResources().getColor(R.color.color_a));
        if (provideList.size() < 1) {
           queryProvide();
        }
    }

    /**
     * Mirror of showProvide for the demand tab.
     */
    private void showDemand() {
        provide.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        demand.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        provide.setTextColor(getResources().getColor(R.color.color_a));
        demand.setTextColor(getResources().getColor(R.color.white));

        if(demandList.size()<1){
            queryDemand();
        }
    }

    /**
     * Inflates both pages and wires each list's adapter, item clicks and refresh listeners. The
     * pages are appended to viewList in the order supply, then demand.
     */
    private void addContent() {
        viewList = new ArrayList<>();

        View viewMyProvide = LayoutInflater.from(this).inflate(R.layout.view_my_provide, null);
        publishProvide = (Button) viewMyProvide.findViewById(R.id.publishProvide);
        publishProvide.setOnClickListener(this);
        provideListView = (PullToRefreshListView)viewMyProvide.findViewById(R.id.provideGridView);
        provideList = new ArrayList<>();
        provideAdapter = new CircleProvideAdapter(this,provideList);
        provideListView.setAdapter(provideAdapter);
        provideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProvideAndDemandActivity.this, ProvideProductDetailActivity.class);
                // Click positions count the list's header views, so those are subtracted. For
                // example, with one header, position 1 maps to provideList index 0.
                intent.putExtra("id", provideList.get(position-provideListView.getRefreshableView().getHeaderViewsCount()).getId());
                intent.putExtra("loginName", loginName);
                startActivity(intent);
            }
        });
        // BOTH enables both the pull-down and the pull-up gesture.
        provideListView.setMode(PullToRefreshBase.Mode.BOTH);
        provideListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down empties the list and restarts at page 1. isProvideRefresh keeps the
                // dialog hidden while the list shows its own indicator.
                isProvideRefresh = true;
                provideList.clear();
                provideAdapter.notifyDataSetChanged();
                providePage = 1;
                queryProvide();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // More items exist while fewer are held than the total. With totalCount 45 and 40
                // loaded, page 3 is requested; at 45 nothing is fetched.
                if (provideList.size() < provideTotalCount) {
                    isProvideRefresh = true;
                    providePage++;
                    queryProvide();
                } else {
                    // With nothing left to load, the pull indicator is closed after a 500 ms
                    // delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            provideListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        viewList.add(viewMyProvide);

        // The demand page is built the same way, with its own list, adapter and page counters.
        View viewMyDemand = LayoutInflater.from(this).inflate(R.layout.view_my_demand, null);
        publishDemand = (Button) viewMyDemand.findViewById(R.id.publishDemand);
        publishDemand.setOnClickListener(this);
        demandListView = (PullToRefreshListView)viewMyDemand.findViewById(R.id.demandListView);
        demandList = new ArrayList<>();
        demandAdapter = new CircleDemandAdapter(this, demandList,"sign");
        demandListView.setAdapter(demandAdapter);
        demandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProvideAndDemandActivity.this, DemandProductDetailActivity.class);
                intent.putExtra("id", demandList.get(position-demandListView.getRefreshableView().getHeaderViewsCount()).getId());
                intent.putExtra("loginName", loginName);
                startActivity(intent);
            }
        });
        demandListView.setMode(PullToRefreshBase.Mode.BOTH);
        demandListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isDemandRefresh = true;
                demandList.clear();
                demandAdapter.notifyDataSetChanged();
                demandPage = 1;
                queryDemand();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (demandList.size() < demandTotalCount) {
                    isDemandRefresh = true;
                    demandPage++;
                    queryDemand();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            demandListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        viewList.add(viewMyDemand);
    }

    /**
     * Posts the current providePage with a page size of 20 and appends the parsed items to
     * provideList. Callers that restart the list clear it and set providePage beforehand.
     */
    private void queryProvide() {
        // A new dialog is created for each call and dismissed by whichever callback fires.
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        if(!isProvideRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", loginName);
        values.put("page", String.valueOf(providePage));
        values.put("pagesize", "20");
        values.put("pagetop", "20");
        PostRequest request = OkGo.post("http://api.businesscard.example/api/apphome/get/SupplyListbypage");
        request.params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // The indicator and dialog are closed before parsing, so they end even when the
                // body cannot be parsed.
                provideListView.onRefreshComplete();
                dialog.dismiss();
                isProvideRefresh = false;
                try {
                    // the server sends nested arrays as escaped strings; unwrap them before parsing
                    JSONObject obj = (JSONObject) unwrapNested(new JSONObject(body));
                    int code = obj.getInt("resultCode");
                    // resultCode 0 means success. Any other code shows the server's message and
                    // leaves the list unchanged.
                    if(code == 0) {
                        // totalCount is refreshed with every page, so the pull-up check uses the
                        // latest count from the server.
                        provideTotalCount = obj.getInt("totalCount");
                        JSONArray data = obj.getJSONArray("data");
                        if(data.length() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < data.length(); i++) {
                                // Each element is turned back into JSON text, and Gson maps it to
                                // a ListProvide.
                                ListProvide provide = gson.fromJson(data.get(i).toString(), ListProvide.class);
                                provideList.add(provide);
                            }
                            provideAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(ProvideAndDemandActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the list keeps whatever it already
                    // held.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                provideListView.onRefreshComplete();
                dialog.dismiss();
                // The page counter is rolled back so the next pull-up requests the same page
                // again; page 1 is never decremented.
                if (providePage > 1) providePage--;
                ToastUtil.show(ProvideAndDemandActivity.this, "网络异常");
                isProvideRefresh = false;
            }
        });
    }

    /**
     * Same flow as queryProvide, but against the demand endpoint, filling demandList with
     * ListDemand items and using the demand page counters and flag.
     */
    private void queryDemand() {
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        if(!isDemandRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", loginName);
        values.put("page", String.valueOf(demandPage));
        values.put("pagesize", "20");
        values.put("pagetop", "20");
        PostRequest request = OkGo.post("http://api.businesscard.example/api/apphome/get/GetMyDemandListByPage");
        request.params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                demandListView.onRefreshComplete();
                dialog.dismiss();
                isDemandRefresh = false;
                try {
                    // the server sends nested arrays as escaped strings; unwrap them before parsing
                    JSONObject obj = (JSONObject) unwrapNested(new JSONObject(body));
                    int code = obj.getInt("resultCode");
                    if(code == 0) {
                        // As with supply, the total is refreshed on each page for the pull-up
                        // comparison in addContent.
                        demandTotalCount = obj.getInt("totalCount");
                        JSONArray data = obj.getJSONArray("data");
                        if(data.length() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < data.length(); i++) {
                                ListDemand demand = gson.fromJson(data.get(i).toString(), ListDemand.class);
                                demandList.add(demand);
                            }
                            demandAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(ProvideAndDemandActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                demandListView.onRefreshComplete();
                dialog.dismiss();
                // Rolls back a failed next-page request so it is retried, keeping demandPage at 1
                // or above.
                if (demandPage > 1) demandPage--;
                ToastUtil.show(ProvideAndDemandActivity.this, "网络异常");
                isDemandRefresh = false;
            }
        });
    }

    /**
     * Walks a parsed JSON tree and replaces each string value that is bracketed text holding a
     * valid JSON array with that array. It recurses into the new array, so arrays escaped more
     * deeply are unwrapped too. Objects and arrays are changed in place and returned, and other
     * values come back unchanged. For example, a data value holding the text [{"id":1}] becomes a
     * one-element JSONArray.
     */
    static Object unwrapNested(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            JSONArray names = o.names();
            // names() is null for an empty object, which the loop condition handles.
            for (int i = 0; names != null && i < names.length(); i++) {
                String key = names.getString(i);
                o.put(key, unwrapNested(o.get(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) {
                a.put(i, unwrapNested(a.get(i)));
            }
        } else if (value instanceof String) {
            String s = ((String) value).trim();
            // Only text that starts with [ and ends with ] after trimming is tried. Text that
            // fails to parse is returned untouched.
            if (s.startsWith("[") && s.endsWith("]")) {
                try {
                    return unwrapNested(new JSONArray(s));
                } catch (JSONException e) {
                    return value;
                }
            }
        }
        return value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code equal to the request code, 1 for supply or 2 for demand, triggers a
        // reload. The pager moves to that page, the list is cleared, and page 1 is fetched without
        // the dialog.
        if(requestCode == 1 && resultCode == 1) {
            content.setCurrentItem(0);
            isProvideRefresh = true;
            provideList.clear();
            provideAdapter.notifyDataSetChanged();
            providePage = 1;
            queryProvide();
        } else if(requestCode == 2 && resultCode == 2) {
            content.setCurrentItem(1);
            isDemandRefresh = true;
            demandList.clear();
            demandAdapter.notifyDataSetChanged();
            demandPage = 1;
            queryDemand();
        }
    }
}

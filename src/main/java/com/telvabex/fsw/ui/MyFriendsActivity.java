/*
 * Shows the user's contacts as two swipeable pages, one per level code: level 1 on page 0 and
 * level 4 on page 1. Each page is a pull-to-refresh list with its own backing list, page counter,
 * server total and empty-state view. Startup injects the views, builds both pages and the pager,
 * then asks the server for the recommender and the two totals. Both outcomes of that request
 * trigger the first level-1 list load. Picking a tab, by swipe or by header click, recolors the
 * headers and loads that level if its list is still empty. queryMyFriends appends each returned
 * page to the matching list, and the shared isRefresh flag keeps the loading dialog hidden during
 * pull gestures.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Contacts;
import com.telvabex.fsw.ui.adapter.MyFriendsAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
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

/**
 * Implements OnClickListener so the single onClick can serve the back button and both tab headers.
 */
public class MyFriendsActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolBar;
    @InjectView(R.id.recommendedPersonView)
    View recommendedPersonView;
    @InjectView(R.id.recommendedPerson)
    TextView recommendedPerson;
    @InjectView(R.id.oneFriendsText)
    TextView oneFriendsText;
    @InjectView(R.id.oneFriendsTotal)
    TextView oneFriendsTotal;
    @InjectView(R.id.oneFriendsTab)
    View oneFriendsTab;
    @InjectView(R.id.twoFriendsText)
    TextView twoFriendsText;
    @InjectView(R.id.twoFriendsTotal)
    TextView twoFriendsTotal;
    @InjectView(R.id.twoFriendsTab)
    View twoFriendsTab;
    @InjectView(R.id.content)
    ViewPager content;
    /**
     * Holds the two inflated pages in pager order: index 0 shows level 1 and index 1 shows level
     * 4.
     */
    private MyPagerAdapter myPagerAdapter;
    private List<View> viewList;

    private PullToRefreshListView oneFriendsListView;
    private MyFriendsAdapter oneFriendsAdapter;
    private List<Contacts> oneFriendsList;
    private View oneFriendsEmptyData;
    /**
     * 1-based number of the last requested level-1 page. Pull-down resets it to 1, pull-up
     * increments it, and a failed request rolls it back.
     */
    private int oneFriendsPage = 1;
    /**
     * Server-reported total for level 1; pull-up only asks for another page while the list holds
     * fewer items than this.
     */
    private int oneFriendsTotalCount = 0;

    private PullToRefreshListView twoFriendsListView;
    private MyFriendsAdapter twoFriendsAdapter;
    private List<Contacts> twoFriendsList;
    private View twoFriendsEmptyData;
    private int twoFriendsPage = 1;
    private int twoFriendsTotalCount = 0;

    /**
     * Shared by both lists. It is true while a pull gesture's request is in flight, which
     * suppresses the loading dialog, and each response clears it.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().

                addActivity(this);

        setContentView(R.layout.activity_my_friends);
        // The translucent status and navigation bar flags only exist from API 19, so older devices
        // skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Must come after setContentView, because views are found in that layout, and before
        // initView, which uses toolBar and content.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        toolBar.setTitle("我的人脉");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);
        // Must run before the adapter is built, since it creates and fills viewList.
        addContent();
        myPagerAdapter = new

                MyPagerAdapter(viewList);

        content.setAdapter(myPagerAdapter);

        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the level-1 page and position 1 the level-4 page, matching the
                // order in addContent.
                if (position == 0) {
                    showOneFriends();
                } else if (position == 1) {
                    showTwoFriends();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first level-1 load is not started here; it is triggered from both callbacks in
        // queryRecommendedPerson.
        content.setCurrentItem(0);

        queryRecommendedPerson();
    }

    private void addContent() {
        viewList = new ArrayList<>();
        // Inflated without a parent; the pager adapter attaches the view when the page is shown.
        View oneFriendsView = LayoutInflater.from(this).inflate(R.layout.view_my_friends, null);
        oneFriendsListView = (PullToRefreshListView) oneFriendsView.findViewById(R.id.myFriendsListView);
        oneFriendsList = new ArrayList<>();
        oneFriendsAdapter = new MyFriendsAdapter(this, oneFriendsList, true);
        oneFriendsListView.setAdapter(oneFriendsAdapter);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        oneFriendsListView.setMode(PullToRefreshBase.Mode.BOTH);
        oneFriendsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down empties the list and resets to page 1 before fetching, because
                // queryMyFriends only appends.
                isRefresh = true;
                oneFriendsList.clear();
                oneFriendsAdapter.notifyDataSetChanged();
                oneFriendsPage = 1;
                queryMyFriends(1, oneFriendsPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with 20 loaded and a total of 45, page 2 is requested. At 45 of 45, no
                // request is made and only the pull indicator is ended after 500 ms.
                if (oneFriendsList.size() < oneFriendsTotalCount) {
                    isRefresh = true;
                    oneFriendsPage++;
                    queryMyFriends(1, oneFriendsPage);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            oneFriendsListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        oneFriendsEmptyData = oneFriendsView.findViewById(R.id.emptyData);
        viewList.add(oneFriendsView);

        // The same layout is inflated a second time; searching within each root finds that page's
        // own list and empty view.
        View twoFriendsView = LayoutInflater.from(this).inflate(R.layout.view_my_friends, null);
        twoFriendsListView = (PullToRefreshListView) twoFriendsView.findViewById(R.id.myFriendsListView);
        twoFriendsList = new ArrayList<>();
        twoFriendsAdapter = new MyFriendsAdapter(this, twoFriendsList, false);
        twoFriendsListView.setAdapter(twoFriendsAdapter);
        twoFriendsListView.setMode(PullToRefreshBase.Mode.BOTH);
        twoFriendsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                twoFriendsList.clear();
                twoFriendsAdapter.notifyDataSetChanged();
                twoFriendsPage = 1;
                queryMyFriends(4, twoFriendsPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (twoFriendsList.size() < twoFriendsTotalCount) {
                    isRefresh = true;
                    twoFriendsPage++;
                    queryMyFriends(4, twoFriendsPage);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            twoFriendsListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        twoFriendsEmptyData = twoFriendsView.findViewById(R.id.emptyData);
        viewList.add(twoFriendsView);
    }

    /**
     * Loads the recommender name and both level totals for the header, and also starts the first
     * level-1 list load.
     */
    private void queryRecommendedPerson() {
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        OkGo.post("https://api.cardservice.example/api/users/get/getrenmaishji")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        // Called before parsing, so the level-1 list loads even if the body turns
                        // out to be malformed.
                        queryMyFriends(1, oneFriendsPage);
                        try {
                            JSONObject obj = new JSONObject(s);
                            // If the data key is absent, the get call throws and control goes to
                            // the catch, so the header stays unchanged.
                            if (obj.get("data") != null) {
                                JSONObject data = obj.getJSONObject("data");
                                // The recommender row is shown only when shjiname is non-empty;
                                // otherwise the whole row is removed from the layout.
                                if (!StringUtil.isNullOrEmpty(data.getString("shjiname"))) {
                                    recommendedPersonView.setVisibility(View.VISIBLE);
                                    recommendedPerson.setText(data.getString("shjiname"));
                                } else {
                                    recommendedPersonView.setVisibility(View.GONE);
                                }

                                // Totals are displayed exactly as the server sends them; contacts1
                                // and contacts4 match the two level codes.
                                oneFriendsTotal.setText(data.getString("contacts1"));
                                twoFriendsTotal.setText(data.getString("contacts4"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        // A failed header request still loads the list, so the page is never left
                        // without contacts data.
                        queryMyFriends(1, oneFriendsPage);
                    }
                });
    }

    /**
     * Fetches one page for a level: 1 selects the first list, and any other value selects the
     * second. Results are appended, so callers clear the list first when they want a fresh load.
     */
    private void queryMyFriends(final int level, int page) {
        if (level == 1) {
            // Any earlier empty state is hidden before the request, so the list is visible again
            // while it loads.
            resetView(oneFriendsListView, oneFriendsEmptyData);
        } else {
            resetView(twoFriendsListView, twoFriendsEmptyData);
        }
        // The dialog is always created but only shown outside pull gestures; during a gesture the
        // pull indicator gives the feedback instead.
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        if (!isRefresh) {
            dialog.show();
        }

        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("loginid", String.valueOf(AccountUtil.getUserId()));
        values.put("page", String.valueOf(page));
        values.put("jibie", String.valueOf(level));
        values.put("pagesize", "20");//每页多少
        values.put("pagetop", "20");
        OkGo.post("https://api.cardservice.example/api/users/get/GetRenmaiListByPage")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        // Clearing the flag here lets the next request triggered by a tab switch
                        // show its dialog again.
                        isRefresh = false;
                        if (level == 1) {
                            oneFriendsListView.onRefreshComplete();
                        } else {
                            twoFriendsListView.onRefreshComplete();
                        }
                        try {
                            JSONObject obj = new JSONObject(s);
                            // A resultCode of 0 means success; any other value shows the empty
                            // view along with the server's message.
                            if (obj.getInt("resultCode") == 0) {
                                JSONArray array = obj.getJSONArray("data");
                                if (level == 1) {
                                    // The stored total is what the pull-up check compares against
                                    // the list size.
                                    oneFriendsTotalCount = obj.getInt("totalCount");
                                } else {
                                    twoFriendsTotalCount = obj.getInt("totalCount");
                                }
                                // An empty data array switches to the empty view whatever the page
                                // number, hiding entries already loaded from earlier pages.
                                if (array.length() > 0) {
                                    Gson gson = new Gson();
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each array element is turned back into a JSON string and
                                        // mapped onto Contacts by Gson.
                                        Contacts contacts = gson.fromJson(array.get(i).toString(), Contacts.class);
                                        if (level == 1) {
                                            oneFriendsList.add(contacts);
                                        } else {
                                            twoFriendsList.add(contacts);
                                        }
                                    }
                                    if (level == 1) {
                                        oneFriendsAdapter.notifyDataSetChanged();
                                    } else {
                                        twoFriendsAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (level == 1) {
                                        showEmptyView(oneFriendsListView, oneFriendsEmptyData);
                                    } else {
                                        showEmptyView(twoFriendsListView, twoFriendsEmptyData);
                                    }
                                }
                            } else {
                                if (level == 1) {
                                    showEmptyView(oneFriendsListView, oneFriendsEmptyData);
                                } else {
                                    showEmptyView(twoFriendsListView, twoFriendsEmptyData);
                                }
                                ToastUtil.show(MyFriendsActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves the list as it was; the pull indicator was
                            // already ended above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        isRefresh = false;
                        if (level == 1) {
                            oneFriendsListView.onRefreshComplete();
                            // Rolls the page back so the next pull-up asks for the same page.
                            // Example: a failed page 3 leaves the counter at 2, and the next
                            // pull-up requests 3 again. Page 1 never drops below 1.
                            if (oneFriendsPage > 1) {
                                oneFriendsPage--;
                            }
                            // Any network failure hides the list in favor of the empty view, even
                            // if earlier pages had loaded.
                            showEmptyView(oneFriendsListView, oneFriendsEmptyData);
                        } else {
                            twoFriendsListView.onRefreshComplete();
                            if (twoFriendsPage > 1) {
                                twoFriendsPage--;
                            }
                            showEmptyView(twoFriendsListView, twoFriendsEmptyData);
                        }
                        ToastUtil.show(MyFriendsActivity.this, "网络异常");
                    }
                });
    }

    /**
     * The annotation lists the ids that are bound to this method at injection time, and the switch
     * handles each of them.
     */
    @OnClick({R.id.back, R.id.oneFriends, R.id.twoFriends})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.oneFriends:
                // Changing the page fires onPageSelected, which recolors the tabs and loads the
                // list if needed; selecting the page already shown does nothing.
                content.setCurrentItem(0);
                break;
            case R.id.twoFriends:
                content.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the level-1 header and dims the other one. It fetches only when the list is
     * empty, so returning to an already loaded tab reuses its data.
     */
    private void showOneFriends() {
        oneFriendsText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        twoFriendsText.setTextColor(getResources().getColor(R.color.color_a));

        oneFriendsTotal.setTextColor(getResources().getColor(R.color.tab_color_checked));
        twoFriendsTotal.setTextColor(getResources().getColor(R.color.color_b));

        oneFriendsTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
        twoFriendsTab.setBackgroundColor(getResources().getColor(R.color.color_d));

        if (oneFriendsList.size() < 1) {
            queryMyFriends(1, oneFriendsPage);
        }
    }

    /**
     * Mirror of showOneFriends for the level-4 page; its first request uses twoFriendsPage, which
     * is 1 until a pull-up has run.
     */
    private void showTwoFriends() {
        oneFriendsText.setTextColor(getResources().getColor(R.color.color_a));
        twoFriendsText.setTextColor(getResources().getColor(R.color.tab_color_checked));

        oneFriendsTotal.setTextColor(getResources().getColor(R.color.color_b));
        twoFriendsTotal.setTextColor(getResources().getColor(R.color.tab_color_checked));

        oneFriendsTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        twoFriendsTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));

        if (twoFriendsList.size() < 1) {
            queryMyFriends(4, twoFriendsPage);
        }
    }

    /**
     * The content parameter shadows the pager field of the same name; inside this method it refers
     * to whichever list was passed in.
     */
    private void resetView(View content, View emptyView) {
        content.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Reverse of resetView: hides the list and shows that page's empty-data view.
     */
    private void showEmptyView(View content, View emptyView) {
        content.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}

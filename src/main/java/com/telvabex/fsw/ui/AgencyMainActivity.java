/*
 * Shows the logged-in agent's profile, an income summary and a paged list of members, filtered by
 * type, year, month and an account search. initView builds the pickers and listeners, then
 * queryAgentData loads the summary and on success chains into queryVipList or queryAgentList,
 * chosen by the text of chooseAgentType. Each filter change resets page to 1, clears
 * agentMemberList and queries again. Pull-down reloads everything, and pull-up appends the next
 * page. The list queries share page, totalCount, isRefresh and the listQuery counter, and their
 * replies close the loading dialog and the refresh header.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.AgentWithMe;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.ui.adapter.AgentMemberAdapter;
import com.telvabex.fsw.ui.adapter.SimpleListAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.PopupWindowHelper;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.MyListView;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshBase;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理商专区
 */
public class AgencyMainActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;

    @InjectView(R.id.refreshLayout)
    PullToRefreshScrollView refreshLayout;

    @InjectView(R.id.avatar)
    RoundedImageView avatar;

    @InjectView(R.id.personName)
    TextView personName;

    @InjectView(R.id.loginName)
    TextView loginName;

    @InjectView(R.id.starLevel)
    RatingBar starLevel;

    @InjectView(R.id.attestation)
    TextView attestation;

    @InjectView(R.id.agentType)
    TextView agentType;

    @InjectView(R.id.grossIncome)
    TextView grossIncome;

    @InjectView(R.id.arrival)
    TextView arrival;

    @InjectView(R.id.previousMonthAmount)
    TextView previousMonthAmount;

    @InjectView(R.id.cMoney)
    TextView cMoney;

    @InjectView(R.id.managementExpense)
    TextView managementExpense;

    @InjectView(R.id.chooseAgentType)
    TextView chooseAgentType;

    @InjectView(R.id.year)
    TextView year;

    @InjectView(R.id.month)
    TextView month;

    @InjectView(R.id.account)
    EditText account;

    @InjectView(R.id.agentMemberListView)
    MyListView agentMemberListView;

    @InjectView(R.id.emptyData)
    View emptyData;

    @InjectView(R.id.cumulative)
    TextView cumulative;

    @InjectView(R.id.footerManagementExpense)
    TextView footerManagementExpense;


    //当前登录账号的成员信息
    private MemberDao dao;
    /**
     * Loaded once in initView from the local database by the stored login name. initView reads its
     * member type, and onResume fills the profile from it.
     */
    private Member member;

    /**
     * Rows shown by agentMemberAdapter. List replies append to this list, so every caller that
     * starts again from page 1 clears it first.
     */
    private List<AgentWithMe> agentMemberList;
    private AgentMemberAdapter agentMemberAdapter;

    /**
     * Each of the three pickers pairs an inflated pop_year_choose layout, its ListView, a
     * PopupWindowHelper and the PopupWindow last returned by showAsDropDown. The window fields
     * stay null until their picker is first opened, which is why the item handlers check them for
     * null.
     */
    private View agentTypeView;
    private PopupWindow agentTypePop;
    private PopupWindowHelper agentTypePopHelper;
    private ListView agentTypeListView;

    private View yearChooseView;
    private PopupWindow yearPop;
    private PopupWindowHelper yearChoosePopHelper;
    private ListView yearListView;

    private View monthChooseView;
    private PopupWindow monthPop;
    private ListView monthListView;
    private PopupWindowHelper monthChoosePopHelper;

    private List<String> agentTypeList;
    private List<String> yearList;
    private List<String> monthList;

    /**
     * Loading dialog for requests that are not pull-to-refresh. It can stay open across the
     * chained summary-then-list request.
     */
    private Dialog dialog;

    /**
     * 1-based page number sent to the list queries. Pull-up increments it, and a failed list query
     * steps it back.
     */
    private int page = 1;
    /**
     * totalCount from the latest list reply. Pull-up asks for another page only when this is at
     * least 12, the page size the queries send.
     */
    private int totalCount = 0;

    /**
     * When true, queries skip the loading dialog. Pull-to-refresh and typing in the account box
     * set it, and every list reply or error clears it when it closes the refresh header.
     */
    private boolean isRefresh = false;
    // Counts the list queries sent; only the reply to the latest one is shown.
    private int listQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_agency_main);
        // The translucent status and navigation flags are applied only on API 19 or later; older
        // devices keep the default window.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Binding has to come after setContentView, because the ids are looked up in that layout,
        // and before initView, which uses every bound field.
        ButterKnife.inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//隐藏输入法
        initView();
    }

    private void initView() {
        dao = new MemberDao();
        // initView calls getMember_type on this result, so it needs the logged-in account to be
        // stored locally. Only onResume and fillData allow for null.
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
        toolbar.setTitle("代理商专区");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);

        dialog = Alert.createLoadingDialog(this, "查询中...");

        agentMemberList = new ArrayList<>();
        agentMemberAdapter = new AgentMemberAdapter(this, agentMemberList);
        agentMemberListView.setAdapter(agentMemberAdapter);

        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down clears the rows at once and reloads the summary as well, which then
                // chains into the list query for page 1.
                agentMemberList.clear();
                agentMemberAdapter.notifyDataSetChanged();
                page = 1;
                isRefresh = true;
                queryAgentData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: with 12 as the page size, a last reply with totalCount 30 lets pull-up
                // request page 2. With totalCount 7 no request is sent, and the header is just
                // closed after 500 ms.
                if (totalCount >= 12) {
                    isRefresh = true;
                    page++;
                    // Any type text other than 初代 loads members here, whereas the filter watchers
                    // send no query for other text.
                    if ("初代".equals(chooseAgentType.getText().toString())) {
                        queryAgentList();
                    } else {
                        queryVipList();
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            refreshLayout.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });


        Calendar calendar = Calendar.getInstance();
        int yearInt = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added before display: March yields 2 and is shown
        // as 3.
        int monthInt = calendar.get(Calendar.MONTH);
        year.setText(String.valueOf(yearInt));
        month.setText(String.valueOf((monthInt + 1)));

        agentTypeList = new ArrayList<>();
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        // 101 entries, newest first: the current year, then each of the 100 years before it.
        for (int i = 0; i <= 100; i++) {
            yearList.add(String.valueOf(yearInt - i));
        }

        // Type 4 gets only the 会员 option, and type 5 or above gets both. Below 4 the type picker
        // stays empty, so no list query is chosen.
        if (member.getMember_type() >= 4)
            agentTypeList.add("会员");
        if (member.getMember_type() >= 5)
            agentTypeList.add("初代");
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.valueOf(i));
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // All three pickers reuse the pop_year_choose layout and look up its yearListView id.
        agentTypeView = inflater.inflate(R.layout.pop_year_choose, null);
        agentTypeListView = (ListView) agentTypeView.findViewById(R.id.yearListView);
        agentTypeListView.setAdapter(new SimpleListAdapter(this, agentTypeList));
        agentTypePopHelper = new PopupWindowHelper(this, agentTypeView);
        //popup点击监听
        agentTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (agentTypePop != null && agentTypePop.isShowing()) {
                    agentTypePop.dismiss();
                }
                // The list's position counts header views, so they are subtracted to index
                // agentTypeList. Setting the text fires the watcher below, and that watcher sends
                // the query.
                chooseAgentType.setText(agentTypeList.get(position - agentTypeListView.getHeaderViewsCount()));
            }
        });
        //这里是搜索代理商会员列表
        chooseAgentType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts again from the first page: page and rows are reset before the query.
                // Because isRefresh is not set, the loading dialog appears.
                page = 1;
                agentMemberList.clear();
                if ("会员".equals(chooseAgentType.getText().toString())) {
                    queryVipList();
                } else if ("初代".equals(chooseAgentType.getText().toString())) {
                    queryAgentList();
                }
            }
        });


        yearChooseView = inflater.inflate(R.layout.pop_year_choose, null);
        yearListView = (ListView) yearChooseView.findViewById(R.id.yearListView);
        yearListView.setAdapter(new SimpleListAdapter(this, yearList));
        yearChoosePopHelper = new PopupWindowHelper(this, yearChooseView);
        //popup点击监听
        yearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (yearPop != null && yearPop.isShowing()) {
                    yearPop.dismiss();
                }
                // Header views are subtracted the same way. The new year text triggers the reload
                // in the year watcher.
                year.setText(yearList.get(position - yearListView.getHeaderViewsCount()));
            }
        });
        //年份变化后重新查询列表
        year.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same reload as the type watcher, now sending the new year.
                page = 1;
                agentMemberList.clear();
                if ("会员".equals(chooseAgentType.getText().toString())) {
                    queryVipList();
                } else if ("初代".equals(chooseAgentType.getText().toString())) {
                    queryAgentList();
                }
            }
        });

        monthChooseView = inflater.inflate(R.layout.pop_year_choose, null);
        monthListView = (ListView) monthChooseView.findViewById(R.id.yearListView);
        monthListView.setAdapter(new SimpleListAdapter(this, monthList));
        monthChoosePopHelper = new PopupWindowHelper(this, monthChooseView);
        //popup点击监听
        monthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (monthPop != null && monthPop.isShowing()) {
                    monthPop.dismiss();
                }
                // Header views are subtracted to index monthList. The chosen month text triggers
                // the month watcher's reload.
                month.setText(monthList.get(position - monthListView.getHeaderViewsCount()));
            }
        });
        //月份变化后重新查询列表
        month.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                page = 1;
                agentMemberList.clear();
                if ("会员".equals(chooseAgentType.getText().toString())) {
                    queryVipList();
                } else if ("初代".equals(chooseAgentType.getText().toString())) {
                    queryAgentList();
                }
            }
        });

        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the search box queries page 1 again with the text sent as ser,
                // including deleting down to an empty box. isRefresh keeps the dialog from
                // appearing on each keystroke, and the listQuery check in the list callbacks drops
                // replies to earlier keystrokes.
                if (s.length() >= 0) {
                    isRefresh = true;
                    page = 1;
                    agentMemberList.clear();
                    if ("会员".equals(chooseAgentType.getText().toString())) {
                        queryVipList();
                    } else if ("初代".equals(chooseAgentType.getText().toString())) {
                        queryAgentList();
                    }
                }

            }
        });

        // First load of the summary. It also brings in the list when a type text is already
        // selected.
        queryAgentData();
    }

    private void queryAgentData() {
        // Only non-refresh calls show the dialog; a pull-down already shows the refresh header.
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        PostRequest request = OkGo.post("https://api.businesscard.example/api/Users/Get/AgencyDel");
        request.params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // On success the dialog and refresh header stay open here, because the chained
                    // list query closes them. Only the non-zero branch and onError close them directly.
                    if (obj.getInt("resultCode") == 0) {
                        if ("会员".equals(chooseAgentType.getText().toString())) {
                            queryVipList();
                        } else if ("初代".equals(chooseAgentType.getText().toString())) {
                            queryAgentList();
                        }

                        JSONObject data = obj.getJSONObject("data");
                        // Each figure is written only when it is non-empty; otherwise the label
                        // keeps its earlier text. getString throws JSONException for a missing
                        // key, which is caught below and leaves the remaining labels unset,
                        // although the list query has already been sent.
                        if (!StringUtil.isNullOrEmpty(data.getString("HadAdminMoney")))
                            grossIncome.setText("总收益：" + data.getString("HadAdminMoney"));
                        if (!StringUtil.isNullOrEmpty(data.getString("HadUpMonthAdminMoney")))
                            arrival.setText("已到账：" + data.getString("HadUpMonthAdminMoney"));
                        if (!StringUtil.isNullOrEmpty(data.getString("topUpMoney")))
                            previousMonthAmount.setText(data.getString("topUpMoney"));
                        if (!StringUtil.isNullOrEmpty(data.getString("Cbi")))
                            cMoney.setText(data.getString("Cbi"));
                        if (!StringUtil.isNullOrEmpty(data.getString("adminMoney")))
                            managementExpense.setText(data.getString("adminMoney"));

                    } else {
                        dialog.dismiss();
                        isRefresh = false;
                        refreshLayout.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                isRefresh = false;
                refreshLayout.onRefreshComplete();
                ToastUtil.show(AgencyMainActivity.this, "网络异常");
            }
        });
    }

    //查询初代
    private void queryAgentList() {
        // Shows the list and hides the empty view before each request. The reply switches back if
        // no rows result.
        resetPage();
        // The dialog may already be open when queryAgentData chains here, so it is shown only when
        // it is not showing yet.
        if (!isRefresh && !dialog.isShowing()) {
            dialog.show();
        }
        // Each request takes the next number. The callback compares it with listQuery to tell
        // whether it is still the latest request.
        final int query = ++listQuery;
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("ser", account.getText().toString());
        values.put("year", year.getText().toString());
        values.put("month", month.getText().toString());
        values.put("page", String.valueOf(page));
        // 12 matches the threshold that the pull-up handler compares totalCount with.
        values.put("pageSize", "12");
        values.put("pagetop", "12");
        PostRequest request = OkGo.post("https://api.businesscard.example/api/Users/Get/HighMemberListPage");
        request.params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A reply to an earlier query, such as the search for an earlier keystroke, is
                // dropped, so it cannot add its rows to the list the latest query fills.
                if (query != listQuery) {
                    return;
                }
                dialog.dismiss();
                isRefresh = false;
                refreshLayout.onRefreshComplete();
                try {
                    JSONObject obj = new JSONObject(s);
                    // totalCount is read before resultCode. A reply without it raises
                    // JSONException, and nothing else in that reply is applied, although the
                    // dialog and header were already closed above.
                    totalCount = obj.getInt("totalCount");
                    if (obj.getInt("resultCode") == 0) {
                        if (!obj.isNull("data")) {
                            JSONArray array = obj.getJSONArray("data");
                            if (array.length() > 0) {
                                Gson gson = new Gson();
                                for (int i = 0; i < array.length(); i++) {
                                    AgentWithMe agentWithMe = gson.fromJson(array.get(i).toString(), AgentWithMe.class);
                                    // Rows are appended to whatever the list holds. Page 1
                                    // therefore depends on the caller having cleared the list, and
                                    // later pages extend it.
                                    agentMemberList.add(agentWithMe);
                                }
                                agentMemberAdapter.notifyDataSetChanged();
                            } else {
                                // The empty view appears only when no rows have been loaded at
                                // all. An empty later page leaves the earlier rows on screen.
                                if (agentMemberList.size() < 1) {
                                    showEmptyData();
                                }
                            }
                        } else {
                            if (agentMemberList.size() < 1) {
                                showEmptyData();
                            }
                        }
                    } else {
                        ToastUtil.show(AgencyMainActivity.this, obj.getString("message"));
                        if (agentMemberList.size() < 1) {
                            showEmptyData();
                        }
                    }
                    // The footer totals are applied whatever resultCode was.
                    if (!obj.isNull("otheraData")) {
                        JSONObject otheraData = obj.getJSONObject("otheraData");
                        cumulative.setText(otheraData.getString("currentTopUpMoney"));
                        footerManagementExpense.setText(otheraData.getString("currentThisAdminMoney"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                isRefresh = false;
                refreshLayout.onRefreshComplete();
                // Undoes the pull-up increment, so the next pull-up asks for the same page again.
                // page never drops below 1 here.
                if (page > 1) {
                    page--;
                }
                ToastUtil.show(AgencyMainActivity.this, "网络异常");
                if (agentMemberList.size() < 1) {
                    showEmptyData();
                }
            }
        });
    }


    //查询会员
    private void queryVipList() {
        // Same flow as queryAgentList, against the member list endpoint. Here the page-size key is
        // sent as pagesize.
        resetPage();
        if (!isRefresh && !dialog.isShowing()) {
            dialog.show();
        }
        final int query = ++listQuery;
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("ser", account.getText().toString());
        values.put("year", year.getText().toString());
        values.put("month", month.getText().toString());
        values.put("page", String.valueOf(page));
        values.put("pagesize", "12");
        values.put("pagetop", "12");
        PostRequest request = OkGo.post("https://api.businesscard.example/api/Users/Get/MemberListPage");
        request.params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A reply to an earlier query, such as the search for an earlier keystroke, is
                // dropped, so it cannot add its rows to the list the latest query fills.
                if (query != listQuery) {
                    return;
                }
                dialog.dismiss();
                isRefresh = false;
                refreshLayout.onRefreshComplete();
                try {
                    JSONObject obj = new JSONObject(s);
                    // As in queryAgentList, a reply without totalCount skips the rows and footer
                    // totals.
                    totalCount = obj.getInt("totalCount");
                    if (obj.getInt("resultCode") == 0) {
                        if (!obj.isNull("data")) {
                            JSONArray array = obj.getJSONArray("data");
                            if (array.length() > 0) {
                                Gson gson = new Gson();
                                for (int i = 0; i < array.length(); i++) {
                                    AgentWithMe agentWithMe = gson.fromJson(array.get(i).toString(), AgentWithMe.class);
                                    agentMemberList.add(agentWithMe);
                                }
                                agentMemberAdapter.notifyDataSetChanged();
                            } else {
                                if (agentMemberList.size() < 1) {
                                    showEmptyData();
                                }
                            }
                        } else {
                            if (agentMemberList.size() < 1) {
                                showEmptyData();
                            }
                        }
                    } else {
                        ToastUtil.show(AgencyMainActivity.this, obj.getString("message"));
                        if (agentMemberList.size() < 1) {
                            showEmptyData();
                        }
                    }
                    if (!obj.isNull("otheraData")) {
                        JSONObject otheraData = obj.getJSONObject("otheraData");
                        cumulative.setText(otheraData.getString("currentTopUpMoney"));
                        footerManagementExpense.setText(otheraData.getString("currentThisAdminMoney"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                // Same page rollback as in queryAgentList. Here isRefresh and the header are reset
                // last, which gives the same end state.
                if (page > 1) {
                    page--;
                }
                ToastUtil.show(AgencyMainActivity.this, "网络异常");
                if (agentMemberList.size() < 1) {
                    showEmptyData();
                }
                isRefresh = false;
                refreshLayout.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is filled again on each resume from the member loaded in initView; the
        // member itself is not reloaded here.
        if (member != null) {
            fillData(member);
        }
    }

    private void fillData(Member member) {
        if (member == null) {
            ToastUtil.show(this, "查询数据失败，请下拉刷新");
            return;
        } else {
            // The avatar path is appended to a fixed host, and the placeholder shows until the
            // image loads.
            Glide.with(this).load("http://www.businesscard.example/" + member.getAvatar()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(this, 6)).into(avatar);
            if (!StringUtil.isNullOrEmpty(member.getRealName())) {
                personName.setText(member.getRealName());
            }
            if (!StringUtil.isNullOrEmpty(member.getLoginName())) {
                loginName.setText("账号：" + member.getLoginName());
            }
            // The checks run in ascending order and each later match overwrites the rating, so the
            // highest match wins. Type 3 gives 1 star, or 2 when isvip is "1"; type 4 gives 3,
            // type 5 gives 4, and type 6 or above gives 5. Below 3 the rating is left unset.
            // Example: type 5 sets 1, possibly 2, then 3, then 4.
            if (member.getMember_type() >= 3) {
                starLevel.setRating(1);
            }
            if (member.getMember_type() >= 3 && "1".equals(member.getIsvip())) {

                starLevel.setRating(2);
            }
            // From type 4 the badge appears as 初级代理. Type 5 or above then overwrites its text and
            // colour with 高级代理.
            if (member.getMember_type() >= 4) {
                starLevel.setRating(3);
                agentType.setVisibility(View.VISIBLE);
                agentType.setText("初级代理");
                agentType.setBackgroundColor(getResources().getColor(R.color.agency_type_lower));
            }
            if (member.getMember_type() >= 5) {
                starLevel.setRating(4);
                agentType.setText("高级代理");
                agentType.setBackgroundColor(getResources().getColor(R.color.agency_type_senior));
            }
            if (member.getMember_type() >= 6) {
                starLevel.setRating(5);
            }

            // The verified mark shows only when isrenzheng equals "1"; any other value, including
            // null, hides it.
            if ("1".equals(member.getIsrenzheng())) {
                attestation.setVisibility(View.VISIBLE);
            } else {
                attestation.setVisibility(View.GONE);
            }
        }
    }


    /**
     * These six ids match the ones bound in AgencyMainActivity$$ViewInjector, which routes each
     * click here through a debouncing listener.
     */
    @OnClick({R.id.back,R.id.chooseAgentTypeView, R.id.yearView, R.id.monthView, R.id.agentOpenVip, R.id.transactionRecord})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chooseAgentTypeView:
                // The returned windows are stored so the picker item handlers can dismiss them
                // after a choice.
                agentTypePop = agentTypePopHelper.showAsDropDown(findViewById(R.id.chooseAgentTypeView));
                break;
            case R.id.yearView:
                yearPop = yearChoosePopHelper.showAsDropDown(findViewById(R.id.yearView));
                break;
            case R.id.monthView:
                monthPop = monthChoosePopHelper.showAsDropDown(findViewById(R.id.monthView));
                break;
            case R.id.agentOpenVip:
                intent = new Intent(this, AgentOpenActivity.class);
                startActivity(intent);
                break;
            case R.id.transactionRecord://交易记录
                intent = new Intent(this, TransactionRecordActivity.class);
                startActivity(intent);

                break;
        }
    }


    /**
     * resetPage and showEmptyData give the list and the empty view opposite visibilities, so only
     * one of them shows at a time.
     */
    private void resetPage() {
        agentMemberListView.setVisibility(View.VISIBLE);
        emptyData.setVisibility(View.GONE);
    }

    private void showEmptyData() {
        agentMemberListView.setVisibility(View.GONE);
        emptyData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the MemberDao opened in initView.
        dao.close();
    }
}

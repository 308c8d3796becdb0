/*
 * Shows the logged-in member's coin screen: a header with avatar, name and phone, and a two-page
 * ViewPager. The first page lists records that are loaded from the server in pages; the second
 * shows the coin balance and a form to exchange coins for money. onCreate sets the layout, injects
 * the views and calls initView. initView reads the member from MemberDao, builds both pages and
 * ends by selecting the record tab, which starts the first query. The paging state is shared by
 * the pull-to-refresh callbacks, queryRecord and its response handlers.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.ListCMoneyRecord;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.ui.adapter.SincerityCoinExchangeRecordAdapter;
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

public class SincerityCoinActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.personAvatar)
    RoundedImageView personAvatar;
    @InjectView(R.id.personName)
    TextView personName;
    @InjectView(R.id.loginName)
    TextView loginName;
    @InjectView(R.id.earnCMoneyText)
    TextView earnCMoneyText;
    @InjectView(R.id.earnCMoneyTab)
    View earnCMoneyTab;
    @InjectView(R.id.exchangeCMoneyText)
    TextView exchangeCMoneyText;
    @InjectView(R.id.exchangeCMoneyTab)
    View exchangeCMoneyTab;
    @InjectView(R.id.content)
    ViewPager content;

    /**
     * Opened in initView and closed in onDestroy.
     */
    private MemberDao dao;
    private MyPagerAdapter myPagerAdapter;
    private Member member;

    private List<View> viewList;
    private View earnCMoneyView;
    private View exchangeRecordContent, emptyView;
    private PullToRefreshListView exchangeRecordListView;
    /**
     * This list is the backing list shared with exchangeRecordAdapter. Successful queries append
     * to it and refreshes clear it.
     */
    private List<ListCMoneyRecord> exchangeRecordList;
    private SincerityCoinExchangeRecordAdapter exchangeRecordAdapter;

    private EditText inputAmount;

    private TextView cMoneyBalance, canExchangeAmount;

    /**
     * page is the 1-based page number sent to the server. totalCount holds the last total the
     * server reported and decides whether pull-up loads another page.
     */
    private int page = 1, totalCount = 0;
    /**
     * isRefresh is true when a query comes from a pull gesture or the retry listener, and then
     * queryRecord shows no loading dialog. Both response handlers set it back to false.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_sincerity_coin);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection has to follow setContentView so the views exist. It also has to come before
        // initView, which uses toolbar and content.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        dao = new MemberDao();
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
        // With no stored member for the current login, the activity closes and the rest of
        // initView is skipped, so no pages or adapters are built.
        if (member == null) {
            finish();
        } else {
            toolbar.setTitle("诚信币");
            toolbar.setMenuIconInvisibility(false);
            toolbar.setBackIconVisibility(true);

            viewList = new ArrayList<>();

            final LayoutInflater inflater = LayoutInflater.from(this);
            earnCMoneyView = inflater.inflate(R.layout.view_earn_sincerity_coin, null);
            exchangeRecordContent = earnCMoneyView.findViewById(R.id.exchangeRecordContent);
            emptyView = earnCMoneyView.findViewById(R.id.emptyView);
            // The retry listener restarts from page 1 with isRefresh set, so the reload runs
            // without the loading dialog.
            managerEmptyView(exchangeRecordContent, emptyView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exchangeRecordList.clear();
                    page = 1;
                    isRefresh = true;
                    queryRecord();
                }
            });

            exchangeRecordListView = (PullToRefreshListView) earnCMoneyView.findViewById(R.id.exchangeRecordListView);
            exchangeRecordList = new ArrayList<>();
            exchangeRecordAdapter = new SincerityCoinExchangeRecordAdapter(this, exchangeRecordList);
            exchangeRecordListView.setAdapter(exchangeRecordAdapter);
            // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the
            // next page.
            exchangeRecordListView.setMode(PullToRefreshBase.Mode.BOTH);
            exchangeRecordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                    exchangeRecordList.clear();
                    exchangeRecordAdapter.notifyDataSetChanged();
                    page = 1;
                    isRefresh = true;
                    queryRecord();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                    // Pull-up requests another page only when the server reported a totalCount of
                    // at least 20, the page size. For example, with a totalCount of 12 no request
                    // is sent, and the indicator is closed after 500 ms so the gesture still
                    // finishes.
                    if (totalCount >= 20) {
                        isRefresh = true;
                        page++;
                        queryRecord();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exchangeRecordListView.onRefreshComplete();
                            }
                        }, 500);
                    }
                }
            });

            // The order in viewList fixes the pager positions: 0 is the record list and 1 is the
            // exchange form. onPageSelected and onClick rely on these indices.
            viewList.add(earnCMoneyView);
            final View exchangeCMoneyView = inflater.inflate(R.layout.view_exchange_sincerity_coin, null);
            cMoneyBalance = (TextView) exchangeCMoneyView.findViewById(R.id.cMoneyBalance);
            canExchangeAmount = (TextView) exchangeCMoneyView.findViewById(R.id.canExchangeAmount);
            inputAmount = (EditText) exchangeCMoneyView.findViewById(R.id.inputAmount);
            exchangeCMoneyView.findViewById(R.id.exchange).setOnClickListener(this);
            viewList.add(exchangeCMoneyView);
            myPagerAdapter = new MyPagerAdapter(viewList);
            content.setAdapter(myPagerAdapter);
            content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        showEarnRecord();
                    } else if (position == 1) {
                        showExchangeRecord();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // fillData needs the balance views found above. showEarnRecord then runs the first
            // query, because the record list is still empty.
            fillData();
            showEarnRecord();
        }
    }

    private void fillData() {
        // The member's avatar path is appended to a fixed base address. The launcher icon shows
        // until the image loads, and GlideRoundUtil rounds the image with a value of 6.
        Glide.with(this).load("http://www.card-app.example/" + member.getAvatar()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(this, 6)).into(personAvatar);
        if (!StringUtil.isNullOrEmpty(member.getRealName())) {
            personName.setText(member.getRealName());
        }
        if (!StringUtil.isNullOrEmpty(member.getPhone())) {
            loginName.setText(member.getPhone());
        }
        cMoneyBalance.setText("诚信币余额：" + member.getJifen() + "个");
        // Ten coins equal one yuan of exchangeable amount, with the fraction cut off. A balance of
        // 57 gives 5.7, which shows as 5.
        canExchangeAmount.setText("可兑换：" + (int) (member.getJifen().doubleValue() / 10.0) + "元");
    }

    private void queryRecord() {
        resetContent();
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        // The loading dialog is created every time but shown only for queries that were not
        // started by a pull gesture or a retry.
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("page", String.valueOf(page));
        // The page size of 20 matches the threshold checked in onPullUpToRefresh.
        values.put("pagesize", "20");
        values.put("pagetop", "20");

        OkGo.post("http://api.card-app.example/api/users/get/Integritylist").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both handlers dismiss the dialog, close the pull indicator and clear isRefresh,
                // whether or not the dialog was shown.
                dialog.dismiss();
                exchangeRecordListView.onRefreshComplete();
                isRefresh = false;
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        // totalCount is updated only when resultCode is 0.
                        totalCount = obj.getInt("totalCount");
                        if (obj.get("data") != null) {
                            JSONArray array = obj.getJSONArray("data");
                            // Records are appended rather than replaced, so successive pages add
                            // up in the list. Any response with no records shows the empty-data
                            // view, including a response for a later page.
                            if (array.length() > 0) {
                                Gson gson = new Gson();
                                for (int i = 0; i < array.length(); i++) {
                                    ListCMoneyRecord record = gson.fromJson(array.get(i).toString(), ListCMoneyRecord.class);
                                    exchangeRecordList.add(record);
                                }
                                exchangeRecordAdapter.notifyDataSetChanged();
                            } else {
                                showEmptyDataView("没有交易记录");
                            }
                        } else {
                            showEmptyDataView("没有交易记录");
                        }
                    } else {
                        showEmptyDataView("没有交易记录");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                exchangeRecordListView.onRefreshComplete();
                isRefresh = false;
                // This undoes the page increment from a failed pull-up, so the next pull-up asks
                // for the same page again. On page 1 the number stays at 1.
                if (page > 1) {
                    page--;
                }
                showNetworkError();
            }
        });
    }

    /**
     * Only the tab colours change here, with the exchange tab highlighted. No query is run.
     */
    private void showExchangeRecord() {
        earnCMoneyText.setTextColor(getResources().getColor(R.color.color_a));
        earnCMoneyTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        exchangeCMoneyText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        exchangeCMoneyTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
    }

    private void showEarnRecord() {
        earnCMoneyText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        earnCMoneyTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
        exchangeCMoneyText.setTextColor(getResources().getColor(R.color.color_a));
        exchangeCMoneyTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        // Records load only while the list is empty, so switching between tabs does not fetch them
        // again.
        if (exchangeRecordList.size() < 1) {
            queryRecord();
        }
    }

    @OnClick({R.id.back, R.id.earnCMoney, R.id.exchangeCMoney})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.earnCMoney:
                content.setCurrentItem(0);
                break;
            case R.id.exchangeCMoney:
                content.setCurrentItem(1);
                break;
            case R.id.exchange:
                exchangeCMoney();
                break;
            default:
                break;
        }
    }

    private void exchangeCMoney() {
        // The checks run in order. A balance under 10 coins is refused. Empty input gets a prompt.
        // An amount from 1 up to the whole-yuan limit is sent to the server. Any other amount gets
        // the range message. For example, a balance of 57 allows amounts from 1 to 5.
        if ((int) (member.getJifen() / 10.0) < 1) {
            ToastUtil.show(this, "不符合兑换条件");
        } else if (StringUtil.isNullOrEmpty(inputAmount.getText().toString())) {
            ToastUtil.show(this, "请输入兑换金额");
        } else if (Integer.parseInt(inputAmount.getText().toString()) >= 1 && Integer.parseInt(inputAmount.getText().toString()) <= (int) (member.getJifen() / 10.0)) {
            final Dialog dialog = Alert.createLoadingDialog(this, "操作中...");
            dialog.show();
            Map<String, String> values = new HashMap<>();
            values.put("LoginName", AccountUtil.getUserinfo());
            // The raw text from the input field is sent as the amount.
            values.put("addmoney", inputAmount.getText().toString());
            OkGo.post("http://api.card-app.example/api/users/set/Exchange").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(s);
                        if (obj.getInt("resultCode") == 0) {
                            ToastUtil.show(SincerityCoinActivity.this, "兑换成功");
                            // The cached balance drops by ten coins for each unit, without reading
                            // it again from the server. With 57 coins, exchanging 3 leaves 27. The
                            // amount is read back from inputAmount, which is cleared only after
                            // this subtraction.
                            member.setJifen(member.getJifen() - (Integer.parseInt(inputAmount.getText().toString()) * 10));
                            inputAmount.setText(null);
                            fillData();
                        } else {
                            // On a non-zero resultCode, the server's message is shown as is.
                            ToastUtil.show(SincerityCoinActivity.this, obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    dialog.dismiss();
                    ToastUtil.show(SincerityCoinActivity.this, "网络异常");
                }
            });
        } else {
            ToastUtil.show(this, "兑换金额应在1与可兑换金额之间");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dao is created in initView before the member check, so it exists even when the activity
        // closed early.
        dao.close();
    }
}

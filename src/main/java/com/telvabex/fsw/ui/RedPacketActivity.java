/*
 * Runs the screen where the logged-in user sends red packets, browses the packets they received
 * and browses the packets they sent, as three swipeable pages in one ViewPager. Setup loads the
 * user's Member row from the local MemberDao, inflates three popup views and the three pages, and
 * fetches the summary totals. Sending follows a fixed chain: the amount and remark checks, then
 * the payment-password popup, the chooser popup, ChooseLinkmanActivity, onActivityResult and
 * finally sendRedPacket. Receiving starts from a tapped row in the received list, goes through the
 * receive popup and the claim request, and ends in a detail screen whose result reloads the list.
 * The isRefresh flag, the tapped record in reveiveRedPacket and the password left in payPassword
 * are shared across these steps.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.ChooseLinkman;
import com.telvabex.fsw.pojo.ListRedPacketRecord;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.ui.adapter.EmanatoryRecordsAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.ui.adapter.ReceivedRecordsAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.MD5;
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
 * One onClick serves two sources: the four ids bound through ButterKnife's OnClick annotation, and
 * the popup and page buttons that register this activity with setOnClickListener in initView and
 * addContent.
 */
public class RedPacketActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife fills these header fields during ButterKnife.inject in onCreate, so they are
     * null before that call.
     */
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    /**
     * Each tab has a text and an indicator bar, and only the show* methods recolour them so that
     * exactly one pair uses tab_color_checked.
     */
    @InjectView(R.id.sendRedPacketText)
    TextView sendRedPacketText;
    @InjectView(R.id.sendRedPacketTab)
    View sendRedPacketTab;
    @InjectView(R.id.receivedRedPackedText)
    TextView receivedRedPackedText;
    @InjectView(R.id.receivedRedPackedTab)
    View receivedRedPackedTab;
    @InjectView(R.id.sendOutRedPacketText)
    TextView sendOutRedPacketText;
    @InjectView(R.id.sendOutRedPacketTab)
    View sendOutRedPacketTab;

    /**
     * Page order is fixed by addContent: 0 is send, 1 is received and 2 is sent-out.
     * onPageSelected, onClick and onActivityResult all rely on these indexes.
     */
    private ViewPager content;
    private List<View> viewList;
    private MyPagerAdapter pagerAdapter;
    /**
     * Assigned lazily inside the Runnable posted by popupInputMethodWindow.
     */
    private InputMethodManager imm;
    private MemberDao dao;
    /**
     * Loaded once in initView. Its Yue value is adjusted locally after a successful send or claim
     * and written back through dao.operateMember, and its IsPaypwd value decides whether sending
     * is allowed.
     */
    private Member member;

    /**
     * Holds the amount as whole-number text. It is read again when the pay popup is built, when
     * the request is sent and after the send succeeds.
     */
    private EditText inputRedPacketNum;
    private EditText remark;
    private TextView redPacketNumShow;

    private RoundedImageView personAvatar;
    private TextView receivePersonName;
    private TextView receivedRedPackedAmountOfMoney;
    private TextView receivedRedPackedAmount;
    private View receivedRedPackedContent;
    private View receivedEmptyData;

    private PullToRefreshListView receivedRecordListView;
    private List<ListRedPacketRecord> receivedRecords;
    private ReceivedRecordsAdapter receivedRecordsAdapter;
    /**
     * One-based page number sent as the "page" parameter. Pull-up raises it before the request and
     * onError lowers it again, so a failed load does not skip a page.
     */
    private int receivePage = 1;
    /**
     * Copied from "totalCount" in the latest received-list response. Pull-up only asks for another
     * page when this value is at least 20, the page size.
     */
    private int receiveTotalCount = 0;

    /**
     * Shared by both lists. When true, the query skips the loading dialog because the
     * pull-to-refresh header is already showing progress, and every response callback sets it back
     * to false.
     */
    private boolean isRefresh = false;

    private RoundedImageView sendOutPersonAvatar;
    private TextView sendOutPersonName;
    private TextView sendOutRedPackedAmountOfMoney;
    private TextView sendOutRedPackedAmount;
    private View sendOutRedPackedContent;
    private View sendOutEmptyData;

    private PullToRefreshListView sendOutListView;
    private List<ListRedPacketRecord> sendOutRecords;
    private EmanatoryRecordsAdapter sendOutRecordsAdapter;
    /**
     * Same paging rules as receivePage, applied to the sent-out list.
     */
    private int sendOutPage = 1;
    private int sendOutTotalCount = 0;

    /**
     * setContentView has to run before ButterKnife.inject so the injected views exist, and
     * initView has to run after inject because it uses the toolbar and the tab views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the ActivityManager singleton.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_red_packet);
        // The translucent status and navigation flags are only added on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ButterKnife.inject(this);
        // Keeps the keyboard hidden on entry even though the first page contains EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Opened here and closed in onDestroy.
        dao = new MemberDao();
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());

        // The toolbar shows only a back icon and a fixed title.
        toolbar.setMenuIconInvisibility(false);
        toolbar.setBackIconVisibility(true);
        toolbar.setTitle("我的红包");

        LayoutInflater inflater = LayoutInflater.from(this);

        //支付弹窗
        popPayView = inflater.inflate(R.layout.pop_red_packet_pay, null);
        // Each popup view is inflated once and reused. Every build*Pop call wraps the same view in
        // a new PopupWindow.
        chargeContent = (TextView) popPayView.findViewById(R.id.chargeContent);
        chargeAmount = (TextView) popPayView.findViewById(R.id.chargeAmount);
        payPassword = (GridPasswordView) popPayView.findViewById(R.id.payPassword);
        // Both pay-popup buttons route into onClick, under the cancelPayPassPop and
        // confirmBalancePay cases.
        popPayView.findViewById(R.id.cancelPayPassPop).setOnClickListener(this);
        popPayView.findViewById(R.id.confirmBalancePay).setOnClickListener(this);

        //选人弹窗
        popSendView = inflater.inflate(R.layout.pop_send_red_packet, null);
        // The chooser popup's buttons reach onClick under the cancel_sent_pop and chooseLinkman
        // cases.
        popSendView.findViewById(R.id.cancel_sent_pop).setOnClickListener(this);
        popSendView.findViewById(R.id.chooseLinkman).setOnClickListener(this);

        //领取红包弹窗
        popReceiveView = inflater.inflate(R.layout.pop_receive_red_packet, null);
        // These receive-popup views are filled from the tapped record in buildReceivePop.
        receivePersonAvatar = (RoundedImageView) popReceiveView.findViewById(R.id.receivePersonAvatar);
        nameAndAccount = (TextView) popReceiveView.findViewById(R.id.nameAndAccount);
        redPacketRemark = (TextView) popReceiveView.findViewById(R.id.redPacketRemark);
        popReceiveView.findViewById(R.id.receiveRedPacked).setOnClickListener(this);
        popReceiveView.findViewById(R.id.cancelReceivePop).setOnClickListener(this);

        // The pager is found by id on the activity layout, and its pages come from addContent.
        content = (ViewPager) findViewById(R.id.content);
        viewList = new ArrayList<View>();

        //添加三个tab内容
        addContent();

        // The adapter is created after addContent so all three pages are already in viewList.
        pagerAdapter = new MyPagerAdapter(viewList);
        content.setAdapter(pagerAdapter);
        // Keeps the tab colours in step with swiping, and loads each list page the first time its
        // page is selected.
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    showSentRedPacket();
                } else if (position == 1) {
                    showReceivedRedPacked();
                } else if (position == 2) {
                    showEmanatoryRedPacked();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Setting the current item to 0 while it is already 0 does not fire onPageSelected, so the
        // first tab is styled by the direct call that follows.
        content.setCurrentItem(0);
        showSentRedPacket();
        // Only the summary totals load at startup. Both lists wait until their page is first
        // shown.
        queryRedPacketDetail();
    }

    /**
     * 创建三个tab页面的视图
     */
    private void addContent() {
        //发红包
        View viewSentRedPacket = LayoutInflater.from(this).inflate(R.layout.view_sent_red_packet, null);
        inputRedPacketNum = (EditText) viewSentRedPacket.findViewById(R.id.inputRedPacketNum);
        remark = (EditText) viewSentRedPacket.findViewById(R.id.remark);
        redPacketNumShow = (TextView) viewSentRedPacket.findViewById(R.id.redPacketNumShow);
        // Mirrors the typed amount into redPacketNumShow on every edit, so clearing the field
        // clears the display too.
        inputRedPacketNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                redPacketNumShow.setText(s.toString());
            }
        });
        // The send page's confirm button is handled under the payConfirm case in onClick.
        viewSentRedPacket.findViewById(R.id.payConfirm).setOnClickListener(this);
        viewList.add(viewSentRedPacket);

        //收到的红包内容
        View viewReceivedRedPacked = LayoutInflater.from(this).inflate(R.layout.view_received_red_packed, null);
        personAvatar = (RoundedImageView) viewReceivedRedPacked.findViewById(R.id.personAvatar);
        receivePersonName = (TextView) viewReceivedRedPacked.findViewById(R.id.receivePersonName);
        receivedRedPackedAmountOfMoney = (TextView) viewReceivedRedPacked.findViewById(R.id.receivedRedPackedAmountOfMoney);
        receivedRedPackedAmount = (TextView) viewReceivedRedPacked.findViewById(R.id.receivedRedPackedAmount);
        receivedRedPackedContent = viewReceivedRedPacked.findViewById(R.id.receivedRedPackedContent);
        receivedEmptyData = viewReceivedRedPacked.findViewById(R.id.receivedEmptyData);
        receivedRecordListView = (PullToRefreshListView) viewReceivedRedPacked.findViewById(R.id.receivedRecordListView);
        receivedRecords = new ArrayList<ListRedPacketRecord>();
        receivedRecordsAdapter = new ReceivedRecordsAdapter(this, receivedRecords);
        receivedRecordListView.setAdapter(receivedRecordsAdapter);
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        receivedRecordListView.setMode(PullToRefreshBase.Mode.BOTH);
        receivedRecordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared and the adapter notified before the request, so old rows
                // disappear at once and the new page 1 rows are appended onto an empty list.
                receivedRecords.clear();
                receivedRecordsAdapter.notifyDataSetChanged();
                receivePage = 1;
                isRefresh = true;
                queryReceiveRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: a last totalCount of 15 means no request is made, and the pull-up
                // header is closed by onRefreshComplete 500 ms later on a new Handler.
                if (receiveTotalCount >= 20) {
                    isRefresh = true;
                    receivePage++;
                    queryReceiveRecord();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            receivedRecordListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        receivedRecordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position counts header views, so the header count is subtracted to
                // index receivedRecords. Example: with one header, position 3 maps to index 2.
                ListRedPacketRecord redPacketRecord = receivedRecords.get(position - ((ListView) receivedRecordListView.getRefreshableView()).getHeaderViewsCount());
                // The popup opens only when neither Is_Complete nor Is_overdue equals "1". A null
                // value passes this check, because "1".equals(null) is false.
                if (!"1".equals(redPacketRecord.getIs_Complete()) && !"1".equals(redPacketRecord.getIs_overdue())) {
                    // Stored for buildReceivePop and for the later claim in receivedRedPacket.
                    reveiveRedPacket = receivedRecords.get(position - ((ListView) receivedRecordListView.getRefreshableView()).getHeaderViewsCount());
                    buildReceivePop();
                } else {
                    ToastUtil.show(RedPacketActivity.this, "当前红包状态不能领取");
                }
            }
        });
        viewList.add(viewReceivedRedPacked);

        //发出的红包内容
        View viewEmanatoryRedPacket = LayoutInflater.from(this).inflate(R.layout.view_emanatory_red_packet, null);
        sendOutRedPackedContent = viewEmanatoryRedPacket.findViewById(R.id.sendOutRedPackedContent);
        sendOutEmptyData = viewEmanatoryRedPacket.findViewById(R.id.sendOutEmptyData);
        sendOutPersonAvatar = (RoundedImageView) viewEmanatoryRedPacket.findViewById(R.id.sendOutPersonAvatar);
        sendOutPersonName = (TextView) viewEmanatoryRedPacket.findViewById(R.id.sendOutPersonName);
        sendOutRedPackedAmountOfMoney = (TextView) viewEmanatoryRedPacket.findViewById(R.id.sendOutRedPackedAmountOfMoney);
        sendOutRedPackedAmount = (TextView) viewEmanatoryRedPacket.findViewById(R.id.sendOutRedPackedAmount);
        sendOutListView = (PullToRefreshListView) viewEmanatoryRedPacket.findViewById(R.id.sendOutListView);
        sendOutRecords = new ArrayList<>();
        sendOutRecordsAdapter = new EmanatoryRecordsAdapter(this, sendOutRecords);
        sendOutListView.setAdapter(sendOutRecordsAdapter);
        sendOutListView.setMode(PullToRefreshBase.Mode.BOTH);
        sendOutListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Same reset as the received list: clear, notify, go back to page 1, then query.
                sendOutRecords.clear();
                sendOutRecordsAdapter.notifyDataSetChanged();
                sendOutPage = 1;
                isRefresh = true;
                querySendOutRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up follows the same threshold rule as the received list, using
                // sendOutTotalCount.
                if (sendOutTotalCount >= 20) {
                    isRefresh = true;
                    sendOutPage++;
                    querySendOutRecord();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendOutListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        viewList.add(viewEmanatoryRedPacket);
    }

    /**
     * 查询红包详情
     */
    private void queryRedPacketDetail() {
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        // The parameter map goes through ProcessParameter.getQuery before it is attached to the
        // POST.
        PostRequest request = OkGo.post("http://api.service.example/api/users/get/ResPacketdet").params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                JSONObject resp;
                try {
                    resp = new JSONObject(s);
                    // A non-zero resultCode shows the server's "message". A parse failure is only
                    // printed, since the dialog has already been dismissed.
                    if (resp.getInt("resultCode") == 0) {
                        JSONObject data = resp.getJSONObject("data");

                        // The same license_photo path, appended to the image host, feeds both page
                        // avatars, rounded with radius 6 and with ic_launcher as the placeholder.
                        Glide.with(RedPacketActivity.this).load("http://www.service.example/" + data.getString("license_photo"))
                                .placeholder(R.drawable.ic_launcher)
                                .transform(new GlideRoundUtil(RedPacketActivity.this, 6))
                                .into(personAvatar);
                        Glide.with(RedPacketActivity.this).load("http://www.service.example/" + data.getString("license_photo"))
                                .placeholder(R.drawable.ic_launcher)
                                .transform(new GlideRoundUtil(RedPacketActivity.this, 6))
                                .into(sendOutPersonAvatar);

                        // The totals are shown as the server sends them as strings, for example
                        // ReNum "3" becomes "收到红包总数3个".
                        receivePersonName.setText(AccountUtil.getName() + "共收到");
                        receivedRedPackedAmountOfMoney.setText(data.getString("ReTotalMoney"));
                        receivedRedPackedAmount.setText("收到红包总数" + data.getString("ReNum") + "个");

                        sendOutPersonName.setText(AccountUtil.getName() + "共发出");
                        sendOutRedPackedAmountOfMoney.setText(data.getString("SenTotalMoney"));
                        sendOutRedPackedAmount.setText("发出红包总数" + data.getString("SenNum") + "个");
                    } else {
                        ToastUtil.show(RedPacketActivity.this, resp.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(RedPacketActivity.this, "查询失败");
            }
        });
    }

    /**
     * The cases after sendOutRedPacket are reached only through the listeners attached in initView
     * and addContent.
     */
    @OnClick({R.id.back, R.id.sendRedPacket, R.id.receivedRedPacked, R.id.sendOutRedPacket})
    @Override
    public void onClick(View v) {
        // Cases 0 to 2 only change the pager page. onPageSelected then restyles the tabs and loads
        // the list if needed.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sendRedPacket:
                content.setCurrentItem(0);
                break;
            case R.id.receivedRedPacked:
                content.setCurrentItem(1);
                break;
            case R.id.sendOutRedPacket:
                content.setCurrentItem(2);
                break;
            case R.id.cancelPayPassPop:
                if (payPop != null && payPop.isShowing()) {
                    payPop.dismiss();
                }
                break;
            case R.id.confirmBalancePay:
                //确认支付
                if (!StringUtil.isNullOrEmpty(payPassword.getPassWord()) && payPassword.getPassWord().length() == 6) {
                    if (payPop != null && payPop.isShowing()) {
                        payPop.dismiss();
                    }
                    //选人弹窗
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            buildSendPop();
                        }
                    }, 300);
                } else {
                    ToastUtil.show(this, "请输入交易密码");
                }
                break;
            case R.id.cancelReceivePop:
                if (receivePop != null && receivePop.isShowing()) {
                    receivePop.dismiss();
                }
                break;
            case R.id.receiveRedPacked:
                // The receive popup is closed before the claim request starts, and
                // receivedRedPacket uses the record saved when the row was tapped.
                if (receivePop != null && receivePop.isShowing()) {
                    receivePop.dismiss();
                }
                receivedRedPacket();
                break;
            case R.id.cancel_sent_pop:
                if (sendPop != null && sendPop.isShowing()) {
                    sendPop.dismiss();
                }
                break;
            case R.id.chooseLinkman:
                // The chosen contact comes back through onActivityResult with SELECTLINKMAN.
                Intent intent = new Intent(this, ChooseLinkmanActivity.class);
                startActivityForResult(intent, SELECTLINKMAN);
                break;
            case R.id.payConfirm:
                //用户未设置支付密码
                if (Integer.parseInt(member.getIsPaypwd()) != 1) {
                    ToastUtil.show(this, "未设置支付密码");
                    // Reuses the intent variable declared in the chooseLinkman case. Java allows
                    // this because every case shares the switch block's scope.
                    intent = new Intent(this, SetPayPassActivity.class);
                    startActivity(intent);
                } else if (!StringUtil.isNullOrEmpty(inputRedPacketNum.getText().toString())) {
                    //输入金额超过200
                    if (Integer.parseInt(inputRedPacketNum.getText().toString()) > 200) {
                        ToastUtil.show(this, "发紅包最大金额为200");
                    } else {
                        if (StringUtil.isNullOrEmpty(remark.getText().toString())) {
                            ToastUtil.show(this, "请填写红包留言");
                        } else {
                            buildPayPop();
                        }
                    }
                } else {
                    ToastUtil.show(this, "请填写红包金额");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Views inside popPayView, bound once in initView and updated on each buildPayPop call.
     */
    private TextView chargeContent;
    private TextView chargeAmount;
    private GridPasswordView payPassword;

    private View popPayView;
    private PopupWindow payPop;

    /**
     * 支付密码窗口
     */
    private void buildPayPop() {
        // Toggles the soft keyboard on the next main-thread turn so the password can be typed.
        popupInputMethodWindow();
        // The earlier window's content view is cleared before popPayView is placed inside a new
        // PopupWindow.
        if (payPop != null && payPop.getContentView() != null) {
            payPop.setContentView(null);
        }
        if (payPop != null && payPop.isShowing()) {
            payPop.dismiss();
        }

        chargeContent.setText("发红包");
        // Example: an amount of "150" shows as "150元".
        chargeAmount.setText(inputRedPacketNum.getText().toString() + "元");

        // Passing true as the focusable argument lets the GridPasswordView inside take key input.
        payPop = new PopupWindow(popPayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPop.setFocusable(true);
        payPop.setAnimationStyle(R.style.AnimationPopWindow);
        payPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This second setSoftInputMode call overwrites the first, so the window ends up with
        // SOFT_INPUT_ADJUST_RESIZE.
        payPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity to 0.6 while the popup shows. The dismiss listener restores 1 however
        // the popup is closed.
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        payPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    private View popSendView;
    private PopupWindow sendPop;

    private View popReceiveView;
    private PopupWindow receivePop;
    private RoundedImageView receivePersonAvatar;
    private TextView nameAndAccount;
    private TextView redPacketRemark;

    /**
     * 选人窗口
     */
    private void buildSendPop() {
        if (sendPop != null && sendPop.getContentView() != null) {
            sendPop.setContentView(null);
        }
        if (sendPop != null && sendPop.isShowing()) {
            sendPop.dismiss();
        }

        sendPop = new PopupWindow(popSendView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sendPop.setFocusable(true);
        sendPop.setAnimationStyle(R.style.AnimationPopWindow);
        sendPop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.2f;
        getWindow().setAttributes(params);
        sendPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 领取红包
     */
    private void buildReceivePop() {
        if (receivePop != null && receivePop.getContentView() != null) {
            receivePop.setContentView(null);
        }
        if (receivePop != null && receivePop.isShowing()) {
            receivePop.dismiss();
        }
        Glide.with(this).load("http://www.service.example/" + reveiveRedPacket.getLicense_photo())
                .placeholder(R.drawable.ic_launcher)
                .transform(new GlideRoundUtil(this, 6))
                .into(receivePersonAvatar);
        // Realname and LoginName are joined with two spaces, and an empty part is skipped.
        // Example: "A" and "B" give "A  B", and only "B" gives "B".
        StringBuffer sb = new StringBuffer();
        if (!StringUtil.isNullOrEmpty(reveiveRedPacket.getRealname())) {
            sb.append(reveiveRedPacket.getRealname()).append("  ");
        }
        if (!StringUtil.isNullOrEmpty(reveiveRedPacket.getLoginName())) {
            sb.append(reveiveRedPacket.getLoginName());
        }
        nameAndAccount.setText(sb.toString());
        // When the record's Demo is empty, the remark TextView keeps whatever text it already had.
        if (!StringUtil.isNullOrEmpty(reveiveRedPacket.getDemo())) {
            redPacketRemark.setText(reveiveRedPacket.getDemo());
        }
        // Built, shown and dimmed to 0.2 the same way as the chooser popup. Its receiveRedPacked
        // button triggers the claim.
        receivePop = new PopupWindow(popReceiveView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        receivePop.setFocusable(true);
        receivePop.setAnimationStyle(R.style.AnimationPopWindow);
        receivePop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.2f;
        getWindow().setAttributes(params);
        receivePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 查询我发出红包
     */
    private void querySendOutRecord() {
        resetView(sendOutRedPackedContent, sendOutEmptyData);
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("page", String.valueOf(sendOutPage));
        values.put("pagesize", "20");
        values.put("pagetop", "20");
        // The "type" parameter separates the two lists: 2 is sent here and 1 in
        // queryReceiveRecord, both against the same list endpoint.
        values.put("type", "2");
        PostRequest request = OkGo.post("http://api.service.example/api/users/get/ResPacketList").params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                isRefresh = false;
                dialog.dismiss();
                // The pull header is closed on every response, whatever its outcome.
                sendOutListView.onRefreshComplete();
                JSONObject resp;
                try {
                    resp = new JSONObject(s);
                    // totalCount is read before resultCode. If the key is missing, a JSONException
                    // skips the rest of the parsing.
                    sendOutTotalCount = resp.getInt("totalCount");
                    if (resp.getInt("resultCode") == 0) {
                        if (resp.get("data") != null) {
                            Gson gson = new Gson();
                            JSONArray array = resp.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is parsed with Gson into a ListRedPacketRecord and
                                // appended rather than replacing the list, so pulled-up pages
                                // build up after the records already loaded.
                                ListRedPacketRecord record = gson.fromJson(array.get(i).toString(), ListRedPacketRecord.class);
                                sendOutRecords.add(record);
                            }
                            sendOutRecordsAdapter.notifyDataSetChanged();
                        } else {
                            showEmptyView(sendOutRedPackedContent, sendOutEmptyData);
                        }
                    } else {
                        // A non-zero resultCode hides the list area and shows the empty
                        // placeholder.
                        showEmptyView(sendOutRedPackedContent, sendOutEmptyData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Example: a pull-up that moved sendOutPage from 2 to 3 and then failed puts it
                // back to 2. Page 1 never drops below 1.
                showEmptyView(sendOutRedPackedContent, sendOutEmptyData);
                isRefresh = false;
                dialog.dismiss();
                sendOutListView.onRefreshComplete();
                if (sendOutPage > 1) {
                    sendOutPage--;
                }
            }
        });
    }

    /**
     * 查询我领取的红包
     */
    private void queryReceiveRecord() {
        resetView(receivedRedPackedContent, receivedEmptyData);
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("page", String.valueOf(receivePage));
        values.put("pagesize", "20");
        values.put("pagetop", "20");
        values.put("type", "1");
        PostRequest request = OkGo.post("http://api.service.example/api/users/get/ResPacketList").params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                isRefresh = false;
                dialog.dismiss();
                receivedRecordListView.onRefreshComplete();
                JSONObject resp;
                try {
                    resp = new JSONObject(s);
                    receiveTotalCount = resp.getInt("totalCount");
                    if (resp.getInt("resultCode") == 0) {
                        if (resp.get("data") != null) {
                            Gson gson = new Gson();
                            JSONArray array = resp.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                ListRedPacketRecord record = gson.fromJson(array.get(i).toString(), ListRedPacketRecord.class);
                                receivedRecords.add(record);
                            }
                            receivedRecordsAdapter.notifyDataSetChanged();
                        } else {
                            showEmptyView(receivedRedPackedContent, receivedEmptyData);
                        }
                    } else {
                        showEmptyView(receivedRedPackedContent, receivedEmptyData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showEmptyView(receivedRedPackedContent, receivedEmptyData);
                isRefresh = false;
                dialog.dismiss();
                receivedRecordListView.onRefreshComplete();
                if (receivePage > 1) {
                    receivePage--;
                }
            }
        });
    }

    /**
     * Highlights the first tab and greys the other two.
     */
    private void showSentRedPacket() {
        sendRedPacketText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        sendRedPacketTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
        receivedRedPackedText.setTextColor(getResources().getColor(R.color.color_a));
        receivedRedPackedTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        sendOutRedPacketText.setTextColor(getResources().getColor(R.color.color_a));
        sendOutRedPacketTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        // Focus is moved onto a header TextView of the sent-out page.
        sendOutPersonName.setFocusable(true);
        sendOutPersonName.requestFocus();
        sendOutPersonName.setFocusableInTouchMode(true);
    }

    private void showReceivedRedPacked() {
        sendRedPacketText.setTextColor(getResources().getColor(R.color.color_a));
        sendRedPacketTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        receivedRedPackedText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        receivedRedPackedTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
        sendOutRedPacketText.setTextColor(getResources().getColor(R.color.color_a));
        sendOutRedPacketTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        receivePersonName.setFocusable(true);
        receivePersonName.requestFocus();
        receivePersonName.setFocusableInTouchMode(true);
        // Loads only while the list is empty, so coming back to the tab keeps the rows already
        // loaded.
        if (receivedRecords.size() < 1) {
            queryReceiveRecord();
        }
    }

    private void showEmanatoryRedPacked() {
        sendRedPacketText.setTextColor(getResources().getColor(R.color.color_a));
        sendRedPacketTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        receivedRedPackedText.setTextColor(getResources().getColor(R.color.color_a));
        receivedRedPackedTab.setBackgroundColor(getResources().getColor(R.color.color_d));
        sendOutRedPacketText.setTextColor(getResources().getColor(R.color.tab_color_checked));
        sendOutRedPacketTab.setBackgroundColor(getResources().getColor(R.color.tab_color_checked));
        sendOutPersonName.setFocusable(true);
        sendOutPersonName.requestFocus();
        sendOutPersonName.setFocusableInTouchMode(true);
        // The sent-out list is fetched only on its first visit, or after it ends up empty.
        if (sendOutRecords.size() < 1) {
            querySendOutRecord();
        }
    }

    /**
     * Request codes for the contact picker and for the received-packet detail screen, checked
     * together with matching result codes in onActivityResult.
     */
    private static final int SELECTLINKMAN = 0X001;
    private static final int REFRESH_PAGE = 0X002;
    /**
     * Set by the received-list item click and read by buildReceivePop and receivedRedPacket.
     */
    private ListRedPacketRecord reveiveRedPacket;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A chosen contact closes the chooser popup and sends right away, using the amount, remark
        // and password still held in the views.
        if (requestCode == SELECTLINKMAN && resultCode == 0X001 && data != null) {
            ChooseLinkman linkman = (ChooseLinkman) data.getSerializableExtra("linkman");
            if (sendPop != null && sendPop.isShowing()) {
                sendPop.dismiss();
            }
            sendRedPacket(linkman);
        } else if (requestCode == REFRESH_PAGE && resultCode == 0X002) {
            content.setCurrentItem(1);
            receivedRecords.clear();
            receivePage = 1;
            isRefresh = true;
            queryReceiveRecord();
        }
    }

    /**
     * 发红包
     */
    private void sendRedPacket(ChooseLinkman linkman) {
        final Dialog dialog = Alert.createLoadingDialog(this, "发送红包...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("phoneNum", linkman.getLoginName());
        values.put("money", inputRedPacketNum.getText().toString());
        values.put("password", MD5.getMessageDigest(payPassword.getPassWord().getBytes()));
        values.put("speak", remark.getText().toString());
        PostRequest request = OkGo.post("https://api.service.example/api/users/set/SendResPacket").params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                // The password field is cleared on success and on error, so the next send needs a
                // fresh entry.
                payPassword.setPassword(null);
                JSONObject resp;
                try {
                    resp = new JSONObject(s);
                    if (resp.getInt("resultCode") == 0) {
                        ToastUtil.show(RedPacketActivity.this, "发送成功");
                        // The amount must be read here, before the next line clears the input.
                        // Example: a Yue of 500 and an amount of "150" leave 350, which is then
                        // saved through the dao.
                        member.setYue(member.getYue() - Integer.parseInt(inputRedPacketNum.getText().toString()));
                        inputRedPacketNum.setText(null);
                        dao.operateMember(member);
                    } else {
                        ToastUtil.show(RedPacketActivity.this, resp.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(RedPacketActivity.this, "发送失败");
                payPassword.setPassword(null);
            }
        });
    }

    /**
     * 点击领取
     */
    private void receivedRedPacket() {
        final Dialog dialog = Alert.createLoadingDialog(this, "发送红包...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("g_id", reveiveRedPacket.getG_id());
        PostRequest request = OkGo.post("http://api.service.example/api/users/set/RedReceive").params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                JSONObject resp;
                try {
                    resp = new JSONObject(s);
                    if (resp.getInt("resultCode") == 0) {
                        member.setYue(member.getYue() + Double.parseDouble(reveiveRedPacket.getMoney()));
                        dao.operateMember(member);
                        Intent intent = new Intent(RedPacketActivity.this, ReceiveRedPacketDetailActivity.class);
                        intent.putExtra("reveiveRedPacket", reveiveRedPacket);
                        startActivityForResult(intent, REFRESH_PAGE);
                    } else {
                        ToastUtil.show(RedPacketActivity.this, resp.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(RedPacketActivity.this, "收取红包出错");
            }
        });
    }

    /**
     * A zero-delay post runs after the current click handling finishes. toggleSoftInput shows the
     * keyboard when it is hidden and hides it when it is shown.
     */
    private void popupInputMethodWindow() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) payPassword.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);

    }

    /**
     * Hides the list area and shows the placeholder. resetView undoes this at the start of each
     * query.
     */
    private void showEmptyView(View content, View emptyView) {
        content.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void resetView(View content, View emptyView) {
        content.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Closes the dao that initView opened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dao.close();
    }
}

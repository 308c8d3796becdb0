/*
 * Lets a logged-in agent open a membership or a lower-level agent account for another account,
 * either by paying through WeChat or stored balance, or by granting one from a free quota. On
 * create it reads the member record from the local database, shows or hides sections by member
 * type, and queries prices and then, for type 5 and above, the remaining free grants. A purchase
 * button sets payFor, vipTypeStr and consumptionAmount and opens the pay-choice popup. payNow then
 * goes through judgeJurisdiction when payFor is 8 or more, and on to createOrder, which either
 * starts a WeChat prepay or opens the password popup that balancePayVip completes. Three reusable
 * popup content views are inflated once. The popups, member and the purchase fields are shared
 * across these asynchronous callbacks.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.MD5;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.uitls.WxPayUtil;
import com.telvabex.fsw.view.ToolBar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentOpenActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    /**
     * Shows the login name returned by AccountUtil.getUserinfo(), the same value sent as LoginName
     * in every request.
     */
    @InjectView(R.id.userinfo)
    TextView userinfo;
    //帐户类型
    @InjectView(R.id.agentType)
    TextView agentType;
    //充值帐户
    @InjectView(R.id.account)
    EditText account;
    /**
     * Real name of the target account, required only by grantOpenAgent.
     */
    @InjectView(R.id.name)
    EditText name;
    //高级代理 剩余代理数量
    @InjectView(R.id.agentSurplus)
    TextView agentSurplus;

    /**
     * Hidden for member type 4 and shown for type 5 and above; other types keep the layout's
     * default visibility.
     */
    @InjectView(R.id.grantAgencyView)
    View grantAgencyView;

    @InjectView(R.id.lineOne)
    View lineOne;

    /**
     * Shown or hidden together with grantAgencyView and the two separator lines.
     */
    @InjectView(R.id.lowerAgentPriceView)
    View lowerAgentPriceView;

    @InjectView(R.id.lineTwo)
    View lineTwo;

    /**
     * Filled from the gaoji and gaoji_zhekou values; set INVISIBLE rather than GONE when only a
     * discount price exists, so the row keeps its space.
     */
    @InjectView(R.id.lowerAgentOriginalPriceView)
    View lowerAgentOriginalPriceView;
    //初级代理原价格
    @InjectView(R.id.lowerAgentOriginalPrice)
    TextView lowerAgentOriginalPrice;
    //初级代理折扣价格
    @InjectView(R.id.lowerAgentDiscountPrice)
    TextView lowerAgentDiscountPrice;

    /**
     * Filled from the chuji and chuji_zhekou values; it follows the same visibility rules as
     * lowerAgentOriginalPriceView.
     */
    @InjectView(R.id.agentVipOriginalPriceView)
    View agentVipOriginalPriceView;

    @InjectView(R.id.agentVipOriginalPrice)
    TextView agentVipOriginalPrice;

    /**
     * Text has the form "¥" plus a number; agentOpenVip strips the "¥" and parses the rest into
     * consumptionAmount, so the format set in queryVipPrice must stay parseable.
     */
    @InjectView(R.id.agentVipDiscountPrice)
    TextView agentVipDiscountPrice;

    /**
     * Inflated once and handed to a new PopupWindow each time the privilege popup opens.
     */
    private View agentPrivilegeView;

    /**
     * Pay-choice popup, rebuilt on every buildPayPop call around the single popChooseItem view.
     */
    private PopupWindow popupWindow;
    private View popChooseItem;

    private PopupWindow vipPrivilegePop;

    /**
     * Pay type codes passed to createOrder and judgeJurisdiction; payNow only shows a toast for
     * Alipay, so ZFB_PAY is never passed from there.
     */
    private final int WEIXIN_PAY = 1;
    private final int ZFB_PAY = 2;
    private final int YUE_PAY = 3;

    /**
     * Set to 7 by agentOpenVip and 8 by openLowerAgent and sent as the "type" parameter; payNow
     * routes values of 8 or more through judgeJurisdiction first. It is 0 until one of those
     * buttons is pressed.
     */
    private int payFor;

    //代理支付类型
    private String vipTypeStr = null;

    //代理金额
    private double consumptionAmount;

    /**
     * The three checkboxes act as a single-choice group; onClick sets all three together on each
     * option tap.
     */
    CheckBox weixinCheckbox;
    CheckBox zfbCheckbox;
    CheckBox yueCheckbox;
    TextView balanceText;
    /**
     * Holds consumptionAmount as a plain number string, for example "99.0", which yuePay parses to
     * compare against the balance.
     */
    TextView orderValueBig;
    TextView orderValueSmall;

    /**
     * Password-entry popup for balance payment, rebuilt by buildInputPayPwdPop.
     */
    private PopupWindow payPop;
    private View popPayView;
    private GridPasswordView payPassword;
    private InputMethodManager imm;

    /**
     * Created in initView with the app id and registered again in wxPay before each request.
     */
    private IWXAPI api;

    /**
     * Receives the order id from createOrder on the balance path; balancePayVip refuses to
     * continue while it is empty.
     */
    private TextView orderId;
    private TextView chargeContent;
    private TextView chargeAmount;

    /**
     * Opened in initView and closed in onDestroy.
     */
    private MemberDao dao;
    /**
     * Loaded once in initView; its member_type, yue and isPaypwd drive the screen, and yue is
     * decreased locally and saved after a successful balance payment.
     */
    private Member member;

    /**
     * Field rather than local so the anonymous listeners of the cancel confirmation can dismiss
     * the dialog they belong to; the request methods use local dialogs of the same name.
     */
    private Dialog dialog;

    //用户能进行的代理开通数量
    private int surplusNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_agent_open);
        // Translucent status and navigation bar flags exist from API 19, so older versions skip
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must run after setContentView and before initView, because initView uses the injected
        // views at once.
        ButterKnife.inject(this);
        // Keeps the soft keyboard closed on entry even though the screen has EditText fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    private void initView() {
        dao = new MemberDao();
        toolbar.setTitle("代理开通");
        toolbar.setMenuIconInvisibility(false);
        toolbar.setBackIconVisibility(true);
        // The same app id string is used again in wxPay for registration and for the PayReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        userinfo.setText(AccountUtil.getUserinfo());

        LayoutInflater inflater = LayoutInflater.from(this);
        // The popup layouts are inflated without a parent so they can later become the content
        // view of a PopupWindow.
        agentPrivilegeView = inflater.inflate(R.layout.pop_agent_privilege, null);
        View seniorPrivilegeView = agentPrivilegeView.findViewById(R.id.seniorPrivilegeView);
        //初始化支付选项
        popChooseItem = inflater.inflate(R.layout.pop_choose_pay_type, null);
        // These buttons live in popup layouts outside the activity's content view, so they are
        // wired to onClick here instead of through @OnClick.
        popChooseItem.findViewById(R.id.weixinPay).setOnClickListener(this);
        popChooseItem.findViewById(R.id.zfbPay).setOnClickListener(this);
        popChooseItem.findViewById(R.id.yuePay).setOnClickListener(this);
        popChooseItem.findViewById(R.id.payNow).setOnClickListener(this);
        popChooseItem.findViewById(R.id.cancelPop).setOnClickListener(this);

        weixinCheckbox = (CheckBox) popChooseItem.findViewById(R.id.weixinCheckbox);
        orderValueBig = (TextView) popChooseItem.findViewById(R.id.orderValueBig);
        orderValueSmall = (TextView) popChooseItem.findViewById(R.id.orderValueSmall);
        zfbCheckbox = (CheckBox) popChooseItem.findViewById(R.id.zfbCheckbox);
        yueCheckbox = (CheckBox) popChooseItem.findViewById(R.id.yueCheckbox);
        balanceText = (TextView) popChooseItem.findViewById(R.id.balanceText);

        //初始化支付密码输入框
        popPayView = inflater.inflate(R.layout.pop_red_packet_pay, null);
        payPassword = (GridPasswordView) popPayView.findViewById(R.id.payPassword);
        orderId = (TextView) popPayView.findViewById(R.id.orderId);
        chargeContent = (TextView) popPayView.findViewById(R.id.chargeContent);
        chargeAmount = (TextView) popPayView.findViewById(R.id.chargeAmount);

        popPayView.findViewById(R.id.cancelPayPassPop).setOnClickListener(this);
        popPayView.findViewById(R.id.confirmBalancePay).setOnClickListener(this);

        // Everything below and every later purchase step reads this record, so it is fetched
        // before the type checks and the price query.
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
        // Type 4 gets the lower-agent label and loses the grant, lower-agent price and senior
        // privilege sections; type 5 and above gets the senior label with all of them shown.
        if (member.getMember_type() == 4) {
            lineOne.setVisibility(View.GONE);
            grantAgencyView.setVisibility(View.GONE);
            lineTwo.setVisibility(View.GONE);
            lowerAgentPriceView.setVisibility(View.GONE);
            seniorPrivilegeView.setVisibility(View.GONE);
            agentType.setText("初级代理");
            agentType.setBackgroundColor(getResources().getColor(R.color.agency_type_lower));
        } else if (member.getMember_type() >= 5) {
            lineOne.setVisibility(View.VISIBLE);
            grantAgencyView.setVisibility(View.VISIBLE);
            lineTwo.setVisibility(View.VISIBLE);
            lowerAgentPriceView.setVisibility(View.VISIBLE);
            seniorPrivilegeView.setVisibility(View.VISIBLE);
            agentType.setText("高级代理");
            agentType.setBackgroundColor(getResources().getColor(R.color.agency_type_senior));
        }
        // Starts the request chain: the price query, then for type 5 and above the remaining free
        // grant count.
        queryVipPrice();
    }

    /**
     * Dispatches by view id for both the activity buttons and the popup buttons; ids with no case
     * fall to the default and do nothing.
     */
    @Override
    @OnClick({R.id.back, R.id.recharge, R.id.agentOpenVip, R.id.agentPrivilege,
            R.id.grantAgency, R.id.openLowerAgent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge: {
                Intent intent = new Intent(this, AccountRechargeActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.back:
                finish();
                break;
            // Each pay option checks its own box and clears the other two, so at most one is
            // checked when payNow runs.
            case R.id.weixinPay:
                weixinCheckbox.setChecked(true);
                zfbCheckbox.setChecked(false);
                yueCheckbox.setChecked(false);
                break;
            case R.id.zfbPay:
                weixinCheckbox.setChecked(false);
                zfbCheckbox.setChecked(true);
                yueCheckbox.setChecked(false);
                break;
            case R.id.yuePay:
                // Balance can be chosen only if it covers the order: with yue 120 and an order of
                // 99.0 the difference is 21 and the box is checked, but with yue 50 it is -49 and
                // the selection stays as it was.
                if (member.getYue() - Double.parseDouble(orderValueBig.getText().toString()) >= 0) {
                    weixinCheckbox.setChecked(false);
                    zfbCheckbox.setChecked(false);
                    yueCheckbox.setChecked(true);
                }
                break;
            // Reads which box is checked and sends the order down the matching path; with no box
            // checked nothing happens.
            case R.id.payNow:
                if (weixinCheckbox.isChecked()) {
                    // WeChat pay needs the installed WeChat to report a supported API level of at
                    // least this value; otherwise a toast explains and no order is created.
                    if (api.getWXAppSupportAPI() >= 570425345) {
                        // payFor 8 (lower agent) is checked by the server first; payFor 7 goes
                        // straight to order creation.
                        if (payFor >= 8) {
                            judgeJurisdiction(payFor, WEIXIN_PAY);
                        } else {
                            createOrder(payFor, WEIXIN_PAY);
                        }
                    } else {
                        ToastUtil.show(this, "您未安装微信\n或者当前微信版本不支持支付");
                    }
                } else if (zfbCheckbox.isChecked()) {
                    ToastUtil.show(this, "正在努力接入中...");
                } else if (yueCheckbox.isChecked()) {
                    //判断是否设置支付密码
                    if (Integer.parseInt(member.getIsPaypwd()) != 1) {
                        ToastUtil.show(this, "未设置支付密码");
                        Intent intent = new Intent(this, SetPayPassActivity.class);
                        startActivity(intent);
                    } else {
                        if (payFor >= 8) {
                            judgeJurisdiction(payFor, YUE_PAY);
                        } else {
                            createOrder(payFor, YUE_PAY);
                        }
                    }
                }
                break;
            // Closes the pay-choice popup and asks for confirmation. The first listener reopens
            // the popup 200 ms after closing the dialog; the second closes everything.
            case R.id.cancelPop:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                dialog = Alert.createDoubleButtonTipDialog(
                        this,
                        "提示",
                        "确定放弃充值?",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        buildPayPop();
                                    }
                                }, 200);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }
                        }
                );
                break;
            // Both popups are closed first; balancePayVip runs 200 ms later and still reads the
            // digits left in payPassword, which are cleared only on success or when the popup is
            // rebuilt.
            case R.id.confirmBalancePay:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (payPop != null) {
                    payPop.dismiss();
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        balancePayVip();
                    }
                }, 200);
                break;
            // Leaving password entry returns to the pay-choice popup instead of cancelling the
            // purchase.
            case R.id.cancelPayPassPop:
                if (payPop != null) {
                    payPop.dismiss();
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        buildPayPop();
                    }
                }, 200);
                break;
            // Membership purchase for the entered account: "¥150" in the discount view becomes
            // consumptionAmount 150.0, and vipTypeStr becomes the label shown in the password
            // popup.
            case R.id.agentOpenVip:
                if (StringUtil.isNullOrEmpty(account.getText().toString())) {
                    ToastUtil.show(this, "请输入要充值的账号");
                } else {
                    payFor = 7;
                    vipTypeStr = "代理开会员";
                    consumptionAmount = Double.parseDouble(agentVipDiscountPrice.getText().toString().replace("¥",""));
                    buildPayPop();
                }
                break;
            // Granting uses the free quota and needs no payment, so it skips the pay-choice popup.
            case R.id.grantAgency:
                grantOpenAgent();
                break;
            // Same as agentOpenVip but with payFor 8 and the lower-agent discount price, so payNow
            // goes through judgeJurisdiction.
            case R.id.openLowerAgent:
                if (StringUtil.isNullOrEmpty(account.getText().toString())) {
                    ToastUtil.show(this, "请输入要充值的账号");
                } else {
                    payFor = 8;
                    vipTypeStr = "初级代理";
                    consumptionAmount = Double.parseDouble(lowerAgentDiscountPrice.getText().toString().replace("¥",""));
                    buildPayPop();
                }
                break;
            // The privilege popup shows agentPrivilegeView, whose senior section initView has
            // already shown or hidden by member type.
            case R.id.agentPrivilege:
                buildVipPrivilegePupWindow(agentPrivilegeView);
                break;
            default:
                break;
        }
    }

    /**
     * 生成开通订单
     */
    private void createOrder(int payFor, final int payType) {
        // Posts LoginName, target account and type. On resultCode 0 the "data" string is the order
        // id: the WeChat path turns it into a prepay order, the balance path stores it in orderId
        // and opens password entry, and ZFB_PAY does nothing. Other codes show the server's
        // message.
        final Dialog dialog = Alert.createLoadingDialog(this, "生成订单...");
        dialog.show();
        Map<String, String> orderValues = new HashMap<>();
        orderValues.put("LoginName", AccountUtil.getUserinfo());
        orderValues.put("account", account.getText().toString());
        orderValues.put("type", String.valueOf(payFor));
        PostRequest request = OkGo.post("http://api.cardapp.example/api/users/get/kaitongMember")
                .params(ProcessParameter.getQuery(orderValues));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                JSONObject obj;
                try {
                    obj = new JSONObject(s);
                    // getInt and getString throw JSONException on a missing key; the catch only
                    // prints it, and the loading dialog is already dismissed by then.
                    if (obj.getInt("resultCode") == 0) {
                        switch (payType) {
                            case WEIXIN_PAY:
                                createVipWxPayOrder(obj.getString("data"));
                                break;
                            case ZFB_PAY:
                                break;
                            case YUE_PAY:
                                orderId.setText(obj.getString("data"));
                                buildInputPayPwdPop();
                                break;
                        }
                    } else {
                        ToastUtil.show(AgentOpenActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(AgentOpenActivity.this, "网络异常");
            }
        });
    }

    /**
     * 构建支付弹出框
     */
    private void buildPayPop() {
        // The single popChooseItem view is detached from the previous window so the new
        // PopupWindow below can take it as content.
        if (popupWindow != null && popupWindow.getContentView() != null) {
            popupWindow.setContentView(null);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // With consumptionAmount 99.0 the small label reads "订单金额：99.0元" and the big one "99.0".
        orderValueSmall.setText("订单金额：" + consumptionAmount + "元");
        orderValueBig.setText(String.valueOf(consumptionAmount));
        // The balance is marked insufficient only when the order is strictly larger: order 99.0
        // with yue 99.0 gives 0 and shows the normal color, which matches the yuePay check of
        // difference >= 0.
        if (Double.parseDouble(orderValueBig.getText().toString()) - member.getYue() > 0) {
            balanceText.setText(member.getYue() + "元，余额不足");
            balanceText.setTextColor(getResources().getColor(R.color.applied_or_invited));
        } else {
            balanceText.setText(member.getYue() + "元");
            balanceText.setTextColor(getResources().getColor(R.color.color_a));
        }
        //创建Popwindow
        popupWindow = new PopupWindow(popChooseItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPopWindow);
        popupWindow.setOutsideTouchable(true);
        // Anchored at the bottom of the R.id.main view and centered horizontally, with no offset.
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity to 70% opacity while the popup is open; the dismiss listener sets it
        // back to full opacity however the popup closes.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 构建代理特权弹出框
     */
    private void buildVipPrivilegePupWindow(View view) {
        // Same rebuild pattern as buildPayPop, applied to the shared agentPrivilegeView.
        if (vipPrivilegePop != null && vipPrivilegePop.getContentView() != null) {
            vipPrivilegePop.setContentView(null);
        }
        if (vipPrivilegePop != null && vipPrivilegePop.isShowing()) {
            vipPrivilegePop.dismiss();
        }
        //创建Popwindow
        vipPrivilegePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        vipPrivilegePop.setFocusable(true);
        vipPrivilegePop.setAnimationStyle(R.style.AnimationPopWindow);
        vipPrivilegePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
        vipPrivilegePop.setOutsideTouchable(true);
        // Shown 90 pixels up from the bottom of R.id.main.
        vipPrivilegePop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 90);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims to 60% with FLAG_DIM_BEHIND; on dismiss the alpha goes back to 1 while the flag is
        // set again.
        params.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        vipPrivilegePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 初始化支付密码界面
     */
    private void buildInputPayPwdPop() {
        // Closes the pay-choice popup and any earlier password popup so only one popup shows, then
        // rebuilds payPop around the shared popPayView.
        if (payPop != null && payPop.getContentView() != null) {
            payPop.setContentView(null);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (payPop != null && payPop.isShowing()) {
            payPop.dismiss();
        }
        // Scheduled before the popup is shown; the 100 ms delay in popupInputMethodWindow lets the
        // toggle run once payPop is on screen.
        popupInputMethodWindow();
        // Clears digits left from an earlier attempt before the popup appears.
        payPassword.setPassword(null);
        chargeContent.setText(vipTypeStr);
        chargeAmount.setText(String.valueOf(consumptionAmount));
        payPop = new PopupWindow(popPayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPop.setFocusable(true);
        payPop.setAnimationStyle(R.style.AnimationPopWindow);
        payPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Centered on screen, unlike the bottom-anchored pay-choice popup.
        payPop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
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

    /**
     * 构建余额支付VIP的请求内容
     */
    private void balancePayVip() {
        // orderId is filled only by a successful createOrder on the balance path; without it the
        // popup is closed and the user must submit again.
        if (StringUtil.isNullOrEmpty(orderId.getText().toString())) {
            ToastUtil.show(this, "未获取到订单号\n请重新提交");
            if (payPop != null) {
                payPop.dismiss();
            }
        } else {
            final Dialog dialog = Alert.createLoadingDialog(this, "支付中...");
            dialog.show();
            Map<String, String> balancePayValues = new HashMap<>();
            balancePayValues.put("orderid", orderId.getText().toString());
            balancePayValues.put("LoginName", AccountUtil.getUserinfo());
            // The password digits are MD5-hashed by the app's MD5 helper before being sent with
            // the order id and LoginName.
            balancePayValues.put("password", MD5.getMessageDigest(payPassword.getPassWord().getBytes()));
            PostRequest request = OkGo.post("https://api.cardapp.example/api/users/set/buyMemberbyyue")
                    .params(ProcessParameter.getQuery(balancePayValues));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    dialog.dismiss();
                    JSONObject json = null;
                    try {
                        json = new JSONObject(s);
                        // Success first updates the cached member: yue 200 with consumptionAmount
                        // 99.0 becomes 101.0, and operateMember saves it so later balance checks
                        // on this screen use the new value.
                        if (json.getInt("resultCode") == 0) {
                            ToastUtil.show(AgentOpenActivity.this, "充值成功");
                            member.setYue(member.getYue() - consumptionAmount);
                            payPassword.setPassword(null);
                            dao.operateMember(member);
                        } else {
                            // On a failure code the pay-choice popup reopens so the user can pick
                            // another way to pay or try again.
                            buildPayPop();
                            ToastUtil.show(AgentOpenActivity.this, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    dialog.dismiss();
                    ToastUtil.show(AgentOpenActivity.this, "网络异常");
                }
            });
        }
    }

    /**
     * 校验开通代理的权限，通过后生成订单
     */
    private void judgeJurisdiction(final int payFor, final int payType) {
        // Checks the account again, then asks the server whether this user may open this type
        // before any order exists.
        if (StringUtil.isNullOrEmpty(account.getText().toString())) {
            ToastUtil.show(this, "请输入要充值的账号");
        } else {
            final Dialog dialog = Alert.createLoadingDialog(this, "生成订单...");
            dialog.show();
            Map<String, String> orderValues = new HashMap<>();
            orderValues.put("LoginName", AccountUtil.getUserinfo());
            orderValues.put("account", account.getText().toString());
            orderValues.put("type", String.valueOf(payFor));
            // Sends the same LoginName, account and type parameters that createOrder sends
            // afterwards.
            PostRequest request = OkGo.post("http://api.cardapp.example/api/users/set/Open_agency")
                    .params(ProcessParameter.getQuery(orderValues));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    dialog.dismiss();
                    JSONObject obj;
                    try {
                        obj = new JSONObject(s);
                        if (obj.getInt("resultCode") == 0) {
                            // Passes the activity's payFor field, the same value payNow gave as
                            // the argument, together with the chosen payType.
                            createOrder(AgentOpenActivity.this.payFor, payType);
                        } else {
                            ToastUtil.show(AgentOpenActivity.this, obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    dialog.dismiss();
                    ToastUtil.show(AgentOpenActivity.this, "网络异常");
                }
            });
        }
    }

    /**
     * 授权开通
     */
    private void grantOpenAgent() {
        // Both the target account and real name must be filled before the grant request is sent.
        if (StringUtil.isNullOrEmpty(account.getText().toString())) {
            ToastUtil.show(this, "请输入要充值的账号");
        } else if (StringUtil.isNullOrEmpty(name.getText().toString())) {
            ToastUtil.show(this, "请输入开通账号的姓名");
        } else {
            final Dialog dialog = Alert.createLoadingDialog(this, "支付中...");
            dialog.show();
            Map<String, String> grantAgentValues = new HashMap<>();
            grantAgentValues.put("LoginName", AccountUtil.getUserinfo());
            grantAgentValues.put("account", account.getText().toString());
            grantAgentValues.put("realname", name.getText().toString());
            // The type is fixed at "8", the same code used for lower-agent opening in
            // openLowerAgent.
            grantAgentValues.put("type", "8");
            PostRequest request = OkGo.post("http://api.cardapp.example/api/users/set/AccreditOpen")
                    .params(ProcessParameter.getQuery(grantAgentValues));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    dialog.dismiss();
                    JSONObject obj;
                    try {
                        obj = new JSONObject(s);
                        // optInt returns 0 when resultCode is missing, so such a response shows
                        // the success toast; optString gives an empty message instead of throwing.
                        if (obj.optInt("resultCode") == 0) {
                            ToastUtil.show(AgentOpenActivity.this, "授权开通成功!");
                        } else {
                            ToastUtil.show(AgentOpenActivity.this, obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    dialog.dismiss();
                    ToastUtil.show(AgentOpenActivity.this, "授权失败，请稍后再试");
                }
            });
        }
    }

    /**
     * 查询代理折扣
     */
    private void queryVipPrice() {
        // Each price pair fills one row: chuji and chuji_zhekou go to the agentVip views, gaoji
        // and gaoji_zhekou to the lowerAgent views.
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        PostRequest request = OkGo.post("http://api.cardapp.example/api/users/get/userzhekou")
                .params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                dialog.dismiss();
                JSONObject obj;
                JSONObject zheKouObj;
                try {
                    obj = new JSONObject(data);
                    if (obj.optInt("resultCode") == 0) {
                        zheKouObj = obj.optJSONObject("data");
                        // If either value is 0, only a non-zero discount is shown, with the
                        // original hidden: chuji 0 and chuji_zhekou 150 shows "¥150" alone, and
                        // chuji_zhekou 0 leaves the row as it was. Otherwise, for example 200 and
                        // 150, both prices appear.
                        if (Double.parseDouble(zheKouObj.optString("chuji_zhekou")) == 0
                                || Double.parseDouble(zheKouObj.optString("chuji")) == 0) {
                            if (Double.parseDouble(zheKouObj.optString("chuji_zhekou")) != 0) {
                                agentVipOriginalPriceView.setVisibility(View.INVISIBLE);
                                agentVipDiscountPrice.setText("¥" + zheKouObj.optString("chuji_zhekou"));
                            }
                        } else {
                            agentVipOriginalPriceView.setVisibility(View.VISIBLE);
                            agentVipOriginalPrice.setText("¥" + zheKouObj.optString("chuji"));
                            agentVipDiscountPrice.setText("¥" + zheKouObj.optString("chuji_zhekou"));
                        }

                        // Same rules for the gaoji pair, but getString throws JSONException when a
                        // key is missing, whereas optString above yields "" and makes parseDouble
                        // throw NumberFormatException.
                        if (Double.parseDouble(zheKouObj.getString("gaoji_zhekou")) == 0
                                || Double.parseDouble(zheKouObj.getString("gaoji")) == 0) {
                            if (Double.parseDouble(zheKouObj.getString("gaoji_zhekou")) != 0) {
                                lowerAgentOriginalPriceView.setVisibility(View.INVISIBLE);
                                lowerAgentDiscountPrice.setText("¥" + zheKouObj.getString("gaoji_zhekou"));
                            }
                        } else {
                            lowerAgentOriginalPriceView.setVisibility(View.VISIBLE);
                            lowerAgentOriginalPrice.setText("¥" + zheKouObj.getString("gaoji"));
                            lowerAgentDiscountPrice.setText("¥" + zheKouObj.getString("gaoji_zhekou"));
                        }
                    } else {
                        ToastUtil.show(AgentOpenActivity.this, obj.optString("message"));
                    }
                    // Runs only after both rows are handled. An exception from either row skips
                    // it, and the NumberFormatException catch below stays silent.
                    if (member.getMember_type() >= 5) {
                        agentSurplusNum();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network error the grant count is still requested for type 5 and above, so
                // that query does not depend on the price query succeeding.
                if (member.getMember_type() >= 5) {
                    agentSurplusNum();
                }
                dialog.dismiss();
                ToastUtil.show(AgentOpenActivity.this, "网络异常");
            }
        });
    }

    /**
     * 查询高级代理剩余代理数
     */
    private void agentSurplusNum() {
        // Requests the free lower-agent grant counts for the senior agent section.
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        dialog.show();
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        PostRequest request = OkGo.post("http://api.cardapp.example/api/users/get/dailiinfo")
                .params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                dialog.dismiss();
                JSONObject obj;
                try {
                    obj = new JSONObject(json);
                    if (obj.optInt("resultCode") == 0) {
                        JSONObject surObj = obj.optJSONObject("data");
                        // With chudaizong 10, HavechudaidaiFree 3 and chudaiFreeNumber 7,
                        // surplusNum becomes 7 and the text reads "您有10个初级代理商授权账号，已使用3个，还剩7个".
                        // optInt gives 0 for any missing field.
                        surplusNum = surObj.optInt("chudaiFreeNumber");
                        agentSurplus.setText("您有" + surObj.optInt("chudaizong") + "个初级代理商授权账号，"
                                + "已使用" + surObj.optInt("HavechudaidaiFree") + "个，"
                                + "还剩" + surObj.optInt("chudaiFreeNumber") + "个");
                    } else {
                        surplusNum = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed count query just closes the dialog; the text keeps its layout default.
                dialog.dismiss();
            }
        });
    }

    /**
     * 调用微信支付
     */
    private void wxPay(String prepayId) {
        // Each value goes into both the PayReq and the map under WeChat's lowercase key names;
        // getSign signs the map, so the two must hold identical values.
        api.registerApp("YOUR_WX_APP_ID");
        Map<String, String> values = new HashMap<>();
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        values.put("appid", "YOUR_WX_APP_ID");
        req.partnerId = "YOUR_WX_PARTNER_ID";
        values.put("partnerid", "YOUR_WX_PARTNER_ID");
        req.prepayId = prepayId;
        values.put("prepayid", prepayId);
        req.packageValue = "Sign=WXPay";
        values.put("package", "Sign=WXPay");
        String nonceStr = WxPayUtil.getRandomString();
        req.nonceStr = nonceStr;
        values.put("noncestr", nonceStr);
        // Keeps the first 10 digits of the current 13-digit millisecond time, which is the time in
        // whole seconds.
        String timeStamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        req.timeStamp = timeStamp;
        values.put("timestamp", timeStamp);
        req.sign = WxPayUtil.getSign(values);
        api.sendReq(req);
    }

    /**
     * 生成VIP的微信订单
     */
    private void createVipWxPayOrder(String vipOrder) {
        // Turns the order id from createOrder into a WeChat prepay order; "data.prepay_id" from a
        // resultCode 0 response goes straight to wxPay.
        final Dialog dialog = Alert.createLoadingDialog(this, "生成微信支付订单...");
        dialog.show();
        Map<String, String> wxOrderValues = new HashMap<>();
        wxOrderValues.put("LoginName", AccountUtil.getUserinfo());
        wxOrderValues.put("orderid", vipOrder);
        PostRequest request = OkGo.post("http://api.cardapp.example/api/users/set/buyMemberbyweixin")
                .params(ProcessParameter.getQuery(wxOrderValues));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                JSONObject json;
                try {
                    json = new JSONObject(s);
                    if (json.getInt("resultCode") == 0) {
                        JSONObject data = json.getJSONObject("data");
                        wxPay(data.getString("prepay_id"));
                    } else {
                        ToastUtil.show(AgentOpenActivity.this, json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(AgentOpenActivity.this, "网络异常");
            }
        });
    }

    /**
     * 弹出软件盘
     */
    private void popupInputMethodWindow() {
        // Runs 100 ms later so the password popup is on screen first; toggleSoftInput shows the
        // keyboard if it is hidden and hides it if it is showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) payPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the MemberDao opened in initView; requests still running after this can call
        // operateMember on the closed dao.
        dao.close();
    }
}

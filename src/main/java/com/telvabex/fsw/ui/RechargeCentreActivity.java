/*
 * Lists membership and agent packages with server-fetched prices and runs their purchase through
 * network calls and popups. onCreate binds views and, through initView, loads the local member,
 * inflates three reusable popup layouts and calls queryVipPrice to fill the price TextViews.
 * onViewClick stores vipType, vipTypeStr and consumptionAmount, parsed back from the shown price,
 * and opens the payment-method popup. payNow sends agent types (8, 9) through judgeJurisdiction
 * first, then createOrder, which leads either to createVipWxPayOrder and wxPay or to the password
 * popup and balancePayVip. onResume closes or reopens the popups according to Constant.errorCode.
 */
package com.telvabex.fsw.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.constant.Constant;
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

public class RechargeCentreActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.thrMonthVipOriginalPriceView)
    View thrMonthVipOriginalPriceView;
    @InjectView(R.id.sixMonthVipOriginalPriceView)
    View sixMonthVipOriginalPriceView;
    @InjectView(R.id.oneYearVipOriginalPriceView)
    View oneYearVipOriginalPriceView;
    @InjectView(R.id.twoYearVipOriginalPriceView)
    View twoYearVipOriginalPriceView;
    @InjectView(R.id.foreverVipOriginalPriceView)
    View foreverVipOriginalPriceView;
    @InjectView(R.id.lowerAgentOriginalPriceView)
    View lowerAgentOriginalPriceView;
    @InjectView(R.id.seniorAgentOriginalPriceView)
    View seniorAgentOriginalPriceView;
    @InjectView(R.id.oneMonthVipDiscountPrice)
    TextView oneMonthVipDiscountPrice;
    @InjectView(R.id.thrMonthVipOriginalPrice)
    TextView thrMonthVipOriginalPrice;
    @InjectView(R.id.thrMonthVipDiscountPrice)
    TextView thrMonthVipDiscountPrice;
    @InjectView(R.id.sixMonthVipOriginalPrice)
    TextView sixMonthVipOriginalPrice;
    @InjectView(R.id.sixMonthVipDiscountPrice)
    TextView sixMonthVipDiscountPrice;
    @InjectView(R.id.oneYearVipOriginalPrice)
    TextView oneYearVipOriginalPrice;
    @InjectView(R.id.oneYearVipDiscountPrice)
    TextView oneYearVipDiscountPrice;
    @InjectView(R.id.twoYearVipOriginalPrice)
    TextView twoYearVipOriginalPrice;
    @InjectView(R.id.twoYearVipDiscountPrice)
    TextView twoYearVipDiscountPrice;
    @InjectView(R.id.foreverVipOriginalPrice)
    TextView foreverVipOriginalPrice;
    @InjectView(R.id.foreverVipDiscountPrice)
    TextView foreverVipDiscountPrice;
    @InjectView(R.id.lowerAgentOriginalPrice)
    TextView lowerAgentOriginalPrice;
    @InjectView(R.id.lowerAgentDiscountPrice)
    TextView lowerAgentDiscountPrice;
    @InjectView(R.id.seniorAgentOriginalPrice)
    TextView seniorAgentOriginalPrice;
    @InjectView(R.id.seniorAgentDiscountPrice)
    TextView seniorAgentDiscountPrice;
    @InjectView(R.id.account) TextView account;
    //套餐类型,默认为0  1代表一个月套餐  2代表三个月套餐 3代表六个月套餐 4代表1年套餐  5代表2年套餐  6代表永久套餐  8代表初级代理  9代表高级代理
    private int vipType = 0;
    /**
     * Spendable balance shown in the payment popup; starts from the "yue" intent extra (0 when
     * absent) and is replaced by member.getYue() after a successful balance payment.
     */
    private double balance;
    /**
     * Payment-method popup; buildPayPop replaces it with a new PopupWindow around popChooseItem
     * each time it runs.
     */
    private PopupWindow popupWindow;
    /**
     * One popup serves both privilege descriptions; buildVipPrivilegePupWindow gives it
     * vipPrivilegeView or agentPrivilegeView as content.
     */
    private PopupWindow vipPrivilegePop;
    private View vipPrivilegeView;
    private View agentPrivilegeView;
    /**
     * Opened in initView and closed in onDestroy; saves the member after a balance payment changes
     * its balance.
     */
    private MemberDao dao;
    /**
     * Local record of the logged-in user, looked up by login name; its isPaypwd value gates
     * balance payment and its yue is reduced after a successful balance payment.
     */
    private Member member;
    private IWXAPI api;
    //支付方式  1代表微信，2代表支付宝，3代表余额支付
    CheckBox weixinCheckbox;
    /**
     * orderValueBig holds the bare amount as text, for example "60.0", and is parsed back in
     * onClick; orderValueSmall holds the labelled form.
     */
    TextView orderValueBig;
    TextView orderValueSmall;
    CheckBox zfbCheckbox;
    CheckBox yueCheckbox;
    TextView balanceText;
    /**
     * createOrder compares payType against these codes to choose the step after the order exists,
     * and judgeJurisdiction passes them through unchanged.
     */
    private final int WEIXIN_PAY=1;
    private final int ZFB_PAY=2;
    private final int YUE_PAY=3;
    /**
     * Password popup for balance payment, rebuilt around popPayView by buildInputPayPwdPop.
     */
    private PopupWindow payPop;
    private View popChooseItem;
    private View popPayView;
    /**
     * Password entry inside popPayView; cleared before each display and after a successful result
     * in onResume, and hashed into the balance payment request.
     */
    private GridPasswordView payPassword;
    private InputMethodManager imm;
    /**
     * Holds the order id returned by createOrder for a balance payment; balancePayVip reads it
     * back and stops while it is empty.
     */
    private TextView orderId;
    private TextView chargeContent;
    /**
     * Package label such as "3个月高级会员", shown as the charge content in the password popup.
     */
    private String vipTypeStr=null;
    /**
     * Price of the selected package; set in onViewClick, shown in both popups and subtracted from
     * the local balance after a balance payment.
     */
    private double consumptionAmount;
    private TextView chargeAmount;
    /**
     * A field rather than a local so the listeners created in the cancelPop branch can dismiss the
     * dialog that the same statement assigns.
     */
    private Dialog dialog;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // The content view must exist before ButterKnife.inject looks up views in it, and inject
        // must run before initView, which uses toolbar and account.
        setContentView(R.layout.activity_recharge_centre);
        // Both translucency flags exist only from API 19 on; @TargetApi does not guard at run
        // time, so this check is what keeps older devices from using them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //透明导航栏
        }
        ButterKnife.inject(this);
        initView();
    }

    /**
     * Acts on a result left in the shared Constant.errorCode: 0 closes both popups and clears the
     * password, -1 reopens the payment-method popup, and any other value does nothing. Each
     * handled value is overwritten with -2 so the same result is not handled again at the next
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constant.errorCode==0){
            Constant.errorCode=-2;
            if (popupWindow!=null){
                popupWindow.dismiss();
            }
            if (payPop!=null){
                payPop.dismiss();
            }
            // payPassword is set here because initView, run from onCreate, assigns it before the
            // first onResume.
            payPassword.setPassword(null);
        }else if (Constant.errorCode==-1){
            Constant.errorCode=-2;
            buildPayPop();
        }
    }

    /**
     * Prepares the state every later step uses: dao and member, the WeChat API handle, the
     * starting balance and the three popup content views. Those views are inflated once with no
     * parent and reused by each popup built later, so their widgets are looked up only here.
     */
    private void initView() {
            dao = new MemberDao();
            member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            balance = getIntent().getDoubleExtra("yue", 0);
            toolbar.setTitle("充值中心");
            toolbar.setBackIconVisibility(true);
            toolbar.setMenuIconInvisibility(false);
            account.setText(AccountUtil.getUserinfo());
            LayoutInflater inflater = LayoutInflater.from(this);
            // Buttons inside the popup layouts route to this activity's onClick, not onViewClick,
            // which serves only the @OnClick ids in the main layout.
            popChooseItem = inflater.inflate(R.layout.pop_choose_pay_type, null);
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
            popPayView = inflater.inflate(R.layout.pop_red_packet_pay, null);
            payPassword = (GridPasswordView) popPayView.findViewById(R.id.payPassword);
            orderId = (TextView) popPayView.findViewById(R.id.orderId);
            chargeContent = (TextView) popPayView.findViewById(R.id.chargeContent);
            chargeAmount = (TextView) popPayView.findViewById(R.id.chargeAmount);
            popPayView.findViewById(R.id.cancelPayPassPop).setOnClickListener(this);
            popPayView.findViewById(R.id.confirmBalancePay).setOnClickListener(this);
            vipPrivilegeView = inflater.inflate(R.layout.pop_vip_privilege, null);
            agentPrivilegeView = inflater.inflate(R.layout.pop_agent_privilege, null);
            // Prices are requested last, after every widget the response writes into has been
            // bound.
            queryVipPrice();
    }

    /**
     * Posts the login name and writes each package's price into the layout, showing a loading
     * dialog until the request ends either way.
     */
    private void queryVipPrice() {
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        dialog.show();
        Map<String,String> values=new HashMap<>();
        values.put("LoginName",AccountUtil.getUserinfo());
        OkGo.<String>post("https://api.cardservice.example/api/users/get/userzhekou")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // turns out not to be valid JSON.
                        dialog.dismiss();
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(s);
                            // resultCode 0 is success; any other value shows the server message
                            // and leaves every price label as it was.
                            if (obj.getInt("resultCode") == 0) {
                                JSONObject data=obj.getJSONObject("data");
                                // One try covers every row, so a value Double.parseDouble cannot
                                // read stops the update there: earlier rows keep their new prices
                                // and later rows their old text. A missing key makes getString
                                // throw JSONException, which the outer catch takes.
                                try {
                                    // A zero one-month price leaves the label as the layout set
                                    // it.
                                    if (Double.parseDouble(data.getString("one_month"))!=0) {
                                        oneMonthVipDiscountPrice.setText("¥" + data.getString("one_month"));
                                    }
                                    // Like the other VIP rows, this discounted branch also tests
                                    // its own original price.
                                    if (Double.parseDouble(data.getString("Three_zhekou"))!=0&&Double.parseDouble(data.getString("three_month"))!=0) {
                                        // With three_month "90" and Three_zhekou "60", the
                                        // original-price row shows ¥90 and the price label ¥60;
                                        // with Three_zhekou "0" the row becomes INVISIBLE, still
                                        // taking space, and ¥90 goes into the price label; with
                                        // both "0" nothing changes.
                                        thrMonthVipOriginalPriceView.setVisibility(View.VISIBLE);
                                        thrMonthVipOriginalPrice.setText("¥" + data.getString("three_month"));
                                        thrMonthVipDiscountPrice.setText("¥" + data.getString("Three_zhekou"));
                                    }else if (Double.parseDouble(data.getString("three_month"))!=0){
                                        thrMonthVipOriginalPriceView.setVisibility(View.INVISIBLE);
                                        thrMonthVipDiscountPrice.setText("¥"+data.getString("three_month"));
                                    }
                                    if (Double.parseDouble(data.getString("Sex_zhekou"))!=0&&Double.parseDouble(data.getString("Sex_month"))!=0) {
                                        sixMonthVipOriginalPriceView.setVisibility(View.VISIBLE);
                                        sixMonthVipOriginalPrice.setText("¥" + data.getString("Sex_month"));
                                        sixMonthVipDiscountPrice.setText("¥" + data.getString("Sex_zhekou"));
                                    }else if (Double.parseDouble(data.getString("Sex_month"))!=0){
                                        sixMonthVipOriginalPriceView.setVisibility(View.INVISIBLE);
                                        sixMonthVipDiscountPrice.setText("¥"+data.getString("Sex_month"));
                                    }
                                    if (Double.parseDouble(data.getString("Twelve_zhekou"))!=0&&Double.parseDouble(data.getString("twelve_month"))!=0) {
                                        oneYearVipOriginalPriceView.setVisibility(View.VISIBLE);
                                        oneYearVipOriginalPrice.setText("¥" + data.getString("twelve_month"));
                                        oneYearVipDiscountPrice.setText("¥" + data.getString("Twelve_zhekou"));
                                    }else if (Double.parseDouble(data.getString("twelve_month"))!=0){
                                        oneYearVipOriginalPriceView.setVisibility(View.INVISIBLE);
                                        oneYearVipDiscountPrice.setText("¥"+data.getString("twelve_month"));
                                    }
                                    if (Double.parseDouble(data.getString("twenty_four_zhekou"))!=0&&Double.parseDouble(data.getString("twenty_four_month"))!=0) {
                                        twoYearVipOriginalPriceView.setVisibility(View.VISIBLE);
                                        twoYearVipOriginalPrice.setText("¥" + data.getString("twenty_four_month"));
                                        twoYearVipDiscountPrice.setText("¥" + data.getString("twenty_four_zhekou"));
                                    }else if (Double.parseDouble(data.getString("twenty_four_month"))!=0){
                                        twoYearVipOriginalPriceView.setVisibility(View.INVISIBLE);
                                        twoYearVipDiscountPrice.setText("¥"+data.getString("twenty_four_month"));
                                    }
                                    if (Double.parseDouble(data.getString("for_ever_zhekou"))!=0&&Double.parseDouble(data.getString("forever"))!=0) {
                                        foreverVipOriginalPriceView.setVisibility(View.VISIBLE);
                                        foreverVipOriginalPrice.setText("¥" + data.getString("forever"));
                                        foreverVipDiscountPrice.setText("¥" + data.getString("for_ever_zhekou"));
                                    }else if (Double.parseDouble(data.getString("forever"))!=0){
                                        foreverVipOriginalPriceView.setVisibility(View.INVISIBLE);
                                        foreverVipDiscountPrice.setText("¥"+data.getString("forever"));
                                    }
                                    if (Double.parseDouble(data.getString("gaoji_zhekou"))!=0&&Double.parseDouble(data.getString("gaoji"))!=0) {
                                        lowerAgentOriginalPriceView.setVisibility(View.VISIBLE);
                                        lowerAgentOriginalPrice.setText("¥" + data.getString("gaoji"));
                                        lowerAgentDiscountPrice.setText("¥" + data.getString("gaoji_zhekou"));
                                    }else if (Double.parseDouble(data.getString("gaoji_zhekou"))!=0){
                                        lowerAgentOriginalPriceView.setVisibility(View.INVISIBLE);
                                        lowerAgentDiscountPrice.setText("¥"+data.getString("gaoji_zhekou"));
                                    }
                                    if (Double.parseDouble(data.getString("zong_zhekou"))!=0&&Double.parseDouble(data.getString("zong"))!=0) {
                                        seniorAgentOriginalPriceView.setVisibility(View.VISIBLE);
                                        seniorAgentOriginalPrice.setText("¥" + data.getString("zong"));
                                        seniorAgentDiscountPrice.setText("¥" + data.getString("zong_zhekou"));
                                    }else if (Double.parseDouble(data.getString("zong_zhekou"))!=0){
                                        seniorAgentOriginalPriceView.setVisibility(View.INVISIBLE);
                                        seniorAgentDiscountPrice.setText("¥"+data.getString("zong_zhekou"));
                                    }
                                }catch (NumberFormatException e){

                                }
                            } else {
                                // The server's message is shown as is.
                                ToastUtil.show(RechargeCentreActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network failure the loading dialog is closed and only a generic
                        // toast is shown; the labels keep their layout text.
                        dialog.dismiss();
                        ToastUtil.show(RechargeCentreActivity.this, "网络异常");
                    }
                });
    }

    @OnClick({R.id.back, R.id.printBusinessCard, R.id.vipPrivilege, R.id.agentPrivilege, R.id.openOneMonthVip
            , R.id.openSixMonthVip, R.id.openOneYearVip, R.id.openTwoYearVip, R.id.openForeverVip, R.id.openLowerAgent, R.id.openSeniorAgent, R.id.openThrMonthVip})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.printBusinessCard:
                Intent intent=new Intent(this,PrintBusinessCardActivity.class);
                startActivity(intent);
                break;
            case R.id.vipPrivilege:
                // Both privilege buttons share one popup; only the content view passed in differs.
                buildVipPrivilegePupWindow(vipPrivilegeView);
                break;
            case R.id.agentPrivilege:
                buildVipPrivilegePupWindow(agentPrivilegeView);
                break;
            case R.id.openOneMonthVip:

                if (StringUtil.isNullOrEmpty(account.getText().toString())) {
                    ToastUtil.show(this, "请输入要充值的账号");
                } else {
                    vipType = 1;
                    vipTypeStr = "1个月高级会员";
                    // The price is read back from the label with ¥ removed, so "¥60" gives 60.0;
                    // this relies on queryVipPrice having written a number there, or parseDouble
                    // throws.
                    consumptionAmount = Double.parseDouble(oneMonthVipDiscountPrice.getText().toString().replace("¥", ""));
                    buildPayPop();
                }
                break;
            case R.id.openThrMonthVip:

                if (StringUtil.isNullOrEmpty(account.getText().toString())) {
                    ToastUtil.show(this, "请输入要充值的账号");
                } else {
                    vipType = 2;
                    vipTypeStr = "3个月高级会员";
                    consumptionAmount = Double.parseDouble(thrMonthVipDiscountPrice.getText().toString().replace("¥", ""));
                    buildPayPop();
                }
                break;
            case R.id.openSixMonthVip:

                if (StringUtil.isNullOrEmpty(account.getText().toString())) {
                    ToastUtil.show(this, "请输入要充值的账号");
                } else {
                    vipType = 3;
                    vipTypeStr = "6个月高级会员";
                    consumptionAmount = Double.parseDouble(sixMonthVipDiscountPrice.getText().toString().replace("¥", ""));
                    buildPayPop();
                }
                break;
            case R.id.openOneYearVip:

                if (StringUtil.isNullOrEmpty(account.getText().toString())) {
                    ToastUtil.show(this, "请输入要充值的账号");
                } else {
                    vipType = 4;
                    vipTypeStr = "12个月高级会员";
                    consumptionAmount = Double.parseDouble(oneYearVipDiscountPrice.getText().toString().replace("¥", ""));
                    buildPayPop();
                }
                break;
            case R.id.openTwoYearVip:

                if (StringUtil.isNullOrEmpty(account.getText().toString())) {
                    ToastUtil.show(this, "请输入要充值的账号");
                } else {
                    vipType = 5;
                    vipTypeStr = "24个月高级会员";
                    consumptionAmount = Double.parseDouble(twoYearVipDiscountPrice.getText().toString().replace("¥", ""));
                    buildPayPop();
                }
                break;
            case R.id.openForeverVip:
                if (StringUtil.isNullOrEmpty(account.getText().toString())) {
                    ToastUtil.show(this, "请输入要充值的账号");
                } else {
                    vipType = 6;
                    vipTypeStr = "长期VIP会员";
                    consumptionAmount = Double.parseDouble(foreverVipDiscountPrice.getText().toString().replace("¥", ""));
                    buildPayPop();
                }
                break;
            case R.id.openLowerAgent:
                if (StringUtil.isNullOrEmpty(account.getText().toString())) {
                    ToastUtil.show(this, "请输入要充值的账号");
                } else {
                    // Agent codes 8 and 9 are what payNow checks with vipType>=8 to add the
                    // judgeJurisdiction request before ordering.
                    vipTypeStr = "初级代理";
                    vipType = 8;
                    consumptionAmount = Double.parseDouble(lowerAgentDiscountPrice.getText().toString().replace("¥", ""));
                    buildPayPop();
                }
                break;
            case R.id.openSeniorAgent:
                if (StringUtil.isNullOrEmpty(account.getText().toString())) {
                    ToastUtil.show(this, "请输入要充值的账号");
                } else {
                    vipTypeStr = "高级代理";
                    vipType = 9;
                    consumptionAmount = Double.parseDouble(seniorAgentDiscountPrice.getText().toString().replace("¥", ""));
                    buildPayPop();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zfbPay:
                weixinCheckbox.setChecked(false);
                zfbCheckbox.setChecked(true);
                yueCheckbox.setChecked(false);
                break;
            case R.id.weixinPay:
                weixinCheckbox.setChecked(true);
                zfbCheckbox.setChecked(false);
                yueCheckbox.setChecked(false);
                break;
            case R.id.yuePay:
                // Balance can be chosen only when it covers the order: balance 50.0 against
                // orderValueBig "60.0" gives -10.0, so the checkboxes stay as they were.
                if (balance - Double.parseDouble(orderValueBig.getText().toString()) >= 0) {
                    weixinCheckbox.setChecked(false);
                    zfbCheckbox.setChecked(false);
                    yueCheckbox.setChecked(true);
                }
                break;
            case R.id.payNow:
                // Checked in order weixin, zfb, yue; with none checked, payNow does nothing.
                if (weixinCheckbox.isChecked()) {
                        // The installed app's supported API level is compared with a fixed
                        // threshold; below it only a toast is shown and no order is created.
                        if (api.getWXAppSupportAPI() >= 0x22000001) {
                            if (vipType>=8){
                                judgeJurisdiction(vipType,WEIXIN_PAY);
                            }else {
                                createOrder(vipType, WEIXIN_PAY);
                            }
                        } else {
                            ToastUtil.show(this, "您未安装微信\n或者当前微信版本不支持支付");
                        }
                } else if (zfbCheckbox.isChecked()) {
                    // The second payment option has no flow yet beyond this toast.
                    ToastUtil.show(this, "正在努力接入中...");
                } else if (yueCheckbox.isChecked()) {
                    // Integer.parseInt needs isPaypwd to be numeric; any value but 1 sends the
                    // user to SetPayPassActivity instead of creating an order.
                    if (Integer.parseInt(member.getIsPaypwd()) != 1) {
                        ToastUtil.show(this, "未设置支付密码");
                        Intent intent = new Intent(this, SetPayPassActivity.class);
                        startActivity(intent);
                    } else {
                        if (vipType>=8){
                            judgeJurisdiction(vipType,YUE_PAY);
                        }else {
                            createOrder(vipType, YUE_PAY);
                        }
                    }
                }
                break;
            case R.id.cancelPop:
                if (popupWindow!=null) {
                    popupWindow.dismiss();
                }
                // popupWindow is closed before the dialog appears. The first listener reopens the
                // payment popup 200 ms after dismissing the dialog; the second leaves it closed.
                dialog = Alert.createDoubleButtonTipDialog(this, "提示", "确定放弃充值?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                buildPayPop();
                            }
                        },200);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (popupWindow!=null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                break;
            // Closing the password popup brings the payment-method popup back after 200 ms; the
            // order id stays in orderId.
            case R.id.cancelPayPassPop:
                    if (payPop!=null){
                        payPop.dismiss();
                    }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buildPayPop();
                    }
                },200);
                break;
            // Both popups close first, then balancePayVip runs 200 ms later on the main thread and
            // reads orderId and payPassword, whose contents dismissing does not clear.
            case R.id.confirmBalancePay:
                if (popupWindow!=null) {
                    popupWindow.dismiss();
                }
                if (payPop!=null){
                    payPop.dismiss();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        balancePayVip();
                    }
                },200);
                break;
            default:
                break;
        }
    }

    /**
     * Pays the order in orderId from the user's balance. An empty orderId means createOrder has
     * not stored an id, so no request is sent.
     */
    private void balancePayVip() {
        if (StringUtil.isNullOrEmpty(orderId.getText().toString())){
            ToastUtil.show(this,"未获取到订单号\n请重新提交");
            if (payPop!=null){
                payPop.dismiss();
            }
        }else {
            final Dialog dialog = Alert.createLoadingDialog(this, "支付中...");
            dialog.show();
            Map<String, String> balancePayValues = new HashMap<>();
            balancePayValues.put("orderid", orderId.getText().toString());
            balancePayValues.put("LoginName", AccountUtil.getUserinfo());
            // The entered password is sent as the MD5 digest of its bytes, computed by
            // MD5.getMessageDigest.
            balancePayValues.put("password", MD5.getMessageDigest(payPassword.getPassWord().getBytes()));
            OkGo.<String>post("https://api.cardservice.example/api/users/set/buyMemberbyyue")
                    .params(ProcessParameter.getQuery(balancePayValues))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dialog.dismiss();
                            try {
                                JSONObject obj = new JSONObject(s);
                                if (obj.getInt("resultCode") == 0) {
                                    ToastUtil.show(RechargeCentreActivity.this, "充值成功");
                                    // The local balance is adjusted without asking the server
                                    // again: yue 100.0 and consumptionAmount 30.0 give 70.0, which
                                    // becomes balance and is saved through dao.
                                    member.setYue(member.getYue()-consumptionAmount);
                                    balance=member.getYue();
                                    dao.operateMember(member);
                                } else {
                                    // A rejected payment reopens the payment-method popup so the
                                    // user can choose again.
                                    buildPayPop();
                                    ToastUtil.show(RechargeCentreActivity.this, obj.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            dialog.dismiss();
                            ToastUtil.show(RechargeCentreActivity.this, "网络异常");
                        }
                    });
        }
    }

    /**
     * Asks the server to create an order for vipType on the entered account. On success data is
     * the order id: WEIXIN_PAY hands it to createVipWxPayOrder, YUE_PAY stores it in orderId and
     * opens the password popup. Parameters are final so the callback can read them; vipType
     * shadows the field.
     */
    private void createOrder(final int vipType, final int payType) {
        final Dialog dialog = Alert.createLoadingDialog(this, "生成订单...");
        dialog.show();
        Map<String, String> orderValues = new HashMap<>();
        orderValues.put("LoginName", AccountUtil.getUserinfo());
        orderValues.put("account", account.getText().toString());
        // type is the package code set in onViewClick, for example 2 for three months.
        orderValues.put("type", String.valueOf(vipType));
        OkGo.<String>post("https://api.cardservice.example/api/users/get/kaitongMember")
                .params(ProcessParameter.getQuery(orderValues))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getInt("resultCode") == 0) {
                                if (payType==WEIXIN_PAY){
                                    createVipWxPayOrder(obj.getString("data"));
                                }else if (payType==ZFB_PAY){

                                }else if (payType==YUE_PAY){
                                    orderId.setText(obj.getString("data"));
                                    buildInputPayPwdPop();
                                }
                            } else {
                                ToastUtil.show(RechargeCentreActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(RechargeCentreActivity.this, "网络异常");
                    }
                });
    }

    /**
     * Extra server check for agent packages: only resultCode 0 continues to createOrder with the
     * same vipType and payType, so an agent purchase makes two requests before payment starts.
     */
    private void judgeJurisdiction(final int vipType, final int payType) {
        // The account check repeats the one in onViewClick and stops here without any request when
        // the text is empty.
        if (StringUtil.isNullOrEmpty(account.getText().toString())) {
            ToastUtil.show(this, "请输入要充值的账号");
        } else {
            final Dialog dialog = Alert.createLoadingDialog(this, "生成订单...");
            dialog.show();
            Map<String, String> orderValues = new HashMap<>();
            orderValues.put("LoginName", AccountUtil.getUserinfo());
            orderValues.put("account", account.getText().toString());
            orderValues.put("type", String.valueOf(vipType));
            OkGo.<String>post("https://api.cardservice.example/api/users/set/Open_agency")
                    .params(ProcessParameter.getQuery(orderValues))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dialog.dismiss();
                            try {
                                JSONObject obj = new JSONObject(s);
                                if (obj.getInt("resultCode") == 0) {
                                    createOrder(vipType,payType);
                                } else {
                                    ToastUtil.show(RechargeCentreActivity.this, obj.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            dialog.dismiss();
                            ToastUtil.show(RechargeCentreActivity.this, "网络异常");
                        }
                    });
        }
    }

    /**
     * Rebuilds and shows the payment-method popup from the current consumptionAmount and balance;
     * called after a package click, from onResume, from the cancel paths and after a rejected
     * balance payment.
     */
    private void buildPayPop() {
        // popChooseItem is wrapped by every PopupWindow built here, so the old window's content is
        // cleared before a new one takes it.
        if (popupWindow!=null && popupWindow.getContentView()!=null){
            popupWindow.setContentView(null);
        }
        if (popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        orderValueSmall.setText("订单金额：" + consumptionAmount + "元");
        orderValueBig.setText(String.valueOf(consumptionAmount));
        // Balance 50.0 against an order of 60.0 gives 10.0 > 0, so the text reads "50.0元，余额不足" in
        // the applied_or_invited colour; an equal balance counts as enough.
        if (Double.parseDouble(orderValueBig.getText().toString()) - balance > 0) {
            balanceText.setText(balance + "元，余额不足");
            balanceText.setTextColor(getResources().getColor(R.color.applied_or_invited));
        } else {
            balanceText.setText(balance + "元");
            balanceText.setTextColor(getResources().getColor(R.color.color_a));
        }
        // The last argument makes the popup focusable; it is anchored to R.id.main, so the layout
        // must contain that id.
        popupWindow = new PopupWindow(popChooseItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPopWindow);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 0.7 while the popup shows; the dismiss listener sets alpha
        // back to 1.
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
     * Shows the balance-payment password popup for the current order. It closes the payment-method
     * popup and any earlier password popup first, so only this one is visible.
     */
    private void buildInputPayPwdPop(){
        if (payPop!=null && payPop.getContentView()!=null){
            payPop.setContentView(null);
        }
        if (popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        if (payPop!=null && payPop.isShowing()){
            payPop.dismiss();
        }
        // The keyboard toggle is scheduled 100 ms ahead, so it runs after the popup below is
        // shown.
        popupInputMethodWindow();
        // Clears any digits from an earlier attempt before the popup appears.
        payPassword.setPassword(null);
        chargeContent.setText(vipTypeStr);
        chargeAmount.setText(String.valueOf(consumptionAmount));
        // The same popPayView is reused, which is why any earlier payPop's content was cleared
        // above.
        payPop = new PopupWindow(popPayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPop.setFocusable(true);
        payPop.setAnimationStyle(R.style.AnimationPopWindow);
        payPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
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
     * After 100 ms, toggles the soft keyboard through the InputMethodManager from payPassword's
     * context; toggleSoftInput flips the current keyboard state rather than forcing it open.
     */
    private void popupInputMethodWindow() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) payPassword.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * Builds a WeChat PayReq for the prepay id and copies each field into values under lowercase
     * keys. WxPayUtil.getSign signs that map, so req and values must carry identical fields,
     * including the same nonce and timestamp.
     */
    private void wxPay(String prepayId) {
        api.registerApp("YOUR_WECHAT_APP_ID");
        Map<String,String> values =new HashMap<>();
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        values.put("appid","YOUR_WECHAT_APP_ID");
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        values.put("partnerid","YOUR_WECHAT_PARTNER_ID");
        req.prepayId = prepayId;
        values.put("prepayid",prepayId);
        req.packageValue = "Sign=WXPay";
        values.put("package", "Sign=WXPay");
        String nonceStr= WxPayUtil.getRandomString();
        req.nonceStr = nonceStr;
        values.put("noncestr",nonceStr);
        // The first ten digits of the millisecond clock are whole seconds while it has thirteen
        // digits; "1234567890123" becomes "1234567890".
        String timeStamp=String.valueOf(System.currentTimeMillis()).substring(0, 10);
        req.timeStamp = timeStamp;
        values.put("timestamp", timeStamp);
        req.sign = WxPayUtil.getSign(values);
        // registerApp above must run before this send.
        api.sendReq(req);
    }

    /**
     * Exchanges an order id for a WeChat prepay id and hands it to wxPay; the parameter shadows
     * the orderId field.
     */
    private void createVipWxPayOrder(String orderId) {
        final Dialog dialog = Alert.createLoadingDialog(this, "生成微信支付订单...");
        dialog.show();
        Map<String, String> wxOrderValues = new HashMap<>();
        wxOrderValues.put("LoginName", AccountUtil.getUserinfo());
        wxOrderValues.put("orderid", orderId);
        OkGo.<String>post("https://api.cardservice.example/api/users/set/buyMemberbyweixin")
                .params(ProcessParameter.getQuery(wxOrderValues))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj =new JSONObject(s);
                            if (obj.getInt("resultCode")==0){
                                JSONObject data=obj.getJSONObject("data");
                                // The prepay id sits under data.prepay_id; a missing key lands in
                                // the JSONException catch and no payment starts.
                                wxPay(data.getString("prepay_id"));
                            }else {
                                ToastUtil.show(RechargeCentreActivity.this,obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        ToastUtil.show(RechargeCentreActivity.this,"网络异常");
                    }
                });
    }

    /**
     * Shows the shared privilege popup with the given content, 90 px above the bottom of
     * R.id.main. Any earlier popup is closed and its content cleared first, because
     * vipPrivilegeView and agentPrivilegeView are reused.
     */
    private void buildVipPrivilegePupWindow(View view) {
        if (vipPrivilegePop!=null && vipPrivilegePop.getContentView()!=null){
            vipPrivilegePop.setContentView(null);
        }
        if (vipPrivilegePop!=null && vipPrivilegePop.isShowing()){
            vipPrivilegePop.dismiss();
        }
        vipPrivilegePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        vipPrivilegePop.setFocusable(true);
        vipPrivilegePop.setAnimationStyle(R.style.AnimationPopWindow);
        vipPrivilegePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));        // 设置PopupWindow的背景
        vipPrivilegePop.setOutsideTouchable(true);
        vipPrivilegePop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER, 0, 90);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Alpha 0.6 with FLAG_DIM_BEHIND darkens the activity while the popup is open; the dismiss
        // listener sets alpha back to 1.
        params.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);        //设置PopupWindow之下的布局可见，但是被变暗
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
     * Closes the MemberDao opened in initView once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dao.close();
    }
}

/*
 * Collects the details for a printed business card order and saves them to the server. The card's
 * template comes from the launch intent. After the save, the screen either previews the card in a
 * web view or takes payment from the member's balance or free quota. On start it loads the local
 * member record and asks the server for an existing order on this template. It fills the form from
 * that order, or from the member record when none comes back. Preview and pay both run verifyData,
 * which uploads newly cropped logos one at a time into the shared values map before saveMessage
 * posts the whole form. The action field records which button began that chain, so the save
 * callback opens the matching popup.
 */
package com.telvabex.fsw.ui;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Address;
import com.telvabex.fsw.pojo.BusinessCardModel;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.Base64Util;
import com.telvabex.fsw.uitls.Bimp;
import com.telvabex.fsw.uitls.FileUtils;
import com.telvabex.fsw.uitls.MD5;
import com.telvabex.fsw.uitls.PickerPopupWindow;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick serves both the ButterKnife-bound buttons
 * and the buttons inside the inflated popup views, which initView wires to this activity.
 */
public class FillBusinessCardMessageActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    ToolBar toolBar;
    @InjectView(R.id.bigLogo)
    ImageView bigLogo;
    @InjectView(R.id.smallLogo)
    ImageView smallLogo;
    @InjectView(R.id.otherLogo)
    ImageView otherLogo;
    @InjectView(R.id.companyName)
    EditText companyName;
    @InjectView(R.id.companyEnglishName)
    EditText companyEnglishName;
    @InjectView(R.id.personName)
    EditText personName;
    @InjectView(R.id.job)
    EditText job;
    @InjectView(R.id.telephone)
    EditText telephone;
    @InjectView(R.id.fixTelephone)
    EditText fixTelephone;
    @InjectView(R.id.weixin)
    EditText weixin;
    @InjectView(R.id.mailBox)
    EditText mailBox;
    @InjectView(R.id.address)
    EditText address;
    @InjectView(R.id.otherWebsite)
    EditText otherWebsite;
    @InjectView(R.id.normalMaterial)
    CheckBox normalMaterial;
    @InjectView(R.id.highGradeMaterial)
    CheckBox highGradeMaterial;
    /**
     * Box count field; it is parsed as an integer wherever a price, total or free-quota check is
     * computed.
     */
    @InjectView(R.id.number)
    EditText number;
    /**
     * Live price label, rewritten by the material checkbox listeners and the box count watcher.
     */
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.consigneeName)
    EditText consigneeName;
    @InjectView(R.id.consigneePhone)
    EditText consigneePhone;
    /**
     * Region label filled by the region picker or by queryOrder; whether its text contains 浙江
     * decides if postage is 0 or 10 in every price calculation.
     */
    @InjectView(R.id.consigneeArea)
    TextView consigneeArea;
    @InjectView(R.id.consigneeAddress)
    TextView consigneeAddress;
    /**
     * Loading dialog shared by the upload-and-save chain; verifyData shows it, and uploadImage or
     * saveMessage dismisses it when the chain ends or fails.
     */
    private Dialog dialog;
    /**
     * Static file name for the crop output. pickPhoto sets it before the gallery opens, and
     * onActivityResult reads it again to find the cropped file.
     */
    public static String imageName;
    private BusinessCardModel businessCardModel;
    private MemberDao dao;
    private Member member;
    /**
     * Parameters for the card save request, keyed by server field name and built up over time.
     * initView and queryOrder put image URLs, uploadImage adds newly uploaded picture URLs, and
     * saveMessage adds every form field.
     */
    private Map<String, String> values = new HashMap<>();
    /**
     * Order identifier, set from an existing order in queryOrder and from the save result in
     * saveMessage. It is sent as UpOrderId on saves and read by pay, and cleanPage clears it after
     * a successful payment.
     */
    private String orderId;
    private PopupWindow previewPop;
    private PopupWindow vipPrivilegePop;
    private PopupWindow payPop;
    private PopupWindow choosePayTypePop;
    private View previewView;
    private View vipPrivilegeView;
    private View popPayView;
    private View choosePayTypeView;
    private WebView webView;
    /**
     * Preview page address chosen in saveMessage from the template ID and loaded by
     * buildPreviewPupWindow.
     */
    private String url;
    /**
     * Index into list of the next image to upload. uploadImage increments it after each successful
     * upload and calls saveMessage once it equals the size of images.
     */
    private int imageIndex = 0;
    /**
     * Locally cropped logo files keyed by the values key they will fill, SmallLogo or Logo;
     * onActivityResult adds them, and a second crop for the same logo replaces the first.
     */
    private Map<String, String> images = new HashMap<>();
    /**
     * Snapshot of the entries of images, taken in verifyData so uploadImage can address them by
     * index in a fixed order.
     */
    private List<Map.Entry<String, String>> list;
    /**
     * Which button started the save: 1 for preview, 2 for pay, and -1 after cleanPage.
     * saveMessage's success callback reads it to choose the next popup.
     */
    private int action = -1;
    private ProgressBar progress;
    private TextView orderValueSmall;
    private TextView orderValueBig;
    private CheckBox weixinCheckbox;
    private CheckBox yueCheckbox;
    private CheckBox freeCheckBox;
    private TextView balanceText;
    private TextView freeText;
    private GridPasswordView payPassword;
    private InputMethodManager imm;
    private TextView chargeContent;
    private TextView chargeAmount;
    /**
     * Paths of the cropped logo files. verifyData checks them before uploading, and cleanPage sets
     * them back to null.
     */
    private String otherLogoPath;
    private String smallLogoPath;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the crop file name across recreation, because the external picker and cropper run
        // in other activities while this one may be destroyed.
        outState.putString("imageName", imageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the crop file name before the cropper's result arrives in onActivityResult,
        // which builds the logo path from it.
        if (savedInstanceState != null) {
            imageName = savedInstanceState.getString("imageName");
        }
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_fill_business_card_message);
        // On API 19 and above the status and navigation bars are made translucent so the layout
        // can draw behind them.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Views must be bound before initView, which dereferences the injected fields straight
        // away.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        dao = new MemberDao();
        // Looks up the logged-in member in the local database; its QR code, balance, free count
        // and pay password flag are read later by the price and payment code.
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
        businessCardModel = (BusinessCardModel) getIntent().getSerializableExtra("businessCardModel");
        // The template is required for the order query, the save and the preview address, so
        // without it the activity shows a toast and closes before any view setup.
        if (businessCardModel == null) {
            ToastUtil.show(this, "哥们儿，您是怎么进来的?");
            finish();
            return;
        }
        toolBar.setTitle("个人信息");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The preview, payment method, password and rule views are inflated once here and reused
        // each time their PopupWindow is rebuilt.
        previewView = inflater.inflate(R.layout.pop_preview_business_card, null);
        webView = (WebView) previewView.findViewById(R.id.webView);
        progress = (ProgressBar) previewView.findViewById(R.id.progress);
        // Caching is off so each preview load fetches the page again rather than showing a stored
        // copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                FillBusinessCardMessageActivity.this.progress.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebClient());
        choosePayTypeView = inflater.inflate(R.layout.pop_choose_pay_business_card_type, null);
        // These popup buttons route their clicks back into this activity's onClick.
        choosePayTypeView.findViewById(R.id.weixinPay).setOnClickListener(this);
        choosePayTypeView.findViewById(R.id.yuePay).setOnClickListener(this);
        choosePayTypeView.findViewById(R.id.freePay).setOnClickListener(this);
        choosePayTypeView.findViewById(R.id.payNow).setOnClickListener(this);
        choosePayTypeView.findViewById(R.id.cancelPop).setOnClickListener(this);
        orderValueSmall = (TextView) choosePayTypeView.findViewById(R.id.orderValueSmall);
        orderValueBig = (TextView) choosePayTypeView.findViewById(R.id.orderValueBig);
        balanceText = (TextView) choosePayTypeView.findViewById(R.id.balanceText);
        freeText = (TextView) choosePayTypeView.findViewById(R.id.freeText);
        weixinCheckbox = (CheckBox) choosePayTypeView.findViewById(R.id.weixinCheckbox);
        yueCheckbox = (CheckBox) choosePayTypeView.findViewById(R.id.yueCheckbox);
        freeCheckBox = (CheckBox) choosePayTypeView.findViewById(R.id.freeCheckBox);

        popPayView = inflater.inflate(R.layout.pop_red_packet_pay, null);
        payPassword = (GridPasswordView) popPayView.findViewById(R.id.payPassword);
        chargeContent = (TextView) popPayView.findViewById(R.id.chargeContent);
        chargeAmount = (TextView) popPayView.findViewById(R.id.chargeAmount);
        popPayView.findViewById(R.id.cancelPayPassPop).setOnClickListener(this);
        popPayView.findViewById(R.id.confirmBalancePay).setOnClickListener(this);

        vipPrivilegeView = inflater.inflate(R.layout.pop_receive_business_card_rule, null);
        // The two material checkboxes behave as a pair: checking one unchecks the other and
        // reprices at its rate, 4 per box for normal. For example, 5 boxes shows 盒=20元, and an
        // empty count shows 0.
        normalMaterial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    highGradeMaterial.setChecked(false);
                    if (number.getText().length() > 0)
                        price.setText("盒=" + Integer.parseInt(number.getText().toString()) * 4 + "元");
                    else
                        price.setText("盒=0元");
                }
            }
        });
        // High grade reprices at 8 per box, so 5 boxes shows 盒=40元.
        highGradeMaterial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    normalMaterial.setChecked(false);
                    if (number.getText().length() > 0)
                        price.setText("盒=" + Integer.parseInt(number.getText().toString()) * 8 + "元");
                    else
                        price.setText("盒=0元");
                }
            }
        });
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (normalMaterial.isChecked())
                        price.setText("盒=" + Integer.parseInt(number.getText().toString()) * 4 + "元");
                    else if (highGradeMaterial.isChecked())
                        price.setText("盒=" + Integer.parseInt(number.getText().toString()) * 8 + "元");
                } else
                    price.setText("盒=0元");
            }
        });
        // Created once and reused by verifyData, uploadImage and saveMessage for the whole upload
        // and save chain.
        dialog = Alert.createLoadingDialog(this, "数据量较大，请稍后");
        // Shows the member's QR code at once and seeds TwoCode, so the save carries it even when
        // queryOrder finds no order; queryOrder may replace both later.
        Glide.with(this).load("http://www.cardprint.example/" + member.getQRCode()).placeholder(R.drawable.icon_upload).into(bigLogo);
        values.put("TwoCode", member.getQRCode());
        // Runs last because its callbacks write into the views and the values map prepared above.
        queryOrder();
    }

    @OnClick({R.id.back, R.id.smallLogo, R.id.otherLogo, R.id.consigneeAreaView, R.id.receiveRule, R.id.preview, R.id.pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.smallLogo:
                // The request codes 2 and 3 tell onActivityResult which logo the picked image
                // belongs to.
                pickPhoto(2);
                break;
            case R.id.otherLogo:
                pickPhoto(3);
                break;
            case R.id.consigneeAreaView:
                // Opens the region picker anchored on the main layout, with consigneeArea as the
                // view it fills.
                PickerPopupWindow.getInstance(this).buildCityWindow(findViewById(R.id.main), consigneeArea);
                break;
            case R.id.receiveRule:
                buildVipPrivilegePupWindow();
                break;
            case R.id.preview:
                // Preview and pay share the same verify, upload and save chain, so only action
                // differs; the save callback then opens the preview or the payment popup.
                action = 1;
                verifyData();
                break;
            case R.id.pay:
                action = 2;
                verifyData();
                break;
            // Closing the password popup returns the user to the payment method popup, rebuilt
            // after a 200 ms delay once the first popup has been dismissed.
            case R.id.cancelPayPassPop:
                if (payPop != null)
                    payPop.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buildPayPop();
                    }
                }, 200);

                break;
            case R.id.cancelPop:
                if (choosePayTypePop != null)
                    choosePayTypePop.dismiss();
                // Cancelling asks for confirmation. The first button reopens the payment method
                // popup, and the second only closes the dialog. The one-element array lets both
                // listeners reach the dialog they belong to, since an anonymous class can only
                // capture a final local.
                final Dialog[] tipDialog = new Dialog[1];
                tipDialog[0] = Alert.createDoubleButtonTipDialog(this, "提示", "确定放弃购买名片?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog[0].dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                buildPayPop();
                            }
                        }, 200);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog[0].dismiss();
                        if (choosePayTypePop != null)
                            choosePayTypePop.dismiss();
                    }
                });
                break;
            case R.id.weixinPay:
                // The three payment method checkboxes are kept as a single choice by setting all
                // of them on each tap.
                weixinCheckbox.setChecked(true);
                yueCheckbox.setChecked(false);
                freeCheckBox.setChecked(false);
                break;
            case R.id.yuePay:
                weixinCheckbox.setChecked(false);
                yueCheckbox.setChecked(true);
                freeCheckBox.setChecked(false);
                break;
            case R.id.freePay:
                // Free payment can be selected only when the box count does not exceed the
                // member's free count. For example, 3 boxes with 5 free gives -2 and is accepted,
                // while 6 boxes gives 1 and the tap changes nothing.
                if (Integer.parseInt(number.getText().toString()) - Integer.parseInt(member.getFreeCount()) <= 0) {
                    weixinCheckbox.setChecked(false);
                    yueCheckbox.setChecked(false);
                    freeCheckBox.setChecked(true);
                }
                break;
            case R.id.payNow:
                // WeChat payment only shows a notice. Balance and free payment both need a pay
                // password, flagged by 1 on the member. Without it the user is sent to set one.
                // Free payment is refused for high grade material.
                if (weixinCheckbox.isChecked()) {
                    ToastUtil.show(this, "正在努力接入微信支付中...");
                } else {
                    if (Integer.parseInt(member.getIsPaypwd()) != 1) {
                        ToastUtil.show(this, "未设置支付密码");
                        Intent intent = new Intent(this, SetPayPassActivity.class);
                        startActivity(intent);
                    } else {
                        if (yueCheckbox.isChecked()) {
                            buildInputPayPwdPop();
                        } else if (freeCheckBox.isChecked()) {
                            if (highGradeMaterial.isChecked()) {
                                ToastUtil.show(this, "只能免费领取普通名片");
                            } else
                                buildInputPayPwdPop();
                        }
                    }
                }
                break;
            // Closes both popups and calls pay after 200 ms; pay reads the password still held in
            // payPassword.
            case R.id.confirmBalancePay:
                if (choosePayTypePop != null)
                    choosePayTypePop.dismiss();
                if (payPop != null)
                    payPop.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pay();
                    }
                }, 200);
                break;
        }
    }

    /**
     * Posts the order ID, pay type and password digest. On resultCode 0 it takes the charge off
     * the locally stored balance when paying by balance, saves the member and resets the page. Any
     * other code reopens the payment method popup and shows the server message.
     */
    private void pay() {
        final Dialog dialog1 = Alert.createLoadingDialog(FillBusinessCardMessageActivity.this, "支付中...");
        dialog1.show();
        // A new local map that hides the values field, so the payment request carries only these
        // parameters and the saved card fields are left untouched.
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("OrderId", orderId);
        //2免费3余额
        if (freeCheckBox.isChecked()) {
            values.put("type", "2");
        } else if (yueCheckbox.isChecked()) {
            values.put("type", "3");
        }
        // The typed six-cell password is sent as its MD5 digest.
        values.put("payPassword", MD5.getMessageDigest(payPassword.getPassWord().getBytes()));
        OkGo.post("https://api.cardprint.example/api/apphome/Set/PayCardMoney").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog1.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        ToastUtil.show(FillBusinessCardMessageActivity.this, "购买成功，等待商务与您确定订单信息！");
                        // Repeats the total shown in buildPayPop. For 10 normal boxes outside 浙江,
                        // 10*4+10 = 50 is taken off the stored balance; inside it, 40. Free
                        // payment leaves the balance unchanged.
                        if (yueCheckbox.isChecked()) {
                            if (normalMaterial.isChecked()) {
                                if (consigneeArea.getText().toString().contains("浙江"))
                                    member.setYue(member.getYue() - Integer.parseInt(number.getText().toString()) * 4);
                                else
                                    member.setYue(member.getYue() - (Integer.parseInt(number.getText().toString()) * 4 + 10));
                            } else if (highGradeMaterial.isChecked()) {
                                if (consigneeArea.getText().toString().contains("浙江"))
                                    member.setYue(member.getYue() - Integer.parseInt(number.getText().toString()) * 8);
                                else
                                    member.setYue(member.getYue() - (Integer.parseInt(number.getText().toString()) * 8 + 10));
                            }
                        }
                        // Writes the changed member back to the local database so later reads see
                        // the new balance.
                        dao.operateMember(member);
                        // Runs only after a successful payment, so a failed payment keeps the
                        // order ID for another attempt.
                        cleanPage();

                    } else {
                        buildPayPop();
                        ToastUtil.show(FillBusinessCardMessageActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog1.dismiss();
                ToastUtil.show(FillBusinessCardMessageActivity.this, "网络异常");
            }
        });
    }

    /**
     * Asks the server for a saved order on this template. On resultCode 0 it fills each field and
     * image from that order. On any other code, or a network error, it falls back to the member
     * profile through fillData.
     */
    private void queryOrder() {
        final Dialog dialog1 = Alert.createLoadingDialog(this, "查询中...");
        dialog1.show();
        Map<String, String> orderValues = new HashMap<>();
        orderValues.put("LoginName", AccountUtil.getUserinfo());
        orderValues.put("TemplateId", businessCardModel.getID());
        OkGo.post("http://api.cardprint.example/api/apphome/Get/PreviewCard").params(ProcessParameter.getQuery(orderValues)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog1.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.optInt("resultCode") == 0) {
                        JSONObject data = obj.optJSONObject("data");
                        // Keeping the order ID means a later save sends it as UpOrderId and the
                        // payment refers to it.
                        orderId = data.optString("OrderId");
                        Glide.with(FillBusinessCardMessageActivity.this).load("http://www.cardprint.example/" + data.optString("TwoCode")).placeholder(R.drawable.icon_upload).into(bigLogo);
                        // The stored image URLs go into values so that a save needing no new
                        // upload reuses them. optString yields an empty string for a missing key,
                        // which verifyData treats as a logo still to upload.
                        values.put("TwoCode", data.optString("TwoCode"));
                        Glide.with(FillBusinessCardMessageActivity.this).load("http://www.cardprint.example/" + data.optString("SmallLogo")).placeholder(R.drawable.icon_upload).into(smallLogo);
                        values.put("SmallLogo", data.optString("SmallLogo"));
                        Glide.with(FillBusinessCardMessageActivity.this).load("http://www.cardprint.example/" + data.optString("Logo")).placeholder(R.drawable.icon_upload).into(otherLogo);
                        values.put("Logo", data.optString("Logo"));
                        // Each text field is overwritten only with a non-empty value, so blank
                        // server fields keep whatever the form already holds.
                        if (!StringUtil.isNullOrEmpty(data.optString("Company")))
                            companyName.setText(data.optString("Company"));
                        if (!StringUtil.isNullOrEmpty(data.optString("CompanyEn")))
                            companyEnglishName.setText(data.optString("CompanyEn"));
                        if (!StringUtil.isNullOrEmpty(data.optString("Name")))
                            personName.setText(data.optString("Name"));
                        if (!StringUtil.isNullOrEmpty(data.optString("Job")))
                            job.setText(data.optString("Job"));
                        if (!StringUtil.isNullOrEmpty(data.optString("Mobile")))
                            telephone.setText(data.optString("Mobile"));
                        if (!StringUtil.isNullOrEmpty(data.optString("Telephone")))
                            fixTelephone.setText(data.optString("Telephone"));
                        if (!StringUtil.isNullOrEmpty(data.optString("WeChat")))
                            weixin.setText(data.optString("WeChat"));
                        if (!StringUtil.isNullOrEmpty(data.optString("Email")))
                            mailBox.setText(data.optString("Email"));
                        // The same Email value is applied a second time; this repeats the step
                        // just above.
                        if (!StringUtil.isNullOrEmpty(data.optString("Email")))
                            mailBox.setText(data.optString("Email"));
                        if (!StringUtil.isNullOrEmpty(data.optString("Address")))
                            address.setText(data.optString("Address"));
                        if (!StringUtil.isNullOrEmpty(data.optString("Other")))
                            otherWebsite.setText(data.optString("Other"));
                        if (!StringUtil.isNullOrEmpty(data.optString("consignee")))
                            consigneeName.setText(data.optString("consignee"));
                        if (!StringUtil.isNullOrEmpty(data.optString("receiptPhone")))
                            consigneePhone.setText(data.optString("receiptPhone"));
                        // Builds the region label by joining province, city and area in that
                        // order. It also sets the static Address fields that saveMessage sends as
                        // Province, City and Area.
                        StringBuffer sb = new StringBuffer();
                        if (!StringUtil.isNullOrEmpty(data.optString("Province"))) {
                            sb.append(data.optString("Province"));
                            Address.province = data.optString("Province");

                        }
                        if (!StringUtil.isNullOrEmpty(data.optString("City"))) {
                            sb.append(data.optString("City"));
                            Address.city = data.optString("City");
                        }
                        if (!StringUtil.isNullOrEmpty(data.optString("Area"))) {
                            sb.append(data.optString("Area"));
                            Address.area = data.optString("Area");
                        }
                        if (!StringUtil.isNullOrEmpty(sb.toString()))
                            consigneeArea.setText(sb.toString());
                        if (!StringUtil.isNullOrEmpty(data.optString("receiptAddress")))
                            consigneeAddress.setText(data.optString("receiptAddress"));
                        // The box count is set before the material checkbox, so the checkbox
                        // listener finds a count to price.
                        if (!StringUtil.isNullOrEmpty(data.optString("BoxNum")))
                            number.setText(data.optString("BoxNum"));
                        // Type 1 means normal material; any other value, including a missing one,
                        // checks high grade.
                        if ("1".equals(data.optString("Type")))
                            normalMaterial.setChecked(true);
                        else
                            highGradeMaterial.setChecked(true);
                    } else
                        fillData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog1.dismiss();
                fillData();
            }
        });
    }

    /**
     * Fallback when no order is found: copies profile fields from the local member record and
     * skips empty ones. Logos, material, count and consignee details stay as they are.
     */
    private void fillData() {
        if (member != null) {
            if (!StringUtil.isNullOrEmpty(member.getCompanyName()))
                companyName.setText(member.getCompanyName());
            if (!StringUtil.isNullOrEmpty(member.getRealName()))
                personName.setText(member.getRealName());
            if (!StringUtil.isNullOrEmpty(member.getJob()))
                job.setText(member.getJob());
            if (!StringUtil.isNullOrEmpty(member.getTelephone()))
                fixTelephone.setText(member.getTelephone());
            if (!StringUtil.isNullOrEmpty(member.getPhone()))
                telephone.setText(member.getPhone());
            if (!StringUtil.isNullOrEmpty(member.getWeChat()))
                weixin.setText(member.getWeChat());
            if (!StringUtil.isNullOrEmpty(member.getMail()))
                mailBox.setText(member.getMail());
            if (!StringUtil.isNullOrEmpty(member.getAddress()))
                address.setText(member.getAddress());
        }
    }

    /**
     * Checks the required fields in form order and shows a toast for the first one that fails.
     * WeChat and the other website field are optional, and the box count must be at least 2. Once
     * all checks pass, it either uploads the new logos before saving or saves directly.
     */
    private void verifyData() {
        if (StringUtil.isNullOrEmpty(companyName.getText().toString())) {
            ToastUtil.show(this, "请填写公司名称");
        } else if (StringUtil.isNullOrEmpty(companyEnglishName.getText().toString())) {
            ToastUtil.show(this, "请填写公司英文名称");
        } else if (StringUtil.isNullOrEmpty(personName.getText().toString())) {
            ToastUtil.show(this, "请填写姓名");
        } else if (StringUtil.isNullOrEmpty(job.getText().toString())) {
            ToastUtil.show(this, "请填写岗位");
        } else if (StringUtil.isNullOrEmpty(telephone.getText().toString())) {
            ToastUtil.show(this, "请填写手机号");
        } else if (StringUtil.isNullOrEmpty(fixTelephone.getText().toString())) {
            ToastUtil.show(this, "请填写座机号码");
        } else if (StringUtil.isNullOrEmpty(mailBox.getText().toString())) {
            ToastUtil.show(this, "请填写邮箱");
        } else if (StringUtil.isNullOrEmpty(address.getText().toString())) {
            ToastUtil.show(this, "请填写单位地址");
        } else if (!normalMaterial.isChecked() && !highGradeMaterial.isChecked()) {
            ToastUtil.show(this, "请选择名片材质");
        } else if (!normalMaterial.isChecked() && !highGradeMaterial.isChecked()) {
            ToastUtil.show(this, "请选择名片材质");
        } else if (StringUtil.isNullOrEmpty(number.getText().toString()) || (Integer.parseInt(number.getText().toString()) < 2)) {
            ToastUtil.show(this, "请填写印刷数量");
        } else if (StringUtil.isNullOrEmpty(consigneeName.getText().toString())) {
            ToastUtil.show(this, "请填写收货人姓名");
        } else if (StringUtil.isNullOrEmpty(consigneePhone.getText().toString())) {
            ToastUtil.show(this, "请填写收货人电话");
        } else if (StringUtil.isNullOrEmpty(consigneeArea.getText().toString())) {
            ToastUtil.show(this, "请选择收货人地区");
        } else if (StringUtil.isNullOrEmpty(consigneeAddress.getText().toString())) {
            ToastUtil.show(this, "请填写收货人详细地址");
        } else {
            // Snapshot taken here so the upload chain walks the entries of images in one fixed
            // order.
            list = new ArrayList<>(images.entrySet());
            // If either stored logo URL is empty, both local crop files must exist, be non-empty
            // and not be directories before uploading starts. When both URLs are already present,
            // the upload is skipped and any newly cropped files are not sent.
            if (StringUtil.isNullOrEmpty(values.get("SmallLogo")) || (StringUtil.isNullOrEmpty(values.get("Logo")))) {
                if (smallLogoPath == null || new File(smallLogoPath).length() < 1 || new File(smallLogoPath).isDirectory()) {
                    ToastUtil.show(this, "请选择小logo");
                    return;
                }
                if (otherLogoPath == null || new File(otherLogoPath).length() < 1 || new File(otherLogoPath).isDirectory()) {
                    ToastUtil.show(this, "请选择其他标志");
                    return;
                }
                dialog.show();
                // Starts the chain with the first entry; each successful upload starts the next,
                // and the last one calls saveMessage.
                uploadImage(list.get(imageIndex).getKey(), images.get(list.get(imageIndex).getKey()));

            } else {
                dialog.show();
                saveMessage();
            }
        }
    }

    /**
     * Copies every form field into values and posts the card. On resultCode 0 it stores the
     * returned order ID, picks the preview address and opens the popup that action names. Both
     * callbacks dismiss the shared loading dialog.
     */
    private void saveMessage() {
        // When an order ID is known, it is sent so the save refers to that order.
        if (!StringUtil.isNullOrEmpty(orderId))
            values.put("UpOrderId", orderId);
        values.put("TemplateId", businessCardModel.getID());
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("CompanyEn", companyEnglishName.getText().toString());
        values.put("Company", companyName.getText().toString());
        values.put("Name", personName.getText().toString());
        values.put("Job", job.getText().toString());
        values.put("Mobile", telephone.getText().toString());
        values.put("Telephone", fixTelephone.getText().toString());
        values.put("WeChat", weixin.getText().toString());
        values.put("Email", mailBox.getText().toString());
        values.put("Address", address.getText().toString());
        values.put("Other", otherWebsite.getText().toString());
        values.put("BoxNum", number.getText().toString());
        values.put("consignee", consigneeName.getText().toString());
        values.put("receiptPhone", consigneePhone.getText().toString());
        // The region parts come from the static Address fields, not from the consigneeArea text.
        values.put("Province", Address.province);
        values.put("City", Address.city);
        values.put("Area", Address.area);
        values.put("receiptAddress", consigneeAddress.getText().toString());
        // Money is boxes times the material rate, and postage is sent separately: 0 when the
        // region text contains 浙江, otherwise 10. For example, 6 high grade boxes elsewhere send
        // Money 48 and postage 10.
        if (normalMaterial.isChecked()) {
            if (consigneeArea.getText().toString().contains("浙江")) {
                values.put("Money", String.valueOf(Integer.parseInt(number.getText().toString()) * 4));
                values.put("postage", "0");
            } else {
                values.put("Money", String.valueOf(Integer.parseInt(number.getText().toString()) * 4));
                values.put("postage", "10");
            }
        } else if (highGradeMaterial.isChecked()) {
            if (consigneeArea.getText().toString().contains("浙江")) {
                values.put("Money", String.valueOf(Integer.parseInt(number.getText().toString()) * 8));
                values.put("postage", "0");
            } else {
                values.put("Money", String.valueOf(Integer.parseInt(number.getText().toString()) * 8));
                values.put("postage", "10");
            }
        }
        // Type 1 is normal and 2 is high grade, the same coding queryOrder reads back.
        if (normalMaterial.isChecked())
            values.put("Type", "1");
        else if (highGradeMaterial.isChecked())
            values.put("Type", "2");
        OkGo.post("http://api.cardprint.example/api/apphome/Set/MakeCardInfo").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {

                    JSONObject obj = new JSONObject(s);
                    if (obj.optInt("resultCode") == 0) {
                        JSONObject data = obj.optJSONObject("data");
                        // The returned result becomes the order ID that the preview address and
                        // the payment request use.
                        orderId = data.optString("result");
                        // Each template ID from 13 to 17 has its own preview page, and the order
                        // ID and login name are appended as query parameters. For any other ID,
                        // url keeps its earlier value.
                        if ("13".equals(businessCardModel.getID())) {
                            url = "http://www.cardprint.example/print/PreviewCard.aspx?OrderId=" + orderId + "&LoginName=" + AccountUtil.getUserinfo();
                        } else if ("14".equals(businessCardModel.getID())) {
                            url = "http://www.cardprint.example/print/PreviewCard2.aspx?OrderId=" + orderId + "&LoginName=" + AccountUtil.getUserinfo();
                        } else if ("15".equals(businessCardModel.getID())) {
                            url = "http://www.cardprint.example/print/PreviewCard3.aspx?OrderId=" + orderId + "&LoginName=" + AccountUtil.getUserinfo();
                        } else if ("16".equals(businessCardModel.getID())) {
                            url = "http://www.cardprint.example/print/PreviewCard4.aspx?OrderId=" + orderId + "&LoginName=" + AccountUtil.getUserinfo();
                        } else if ("17".equals(businessCardModel.getID())) {
                            url = "http://www.cardprint.example/print/PreviewCard5.aspx?OrderId=" + orderId + "&LoginName=" + AccountUtil.getUserinfo();
                        }
                        // action 1 opens the preview, action 2 opens the payment method popup, and
                        // -1 opens nothing.
                        if (action == 1)
                            buildPreviewPupWindow();
                        else if (action == 2) {
                            buildPayPop();
                        }
                    } else {
                        ToastUtil.show(FillBusinessCardMessageActivity.this, obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(FillBusinessCardMessageActivity.this, "网络异常");
            }
        });
    }

    /**
     * Uploads one image file as Base64 text together with its extension and stores the returned
     * picture URL in values under key. It then uploads the next entry of list or, after the last
     * one, calls saveMessage. Any failure dismisses the loading dialog and ends the chain.
     */
    private void uploadImage(final String key, String filePath) {
        Map<String, String> imageValues = new HashMap<>();
        imageValues.put("username", String.valueOf(AccountUtil.getUserId()));
        imageValues.put("c_type", "6");
        // The extension is the text after the last dot, so a crop named 031514301245.png is sent
        // as png.
        imageValues.put("fileext", filePath.substring(filePath.lastIndexOf(".") + 1));
        OkGo.post("http://api.cardprint.example/api/apphome/upload/Index_Picture").params(ProcessParameter.getQuery(imageValues)).params("filedata", Base64Util.imgToBase64(filePath)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        JSONObject data = obj.getJSONObject("data");
                        values.put(key, data.getString("Picurl"));
                        // Advancing the shared index here is what moves the chain on to the next
                        // entry.
                        imageIndex++;
                        if (imageIndex == images.size()) {
                            saveMessage();
                        } else {
                            uploadImage(list.get(imageIndex).getKey(), images.get(list.get(imageIndex).getKey()));
                        }
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(FillBusinessCardMessageActivity.this, obj.getString("message"));
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(FillBusinessCardMessageActivity.this, "网络异常");
            }
        });
    }

    /**
     * Resets the page after a successful payment. It clears the order ID and action, puts back the
     * upload placeholder on both logos, drops the crop paths and clears the static region fields.
     * The text fields keep their values.
     */
    private void cleanPage() {
        orderId = null;
        action = -1;
        otherLogo.setImageBitmap(FileUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon_upload)));
        smallLogo.setImageBitmap(FileUtils.drawableToBitmap(getResources().getDrawable(R.drawable.icon_upload)));
        smallLogoPath = null;
        otherLogoPath = null;
        Address.province = null;
        Address.city = null;
        Address.area = null;
    }

    /**
     * Names the future crop file from the current time before opening the gallery; sign becomes
     * the request code that onActivityResult checks.
     */
    private void pickPhoto(int sign) {
        imageName = getNowTime() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, sign);
    }

    /**
     * Uses the pattern MMddHHmmssSS, where SS is the millisecond field with at least two digits.
     * For example, 14:30:12.045 on 15 March gives 031514301245, and 123 ms gives 13 digits.
     */
    private String getNowTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    /**
     * Sends the picked image to the system crop action with the given aspect ratio and output
     * size. The crop is written as a PNG named imageName in the avatar directory rather than
     * returned in the intent, and sign is the request code for the result.
     */
    private void startPhotoZoom(Uri uri, int outputX, int outputY, int aspectX, int aspectY, int sign) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Bimp.getAvatarPath(this), imageName)));//输出路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, sign);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 are gallery picks for the small and the other logo, cropped at 160 and 200
        // pixels square and returned as 22 and 33. The crop results record the file in images
        // under SmallLogo or Logo and show the decoded bitmap.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null)
            startPhotoZoom(data.getData(), 160, 160, 1, 1, 22);
        else if (requestCode == 3 && resultCode == RESULT_OK && data != null)
            startPhotoZoom(data.getData(), 200, 200, 1, 1, 33);
        else if (requestCode == 22 && resultCode == RESULT_OK) {
            smallLogoPath = Bimp.getAvatarPath(this) + imageName;
            images.put("SmallLogo", smallLogoPath);
            Bitmap bitmap = BitmapFactory.decodeFile(smallLogoPath);
            smallLogo.setImageBitmap(bitmap);
        } else if (requestCode == 33 && resultCode == RESULT_OK) {
            otherLogoPath = Bimp.getAvatarPath(this) + imageName;
            images.put("Logo", otherLogoPath);
            Bitmap bitmap = BitmapFactory.decodeFile(otherLogoPath);
            otherLogo.setImageBitmap(bitmap);
        }
    }

    /**
     * Loads url into the shared web view and shows it in a centred popup. The activity window is
     * dimmed to alpha 0.6 until the dismiss listener puts it back to 1.0.
     */
    private void buildPreviewPupWindow() {
        // Detaches the shared preview view from the old popup so it can be placed into the new
        // one.
        if (previewPop != null && previewPop.getContentView() != null)
            previewPop.setContentView(null);
        if (previewPop != null && previewPop.isShowing())
            previewPop.dismiss();
        webView.loadUrl(url);
        previewPop = new PopupWindow(previewView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        previewPop.setFocusable(true);
        previewPop.setAnimationStyle(R.style.AnimationPopWindow);
        previewPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
        // 响应点击事件
        previewPop.setOutsideTouchable(true);
        previewPop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        previewPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Keeps link navigation inside the preview web view and shows the progress bar only while a
     * page is loading.
     */
    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each followed link in this web view and returns true so no outside browser
            // handles it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            FillBusinessCardMessageActivity.this.progress.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            FillBusinessCardMessageActivity.this.progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the progress bar on a load error so it does not stay on screen.
            FillBusinessCardMessageActivity.this.progress.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the payment method popup with the order total, the balance and the free count. For
     * example, 10 normal boxes outside 浙江 show 40元+10元邮费 with a total of 50, and a balance of 30
     * is then marked as not enough.
     */
    private void buildPayPop() {
        // Detaches the shared view from any earlier popup before a new PopupWindow takes it.
        if (choosePayTypePop != null && choosePayTypePop.getContentView() != null)
            choosePayTypePop.setContentView(null);
        if (choosePayTypePop != null && choosePayTypePop.isShowing())
            choosePayTypePop.dismiss();
        if (normalMaterial.isChecked()) {
            if (consigneeArea.getText().toString().contains("浙江")) {
                orderValueSmall.setText("订单金额：" + (Integer.parseInt(number.getText().toString()) * 4) + "元");
                orderValueBig.setText(String.valueOf((Integer.parseInt(number.getText().toString()) * 4)));
            } else {
                orderValueSmall.setText("订单金额：" + (Integer.parseInt(number.getText().toString()) * 4) + "元+10元邮费");
                orderValueBig.setText(String.valueOf((Integer.parseInt(number.getText().toString())) * 4 + 10));
            }
        } else if (highGradeMaterial.isChecked()) {
            if (consigneeArea.getText().toString().contains("浙江")) {
                orderValueSmall.setText("订单金额：" + (Integer.parseInt(number.getText().toString()) * 8) + "元");
                orderValueBig.setText(String.valueOf((Integer.parseInt(number.getText().toString()) * 8)));
            } else {
                orderValueSmall.setText("订单金额：" + (Integer.parseInt(number.getText().toString()) * 8) + "元+10元邮费");
                orderValueBig.setText(String.valueOf((Integer.parseInt(number.getText().toString())) * 8 + 10));
            }
        }
        // A positive difference between total and balance marks the balance as insufficient in the
        // warning colour; an exact match counts as enough.
        if (Double.parseDouble(orderValueBig.getText().toString()) - member.getYue() > 0) {
            balanceText.setText(member.getYue() + "元，余额不足");
            balanceText.setTextColor(getResources().getColor(R.color.applied_or_invited));
        } else {
            balanceText.setText(member.getYue() + "元");
            balanceText.setTextColor(getResources().getColor(R.color.color_a));
        }

        // A box count above the free count marks the free quota as not enough; the freePay tap
        // applies the same test.
        if ((Integer.parseInt(number.getText().toString()) - Integer.parseInt(member.getFreeCount())) > 0) {
            freeText.setText("可领取普通名片" + member.getFreeCount() + "盒，免费次数不足");
            freeText.setTextColor(getResources().getColor(R.color.applied_or_invited));
        } else {
            freeText.setText("可领取普通名片" + member.getFreeCount() + "盒");
            freeText.setTextColor(getResources().getColor(R.color.color_a));
        }
        choosePayTypePop = new PopupWindow(choosePayTypeView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        choosePayTypePop.setFocusable(true);
        choosePayTypePop.setAnimationStyle(R.style.AnimationPopWindow);
        // 响应点击事件
        choosePayTypePop.setOutsideTouchable(true);
        // Shown at the bottom centre, with the window dimmed to 0.7 until dismissal restores full
        // opacity.
        choosePayTypePop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        choosePayTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Shows the password popup with the amount to charge. It closes the method popup, clears any
     * earlier password and raises the keyboard. Free payment shows 0.0, and balance payment shows
     * the same total as buildPayPop.
     */
    private void buildInputPayPwdPop() {
        if (payPop != null && payPop.getContentView() != null)
            payPop.setContentView(null);
        if (choosePayTypePop != null && choosePayTypePop.isShowing())
            choosePayTypePop.dismiss();
        if (payPop != null && payPop.isShowing())
            payPop.dismiss();
        popupInputMethodWindow();
        // Clearing the cells means each payment attempt needs the password typed again.
        payPassword.setPassword(null);
        chargeContent.setText("名片印刷");
        if(freeCheckBox.isChecked())
            chargeAmount.setText(String.valueOf(0.0));
        else if(yueCheckbox.isChecked()){
            if (normalMaterial.isChecked()) {
                if (consigneeArea.getText().toString().contains("浙江")) {
                    chargeAmount.setText("¥" + String.valueOf(Integer.parseInt(number.getText().toString()) * 4));
                } else {
                    chargeAmount.setText("¥" + String.valueOf((Integer.parseInt(number.getText().toString())) * 4 + 10));
                }
            } else if (highGradeMaterial.isChecked()) {
                if (consigneeArea.getText().toString().contains("浙江")) {
                    chargeAmount.setText("¥" + String.valueOf(Integer.parseInt(number.getText().toString()) * 8));
                } else {
                    chargeAmount.setText("¥" + String.valueOf((Integer.parseInt(number.getText().toString())) * 8 + 10));
                }
            }
        }
        // Created focusable so the password cells receive keyboard input.
        payPop = new PopupWindow(popPayView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        payPop.setFocusable(true);
        payPop.setAnimationStyle(R.style.AnimationPopWindow);
        payPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        payPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        payPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }
    /**
     * Toggles the soft keyboard after 100 ms, once the password popup has been shown.
     */
    private void popupInputMethodWindow() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) payPassword.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 100);
    }

    /**
     * Shows the rules popup at the bottom, 90 pixels above the edge, with the activity window
     * dimmed to 0.6 until dismissal restores it.
     */
    private void buildVipPrivilegePupWindow() {
        if (vipPrivilegePop != null && vipPrivilegePop.getContentView() != null)
            vipPrivilegePop.setContentView(null);
        if (vipPrivilegePop != null && vipPrivilegePop.isShowing())
            vipPrivilegePop.dismiss();
        vipPrivilegePop = new PopupWindow(vipPrivilegeView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        vipPrivilegePop.setFocusable(true);
        vipPrivilegePop.setAnimationStyle(R.style.AnimationPopWindow);
        vipPrivilegePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
        // 响应点击事件
        vipPrivilegePop.setOutsideTouchable(true);
        vipPrivilegePop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 90);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        vipPrivilegePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the member DAO opened in initView; initView creates it before the template check,
        // so it exists even when the activity closed early.
        dao.close();
    }
}

/*
 * Resets a forgotten login password or trade password by phone number, SMS verification code and a
 * new password, with one ViewPager page for each of the two flows. onCreate injects the views and
 * builds both pages in initView, and the two header tabs and the pager stay in step through
 * onPageSelected. A tap on a page's timer view records which code field is active in
 * textViewBucket, requests a code and starts that page's 60-second countdown. While the activity
 * is started, an SMS receiver copies a six-digit code from each incoming message into that field.
 * A confirm button validates its page and posts the new password.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.receiver.SMSBroadcastReceiver;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.MD5;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.findLoginPassword)
    TextView findLoginPassword;
    @InjectView(R.id.findExchangePassword)
    TextView findExchangePassword;
    @InjectView(R.id.content)
    ViewPager content;

    /**
     * Holds the two inflated pages; index 0 is the login-password page and index 1 the
     * trade-password page, matching the positions used by onClick and onPageSelected.
     */
    private List<View> viewList;
    private MyPagerAdapter pagerAdapter;
    /**
     * Initial page index read from the "sign" intent extra; 0 (the default) opens the login page
     * and 1 opens the trade page.
     */
    private int sign = 0;
    /**
     * Each page has its own countdown, so one page can count down while the other can still
     * request a code.
     */
    private TimeCount loginTime;
    private TimeCount payTime;
    private TextView loginTimerView;
    private TextView payTimerView;
    private EditText loginTelephone;
    private EditText loginAuthor;
    private EditText loginPass;
    private EditText loginPassRepeat;
    private EditText payTelephone;
    private EditText payAuthor;
    private EditText payPass;
    private EditText payPassRepeat;
    private OnViewClick clicker;
    /**
     * Code field of the page whose code was requested last; it selects the "Key" sent by
     * queryAuthCode and receives auto-filled SMS codes, and it stays null until a timer view is
     * tapped.
     */
    private EditText textViewBucket;
    /**
     * Replaced on every onStart, so it always refers to the receiver registered most recently.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the shared ActivityManager instance.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_find_password);
        // The translucent status and navigation bar flags are applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must run before initView, which uses the injected toolbar and pager.
        ButterKnife.inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    private void initView() {
        //1.初始化ToolBar
        toolbar.setTitle("找回密码");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        //2.初始化viewPager需要的变量
        sign = getIntent().getIntExtra("sign", 0);
        // The listener is created before addContent because addContent attaches it to the timer
        // and confirm views of both pages.
        clicker = new OnViewClick();
        viewList = new ArrayList<>();
        addContent();
        pagerAdapter = new MyPagerAdapter(viewList);
        content.setAdapter(pagerAdapter);
        // The listener is attached before setCurrentItem(sign), so moving to page 1 restyles the
        // header tabs.
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    showFindLoginPassword();
                } else if (position == 1) {
                    showFindExchangePassword();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        content.setCurrentItem(sign);
    }

    /**
     * 包含要显示的内容
     */
    private void addContent() {
        // Inflated with a null parent because the pager adapter receives the finished views in
        // viewList.
        View view_find_login_password = LayoutInflater.from(this).inflate(R.layout.view_find_login_password, null);
        loginTelephone = (EditText) view_find_login_password.findViewById(R.id.loginTelephone);
        loginAuthor = (EditText) view_find_login_password.findViewById(R.id.loginAuthor);
        loginTimerView = (TextView) view_find_login_password.findViewById(R.id.loginTimerView);
        loginPass = (EditText) view_find_login_password.findViewById(R.id.loginPass);
        loginPassRepeat = (EditText) view_find_login_password.findViewById(R.id.loginPassRepeat);
        loginTimerView.setOnClickListener(clicker);
        // 60000 ms in 1000 ms steps gives a 60-second wait between code requests for this page.
        loginTime = new TimeCount(loginTimerView, 60000, 1000);
        view_find_login_password.findViewById(R.id.loginConfirm).setOnClickListener(clicker);
        // Adding the login page first makes it page 0; the trade page added below becomes page 1.
        viewList.add(view_find_login_password);

        View view_find_exchange_password = LayoutInflater.from(this).inflate(R.layout.view_find_exchange_password, null);
        payTelephone = (EditText) view_find_exchange_password.findViewById(R.id.payTelephone);
        payAuthor = (EditText) view_find_exchange_password.findViewById(R.id.payAuthor);
        payPass = (EditText) view_find_exchange_password.findViewById(R.id.payPass);
        payPassRepeat = (EditText) view_find_exchange_password.findViewById(R.id.payPassRepeat);
        payTimerView = (TextView) view_find_exchange_password.findViewById(R.id.payTimerView);
        payTimerView.setOnClickListener(clicker);
        payTime = new TimeCount(payTimerView, 60000, 1000);
        view_find_exchange_password.findViewById(R.id.payConfirm).setOnClickListener(clicker);
        viewList.add(view_find_exchange_password);
    }


    @OnClick({R.id.back, R.id.findLoginPassword, R.id.findExchangePassword})
    public void onClick(View view) {
        // Tab taps only change the pager page; the tab colours change through onPageSelected, not
        // here.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.findLoginPassword:
                content.setCurrentItem(0);
                break;
            case R.id.findExchangePassword:
                content.setCurrentItem(1);
                break;
        }
    }

    /**
     * 忘记支付密码时使用
     */
    private void resetPayPass() {
        // Checks run in order and stop at the first failure, so the user sees one toast at a time,
        // such as the phone-number prompt before any password mismatch.
        if (StringUtil.isNullOrEmpty(payTelephone.getText().toString())) {
            ToastUtil.show(this, "请输入手机号");
        } else if (!StringUtil.isMobile(payTelephone.getText().toString())) {
            ToastUtil.show(this, "请输入有效的手机号");
        } else if (StringUtil.isNullOrEmpty(payAuthor.getText().toString())) {
            ToastUtil.show(this, "请输入验证码");
        } else if (StringUtil.isNullOrEmpty(payPass.getText().toString())) {
            ToastUtil.show(this, "请输入新支付密码");
        } else if (StringUtil.isNullOrEmpty(payPassRepeat.getText().toString())) {
            ToastUtil.show(this, "请重复输入支付密码");
        } else if (!StringUtil.equals(payPass.getText().toString(), payPassRepeat.getText().toString())) {
            ToastUtil.show(this, "两次密码输入不一致");
        } else {
            // The loading dialog is dismissed in both network callbacks, so it stays up until the
            // request ends.
            final Dialog dialog = Alert.createLoadingDialog(this, "设置中...");
            dialog.show();
            Map<String, String> values = new HashMap<>();
            values.put("phoneNum", payTelephone.getText().toString());
            values.put("verification", payAuthor.getText().toString());
            // Unlike the login reset, this request also sends the current user id from AccountUtil
            // as a string.
            values.put("UserID", AccountUtil.getUserId() + "");
            // The password is sent as the string from MD5.getMessageDigest over the text's bytes,
            // not as typed.
            values.put("newpassword", MD5.getMessageDigest(payPass.getText().toString().getBytes()));
            OkGo.post("https://api.cardservice.example/api/apphome/set/ForGetTradePwd")//
                    .params(ProcessParameter.getQuery(values))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dialog.dismiss();
                            try {
                                JSONObject obj = new JSONObject(s);
                                // A resultCode of 0 counts as success and closes the screen; any
                                // other code shows the server's "message" text.
                                if (obj.getInt("resultCode") == 0) {
                                    ToastUtil.show(FindPasswordActivity.this, "找回成功");
                                    finish();
                                } else {
                                    ToastUtil.show(FindPasswordActivity.this, obj.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            dialog.dismiss();
                            ToastUtil.show(FindPasswordActivity.this, "网络异常");
                        }
                    });
        }
    }

    /**
     * 忘记登录密码时使用
     */
    private void resetLoginPass() {
        // Uses the same validation order as resetPayPass, with prompts that name the login
        // password.
        if (StringUtil.isNullOrEmpty(loginTelephone.getText().toString())) {
            ToastUtil.show(this, "请输入手机号");
        } else if (!StringUtil.isMobile(loginTelephone.getText().toString())) {
            ToastUtil.show(this, "请输入有效的手机号");
        } else if (StringUtil.isNullOrEmpty(loginAuthor.getText().toString())) {
            ToastUtil.show(this, "请输入验证码");
        } else if (StringUtil.isNullOrEmpty(loginPass.getText().toString())) {
            ToastUtil.show(this, "请输入新登录密码");
        } else if (StringUtil.isNullOrEmpty(loginPassRepeat.getText().toString())) {
            ToastUtil.show(this, "请重复输入登录密码");
        } else if (!StringUtil.equals(loginPass.getText().toString(), loginPassRepeat.getText().toString())) {
            ToastUtil.show(this, "两次密码输入不一致");
        } else {
            final Dialog dialog = Alert.createLoadingDialog(this, "设置中...");
            dialog.show();
            // No user id is sent here; the phone number and code identify the account.
            Map<String, String> values = new HashMap<String, String>();
            values.put("phoneNum", loginTelephone.getText().toString());
            values.put("verification", loginAuthor.getText().toString());
            values.put("newpassword", MD5.getMessageDigest(loginPass.getText().toString().getBytes()));
            OkGo.post("https://api.cardservice.example/api/apphome/set/ForGetLoginPwd")//
                    .params(ProcessParameter.getQuery(values))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dialog.dismiss();
                            try {
                                JSONObject obj = new JSONObject(s);
                                // On success the session is logged out through AccountUtil before
                                // finishing, so the new password must be used to log in again.
                                if (obj.getInt("resultCode") == 0) {
                                    ToastUtil.show(FindPasswordActivity.this, "找回成功，请重新登录");
                                    AccountUtil.logout();
                                    finish();
                                } else {
                                    ToastUtil.show(FindPasswordActivity.this, obj.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            dialog.dismiss();
                            ToastUtil.show(FindPasswordActivity.this, "网络异常");
                        }
                    });
        }
    }

    /**
     * 获取手机验证码
     */
    private void queryAuthCode(EditText editText, final TimeCount timeCount) {
        // Only the phone number is checked before a code is requested; the code and password
        // fields are not needed yet.
        if (StringUtil.isNullOrEmpty(editText.getText().toString())) {
            ToastUtil.show(this, "请输入手机号");
        } else if (!StringUtil.isMobile(editText.getText().toString())) {
            ToastUtil.show(this, "请输入有效的手机号");
        } else {
            final Dialog dialog = Alert.createLoadingDialog(this);
            dialog.show();
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("mobile", editText.getText().toString());
            // Compares references, so textViewBucket must be set by the caller first: the login
            // code field sends Key "1" and anything else, the trade field included, sends "2".
            if (textViewBucket == loginAuthor) {
                maps.put("Key", "1");
            } else {
                maps.put("Key", "2");
            }
            OkGo.post("http://api.cardservice.example/api/users/sendcode")//
                    .params(ProcessParameter.getQuery(maps))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.getInt("resultCode") == 0) {
                                    // The countdown starts only after the server accepts the
                                    // request; a rejected request leaves the timer view clickable.
                                    timeCount.start();
                                } else {
                                    ToastUtil.show(FindPasswordActivity.this, object.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Dismissed after the try block, so the dialog closes even when
                            // parsing fails.
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtil.show(FindPasswordActivity.this, "网络异常");
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 显示"忘记登录密码"
     */
    private void showFindLoginPassword() {
        // Marks the login tab as selected with white text and the checked background;
        // showFindExchangePassword applies the same styles the other way round.
        findLoginPassword.setTextColor(getResources().getColor(R.color.white));
        findExchangePassword.setTextColor(getResources().getColor(R.color.color_a));
        findLoginPassword.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        findExchangePassword.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
    }

    /**
     * 显示"忘记交易密码"
     */
    private void showFindExchangePassword() {
        findLoginPassword.setTextColor(getResources().getColor(R.color.color_a));
        findExchangePassword.setTextColor(getResources().getColor(R.color.white));
        findLoginPassword.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        findExchangePassword.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the references ButterKnife injected in onCreate.
        ButterKnife.reset(this);
        // Unregisters the receiver created in the latest onStart.
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //动态注册广播
        /*
      当有新短信来时,该广播会回调
     */
        if (mSMSBroadcastReceiver != null) {
            // The previous receiver is removed first, so repeated onStart calls never leave more
            // than one receiver registered.
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        // Listens for the system broadcast for incoming SMS messages.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        //设置优先级
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        //回调接口
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // Messages that arrive before any code was requested are ignored; otherwise the
                // field gets checkPass's result, which is null when no six-digit run is found.
                if(textViewBucket!=null)
                    textViewBucket.setText(checkPass(message));
            }
        });
    }

    /**
     * Countdown shown on a page's timer view; it blocks taps while running and restores the prompt
     * and the tap when done.
     */
    private class TimeCount extends CountDownTimer {
        private TextView textView;

        public TimeCount(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        /**
         * Sets no TextView; only the three-argument constructor is used in this class.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Makes the view unclickable on every tick, so no new code can be requested until
            // onFinish.
            textView.setClickable(false);
            // Remaining seconds use integer division, so 42300 ms left is shown as "剩余 42S".
            textView.setText("剩余 " + millisUntilFinished / 1000 + "S");
            textView.setTextColor(getResources().getColor(R.color.unfit));
        }

        @Override
        public void onFinish() {
            // Restores the original prompt, clickability and white colour so a new code can be
            // requested.
            textView.setText("获取验证码");
            textView.setClickable(true);
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 检测短信，取出其中的6位数字验证码
     */
    private String checkPass(String message) {
        // Stays null when the message contains no six-digit run.
        String pass = null;
        /* 设置正则表达式 */
        String regEx1 = "\\d*";
        // "\d*" also matches the empty string, so find() returns an empty match at every non-digit
        // position, and those matches are skipped below.
        Pattern p11 = Pattern.compile(regEx1);
        Matcher m11 = p11.matcher(message);
        while (m11.find()) {
            if ("".equals(m11.group())) {
                continue;
            } else {
                // Only runs of exactly six digits count, and a later run replaces an earlier one.
                // For "code 123456, valid 10 min" the runs are "123456" and "10", so the result is
                // "123456"; a seven-digit run such as "1234567" is never used.
                if(m11.group().length()==6){
                    pass=m11.group();
                }
            }
        }
        return pass;
    }
    /**
     * Shared listener for the timer and confirm views of both pages, dispatched by view id.
     */
    class OnViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loginConfirm:
                    resetLoginPass();
                    break;
                case R.id.payTimerView:
                    // textViewBucket is set before queryAuthCode because queryAuthCode reads it to
                    // choose the Key and the SMS receiver fills it.
                    textViewBucket=payAuthor;
                    queryAuthCode(payTelephone, payTime);
                    break;
                case R.id.payConfirm:
                    resetPayPass();
                    break;
                case R.id.loginTimerView:
                    textViewBucket=loginAuthor;
                    queryAuthCode(loginTelephone, loginTime);
                    break;
            }
        }
    }

}

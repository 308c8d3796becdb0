/*
 * Drives phone-number sign-up: the user asks for an SMS code, fills in the code and a password
 * twice, and submits everything along with the stored referrer account. Requesting a code posts
 * the number and, on a zero resultCode, starts a 60-second countdown that keeps the code button
 * disabled. Between onStart and onDestroy an SMS receiver is registered, and incoming messages are
 * scanned by checkPass to fill in the code automatically. A successful registration opens the
 * personal-details screen, creates a chat account in the background and calls ActivityManager's
 * exit.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.receiver.SMSBroadcastReceiver;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.MD5;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.telephone)
    EditText telephone;
    @InjectView(R.id.authCode)
    EditText authCode;
    @InjectView(R.id.timerView)
    TextView timerView;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.passwordRepeat)
    EditText passwordRepeat;
    @InjectView(R.id.referrerAccount)
    TextView referrerAccount;
    @InjectView(R.id.termsCheck) CheckBox termsCheck;
    /**
     * Countdown for the code button, built once in initView; onDestroy cancels it, so it must
     * exist before the activity is torn down.
     */
    private TimeCount time;

    /**
     * Replaced on every onStart and unregistered in onDestroy; the field is what lets onStart
     * unregister the previous instance before registering a new one.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_register);
        // Translucent status and navigation bar flags are only applied on API 19 and above.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ButterKnife.inject(this);

        // The terms box starts checked, so register only complains if the user unticks it.
        termsCheck.setChecked(true);

        initView();
    }

    private void initView() {
        // 60000 ms total with 1000 ms ticks gives roughly sixty onTick calls before onFinish
        // re-enables the button.
        time = new TimeCount(60000, 1000);
        toolbar.setTitle("名片注册");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);

        // The referrer is shown masked through hideMsg2Star, but register sends the unmasked value
        // from AccountUtil.
        referrerAccount.setText(StringUtil.hideMsg2Star(AccountUtil.getUserinfo()));
    }

    @Override
    @OnClick({R.id.back, R.id.register,R.id.timerView, R.id.useTerms})
    public void onClick(View v) {
        // ButterKnife routes clicks on the four bound ids here; the code button only reaches this
        // case while TimeCount leaves it clickable.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                register();
                break;
            case R.id.timerView:
                achieveAuthCode();
                break;
            case R.id.useTerms:
                Intent intent = new Intent(RegisterActivity.this,UseTermsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void achieveAuthCode() {
        // Validation uses the trimmed number, but the request sends the text as typed.
        if (StringUtil.isNullOrEmpty(telephone.getText().toString().trim())) {
            ToastUtil.show(this, "请输入手机号");
        } else if (!StringUtil.isMobile(telephone.getText().toString().trim())) {
            ToastUtil.show(this, "请输入有效的手机号");
        } else {
            final Dialog dialog = Alert.createLoadingDialog(this);
            dialog.show();

            Map<String, String> params = new HashMap<>();
            params.put("mobile", telephone.getText().toString());
            params.put("Key", "0");

            // The loading dialog is dismissed on every path below, including a JSON parse failure,
            // because dismiss sits after the try block.
            OkGo.post("http://api.cardhub.example/api/users/sendcode")
                    .params(ProcessParameter.getQuery(params))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int result = jsonObject.getInt("resultCode");
                                // Only resultCode 0 starts the countdown; any other code shows the
                                // server message and leaves the button usable for a retry.
                                if (result == 0)
                                    time.start();
                                else
                                    ToastUtil.show(RegisterActivity.this, jsonObject.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            dialog.dismiss();
                            ToastUtil.show(RegisterActivity.this, "网络异常");
                        }
                    });
        }
    }

    /**
     * 注册
     */
    private void register() {
        // Checks run in order and stop at the first failure, so only one toast is shown per tap;
        // the terms box is checked last.
        if (StringUtil.isNullOrEmpty(telephone.getText().toString())) {
            ToastUtil.show(this, "请输入手机号");
        } else if (!StringUtil.isMobile(telephone.getText().toString())) {
            ToastUtil.show(this, "请输入合法有效的手机号");
        } else if (StringUtil.isNullOrEmpty(authCode.getText().toString())) {
            ToastUtil.show(this, "请输入验证码");
        } else if (StringUtil.isNullOrEmpty(password.getText().toString())) {
            ToastUtil.show(this, "请输入密码");
        } else if (StringUtil.isNullOrEmpty(passwordRepeat.getText().toString())) {
            ToastUtil.show(this, "请重复输入密码");
        } else if (!StringUtil.equals(password.getText().toString(), passwordRepeat.getText().toString())) {
            ToastUtil.show(this, "两次密码输入不一致");
        }else if( !termsCheck.isChecked()){
            ToastUtil.show(this, "是否同意使用协议?");
        }  else {
            final Dialog dialog = Alert.createLoadingDialog(this, "注册中...");
            dialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("phoneNum", telephone.getText().toString());
            // Only the MD5 digest of the password leaves the device; the repeat field is compared
            // locally and never sent.
            params.put("password", MD5.getMessageDigest(password.getText().toString().getBytes())); //MD5摘要后提交
            params.put("verification", authCode.getText().toString());
            params.put("referrer", AccountUtil.getUserinfo());

            OkGo.post("https://api.cardhub.example/api/users/GetRe/Register")
                    .params(ProcessParameter.getQuery(params))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int result = jsonObject.getInt("resultCode");
                                // On success the next screen gets the trimmed phone number as the
                                // userinfo extra.
                                if (result == 0) {
                                    Intent intent = new Intent(RegisterActivity.this, FillInPersonalMessageActivity.class);
                                    final String phone = telephone.getText().toString().trim();
                                    intent.putExtra("userinfo", phone);
                                           //在环信注册账号，密码为手机号后六位
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The chat password is the last six characters of the
                                            // trimmed number, e.g. 13800138000 gives 138000.
                                            hxRegister(phone, phone.substring(phone.length() - 6, phone.length()));
                                        }
                                    }).start();
                                    // The next activity is started before the timer is cancelled
                                    // and ActivityManager's exit is called.
                                    startActivity(intent);
                                    time.cancel();
                                    ActivityManager.getInstance().exit();
                                } else
                                    ToastUtil.show(RegisterActivity.this, jsonObject.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            dialog.dismiss();
                            ToastUtil.show(RegisterActivity.this, "网络异常");
                        }
                    });
        }
    }

    //用获取的账号去注册环信账号
    private void hxRegister(final String username, final String psd) {
        // createAccount is called on the worker thread started in register, so its result is
        // reported through runOnUiThread, because toasts must be shown from the main thread.
        try {
            EMClient.getInstance().createAccount(username, psd);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (final HyphenateException e) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Each known EMError code maps to its own message; any other code falls
                    // through to a generic failure toast.
                    int errorCode = e.getErrorCode();
                    if (errorCode == EMError.NETWORK_ERROR) {
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else if (errorCode == EMError.USER_ALREADY_EXIST) {
                        Toast.makeText(getApplicationContext(), "用户已存在！", Toast.LENGTH_SHORT).show();
                    } else if (errorCode == EMError.USER_AUTHENTICATION_FAILED) {
                        Toast.makeText(getApplicationContext(), "注册失败，无权限！", Toast.LENGTH_SHORT).show();
                    } else if (errorCode == EMError.USER_ILLEGAL_ARGUMENT) {
                        Toast.makeText(getApplicationContext(), "用户名不合法", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Inner class so its callbacks can update timerView directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            timerView.setText("获取验证码");
            timerView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickable is switched off on every tick, not once at start, so the button stays
            // disabled for the whole countdown.
            timerView.setClickable(false);
            // Integer division floors the remaining seconds, e.g. 59 980 ms shows as 59S.
            timerView.setText("剩余 " + millisUntilFinished / 1000 + "S");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching timerView after ButterKnife.reset clears
        // the views.
        time.cancel();
        ButterKnife.reset(this);
        // Unregisters the receiver created in the most recent onStart.
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //短信拦截广播
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Highest priority so this receiver is among the first to see the ordered SMS_RECEIVED
        // broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        //短信获取回调
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // The null check guards against a message arriving after ButterKnife.reset has
                // cleared the views.
                if (authCode != null)
                    authCode.setText(checkPass(message));
            }
        });
    }

    /**
     * 取出短信中最后一段六位数字作为验证码，没有则返回null
     */
    private String checkPass(String text) {
        // With \d* the matcher also finds empty matches between non-digits; they are skipped, and
        // each greedy digit run is seen whole.
        String regEx = "\\d*";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);

        String pass = null;
        // The loop keeps the last run of exactly six digits, so "code 123456 ref 7890" yields
        // 123456, while a seven-digit run like 1234567 is not taken and, with no other six-digit
        // run, null is returned.
        while (m.find()) {
            if (!"".equals(m.group()))
                if (m.group().length() == 6)
                    pass = m.group();
        }

        return pass;
    }
}

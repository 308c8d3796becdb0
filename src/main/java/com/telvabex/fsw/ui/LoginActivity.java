/*
 * Drives the login screen: on each resume it fills the avatar, name, account and password fields
 * from the locally stored record of the current user, and a drop-down lists every stored account
 * so the user can pick another. Pressing login checks both fields and posts the account with an
 * upper-case MD5 hash of the password. On a zero result code it either saves the account and user
 * data and opens the main screen, or opens the personal-details form, depending on the returned
 * token. After a full login it signs into the chat SDK, using the last six characters of the
 * account as that password, and registers and retries when that sign-in fails.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.hyphenate.exceptions.HyphenateException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.HxHelper;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.AccountDao;
import com.telvabex.fsw.pojo.Account;
import com.telvabex.fsw.ui.adapter.HistoryAccountAdapter;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ButterKnife fills the injected views in onCreate, which must happen before initView or fillData
 * touch them.
 */
public class LoginActivity extends BaseActivity {
    @InjectView(R.id.personAvatar)   RoundedImageView personAvatar;//头像
    @InjectView(R.id.personName)   TextView personName;//名字
    @InjectView(R.id.toolbar)   ToolBar toolbar;//工具栏
    @InjectView(R.id.userinfo)   EditText userinfo;//账号
    @InjectView(R.id.password)   EditText password;//密码
    @InjectView(R.id.rememberPasswordIcon)   ImageView rememberPasswordIcon;//记住密码图标

    /**
     * Rebuilt on every buildPop call; the list's item listener dismisses it after a pick.
     */
    PopupWindow popupWindow;//历史用户列表弹出框
    /**
     * Inflated once in initView and reused as the content of each new popup.
     */
    View popHistoryAccoun;//历史用户布局
    ListView historyAccountListView;//历史账号列表框
    AccountDao dao;//数据库
    /**
     * Never null once fillData has run; list positions from the popup index straight into it, and
     * the change-account click checks its size.
     */
    private List<Account> accounts;//所有的用户信息
    /**
     * The stored record whose userinfo matches AccountUtil's current userinfo, or an empty Account
     * when none is found.
     */
    private Account account;//当前登录的用户信息
    private HistoryAccountAdapter adapter;//历史用户适配器

    /**
     * Counts chat-SDK login attempts to limit registration retries: a first failure (count 1)
     * registers, a second login fails (count 2) and registers again, and a third failure (count 3)
     * stops.
     */
    private int loginTime = 0;
    /**
     * Toggled by the remember-password click and read after a successful login to decide whether
     * the typed password is saved with the account.
     */
    private boolean isRememberPassword = true;//是否记住密码

    //初始化布局文件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so the activity manager's exit call after a successful login covers this
        // screen as well.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_login);
        // The translucent status and navigation bar flags exist only from API 19, so older devices
        // skip them.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Keeps the soft keyboard hidden when the screen first opens, even though it holds two
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ButterKnife.inject(this);
        initView();

    }

    //初始化布局
    private void initView() {
        toolbar.setTitle("登录");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // Inflated with no parent because it only ever serves as popup content.
        popHistoryAccoun = LayoutInflater.from(this).inflate(R.layout.pop_history_account, null);
        historyAccountListView = (ListView) popHistoryAccoun.findViewById(R.id.historyAccountListView);
        historyAccountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps into accounts, the same list given to the adapter in buildPop.
                // Unlike fillData, an empty name falls back to the app name and an empty avatar to
                // the launcher icon, so a pick never leaves the previous user's details showing.
                Account account = accounts.get(position);
                if (!StringUtil.isNullOrEmpty(account.getName())) {
                    personName.setText(account.getName());
                } else {
                    personName.setText(getResources().getString(R.string.app_name));
                }
                if (!StringUtil.isNullOrEmpty(account.getAvatar())) {
                    // The stored avatar is a relative path appended to the image host and loaded
                    // with a rounded-corner transform.
                    Glide.with(LoginActivity.this)
                            .load("http://www.cardhost.example/" + account.getAvatar())
                            .placeholder(R.drawable.ic_launcher)
                            .transform(new GlideRoundUtil(LoginActivity.this, 6))
                            .into(personAvatar);
                } else {
                    personAvatar.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                }
                userinfo.setText(account.getUserinfo());
                // May set an empty field when the account was saved with remember-password off.
                password.setText(account.getPassword());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    //刷新数据
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so the field values and history list follow
        // the database.
        fillData();
    }

    private void fillData() {
        // The same dao is used later by the login callback to save the account.
        dao = new AccountDao();
        account = dao.queryAccountByUserinfo(AccountUtil.getUserinfo());
        // The fallback lets the checks below read fields without null tests; an empty Account
        // leaves every field as it was.
        if (account == null) {
            account = new Account();
        }
        accounts = dao.queryAccount();
        if (accounts == null) {
            accounts = new ArrayList<Account>();
        }
        // Each field is overwritten only when the stored value is non-empty, so anything already
        // typed or picked stays otherwise.
        if (!StringUtil.isNullOrEmpty(account.getName())) {
            personName.setText(account.getName());
        }
        if (!StringUtil.isNullOrEmpty(account.getAvatar())) {
            Glide.with(this)
                    .load("http://www.cardhost.example/" + account.getAvatar())
                    .placeholder(R.drawable.ic_launcher)
                    .into(personAvatar);
        }
        if (!StringUtil.isNullOrEmpty(account.getUserinfo())) {
            userinfo.setText(account.getUserinfo());
        }
        if (!StringUtil.isNullOrEmpty(account.getPassword())) {
            password.setText(account.getPassword());
        }
    }

    //点击事件处理
    @OnClick({R.id.back, R.id.login, R.id.register, R.id.findPassword, R.id.rememberPassword, R.id.changeAccount})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.changeAccount://改变账号
                // An empty history shows a toast instead of an empty popup.
                if (accounts.size() < 1) {
                    ToastUtil.show(this, "没有历史登录记录");
                } else {
                    buildPop();
                }
                break;
            case R.id.rememberPassword://记住密码
                // Flips the flag and swaps the icon: a filled checkbox when on, an outline when
                // off.
                isRememberPassword = !isRememberPassword;
                if (isRememberPassword) {
                    rememberPasswordIcon.setBackground(getResources().getDrawable(R.drawable.ic_check_box_grey600_24dp));
                } else {
                    rememberPasswordIcon.setBackground(getResources().getDrawable(R.drawable.ic_check_box_outline_blank_grey600_24dp));
                }
                break;
            case R.id.login://登录
                login();
                break;
            case R.id.register://注册
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.findPassword://找回密码
                intent = new Intent(this, FindPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    //创建历史用户选择框
    private void buildPop() {
        // The same inflated view becomes the new popup's content, so it is first detached from the
        // previous window.
        if (popupWindow != null && popupWindow.getContentView() != null) {
            popupWindow.setContentView(null);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Focusable and outside-touchable, so a touch outside closes it; it drops 3 pixels below
        // the account row.
        popupWindow = new PopupWindow(popHistoryAccoun, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // The adapter also receives the popup window.
        adapter = new HistoryAccountAdapter(this, accounts, popupWindow);
        historyAccountListView.setAdapter(adapter);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(findViewById(R.id.accountView), 0, 3);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * 登录平台
     */
    public void login() {
        // The username is checked before the password, so only one toast shows per attempt.
        if (StringUtil.isNullOrEmpty(userinfo.getText().toString())) {
            ToastUtil.show(this, "请输入用户名");
        } else if (StringUtil.isNullOrEmpty(password.getText().toString())) {
            ToastUtil.show(this, "请输入密码");
        } else {
            // Dismissed in both the success and error callbacks, including after a JSON parse
            // failure.
            final Dialog dialog = Alert.createLoadingDialog(this, "正在登录");
            dialog.show();
            Map<String, String> values = new HashMap<String, String>();
            values.put("mobile", userinfo.getText().toString());
            // Only the upper-case MD5 hex of the typed password is sent, never the plain text.
            values.put("logpwd", MD5.getMessageDigest(password.getText().toString().getBytes()).toUpperCase());
            OkGo.post("https://api.cardhost.example/api/users/loginnew")//
                    .params(ProcessParameter.getQuery(values))//
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                // Any non-zero resultCode shows the server's message and stays on
                                // this screen.
                                if (obj.getInt("resultCode")==0) {
                                    Intent intent = new Intent();
                                    JSONObject data = obj.getJSONObject("data");
                                    // Token "0" completes the login and goes to the main screen;
                                    // token "1" opens the personal-details form with the typed
                                    // account.
                                    if ("0".equals(data.getString("token"))) {
                                        AccountUtil.setIsLogin("true");
                                        Account account = new Account();
                                        account.setName(data.getString("username"));
                                        account.setUserinfo(userinfo.getText().toString());
                                        account.setAvatar(data.getString("license_photo"));
                                        // With remember-password off the saved account keeps no
                                        // password, so later resumes leave the password field
                                        // empty.
                                        if (isRememberPassword) {
                                            account.setPassword(password.getText().toString());
                                        }
                                        dao.operateAccount(account);
                                        AccountUtil.setUserId(data.getInt("memberid"));
                                        AccountUtil.setUserinfo(userinfo.getText().toString());
                                        AccountUtil.setGId(data.getString("g_id"));
                                        AccountUtil.setAvatar(data.getString("license_photo"));
                                        AccountUtil.setAvatar(data.getString("license_photo"));
                                        AccountUtil.setName(data.getString("username"));
                                        // Starts the chat login asynchronously; its callbacks may
                                        // fire after this screen has been closed.
                                        hxLogin();//登陆成功后 登陆环信
                                        intent.setClass(LoginActivity.this, MainActivity.class);
                                    } else if ("1".equals(data.getString("token"))) {
                                        intent.setClass(LoginActivity.this, FillInPersonalMessageActivity.class);
                                        intent.putExtra("userinfo", userinfo.getText().toString());
                                    }
                                    startActivity(intent);
                                    // Runs after startActivity so the new screen is already
                                    // launched when the registered activities are closed.
                                    ActivityManager.getInstance().exit();
                                } else {
                                    ToastUtil.show(LoginActivity.this, obj.getString("message"));
                                }
                            } catch (JSONException e) {
                                // The dismiss call after the try still runs, so a malformed reply
                                // leaves the user on this screen with no toast.
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtil.show(LoginActivity.this, "网络异常");
                            dialog.dismiss();

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the injected view references together with the activity.
        ButterKnife.reset(this);
    }

    /**
     * 环信登录
     */
    private void hxLogin() {
        // Incremented on every call, including the retry made after a successful registration,
        // which bounds the login-register loop.
        loginTime++;
        // The chat password is the last six characters of the account: for "13800001234" (length
        // 11) it is substring(5, 11), which gives "001234".
        EMClient.getInstance().login(AccountUtil.getUserinfo(),
                AccountUtil.getUserinfo().substring(AccountUtil.getUserinfo().length() - 6, AccountUtil.getUserinfo().length()),
                new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // Loads the groups and conversations cached by the SDK once the sign-in
                        // succeeds.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        //注册环信用户
                        if(!HxHelper.getInstance().isRegister(AccountUtil.getUserinfo())){
                            // Registers only when the helper reports the account unregistered and
                            // fewer than three logins have been tried.
                            if (loginTime < 3) {
                                registerHx();
                            }
                        }
                    }
                });
    }

    public void registerHx() {
        try {
            // Uses the same account and six-character password that hxLogin signs in with; a
            // failure throws HyphenateException.
            EMClient.getInstance().createAccount(AccountUtil.getUserinfo(),
                    AccountUtil.getUserinfo().substring(AccountUtil.getUserinfo().length() - 6, AccountUtil.getUserinfo().length()));//同步方法
            // Both outcomes are posted through runOnUiThread so the toasts and the retried login
            // start on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hxLogin();//注册成功后 登陆环信
                    Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (final HyphenateException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Known SDK error codes map to specific messages; any other code shows a
                    // generic registration failure.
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
}

/*
 * Shows the signed-in user's avatar, real name and login name, and routes the settings buttons to
 * other screens. At startup the member is read from the local database by the stored account name.
 * A pull on the refresh layout fetches fresh data from the server, saves it through the same dao
 * and redraws it with fillData. The member field and the dao are shared by these paths and by
 * logout. Logout clears the stored account, deletes the local record and starts the main screen
 * once the chat logout succeeds.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.HxHelper;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;//刷新控件
    @InjectView(R.id.toolbar)
    ToolBar toolbar;//标题栏
    @InjectView(R.id.personAvatar)
    RoundedImageView personAvatar;
    @InjectView(R.id.personName)
    TextView personName;
    @InjectView(R.id.userinfo)
    TextView userinfo;

    private MemberDao dao;//数据库持久层操作类
    /**
     * Null when the local database has no record for the stored account name; fillData and the
     * click handlers check for this before use.
     */
    private Member member;//当前登录的用户

    /**
     * Set only by the pull-to-refresh listener and cleared at the start of each query, so it tells
     * the query whether the request came from a pull gesture.
     */
    private boolean isRefresh = false;//是否触发下拉刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_settings);
        // Translucent status and navigation bars exist only from API 19, so older versions keep
        // opaque bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must follow setContentView, because every binding is required and initView reads the
        // injected fields right after.
        ButterKnife.inject(this);

        initView();
    }

    //初始化所有控件和绑定事件
    private void initView() {
        toolbar.setTitle("设置");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        //初始化下拉刷新控件属性
        refreshLayout.setColorSchemeResources(R.color.theme_color, R.color.green_09bb07,
                R.color.refresh_progress_2, R.color.circle);
        //下拉控件触发事件处理
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                queryMessageByUsername();
            }
        });

        dao = new MemberDao();
        // The screen first shows cached data: the stored account name selects the local record,
        // and a missing record makes fillData ask the user to pull down.
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
        fillData(member);
    }

    //查询需要展示的用户数据
    private void queryMessageByUsername() {
        //当前没有登录用户
        if (StringUtil.isNullOrEmpty(AccountUtil.getUserinfo())) {
            ToastUtil.show(SettingsActivity.this, "未找到需要查询数据的用户");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);//停止下拉刷新
                }
            }, 600);
            return;
        }
        //生成提示加载对话框
        final Dialog dialog = Alert.createLoadingDialog(this, "数据请求中...");
        // A pull gesture already shows the refresh spinner, so the modal loading dialog appears
        // only when isRefresh is false; the flag is then cleared, so the next call shows the
        // dialog by default.
        if (!isRefresh) {
            dialog.show();//开启提示框
        }
        isRefresh = false;
        String interfaceUrl = "http://api.cardapp.example/api/users/get/userinfonew";
        Map<String, String> values = new HashMap<>();
        values.put("username", AccountUtil.getUserinfo());
        //执行网络请求
        OkGo.post(interfaceUrl).params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String dataString, Call call, Response response) {
                try {
                    JSONObject jsonObj = new JSONObject(dataString);//将返回的json字符串转换成json对象
                    // A resultCode of 0 means success: the data object is mapped to a new Member,
                    // which replaces the field, is written locally through dao.operateMember and
                    // is then shown. Any other code shows the server's message and keeps the old
                    // member.
                    if (jsonObj.getInt("resultCode") == 0) {//请求网络正常返回没有返回异常数据
                        Gson gson = new Gson();
                        member = gson.fromJson(jsonObj.getJSONObject("data").toString(), Member.class);
                        //将返回的用户信息更新至本地数据库
                        dao.operateMember(member);
                        fillData(member);
                    } else {
                        ToastUtil.show(SettingsActivity.this, jsonObj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                refreshLayout.setRefreshing(false);//停止下拉刷新
                dialog.dismiss();//关闭提示框
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.show(SettingsActivity.this, "网络异常");
                refreshLayout.setRefreshing(false);//停止下拉刷新
                dialog.dismiss();//关闭提示框
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //填充控件数据
    private void fillData(Member member) {
        // Null comes from a missing local record; the views are then left unchanged.
        if (member == null) {
            ToastUtil.show(SettingsActivity.this, "查询数据失败，请下拉刷新");
            return;
        }
        Glide.with(this)
                .load("http://www.cardapp.example/" + member.getAvatar())
                .placeholder(R.drawable.ic_launcher)
                .transform(new GlideRoundUtil(this, 6))
                .into(personAvatar);
        //姓名
        if (!StringUtil.isNullOrEmpty(member.getRealName())) {
            personName.setText(member.getRealName());
        }
        //用户名
        if (!StringUtil.isNullOrEmpty(member.getLoginName())) {
            userinfo.setText(member.getLoginName());
        }
    }

    @OnClick({R.id.back, R.id.changeAvatar, R.id.changeVideo, R.id.changePassword, R.id.feedback,R.id.useTerms, R.id.logout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回前一页
            case R.id.back:
                finish();
                break;
            //修改头像界面
            case R.id.changeAvatar:
                Intent intent = new Intent(this, ChangeAvatarActivity.class);
                // Passes the current avatar path, or null when no member was loaded.
                intent.putExtra("avatar", member != null ? member.getAvatar() : null);
                startActivity(intent);
                break;
            //跳转到修改视频界面
            case R.id.changeVideo: //视频
                Intent in = new Intent(this, ChangeVideoActivity.class);
                startActivity(in);
                break;
            //修改密码界面
            case R.id.changePassword:
                //当前登陆了账户
                if ("true".equals(AccountUtil.getIsLogin())) {
                    Intent intent_a = new Intent(this, ChangePasswordActivity.class);
                    // Request code 1 lets onActivityResult recognise the return from this screen.
                    startActivityForResult(intent_a, 1);
                    //未登录账户
                } else {
                    Intent intent_b = new Intent(this, LoginActivity.class);
                    startActivity(intent_b);
                }
                break;
            //跳转到反馈界面
            case R.id.feedback:
                //当前登陆了账户
                if ("true".equals(AccountUtil.getIsLogin())) {
                    Intent intent_a = new Intent(this, FeedbackActivity.class);
                    startActivity(intent_a);
                //未登录账户
                } else {
                    Intent intent_b = new Intent(this, LoginActivity.class);
                    startActivity(intent_b);
                }
                break;
            //跳转到使用条款界面
            case R.id.useTerms:
                Intent intent_b = new Intent(this, UseTermsActivity.class);
                startActivity(intent_b);
                break;
            //退出帐号
            case R.id.logout:
                // The dialog cannot be dismissed by touching outside, so it stays up until the
                // chat logout reports back.
                final ProgressDialog pd = new ProgressDialog(this);
                String stopMsg = getResources().getString(R.string.Are_logged_out);
                pd.setMessage(stopMsg);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                // The chat logout runs first; the stored account and local record are cleared only
                // on success, so a failed logout leaves both as they were.
                HxHelper.getInstance().logout(false, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // The result is handed to the UI thread before the dialog, database or
                        // activities are touched.
                        runOnUiThread(new Runnable() {

                            public void run() {
                                AccountUtil.logout();//清空登录的用户信息
                                // No member was loaded when this is null, so there is no local
                                // record to delete.
                                if (member != null) {
                                    dao.deleteMemberByLoginName(member.getLoginName());//删除本地数据库中的用户信息
                                }
                                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Starts the main screen first, then calls exit on the
                                // ActivityManager this activity registered with in onCreate.
                                ActivityManager.getInstance().exit();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pd.dismiss();
                                Toast.makeText(SettingsActivity.this, "退出失败，重新操作", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 接受修改密码界面返回数据
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1: request 1 is the password screen started in onClick, and a result
        // of 1 from it is forwarded as this screen's own result 1 with an empty intent before it
        // finishes. Any other pair is ignored.
        if (requestCode == 1 && resultCode == 1) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dao is created in initView, which onCreate always reaches, so it is non-null here.
        dao.close();
    }
}

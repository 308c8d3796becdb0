/*
 * Shows the logged-in member's avatar, real name and login name, and links to banner,
 * recommendation and supply-and-demand screens. onCreate sets the layout and injects the views,
 * then initView reads the member from a local MemberDao and fills the header. A pull-to-refresh
 * posts the login name to the user-info endpoint; on success it saves the returned member through
 * the dao and fills the header again. The isRefresh flag, set by the swipe listener and cleared on
 * each request, decides whether the loading dialog appears. The dao opened in initView is closed
 * in onDestroy.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

/**
 * 我的发布
 */
public class MyPublishActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.personAvatar)//头像
    RoundedImageView personAvatar;
    @InjectView(R.id.personName)//名称
    TextView personName;
    @InjectView(R.id.userinfo)//用户
    TextView userinfo;

    private MemberDao dao;
    private Member member;
    /**
     * True while a request was started by the swipe gesture. Such a request shows only the refresh
     * spinner, not the loading dialog.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_my_publish);

        // The translucent status and navigation bar flags exist from API 19, so older devices keep
        // the default bars.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Injection must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before initView, which uses toolbar and refreshLayout.
        ButterKnife.inject(this);

        initView();
    }

    /**
     * The member is read from the local database by the stored login name and may be null. In that
     * case fillData only shows a toast, and fresh data comes from a pull-to-refresh.
     */
    private void initView() {
        //初始化数据库操作对象
        dao = new MemberDao();
        //查询登陆人的信息
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());

        //初始化toolbar
        toolbar.setTitle("我的发布");//设置标题
        toolbar.setBackIconVisibility(true);//设置返回按钮显示
        toolbar.setMenuIconInvisibility(false);//设置菜单按钮显示

        //初始化刷新控件
        refreshLayout.setColorSchemeResources(
                R.color.theme_color,
                R.color.green_09bb07,
                R.color.refresh_progress_2,
                R.color.circle
        );

        // The swipe marks the request as a refresh before querying, so queryMessageByUsername
        // skips the dialog.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                queryMessageByUsername();
            }
        });

        //数据填充到界面
        fillData(member);
    }

    /**
     * 填充数据
     *
     * @param member
     */
    private void fillData(Member member) {
        // With no member, the header views keep whatever the layout or an earlier fill put there.
        if (member == null) {
            ToastUtil.show(this, "查询数据失败，请下拉刷新");
        } else {
            // The image URL is a fixed base with the member's avatar path appended. The launcher
            // icon shows until loading ends, and GlideRoundUtil is given the value 6.
            Glide.with(this)
                    .load("http://www.cardapp.example/" + member.getAvatar())
                    .placeholder(R.drawable.ic_launcher)
                    .transform(new GlideRoundUtil(this, 6))
                    .into(personAvatar);

            // An empty name leaves the earlier text in place, so a refreshed member with no real
            // name still shows the old one.
            if (!StringUtil.isNullOrEmpty(member.getRealName())) {
                personName.setText(member.getRealName());
            }
            if (!StringUtil.isNullOrEmpty(member.getLoginName())) {
                userinfo.setText(member.getLoginName());
            }
        }
    }

    /**
     * 查询用户详情
     */
    private void queryMessageByUsername() {
        // Without a stored login name there is nothing to query. The spinner is stopped after 600
        // ms, not at once.
        if (StringUtil.isNullOrEmpty(AccountUtil.getUserinfo())) {
            ToastUtil.show(this, "未找到需要查询数据的用户");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 600L);
        } else {
            final Dialog dialog = Alert.createLoadingDialog(this, "数据请求中...");
            // The flag is read and then cleared, so a later request not started by a swipe shows
            // the dialog.
            if (!isRefresh) {
                dialog.show();
            }
            isRefresh = false;

            // The single username entry is passed through ProcessParameter.getQuery to form the
            // post parameters.
            Map<String, String> values = new HashMap<String, String>();
            values.put("username", AccountUtil.getUserinfo());

            //带参数请求
            OkGo.post("http://api.cardapp.example/api/users/get/userinfonew")
                    .params(ProcessParameter.getQuery(values))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                // A resultCode of 0 means success. The data object is parsed into
                                // a Member, which replaces the field, is saved through
                                // dao.operateMember and is shown. Any other code shows the
                                // server's message text.
                                if (obj.getInt("resultCode") == 0) {
                                    Gson gson = new Gson();
                                    member = gson.fromJson(obj.getJSONObject("data").toString(), Member.class);
                                    //更新用户信息
                                    dao.operateMember(member);
                                    fillData(member);
                                } else {
                                    ToastUtil.show(MyPublishActivity.this, obj.getString("message"));
                                }
                            } catch (JSONException e) {
                                // A malformed response is only printed. The spinner and dialog are
                                // still cleared below.
                                e.printStackTrace();
                            }
                            // Both must be cleared on every path, or the spinner keeps turning and
                            // the dialog stays on screen.
                            refreshLayout.setRefreshing(false);
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A failed request shows a network error toast and clears the same two
                            // indicators as the success path.
                            super.onError(call, response, e);
                            ToastUtil.show(MyPublishActivity.this, "网络异常");
                            refreshLayout.setRefreshing(false);
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dao created in initView when the activity is destroyed.
        dao.close();
    }

    /**
     * These four ids match the listeners attached in the injector. Three open other screens, and
     * back finishes this one.
     */
    @OnClick({R.id.myBanner, R.id.boutiqueRecommend, R.id.back, R.id.provideAndDemand})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.myBanner:
                Intent my_banner_intent = new Intent(this, MyBannerActivity.class);
                startActivity(my_banner_intent);
                break;
            case R.id.boutiqueRecommend:
                Intent boutique_intent = new Intent(this, BoutiqueRecommendActivity.class);
                startActivity(boutique_intent);
                break;
            case R.id.back://返回
                finish();
                break;
            case R.id.provideAndDemand:
                Intent demand_intent = new Intent(this, ProvideAndDemandActivity.class);
                // The supply-and-demand screen gets the current login name and the fixed sign
                // value MySelfFragment as extras.
                demand_intent.putExtra("loginName", AccountUtil.getUserinfo());
                demand_intent.putExtra("sign", "MySelfFragment");
                startActivity(demand_intent);
                break;
        }
    }

}

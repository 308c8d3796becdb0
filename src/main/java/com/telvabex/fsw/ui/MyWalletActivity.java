/*
 * Displays the locally stored member record on the wallet screen and opens the related wallet
 * screens from its buttons. onCreate registers the activity with ActivityManager, sets the layout
 * and injects the views. It then calls initView, which loads the member once through MemberDao by
 * the login name from AccountUtil and renders it with fillData. onResume renders the same cached
 * Member again and does not query the database a second time. The DAO lives from initView until
 * onDestroy closes it.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.view.ToolBar;

import java.text.ParseException;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.avatar)
    RoundedImageView avatar;
    @InjectView(R.id.personName)
    TextView personName;
    @InjectView(R.id.phoneNum)
    TextView phoneNum;
    @InjectView(R.id.starLevel)
    RatingBar starLevel;
    @InjectView(R.id.attestation)
    TextView attestation;
    @InjectView(R.id.isvip)
    TextView isvip;
    @InjectView(R.id.balance)
    TextView balance;
    @InjectView(R.id.cMoney)
    TextView cMoney;
    @InjectView(R.id.connection)
    TextView connection;
    @InjectView(R.id.memberValidity)
    TextView memberValidity;

    /**
     * Created in initView and closed in onDestroy; it is used only for the single member query.
     */
    private MemberDao dao;
    /**
     * Loaded once in initView. It is null when no row matches the login name, and fillData then
     * leaves every view at its layout default.
     */
    private Member member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_my_wallet);
        // Translucent status and navigation bars are requested only on API 19 and later, where
        // these flags exist.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must follow setContentView, because the injector looks up views in the
        // inflated layout. It must also come before initView, which uses toolbar and the other
        // fields.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        dao = new MemberDao();
        member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());

        toolbar.setTitle("钱包");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);

        fillData(member);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fillData(member);
    }

    private void fillData(Member member) {
        if (member != null) {
            // The member's avatar path is appended to a fixed host prefix. The launcher icon shows
            // until the image loads, and GlideRoundUtil is applied as a transform.
            Glide.with(this).load("http://www.app-host.example/" + member.getAvatar()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(this, 6)).into(avatar);
            if (!StringUtil.isNullOrEmpty(member.getRealName())) {
                // The real name is shown only when the login flag is exactly the string true. Any
                // other value, including null, shows the hideMsg2Star result instead.
                if ("true".equals(AccountUtil.getIsLogin())) {
                    personName.setText(member.getRealName());
                } else {
                    personName.setText(StringUtil.hideMsg2Star(member.getRealName()));
                }
            }
            if (!StringUtil.isNullOrEmpty(member.getLoginName())) {
                if ("true".equals(AccountUtil.getIsLogin())) {
                    phoneNum.setText("账号：" + member.getLoginName());
                } else {
                    phoneNum.setText("账号：" + StringUtil.hideMsg2Star(member.getLoginName()));
                }
            }
            // These checks run in order, and each later match overwrites the rating, so the last
            // matching rule wins. For example, type 2 leaves the rating untouched, type 3 gives 1
            // (or 2 if VIP), type 4 gives 3 whatever the VIP flag, type 5 gives 4, and type 6 or
            // more gives 5.
            if (member.getMember_type() >= 3) {
                starLevel.setRating(1);
            }
            if (member.getMember_type() >= 3 && "1".equals(member.getIsvip())) {
                starLevel.setRating(2);
            }
            if (member.getMember_type() >= 4) {
                starLevel.setRating(3);
            }
            if (member.getMember_type() >= 5) {
                starLevel.setRating(4);
            }
            if (member.getMember_type() >= 6) {
                starLevel.setRating(5);
            }

            // GONE removes the VIP badge from the layout so its neighbours close up. The
            // verification badge below uses INVISIBLE and keeps its space.
            if ("1".equals(member.getIsvip())) {
                isvip.setVisibility(View.VISIBLE);
            } else {
                isvip.setVisibility(View.GONE);
            }
            if ("1".equals(member.getIsrenzheng())) {
                attestation.setVisibility(View.VISIBLE);
            } else {
                attestation.setVisibility(View.INVISIBLE);
            }
            // Without the login flag, the balance, cMoney and connection figures show zero instead
            // of the stored values.
            if ("true".equals(AccountUtil.getIsLogin())) {
                balance.setText("" + member.getYue());
            } else {
                balance.setText("0");
            }
            if ("true".equals(AccountUtil.getIsLogin())) {
                cMoney.setText("" + member.getJifen());
            } else {
                cMoney.setText("0");
            }
            if ("true".equals(AccountUtil.getIsLogin())) {
                connection.setText("我的人脉  " + member.getRenmai());
            } else {
                connection.setText("我的人脉  " + 0);
            }
            // An empty end time leaves the expiry label unchanged. A ParseException from
            // dealDateFormat is only printed and also leaves the label as it was.
            if (!StringUtil.isNullOrEmpty(member.getEndtime())) {
                try {
                    if ("true".equals(AccountUtil.getIsLogin())) {
                        memberValidity.setText("会员期限" + StringUtil.dealDateFormat(member.getEndtime()));
                    } else {
                        memberValidity.setText("会员期限未知");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick({R.id.back, R.id.sincerityCoin, R.id.accountRecharge, R.id.withdrawDeposit, R.id.transactionRecord, R.id.redPacket})
    public void onClick(View v) {
        // Each case starts one screen on top of this one, and back finishes this activity. Ids not
        // listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sincerityCoin:
                Intent intent2 = new Intent(this, SincerityCoinActivity.class);
                startActivity(intent2);
                break;
            case R.id.accountRecharge:
                Intent intent3 = new Intent(this, AccountRechargeActivity.class);
                startActivity(intent3);
                break;
            case R.id.withdrawDeposit:
                Intent intent4 = new Intent(this, WithdrawDepositActivity.class);
                startActivity(intent4);
                break;
            case R.id.transactionRecord:
                Intent intent5 = new Intent(this, TransactionRecordActivity.class);
                startActivity(intent5);
                break;
            case R.id.redPacket:
                Intent intent6 = new Intent(this, RedPacketActivity.class);
                startActivity(intent6);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dao is assigned in initView, which every shown onCreate path reaches.
        dao.close();
    }
}

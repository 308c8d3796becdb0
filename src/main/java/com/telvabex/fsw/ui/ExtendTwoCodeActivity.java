/*
 * Shows the logged-in member's QR code. It looks up the local Member record by the login name from
 * AccountUtil.getUserinfo, then loads that record's QR code path with Glide, relative to a fixed
 * web host.
 */
package com.telvabex.fsw.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

/**
 * 推广二维码（我的标签的二维码打开）：显示登录会员的名片二维码
 */
public class ExtendTwoCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_extend_two_code);
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("我的二维码");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Member member = new MemberDao().queryMemberByLoginName(AccountUtil.getUserinfo());
        // If there is no matching local record, no request is made and the image view stays as the
        // layout defines it.
        if (member != null) {
            // The launcher icon shows as a placeholder while the image downloads.
            Glide.with(this).load("http://www.namecard.example/" + member.getQRCode()).placeholder(R.drawable.ic_launcher).into((ImageView) findViewById(R.id.twoCode));
        }
    }
}

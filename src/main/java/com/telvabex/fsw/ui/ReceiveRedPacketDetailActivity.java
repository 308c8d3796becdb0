/*
 * Shows one received red packet, which arrives as a serialized ListRedPacketRecord in the
 * launching intent. onCreate sets the layout, injects the views and then calls initView, which
 * fills in the avatar, the name and account, the remark and the amount. If the extra is missing,
 * the screen shows a toast and closes. The back click closes the screen with no result, and the
 * record click closes it with result code 2.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListRedPacketRecord;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

public class ReceiveRedPacketDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)        ToolBar          toolbar;
    @InjectView(R.id.receivePersonAvatar) RoundedImageView receivePersonAvatar;
    @InjectView(R.id.nameAndAccount)TextView nameAndAccount;
    @InjectView(R.id.redPacketRemark) TextView redPacketRemark;
    @InjectView(R.id.moneyAmount) TextView moneyAmount;

    private ListRedPacketRecord reveiveRedPacket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity to the shared ActivityManager singleton before any view setup.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_reveive_red_packet_detail);
        // The translucent status and navigation bar flags exist only from API level 19, so older
        // devices keep the opaque bars.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // This must run after setContentView so the views can be found, and before initView, which
        // reads the injected fields.
        ButterKnife.inject(this);

        initView();
    }

    private void initView(){
        toolbar.setTitle("嘀嘀名片红包");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);

        // The extra key must match the one the sender used, spelling included. A missing extra or
        // a different key both give null here.
        reveiveRedPacket = (ListRedPacketRecord) getIntent().getSerializableExtra("reveiveRedPacket");
        if (reveiveRedPacket == null){
            // finish() does not stop this method. The else branch is what keeps the code below
            // from reading the null record.
            ToastUtil.show(this,"您怎么领了一个空包呢=^_^=");
            finish();
        } else {
            // The image path from the record is added after a fixed host. The launcher icon shows
            // while the image loads, and GlideRoundUtil rounds the corners with a radius of 6.
            Glide.with(this)
                    .load("http://www.cardhub.example/"+reveiveRedPacket.getLicense_photo())
                    .placeholder( R.drawable.ic_launcher)
                    .transform(new GlideRoundUtil(this, 6))
                    .into(receivePersonAvatar);

            // For example, realname "Li" and loginName "li01" give "Li  li01". Only a login name
            // gives "li01", only a real name gives "Li" with two trailing spaces, and neither
            // gives an empty text.
            StringBuffer sb = new StringBuffer();
            if(!StringUtil.isNullOrEmpty(reveiveRedPacket.getRealname()))
            {
                sb.append(reveiveRedPacket.getRealname()).append("  ");
            }
            if(!StringUtil.isNullOrEmpty(reveiveRedPacket.getLoginName()))
            {
                sb.append(reveiveRedPacket.getLoginName());
            }
            nameAndAccount.setText(sb.toString());
            // An empty remark or amount leaves that view with whatever text the layout sets.
            if(!StringUtil.isNullOrEmpty(reveiveRedPacket.getDemo())){
                redPacketRemark.setText(reveiveRedPacket.getDemo());
            }
            if (!StringUtil.isNullOrEmpty(reveiveRedPacket.getMoney())){
                moneyAmount.setText(reveiveRedPacket.getMoney()+"元");
            }

        }
    }

    @Override
    @OnClick({R.id.back, R.id.lookRedPacketRecord})
    public void onClick(View v) {
        // Returning code 2 with an empty intent tells the caller to open the record list. Back
        // finishes without calling setResult.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lookRedPacketRecord:
                Intent intent = new Intent();
                setResult(2,intent);
                finish();
                break;
        }
    }
}

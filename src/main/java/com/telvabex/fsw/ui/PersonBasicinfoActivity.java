/*
 * Shows a card owner's profile read-only. onCreate binds the views, then initView takes a
 * serialized Member from the launching intent, and fillData copies each non-empty attribute into
 * its view, leaving the layout's text in place for empty ones. Whether the menu icon shows depends
 * on login state and on whether the member's login name matches the stored user info. Clicks go to
 * one onClick, where back closes the screen and menu opens the edit screen for a result if the
 * viewer is logged in.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

/**
 * 浏览名片的个人信息
 */
public class PersonBasicinfoActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.avatar)
    RoundedImageView avatar;
    @InjectView(R.id.personName)
    TextView personName;
    @InjectView(R.id.job)
    TextView job;
    @InjectView(R.id.callPhone)
    View callPhone;
    @InjectView(R.id.phoneNum)
    TextView phoneNum;
    @InjectView(R.id.company)
    TextView company;
    @InjectView(R.id.business)
    TextView business;
    @InjectView(R.id.serviceArea)
    TextView serviceArea;
    @InjectView(R.id.provide)
    TextView provide;
    @InjectView(R.id.demand)
    TextView demand;
    @InjectView(R.id.fixTelephone)
    TextView fixTelephone;
    @InjectView(R.id.weixin)
    TextView weixin;
    @InjectView(R.id.qq)
    TextView qq;
    @InjectView(R.id.email)
    TextView email;
    @InjectView(R.id.urlOne)
    TextView urlOne;
    @InjectView(R.id.urlTwo)
    TextView urlTwo;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.sex)
    TextView sex;
    @InjectView(R.id.education)
    TextView education;
    @InjectView(R.id.birthday)
    TextView birthday;
    @InjectView(R.id.profile)
    TextView profile;
    /**
     * Set once in initView from the intent extra; fillData receives the same object as a
     * parameter.
     */
    private Member member;
    private boolean isEdit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_person_basicinfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must come after setContentView so the ids exist, and before initView, which
        // writes to toolbar and the other views.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("个人信息");
        toolbar.setBackIconVisibility(true);
        member= (Member) getIntent().getSerializableExtra("member");
        // Without a member there is nothing to show, so the screen closes before fillData runs.
        if(member==null){
            ToastUtil.show(this,"您不能进入这个秘密的地方!");
            finish();
        }else {
            fillData(member);
        }
    }

    private void fillData(Member member) {
        //如果登录了
        if("true".equals(AccountUtil.getIsLogin())){
            //如果是本人
            if(member.getLoginName().equals(AccountUtil.getUserinfo())){
               // The menu icon call gets true and the publish drawable only when the member's
               // login name equals the stored user info; other members and logged-out viewers get
               // false.
               toolbar.setMenuIconInvisibility(true);
                toolbar.setMenuIcon(this,R.drawable.icon_circle_publish);
            }else {//如果是他人
                toolbar.setMenuIconInvisibility(false);
            }
        }else {//如果没有登录
            toolbar.setMenuIconInvisibility(false);
        }
        //头像
        Glide.with(this).load("http://www.cardapp.example/"+member.getAvatar()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(this,7)).into(avatar);
        //名字
        if(!StringUtil.isNullOrEmpty(member.getRealName())){
            personName.setText(member.getRealName());
        }
        //职务
        if(member.getJob()!=null){
            // Unlike the other fields, job is checked only for null, so an empty job still
            // replaces the layout's text.
            job.setText(member.getJob());
        }
        //手机号
        if(!StringUtil.isNullOrEmpty(member.getPhone())){
            // The phone row is shown only when there is a number; INVISIBLE in the else branch
            // hides the row but keeps its space in the layout.
            callPhone.setVisibility(View.VISIBLE);
            phoneNum.setText(member.getPhone());
        }else {
            callPhone.setVisibility(View.INVISIBLE);
        }
        //公司名称
        if(!StringUtil.isNullOrEmpty(member.getCompanyName())){
            company.setText(member.getCompanyName());
        }
        //行业分类
        if(!StringUtil.isNullOrEmpty(member.getBusiness())){
            business.setText(member.getBusiness());
        }
        //业务范围
        if(!StringUtil.isNullOrEmpty(member.getBusinessScope())){
            serviceArea.setText(member.getBusinessScope());
        }
        //供应产品
        if(!StringUtil.isNullOrEmpty(member.getProvision())){
            provide.setText(member.getProvision());
        }
        //您的需求
        if(!StringUtil.isNullOrEmpty(member.getRequirement())){
            demand.setText(member.getRequirement());
        }
        //固定电话
        if(!StringUtil.isNullOrEmpty(member.getTelephone())){
            fixTelephone.setText(member.getTelephone());
        }
        //微信
        if(!StringUtil.isNullOrEmpty(member.getWeChat())){
            weixin.setText(member.getWeChat());
        }
        //qq
        if(!StringUtil.isNullOrEmpty(member.getQQ())){
            qq.setText(member.getQQ());
        }
        //邮箱
        if(!StringUtil.isNullOrEmpty(member.getMail())){
            email.setText(member.getMail());
        }
        //网址1
        if(!StringUtil.isNullOrEmpty(member.getPerUrl1())){
            urlOne.setText(member.getPerUrl1());
        }
        //网址2
        if(!StringUtil.isNullOrEmpty(member.getPerUrl2())){
            urlTwo.setText(member.getPerUrl2());
        }
        //地址
        StringBuffer sb=new StringBuffer();
        // Province, city, area and street address are joined with no separator, and empty parts
        // are skipped; for province A, an empty city, area B and address C, the view shows ABC.
        if (!StringUtil.isNullOrEmpty(member.getProvince())) {
            sb.append(member.getProvince());
        }
        if (!StringUtil.isNullOrEmpty(member.getCity())) {
            sb.append(member.getCity());
        }
       if (!StringUtil.isNullOrEmpty(member.getArea())) {
            sb.append(member.getArea());
        }
        if (!StringUtil.isNullOrEmpty(member.getAddress())) {
            sb.append(member.getAddress());
        }
        // If all four parts are empty, the address view keeps its layout text.
        if(sb.length()>0){
            address.setText(sb.toString());
        }
        //性别
        if(!StringUtil.isNullOrEmpty(member.getSex())){
            sex.setText(member.getSex());
        }
        //教育经历
        if(!StringUtil.isNullOrEmpty(member.getEduBackground())){
            education.setText(member.getEduBackground());
        }
        //生日
        if(!StringUtil.isNullOrEmpty(member.getBirthday())){
            birthday.setText(member.getBirthday());
        }
        //个人说明
        if(!StringUtil.isNullOrEmpty(member.getPersonage())){
            profile.setText(member.getPersonage());
        }
    }
    @Override
    @OnClick({R.id.back,R.id.menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // When isEdit is true, it is flipped back to false and result code 1 is set with
                // an empty intent before the screen finishes.
                if(isEdit){
                   isEdit=!isEdit;
                    Intent intent=new Intent();
                    setResult(1,intent);
                }
                finish();
                break;
            case R.id.menu:
                // Menu opens the edit screen with request code 1 only for a logged-in viewer;
                // anyone else gets a toast instead.
                if("true".equals(AccountUtil.getIsLogin())){
                    Intent intent=new Intent(this, EditPersonalMessageActivity.class);
                    startActivityForResult(intent,1);
                }else{
                    ToastUtil.show(this,"您未登录，不能修改他人信息");
                }
                break;
        }
    }
}

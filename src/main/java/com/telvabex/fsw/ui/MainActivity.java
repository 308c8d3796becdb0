package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Bundle;

import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;

/**
 * 启动页：第一次使用先看引导页，之后显示首页、消息、人脉、我的四个标签
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("true".equals(AccountUtil.getIsFirstUse())) {
            startActivity(new Intent(this, SlideActivity.class));
            finish();
            return;
        }
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
    }
}

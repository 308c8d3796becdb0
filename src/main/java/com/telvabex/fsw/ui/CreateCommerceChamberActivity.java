/*
 * Shows the create-chamber screen with only a titled toolbar whose back button closes it. Nothing
 * is submitted or read from the intent.
 */
package com.telvabex.fsw.ui;

import android.os.Bundle;
import android.view.View;

import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

/**
 * 创建商会（其调用方企业汇不带任何数据）：只有标题栏和返回
 */
public class CreateCommerceChamberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // Reuses the client record detail layout, which must provide the toolbar and back ids
        // found below.
        setContentView(R.layout.activity_client_record_detail);
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("创建商会");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

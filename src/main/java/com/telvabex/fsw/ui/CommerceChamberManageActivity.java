/*
 * Shows the chamber management screen. Its only actions are back, which closes it, and the
 * manage-member row, which opens ManageCommerceChamberMemberActivity. Both clicks go through the
 * single onClick below, which switches on the view id.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

/**
 * 商会管理（其调用方不带任何数据）：由此进入成员管理
 */
public class CommerceChamberManageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_commerce_chamber_manage);
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("商会管理");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // The activity itself listens to both views, so any new clickable view also needs its own
        // case in onClick.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.manageMember).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.manageMember:
                // No extras are passed, so the member screen receives nothing from here.
                startActivity(new Intent(this, ManageCommerceChamberMemberActivity.class));
                break;
        }
    }
}

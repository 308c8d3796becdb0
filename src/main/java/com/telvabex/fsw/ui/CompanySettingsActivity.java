/*
 * Shows the company settings screen. Back closes it, and the company-message row opens
 * EditCompanyMessageActivity. The activity listens to both views and dispatches on the view id in
 * onClick.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

/**
 * 企业设置：创建企业后打开，由此进入完善企业信息
 */
public class CompanySettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_company_settings);
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("企业设置");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        // Each view registered here needs a matching case in onClick, or its clicks do nothing.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.companyMessage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.companyMessage:
                // Starts the edit screen with no extras and expects no result, so nothing here
                // refreshes when it returns.
                startActivity(new Intent(this, EditCompanyMessageActivity.class));
                break;
        }
    }
}

/*
 * Acts as a menu of approval functions: each entry view opens its own activity, and the toolbar
 * back button closes this one. initView makes the activity the click listener for the back button
 * and all eight entries. onClick maps the clicked view's id to the activity to start.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

public class ApprovalActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen with the ActivityManager singleton, as the other screens here do.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_approval);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initView();
    }

    private void initView() {
        // The back button is looked up inside the toolbar's own view tree, not from the activity's
        // root.
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setTitle("审批");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);
        toolBar.findViewById(R.id.back).setOnClickListener(this);
        // An entry reaches onClick only if it gets a listener here; an id missing from the layout
        // makes findViewById return null, and this call then throws.
        findViewById(R.id.approval_holiday).setOnClickListener(this);
        findViewById(R.id.approval_reimbursement).setOnClickListener(this);
        findViewById(R.id.approval_out).setOnClickListener(this);
        findViewById(R.id.approval_loan).setOnClickListener(this);
        findViewById(R.id.approval_document).setOnClickListener(this);
        findViewById(R.id.my_apply).setOnClickListener(this);
        findViewById(R.id.my_approval).setOnClickListener(this);
        findViewById(R.id.approval_archives).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each started activity opens on top of this one, so leaving it lands back on this menu;
        // only the back id finishes this screen from here.
        switch (v.getId()) {
            case R.id.approval_holiday:
                intent = new Intent(this, ApprovalHolidayActivity.class);
                startActivity(intent);
                break;
            case R.id.approval_reimbursement:
                intent = new Intent(this, ApprovalReimbursementActivity.class);
                startActivity(intent);
                break;
            case R.id.approval_out:
                intent = new Intent(this, ApprovalOutActivity.class);
                startActivity(intent);
                break;
            case R.id.approval_loan:
                intent = new Intent(this, ApprovalLoanActivity.class);
                startActivity(intent);
                break;
            case R.id.approval_document:
                intent = new Intent(this, ApprovalDocumentActivity.class);
                startActivity(intent);
                break;
            case R.id.my_apply:
                intent = new Intent(this, ApprovalMyApplyActivity.class);
                startActivity(intent);
                break;
            case R.id.my_approval:
                intent = new Intent(this, ApprovalWaitMeActivity.class);
                startActivity(intent);
                break;
            case R.id.approval_archives:
                intent = new Intent(this, ApprovalArchivesActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            // Clicks from views not listed above are ignored.
            default:
                break;
        }
    }
}

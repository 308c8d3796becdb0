/*
 * Shows the detail screen for one approval, where the launching intent's "sign" extra picks which
 * of five approval fragments fills the R.id.content container. onCreate registers the activity
 * with ActivityManager, sets the layout and the translucent bars, then calls initView. initView
 * reads the extra, wires the toolbar back button to finish(), and adds the chosen fragment in a
 * single transaction.
 */
package com.telvabex.fsw.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.telvabex.fsw.R;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

public class ApprovalDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private ToolBar toolBar;
	/**
	 * Value of the "sign" intent extra. Only the five literals compared in initView select a
	 * fragment; any other value, including null, commits a transaction that adds nothing.
	 */
	private String sign;
	
	private ApprovalHolidayFragment holidayFragment;
	private ApprovalReimbursementFragment reimbursementFragment;
	private ApprovalOutFragment outFragment;
	private ApprovalLoanFragment loanFragment;
	private ApprovalDocumentFragment documentFragment;
	
	private FragmentManager fm;
	private FragmentTransaction ft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityManager.getInstance().addActivity(this);
		
		setContentView(R.layout.activity_approval_detail);

		// On API 19 and above the status and navigation bars are made translucent; older versions
		// keep the default window.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		initView();
	}
	
	private void initView() {
		
		sign = getIntent().getStringExtra("sign");
		
		toolBar = (ToolBar)findViewById(R.id.tool_bar);
		toolBar.setTitle("审批详情");
		toolBar.setBackIconVisibility(true);
		toolBar.setMenuIconInvisibility(false);
		
		toolBar.findViewById(R.id.back).setOnClickListener(this);
		
		fm = getFragmentManager();
		// If a fragment already occupies the container, for example one the framework restored
		// after recreation, returning here keeps a second fragment from being stacked on top of
		// it.
		if (fm.findFragmentById(R.id.content) != null) {
			return;
		}
		ft = fm.beginTransaction();
		
		// equals is called on the literal, so a missing extra (null sign) falls through every
		// branch instead of throwing.
		if("model_one".equals(sign)) {
			holidayFragment = new ApprovalHolidayFragment();
			ft.add(R.id.content, holidayFragment);
		} else if("model_two".equals(sign)) {
			reimbursementFragment = new ApprovalReimbursementFragment();
			ft.add(R.id.content, reimbursementFragment);
		} else if("model_thr".equals(sign)){
			outFragment = new ApprovalOutFragment();
			ft.add(R.id.content, outFragment);
		} else if("model_for".equals(sign)){
			loanFragment = new ApprovalLoanFragment();
			ft.add(R.id.content, loanFragment);
		} else if("model_fiv".equals(sign)) {
			documentFragment = new ApprovalDocumentFragment();
			ft.add(R.id.content, documentFragment);
		}
		
		ft.setTransition(R.anim.fragment_slide_left_enter);
		// Commits even if the activity state was already saved, so the add is not rejected with an
		// exception, though it may be lost if that state is later restored.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}

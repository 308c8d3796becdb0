/*
 * Lists the user's own applications, and tapping a row opens an operate-menu popup anchored to
 * that row's sign view. initView fills the list with ten placeholder strings, inflates the menu
 * once and measures its height. Each tap first calls calculateHeightDifference, which stores the
 * gap between the row and the screen bottom in heightDistance. buildWeixinOrQqPop then uses that
 * result to drop the popup below the anchor or shift it upward. The menu's look_detail entry opens
 * ApprovalDetailActivity with sign "model_one" and dismisses the popup; the window stays dimmed
 * while the popup shows.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ui.adapter.ApprovalMyApplyAdapter;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class ApprovalMyApplyActivity extends BaseActivity implements View.OnClickListener{
	
	private ListView my_apply_list_view;
	private List<String> myApplyList;
	private ApprovalMyApplyAdapter myApplyAdapter;
	private PopupWindow operateMenuPop;
	private View operateMenuView;
	private View sign;
	
	/**
	 * Written by calculateHeightDifference and read (and negated) by buildWeixinOrQqPop, so the
	 * calculation must run right before each popup is built.
	 */
	private int heightDistance = 0;
	private int screenHeight;
	private int popHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityManager.getInstance().addActivity(this);
		
		setContentView(R.layout.activity_approval_my_apply);

		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		initView();
	}
	
	private void initView() {
		ToolBar toolBar = (ToolBar)findViewById(R.id.tool_bar);
		toolBar.setTitle("我的申请");
		toolBar.setBackIconVisibility(true);
		toolBar.setMenuIconInvisibility(false);
		
		toolBar.findViewById(R.id.back).setOnClickListener(this);
		
		my_apply_list_view = (ListView)findViewById(R.id.my_apply_list_view);
		
		myApplyList = new ArrayList<String>();
		
		// Ten empty strings serve as row data so the list shows ten rows.
		for(int i = 0; i < 10;i++) {
			myApplyList.add("");
		}
		
		myApplyAdapter = new ApprovalMyApplyAdapter(this, myApplyList);
		
		my_apply_list_view.setAdapter(myApplyAdapter);
		
		my_apply_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sign = view.findViewById(R.id.sign);
				boolean falg = calculateHeightDifference(sign);
				buildWeixinOrQqPop(sign, falg);
			}
		});
		
		// Inflated once and reused by every PopupWindow that buildWeixinOrQqPop creates.
		operateMenuView = LayoutInflater.from(this).inflate(R.layout.pop_opproval_operate_menu, null);
		operateMenuView.findViewById(R.id.look_detail).setOnClickListener(this);
		
		WindowManager wm = getWindowManager();
		screenHeight= wm.getDefaultDisplay().getHeight();
		
		// UNSPECIFIED specs let the menu take its natural size, which gives popHeight before the
		// popup has ever been shown or laid out.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		operateMenuView.measure(widthSpec, heightSpec);
		
		popHeight = operateMenuView.getMeasuredHeight();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.look_detail:
			Intent intent = new Intent(this,ApprovalDetailActivity.class);
			intent.putExtra("sign","model_one");
			startActivity(intent);
			if (operateMenuPop != null) {
				operateMenuPop.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	private void buildWeixinOrQqPop(View view, boolean flag) {
		// The shared menu view is cleared from the old popup, and that popup is dismissed, before
		// a new one is built around the same view.
		if (operateMenuPop != null) {
			if (operateMenuPop.getContentView() != null) {
				operateMenuPop.setContentView(null);
			}
		}
		if (operateMenuPop != null && operateMenuPop.isShowing()) {
			operateMenuPop.dismiss();
		}
		
		operateMenuPop = new PopupWindow(operateMenuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		operateMenuPop.setFocusable(true);
		operateMenuPop.setBackgroundDrawable(ApprovalMyApplyActivity.this.getResources().getDrawable(R.drawable.pop_back));
		// 设置允许在外点击消失
		operateMenuPop.setOutsideTouchable(true);
		
		// With room below (flag true) the menu drops under the anchor, shifted 200px left.
		// Otherwise the offset is -popHeight - (-gap) - 30; for example, with popHeight 300 and
		// gap 100 that gives -300 + 100 - 30 = -230, which raises the menu above the anchor.
		if(flag) {
			operateMenuPop.showAsDropDown(view, -200, 0);
		}else{
			heightDistance = - heightDistance;
			operateMenuPop.showAsDropDown(view,-200,-popHeight - heightDistance - 30);
		}
		
		// The window is dimmed to 0.6 alpha. The dismiss listener restores 1f, so any way the
		// popup closes (outside touch, back, look_detail) undoes the dimming.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.6f;
		getWindow().setAttributes(params);
		operateMenuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Returns true when the distance from signView's top edge to the screen bottom exceeds
	 * popHeight. For example, with screenHeight 1920 and the view at y 1700, the gap is 220, so a
	 * 300px menu gives false. The gap is also kept in heightDistance.
	 */
	private boolean calculateHeightDifference(View signView) {
		int[] location = new int[2];
		
		signView.getLocationOnScreen(location);
		int sign_h = location[1];
		heightDistance = screenHeight - sign_h;
		
		if(heightDistance > popHeight) {
			return true;
		}else{
			return false;
		}
	}
	
}

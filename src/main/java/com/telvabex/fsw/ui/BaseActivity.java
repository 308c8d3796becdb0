/*
 * Lets a screen swap its main content for an empty view that holds either a network-error panel or
 * a no-data panel. A subclass must call managerEmptyView once with both views before any show or
 * reset method, because those methods use the fields it fills and throw on null otherwise. Each
 * show method makes exactly one panel visible and hides the content; resetContent reverses that.
 */
package com.telvabex.fsw.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvabex.fsw.R;

/**
 * Switches an activity between its content and an empty view holding a network error panel and an
 * empty data panel.
 */
public class BaseActivity extends Activity {
	/**
	 * Kept from managerEmptyView so the show methods can hide or reveal it later.
	 */
	private View content;
	private View emtpyView;
	private View netWorkError;
	private View empty_data;
	private Button try_again;
	private TextView no_data;

	/**
	 * 网络连接失败、数据为空布局控制
	 */
	protected void managerEmptyView(View content, View emtpyView,
			View.OnClickListener onClickListener) {
		this.content = content;
		this.emtpyView = emtpyView;

		// The empty view starts hidden, so the content stays on screen until a show method is
		// called.
		emtpyView.setVisibility(View.GONE);
		// networkError and emptyData are looked up inside the empty view, so its layout must
		// contain both ids, with tryAgain inside networkError and noData inside emptyData.
		netWorkError = emtpyView.findViewById(R.id.networkError);
		try_again = (Button) netWorkError.findViewById(R.id.tryAgain);
		empty_data = emtpyView.findViewById(R.id.emptyData);
		// The caller's listener is attached to tryAgain, so a retry does whatever the subclass
		// passed in; this method does not itself reset the views on a click.
		try_again.setOnClickListener(onClickListener);
		no_data = (TextView) empty_data.findViewById(R.id.noData);
	}

	/**
	 * 显示网络连接错误
	 */
	protected void showNetworkError() {
		content.setVisibility(View.GONE);
		emtpyView.setVisibility(View.VISIBLE);
		netWorkError.setVisibility(View.VISIBLE);
		empty_data.setVisibility(View.GONE);
	}

	/**
	 * 显示没有数据
	 */
	protected void showEmptyDataView() {
		emtpyView.setVisibility(View.VISIBLE);
		content.setVisibility(View.GONE);
		netWorkError.setVisibility(View.GONE);
		empty_data.setVisibility(View.VISIBLE);
	}

	/**
	 * 重置界面
	 */
	protected void resetContent() {
		emtpyView.setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);
		netWorkError.setVisibility(View.GONE);
		empty_data.setVisibility(View.GONE);
	}

	/**
	 * 显示没有数据
	 */
	protected void showEmptyDataView(String what) {
		emtpyView.setVisibility(View.VISIBLE);
		content.setVisibility(View.GONE);
		netWorkError.setVisibility(View.GONE);
		empty_data.setVisibility(View.VISIBLE);
		// Unlike the no-argument version, this replaces the noData text, and that text stays for
		// later calls to showEmptyDataView() because nothing restores it.
		no_data.setText(what);
	}
}

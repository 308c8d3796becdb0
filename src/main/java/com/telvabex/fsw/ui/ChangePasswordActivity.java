/*
 * Lets the user change either the login password or the payment password from two pages of a
 * ViewPager, each with its own form. addContent inflates both pages and keeps their input fields
 * in this class's fields. Toolbar tab clicks and page swipes both end up in onPageSelected, which
 * restyles the two tab labels. Each confirm button runs a chain of checks on its form, then posts
 * MD5-hashed old and new passwords to the server and reacts to the JSON resultCode.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.MD5;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.toolbar)
	ToolBar toolbar;
	@InjectView(R.id.content)
	ViewPager content;
	@InjectView(R.id.changeLoginPassword)
	TextView changeLoginPassword;
	@InjectView(R.id.changeExchangePassword)
	TextView changeExchangePassword;

	private MyPagerAdapter pagerAdapter;
	private List<View> viewList;
	/**
	 * Fields of the login-password page; they are set by addContent and must not be read before
	 * initView has run.
	 */
	EditText loginTelephone, oldLoginPass, newLoginPass, loginPassRepeat;
	/**
	 * Fields of the payment-password page, filled the same way as the login-page fields.
	 */
	EditText telephone, oldPayPass, newPayPass, newPassRepeat;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with the app-wide ActivityManager so that it can be tracked
		// alongside other open activities.
		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_change_password);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Injection must follow setContentView, because the @InjectView targets are looked up in
		// the layout just set; initView then relies on them being non-null.
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		toolbar.setTitle("修改密码");
		toolbar.setBackIconVisibility(true);
		toolbar.setMenuIconInvisibility(false);
		viewList = new ArrayList<>();
		// The page order here fixes the index mapping used everywhere else: 0 is the
		// login-password page and 1 is the payment-password page.
		addContent();  //添加视图
		pagerAdapter = new MyPagerAdapter(viewList);
		content.setAdapter(pagerAdapter);

		content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Only indexes 0 and 1 exist, because addContent adds exactly two views.
				if (position == 0) {
					showChangeLoginPassword();
				} else if (position == 1) {
					showChangeExchangePassword();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		content.setCurrentItem(0);
	}

	//添加视图
	private void addContent() {
		// The pages are inflated with no parent because the pager adapter attaches them itself;
		// the fields are found on each page's own root view, not through the activity.
		View viewChangeLoginPassword = LayoutInflater.from(this).inflate(R.layout.view_change_login_password, null);
		loginTelephone = (EditText) viewChangeLoginPassword.findViewById(R.id.loginTelephone);
		oldLoginPass = (EditText) viewChangeLoginPassword.findViewById(R.id.oldLoginPass);
		newLoginPass = (EditText) viewChangeLoginPassword.findViewById(R.id.newLoginPass);
		loginPassRepeat = (EditText) viewChangeLoginPassword.findViewById(R.id.loginPassRepeat);
		// Registers this activity as the listener, so all four page buttons are routed through
		// onClick below.
		viewChangeLoginPassword.findViewById(R.id.findLoginPassword).setOnClickListener(this);  //找回登录密码
		viewChangeLoginPassword.findViewById(R.id.loginConfirm).setOnClickListener(this);
		viewList.add(viewChangeLoginPassword);

		View viewChangeExchangePassword = LayoutInflater.from(this).inflate(R.layout.view_change_exchange_password, null);
		telephone = (EditText) viewChangeExchangePassword.findViewById(R.id.telephone);
		oldPayPass = (EditText) viewChangeExchangePassword.findViewById(R.id.oldPayPass);
		newPayPass = (EditText) viewChangeExchangePassword.findViewById(R.id.newPayPass);
		newPassRepeat = (EditText) viewChangeExchangePassword.findViewById(R.id.newPassRepeat);
		viewChangeExchangePassword.findViewById(R.id.findExchangePassword).setOnClickListener(this); //找回支付密码
		viewChangeExchangePassword.findViewById(R.id.payPassConfirm).setOnClickListener(this);
		viewList.add(viewChangeExchangePassword);
	}


	/**
	 * Handles the toolbar tab labels and the back button; switching tabs only moves the pager, and
	 * the highlighting then follows through onPageSelected.
	 */
	@OnClick({R.id.changeLoginPassword, R.id.changeExchangePassword, R.id.back})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.changeLoginPassword:
				content.setCurrentItem(0);
				break;
			case R.id.changeExchangePassword:
				content.setCurrentItem(1);
				break;
			case R.id.back:
				finish();
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.findLoginPassword:  //找回登录密码
				Intent intentLPassword = new Intent(this, FindPasswordActivity.class);
				// The "sign" extra tells FindPasswordActivity which password to recover: 0 here
				// for the login password, 1 below for the payment password.
				intentLPassword.putExtra("sign", 0);
				startActivity(intentLPassword);
				break;
			case R.id.findExchangePassword:  //找回支付密码
				Intent intentEPassword = new Intent(this, FindPasswordActivity.class);
				intentEPassword.putExtra("sign", 1);
				startActivity(intentEPassword);
				break;
			case R.id.payPassConfirm:
				updatePayPass();
				break;
			case R.id.loginConfirm:
				updateLoginPass();
				break;
		}
	}

	//修改支付密码
	private void updatePayPass() {
		// Checks run in order and stop at the first failure, so only one toast appears. For
		// example, with every field filled but the new and repeat fields set to "123" and "124",
		// only the mismatch message is shown and no request is made.
		if (StringUtil.isNullOrEmpty(telephone.getText().toString())) {
			ToastUtil.show(this, "请输入手机号码");
		} else if (StringUtil.isNullOrEmpty(oldPayPass.getText().toString())) {
			ToastUtil.show(this, "请输入旧支付密码");
		} else if (StringUtil.isNullOrEmpty(newPayPass.getText().toString())) {
			ToastUtil.show(this, "请输入新支付密码");
		} else if (StringUtil.isNullOrEmpty(newPassRepeat.getText().toString())) {
			ToastUtil.show(this, "请重复输入支付密码");
		} else if (!StringUtil.equals(newPayPass.getText().toString(), newPassRepeat.getText().toString())) {
			ToastUtil.show(this, "两次密码输入不一致");
		} else {
			// The loading dialog is shown before the request starts and is dismissed in both
			// callbacks, so every finished request closes it.
			final Dialog dialog = Alert.createLoadingDialog(this, "设置中...");
			dialog.show();
			Map<String, String> values = new HashMap<>();
			// For the payment password, the account name comes from the stored user info, while
			// the mobile number comes from the form.
			values.put("LoginName", AccountUtil.getUserinfo());
			values.put("mobile", telephone.getText().toString());
			// Both passwords are sent only as MD5 digests of their default-charset bytes; the
			// plain text never goes into the request.
			values.put("NewPwd", MD5.getMessageDigest(newPayPass.getText().toString().getBytes()));
			values.put("OldPwd", MD5.getMessageDigest(oldPayPass.getText().toString().getBytes()));
			OkGo.post("https://api.cardservice.example/api/apphome/set/PayPwd")
					.params(ProcessParameter.getQuery(values))
					.execute(new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {
							try {
								JSONObject obj = new JSONObject(s);
								// A resultCode of 0 means success. Any other code shows the
								// server's message field and leaves the form as it is.
								if (obj.getInt("resultCode") == 0) {
									ToastUtil.show(ChangePasswordActivity.this, "修改成功，请牢记");
									// The fields are cleared only on success so that the form is
									// ready for a new change. The screen stays open, because the
									// login session is still valid.
									telephone.setText(null);
									oldPayPass.setText(null);
									newPayPass.setText(null);
									newPassRepeat.setText(null);
								} else {
									ToastUtil.show(ChangePasswordActivity.this, obj.getString("message"));
								}
							} catch (JSONException e) {
								// A response that is not valid JSON, or that lacks resultCode, is
								// only logged; the dialog is still dismissed below.
								e.printStackTrace();
							}
							dialog.dismiss();
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							ToastUtil.show(ChangePasswordActivity.this, "网络异常");
							dialog.dismiss();
						}
					});
		}
	}

	//修改登陆密码
	private void updateLoginPass() {
		if (StringUtil.isNullOrEmpty(loginTelephone.getText().toString())) {
			ToastUtil.show(this, "请输入手机号码");
		} else if (StringUtil.isNullOrEmpty(oldLoginPass.getText().toString())) {
			ToastUtil.show(this, "请输入旧登录密码");
		} else if (StringUtil.isNullOrEmpty(newLoginPass.getText().toString())) {
			ToastUtil.show(this, "请输入新登录密码");
		} else if (StringUtil.isNullOrEmpty(loginPassRepeat.getText().toString())) {
			ToastUtil.show(this, "请重复输入新登录密码");
		} else if (!StringUtil.equals(newLoginPass.getText().toString(), loginPassRepeat.getText().toString())) {
			ToastUtil.show(this, "两次密码输入不一致");
		} else {
			final Dialog dialog = Alert.createLoadingDialog(this, "设置中...");
			dialog.show();
			Map<String, String> values = new HashMap<>();
			// For the login password, the typed phone number is used both as the login name and as
			// the mobile value.
			values.put("LoginName", loginTelephone.getText().toString());
			values.put("mobile", loginTelephone.getText().toString());
			values.put("OldPwd", MD5.getMessageDigest(oldLoginPass.getText().toString().getBytes()));
			values.put("NewPwd", MD5.getMessageDigest(newLoginPass.getText().toString().getBytes()));
			OkGo.post("https://api.cardservice.example/api/apphome/set/LoginPwd")
					.params(ProcessParameter.getQuery(values))
					.execute(new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {
							try {
								JSONObject obj = new JSONObject(s);
								if (obj.getInt("resultCode") == 0) {
									ToastUtil.show(ChangePasswordActivity.this, "修改成功，请重新登录");
									// After a successful login-password change, the local session
									// is ended. Result code 1 then tells the calling activity that
									// the user has to sign in again before this screen closes.
									AccountUtil.logout();
									Intent intent = new Intent();
									setResult(1, intent);
									finish();
								} else {
									ToastUtil.show(ChangePasswordActivity.this, obj.getString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							dialog.dismiss();
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							// Lets the library's default error handling run before the toast and
							// the dismissal.
							super.onError(call, response, e);
							ToastUtil.show(ChangePasswordActivity.this, "网络异常");
							dialog.dismiss();
						}
					});
		}
	}

	//显示,修改登录密码
	private void showChangeLoginPassword() {
		// Tab styling: the selected label gets white text and the checked background, and the
		// other label gets the normal colour and background.
		changeLoginPassword.setTextColor(getResources().getColor(R.color.white));
		changeExchangePassword.setTextColor(getResources().getColor(R.color.color_a));
		changeLoginPassword.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
		changeExchangePassword.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));

	}

	//显示,修改支付密码
	private void showChangeExchangePassword() {
		// The mirror of showChangeLoginPassword, which highlights the payment-password tab
		// instead.
		changeLoginPassword.setTextColor(getResources().getColor(R.color.color_a));
		changeExchangePassword.setTextColor(getResources().getColor(R.color.white));
		changeLoginPassword.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
		changeExchangePassword.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
	}

}

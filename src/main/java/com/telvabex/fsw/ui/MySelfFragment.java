/*
 * Shows the current member's profile page and routes its menu entries to other screens.
 * onCreateView inflates the layout, binds fields through ButterKnife and sets up the toolbar and
 * pull-to-refresh. A pull calls queryMessageByUsername, which posts the stored username, parses
 * the JSON reply into member, saves it through dao and calls fillData. When the fragment becomes
 * visible again, onHiddenChanged reloads member from dao instead. fillData and onViewClick both
 * use member and the login flag from AccountUtil to choose between full values, masked or zeroed
 * values, or a redirect to LoginActivity.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfFragment extends Fragment implements View.OnClickListener {
	@InjectView(R.id.toolbar)
	ToolBar toolbar;
	@InjectView(R.id.refreshLayout)
	SwipeRefreshLayout refreshLayout;

	@InjectView(R.id.avatar)
	RoundedImageView avatar;
	@InjectView(R.id.personName)
	TextView personName;
	@InjectView(R.id.phoneNum)
	TextView phoneNum;
	@InjectView(R.id.starLevel)
	RatingBar starLevel;
	@InjectView(R.id.attestation)
	TextView attestation;
	@InjectView(R.id.isvip)
	TextView isvip;
	@InjectView(R.id.balance)
	TextView balance;
	@InjectView(R.id.cMoney)
	TextView cMoney;
	@InjectView(R.id.connection)
	TextView connection;
	@InjectView(R.id.memberValidity)
	TextView memberValidity;
	/**
	 * Created in initView and closed in onDestroy. It stores each member fetched from the server
	 * and serves it back in onHiddenChanged.
	 */
	private MemberDao dao;
	/**
	 * Null until a query succeeds or the dao lookup finds a row. fillData, the recharge entry and
	 * the agency entry check it before reading it.
	 */
	private Member member;

	private View rootView;

	private boolean isFirstEnter = true;
	/**
	 * Set by the swipe listener just before a query, so that query skips the loading dialog while
	 * the swipe spinner shows progress. The query resets it at once, so any later call shows the
	 * dialog again.
	 */
	private boolean isRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		rootView = inflater.inflate(R.layout.fragment_myself, container, false);
		// Must come before initView, which uses toolbar and refreshLayout straight away.
		ButterKnife.inject(this, rootView);

		initView();

		return rootView;
	}

	private void initView() {
		dao = new MemberDao();

		toolbar.setTitle("我的");
		toolbar.setBackIconVisibility(false);
		toolbar.setMenuIconInvisibility(false);

		// The spinner cycles through these four colours while refreshing.
		refreshLayout.setColorSchemeResources(R.color.theme_color,
				R.color.green_09bb07, R.color.refresh_progress_2,
				R.color.circle);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				queryMessageByUsername();
			}
		});
	}

	/**
	 * Needs the bound views. With a null member it shows a toast and leaves every view as it was.
	 * The login checks use "true".equals, so a null flag counts as logged out.
	 */
	private void fillData() {
		if (member == null) {
			ToastUtil.show(getActivity(), "查询数据失败，请下拉刷新");
			return;
		}

		// The stored avatar path is appended to a fixed base address. The placeholder shows while
		// loading and if the load fails.
		Glide.with(getActivity())
				.load("http://www.bizcard.example/" + member.getAvatar())
				.placeholder(R.drawable.ic_launcher)
				.transform(new GlideRoundUtil(getActivity(), 6))
				.into(avatar);
		
		// An empty name leaves whatever text the view already had. Logged-out users see the name
		// passed through hideMsg2Star.
		if (!StringUtil.isNullOrEmpty(member.getRealName())) {
			if ("true".equals(AccountUtil.getIsLogin())) {//已登录，显示完整信息
				personName.setText(member.getRealName());
			} else {//未登录，隐私显示
				personName.setText(StringUtil
						.hideMsg2Star(member.getRealName()));
			}
		}
		
		if (!StringUtil.isNullOrEmpty(member.getLoginName())) {
			if ("true".equals(AccountUtil.getIsLogin())) {//已登录，显示完整信息
				phoneNum.setText("账号：" + member.getLoginName());
			} else {//未登录，隐私显示
				phoneNum.setText("账号："
						+ StringUtil.hideMsg2Star(member.getLoginName()));
			}
		}
		
		// star rating follows the member type; a VIP of type 3 gets a second star
		if(member.getMember_type() >= 3)
			starLevel.setRating(1);
		// Each later check overwrites the earlier setRating, so the last true condition wins. Type
		// 5 non-VIP gives 1, then 3, then 4. Type 3 VIP gives 1, then 2. Type 2 or lower never
		// sets a rating, so the previous value stays.
		if(member.getMember_type() >= 3 && "1".equals(member.getIsvip()))
			starLevel.setRating(2);
		if(member.getMember_type() >= 4)
			starLevel.setRating(3);
		if(member.getMember_type() >= 5)
			starLevel.setRating(4);
		if(member.getMember_type() >= 6)
			starLevel.setRating(5);
		
		if("1".equals(member.getIsvip()))
			isvip.setVisibility(View.VISIBLE);
		else
			isvip.setVisibility(View.GONE);
		
		// The VIP badge uses GONE and frees its space, while the attestation badge uses INVISIBLE
		// and keeps its place in the layout.
		if("1".equals(member.getIsrenzheng()))
			attestation.setVisibility(View.VISIBLE);
		else
			attestation.setVisibility(View.INVISIBLE);
		
		if ("true".equals(AccountUtil.getIsLogin())) {
			// Appending an empty string turns the value into text, so setText prints it instead of
			// taking a number as a resource id.
			balance.setText(member.getYue() + "");
		} else {//未登录，不显示信息
			balance.setText("0");
		}
		
		if ("true".equals(AccountUtil.getIsLogin())) {
			cMoney.setText(member.getJifen() + "");
		} else {//未登录，不显示信息
			cMoney.setText("0");
		}
		
		if ("true".equals(AccountUtil.getIsLogin())) {
			connection.setText("我的人脉  " + member.getRenmai());
		} else {//未登录，不显示信息
			connection.setText("我的人脉  " + "0");
		}

		// A member with no end time leaves the view unchanged. A ParseException from
		// dealDateFormat is only logged, so the view keeps its earlier text.
		if (!StringUtil.isNullOrEmpty(member.getEndtime())) {
			try {
				if ("true".equals(AccountUtil.getIsLogin())) {
					memberValidity.setText("会员期限"+StringUtil.dealDateFormat(member.getEndtime()));
				} else {
					memberValidity.setText("会员期限未知");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Reached only from the swipe listener. It needs a stored username; without one it shows a
	 * toast and stops the spinner 600 ms later instead of querying.
	 */
	private void queryMessageByUsername() {
		if (StringUtil.isNullOrEmpty(AccountUtil.getUserinfo())) {
			ToastUtil.show(getActivity(), "未找到需要查询数据的用户");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(false);
				}
			}, 600);
			return;
		}
		
		// The dialog is created on every call but shown only for non-swipe calls. Both callbacks
		// dismiss it either way.
		final Dialog dialog = Alert.createLoadingDialog(getActivity(), "数据请求中...");
		if(!isRefresh)
			dialog.show();
		isRefresh = false;
		
		Map<String, String> values = new HashMap<String, String>();
		values.put("username", AccountUtil.getUserinfo());
		PostRequest request = OkGo.post("http://api.bizcard.example/api/users/get/userinfonew")
				.params(ProcessParameter.getQuery(values));
		request.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				// getActivity() is null once the fragment has been detached. Returning here also
				// skips stopping the spinner and dismissing the dialog.
				if (getActivity() == null)
					return;
				try {
					JSONObject obj = new JSONObject(s);
					// A resultCode of 0 means success. Only then is member replaced and saved, so
					// onHiddenChanged can later load the same data from dao. Any other code shows
					// the server's message and keeps the old member.
					if(obj.getInt("resultCode") == 0){
						Gson gson = new Gson();
						member = gson.fromJson(obj.getJSONObject("data")
								.toString(), Member.class);
						dao.operateMember(member);
						fillData();
					}else{
						ToastUtil.show(getActivity(), obj.getString("message"));
					}
				} catch (JSONException e) {
					// Parse errors are only logged; control falls through so the spinner and
					// dialog are still cleared below.
					e.printStackTrace();
				}
				refreshLayout.setRefreshing(false);
				dialog.dismiss();
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				if (getActivity() == null)
					return;
				ToastUtil.show(getActivity(), "网络异常");
				refreshLayout.setRefreshing(false);
				dialog.dismiss();
			}
		});
	}

	@OnClick({ R.id.rechargeCentre, R.id.myFriends, R.id.wallet, R.id.favorite, R.id.agency,
				R.id.sincerityAttestation, R.id.inviteForReward, 
				R.id.aboutUs, R.id.noticeMessage, R.id.settings, R.id.twoDimensionCode, R.id.myPublish })
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.rechargeCentre://充值中心
			// Declared inside the first case but visible in every later case, because a switch
			// shares one block scope. Each case assigns it before use.
			Intent intent = null;
			// Entries that need an account send logged-out users to LoginActivity instead.
			if("true".equals(AccountUtil.getIsLogin())){
				if (member == null) {
					ToastUtil.show(getActivity(), "查询数据失败，请下拉刷新");
					break;
				}
				intent = new Intent(getActivity(), RechargeCentreActivity.class);
				// member needs a completed query or cache load first. With a null member it asks
				// for a refresh instead.
				intent.putExtra("yue", member.getYue());
			}else
				intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.myFriends://我的人脉
			if("true".equals(AccountUtil.getIsLogin()))
				intent = new Intent(getActivity(), MyFriendsActivity.class);
			else
				intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.wallet://我的钱包
			if("true".equals(AccountUtil.getIsLogin()))
				intent = new Intent(getActivity(), MyWalletActivity.class);
			else
				intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.favorite://我的收藏
			if("true".equals(AccountUtil.getIsLogin()))
				intent = new Intent(getActivity(), FavoriteActivity.class);
			else
				intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.agency://代理入口
			 // Starts blank so setClass can pick the target below. Breaking on a null member just
			 // abandons it.
			 intent = new Intent();
			if("true".equals(AccountUtil.getIsLogin())) {
				if (member == null) {
					ToastUtil.show(getActivity(), "查询数据失败，请下拉刷新");
					break;
				}
				// Example: type 4 or higher opens the agency screen. Type 3 gets a toast and goes
				// to recharge, carrying the balance as the "yue" extra.
				if (member.getMember_type() >= 4) {
					intent.setClass(getActivity(), AgencyMainActivity.class);
				} else {
					ToastUtil.show(getActivity(), "请充值开通代理权限");
					intent.setClass(getActivity(), RechargeCentreActivity.class);
					intent.putExtra("yue", member.getYue());
				}
			}else {
				intent.setClass(getActivity(), LoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.myPublish://我的发布
			if("true".equals(AccountUtil.getIsLogin()))
				intent = new Intent(getActivity(), MyPublishActivity.class);
			else
				intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.sincerityAttestation://诚信认证
			if("true".equals(AccountUtil.getIsLogin()))
				intent = new Intent(getActivity(), SincerityAttestationActivity.class);
			else
				intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.inviteForReward://邀请有赏
			// This entry and the about, notice and QR-code entries open without any login check.
			intent = new Intent(getActivity(), InviteForRewardActivity.class);
			startActivity(intent);
			break;
		case R.id.aboutUs://关于我们
			intent = new Intent(getActivity(), AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.noticeMessage://通知消息
			intent = new Intent(getActivity(), SystemNoticeActivity.class);
			startActivity(intent);
			break;
		case R.id.settings://设置
			if("true".equals(AccountUtil.getIsLogin())){
				intent = new Intent(getActivity(), SettingsActivity.class);
				// Settings is the only entry started for a result, with request code 1.
				startActivityForResult(intent, 1);
			}else{
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.twoDimensionCode://二维码
			intent = new Intent(getActivity(), ExtendTwoCodeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Clicks reach onViewClick through the injector's listeners; this method has an empty body.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on show and hide transitions. When shown, it reloads member by the stored username
		// and refills the views; if no row is found, fillData shows its toast.
		if (!hidden) {
			member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
			fillData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the dao created in initView.
		dao.close();
	}

}

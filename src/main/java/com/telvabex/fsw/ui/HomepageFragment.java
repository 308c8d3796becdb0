/*
 * Shows the user's business card: header, contact details, address, counts, intro video, QR codes
 * and four recommendation tiles, with text masked unless the login flag reads "true". Card data
 * comes from the local MemberDao when present, otherwise from the userinfo endpoint. A
 * pull-to-refresh and a return from the profile editor also reload from that endpoint. Each
 * fillData call saves the member back through the DAO. The recommendation query runs after each
 * load and dismisses the same loading dialog. One onClick switch serves the injected views and the
 * views inside the reused popups, and routes to activities, popups, map navigation, the dialer,
 * contact saving and WeChat, QQ or Weibo sharing. Those shares are built from the share fields
 * that fillData sets. A picked WeChat or QQ code image comes back through onActivityResult and is
 * sent to the server by uploadFile.
 */
package com.telvabex.fsw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.ContactsDao;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.ChooseLinkman;
import com.telvabex.fsw.pojo.HxContacts;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.pojo.Recommend;
import com.telvabex.fsw.sina.AccessTokenKeeper;
import com.telvabex.fsw.ui.adapter.HomeRecommendAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.Base64Util;
import com.telvabex.fsw.uitls.MapJumper;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.ToolBar;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 *
 */
public class HomepageFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener,
		OnGetGeoCoderResultListener {

	@InjectView(R.id.toolbar)
	ToolBar                             toolbar;
	@InjectView(R.id.refreshLayout)
	SwipeRefreshLayout                  refreshLayout;
	@InjectView(R.id.company)
	TextView                            company;
	// 头像
	@InjectView(R.id.avatar)
	RoundedImageView                    avatar;
	// 姓名
	@InjectView(R.id.personName)
	TextView                            personName;
	// 职位
	@InjectView(R.id.job)
	TextView                            job;
	// 星星等级
	@InjectView(R.id.starLevel)
	RatingBar                           starLevel;
	// 认证
	@InjectView(R.id.attestation)
	TextView                            attestation;
	// vip
	@InjectView(R.id.isvip)
	TextView                            isvip;
	// 打电话菜单
	@InjectView(R.id.callPhone)
	View                                callPhone;
	// 电话号码
	@InjectView(R.id.phoneNum)
	TextView                            phoneNum;
	// 地址布局
	@InjectView(R.id.addressView)
	View                                addressView;
	// 地址
	@InjectView(R.id.address)
	TextView                            address;
	// 关注
	@InjectView(R.id.attention)
	TextView                            attention;
	// 人脉
	@InjectView(R.id.connection)
	TextView                            connection;
	// 收藏
	@InjectView(R.id.favorite)
	TextView                            favorite;
	// 视频
	@InjectView(R.id.videoView)
	JCVideoPlayerStandard               videoView;
	// 推荐
	@InjectView(R.id.recommendGridView)
	MyGridView                          recommendGridView;
	// 分享菜单
	@InjectView(R.id.menu)
	View                                menu;

	// 微信二维码
	ImageView              weixinTwoCode;
	// QQ二维码
	ImageView              qqTwoCode;

	// 微信名称
	TextView                            weixinName;
	// QQ名称
	TextView                            qqName;
	/**
	 * Created and registered in initView. sinaShare sends its requests through it.
	 */
	private IWeiboShareAPI              iWeiboShareAPI;
	/**
	 * Carries the accelerometer listener that lets the video player switch to full screen on
	 * rotation. It is registered in initView and unregistered in onPause and on hide.
	 */
	SensorManager                       sensorManager;
	private Tencent                     tencent;

	// 推荐列表
	private List<Recommend>             recommendList;
	/**
	 * Wraps recommendList itself, so queryRecommend must call notifyDataSetChanged after changing
	 * that list.
	 */
	private HomeRecommendAdapter        recommendAdapter;

	// 操作菜单操作
	private PopupWindow                 operateMenuPop;
	private View                        operateMenuView;

	/**
	 * A new PopupWindow is built each time this menu opens. callPhoneChooseItem is inflated once
	 * in initView and becomes the content of every instance.
	 */
	private PopupWindow                 callPhonePop;
	private View                        callPhoneChooseItem;

	/**
	 * Popup for the take photo, pick picture and cancel choices. sweepChooseItem is its reused
	 * content view.
	 */
	private PopupWindow                 sweepTwoCodePop;
	private View                        sweepChooseItem;

	// 分享菜单
	private PopupWindow                 shareMenuPop;
	/**
	 * Holds the eight share and link buttons. Their clicks go to this fragment's onClick.
	 */
	private View                        shareMenuView;
	// 微信/qq二维码
	private PopupWindow                 weixinQqTwoCodePop;
	/**
	 * Holds both QR code images, their name labels and an operateMenuView that a long press on the
	 * WeChat code reveals.
	 */
	private View                        weixinQqTwoCodeView;
	// 二维码集合界面
	private PopupWindow                 twoCodeGroupPop;
	private View                        twoCodeGroupView;
	/**
	 * Card QR code and its title shown in the code-group popup. fillData fills both.
	 */
	private ImageView                   businessTwoCode;
	private TextView                    businessTwoCodeTitle;

	/**
	 * Layout root. The popups use its main, callPhone and twoCodeGroup views as anchors.
	 */
	private View                        rootView;

	// 拍摄的图片名称
	public static String                imageName;
	/**
	 * initView loads data only while this is true. Both callbacks of queryMessageByUsername set it
	 * to false after the first server reply.
	 */
	private boolean                     isFirstEnter = true;
	/**
	 * Set by pull-to-refresh so the next query relies on the refresh spinner instead of showing
	 * the loading dialog.
	 */
	private boolean                     isRefresh    = false;
	// 用户信息
	private Member                      member;


	// 视频横竖屏自动切换的传感器监听
	JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;

	// 第三方分享的监听
	private ShareListener               myListener;
	/**
	 * initView sets defaults for the title, content and image. fillData overwrites the title when
	 * a real name exists. shareUrl is set only when the member has a G_id, and the share actions
	 * check it before use.
	 */
	private String                      shareTitle;
	private String                      shareContent;
	private String                      shareImage;
	private String                      shareUrl;

	/**
	 * Permission scope passed to the Weibo AuthInfo in sinaShare.
	 */
	public static final String          SCOPE        =
			              "email,direct_messages_read,direct_messages_write,"
			              + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			              + "follow_app_official_microblog," + "invitation_write";
	/**
	 * Created and registered with the app id in initView. The WeChat share cases check
	 * isWXAppInstalled on it before sending.
	 */
	private IWXAPI                      iwxapi;                                                    // 微信分享

	/**
	 * Created in each initView call and closed in onDestroyView.
	 */
	private MemberDao                   dao;

	// 地图编码
	private GeoCoder mSearch = null;

	/**
	 * imageName is static, but it is also written to the bundle so a recreated process can get it
	 * back in onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imageName", imageName);
	}

	/**
	 * Restores imageName only when there is saved state, so a first start keeps whatever the
	 * static field already holds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			imageName = savedInstanceState.getString("imageName");
		}
	}

	/**
	 * Injection has to run before initView, because initView uses the injected fields straight
	 * away.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
		ButterKnife.inject(this, rootView);
		initView();
		return rootView;
	}

	/**
	 * Builds everything the screen needs: listeners, seed tiles, reused popup views, the sensor,
	 * the geocoder and the share SDK clients. It then loads the card if this is the first entry.
	 */
	private void initView() {
		dao = new MemberDao();
		// ToolBar
		toolbar.setBackIconVisibility(false);

		// TextView
		company.setFocusable(true);
		company.setFocusableInTouchMode(true);
		company.requestFocus();

		// 横竖屏的视频播放
		JCVideoPlayer.ACTION_BAR_EXIST = false;
		JCVideoPlayer.TOOL_BAR_EXIST = false;
		// getSystemService is called through an Activity instance, but SENSOR_SERVICE is a static
		// constant of Context.
		sensorManager = (SensorManager) getActivity().getSystemService(getActivity().SENSOR_SERVICE);
		sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();

		// 下拉刷新
		refreshLayout.setColorSchemeResources(R.color.theme_color, R.color.green_09bb07, R.color.refresh_progress_2, R.color.circle);
		// A pull sets isRefresh before querying, so the dialog stays hidden and the spinner shows
		// progress instead. queryMessageByUsername stops the spinner on every path.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				queryMessageByUsername();
			}
		});
		
		// recommendGridView
		recommendList = new ArrayList<Recommend>();
		// Holds every tile ever received. queryRecommend shows the last four of it.
		recommendCopyList = new ArrayList<>();

		// 设置网址列表
		Recommend r = new Recommend();
		// The four local drawable tiles are added first. That way recommendCopyList always has at
		// least four entries when queryRecommend takes the last four.
		r.setDrawable(R.drawable.icon_home_page_recommend_one);
		recommendCopyList.add(r);
		Recommend r2 = new Recommend();
		r2.setDrawable(R.drawable.icon_home_page_recommend_two);
		recommendCopyList.add(r2);
		Recommend r3 = new Recommend();
		r3.setDrawable(R.drawable.icon_home_page_recommend_thr);
		recommendCopyList.add(r3);
		Recommend r4 = new Recommend();
		r4.setDrawable(R.drawable.icon_home_page_recommend_for);
		recommendCopyList.add(r4);

		// 设置
		recommendAdapter = new HomeRecommendAdapter(getActivity(), recommendList);
		// The adapter gets recommendList, which is still empty here. queryRecommend fills it
		// later.
		recommendGridView.setAdapter(recommendAdapter);
		// Opens the tile's site URL in a browser via ACTION_VIEW. Tiles whose URL is null or empty
		// do nothing when tapped.
		recommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 跳上相应的网址
				if (!StringUtil.isNullOrEmpty(recommendList.get(position).getSiteURL())) {
					Uri uri = Uri.parse(recommendList.get(position).getSiteURL());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}

			}
		});

		// 微信/qq二维码菜单
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflated with no parent so that each new PopupWindow in buildWeixinOrQqPop can take it
		// as its content.
		weixinQqTwoCodeView = inflater.inflate(R.layout.pop_weixin_qq_two_code, null);
		weixinTwoCode = (ImageView) weixinQqTwoCodeView.findViewById(R.id.weixinTwoCode);
		// Only the WeChat code listens for long press. onLongClick then reveals operateMenuView.
		weixinTwoCode.setOnLongClickListener(this);
		qqTwoCode = (ImageView) weixinQqTwoCodeView.findViewById(R.id.qqTwoCode);
		// Tapping the popup body hides operateMenuView again (case popWeixinQqMain in onClick).
		weixinQqTwoCodeView.findViewById(R.id.popWeixinQqMain).setOnClickListener(this);
		weixinName = (TextView) weixinQqTwoCodeView.findViewById(R.id.weixinName);
		qqName = (TextView) weixinQqTwoCodeView.findViewById(R.id.qqName);
		// The change buttons start the gallery pick, with request 10 for WeChat and 11 for QQ, but
		// only when logged in.
		weixinQqTwoCodeView.findViewById(R.id.changeWxCode).setOnClickListener(this);
		weixinQqTwoCodeView.findViewById(R.id.changeQqCode).setOnClickListener(this);

		// 打电话选择菜单
		LayoutInflater callPhoneInflater = LayoutInflater.from(getActivity());
		// Holds the dial and save-contact buttons. Both close callPhonePop in onClick.
		callPhoneChooseItem = callPhoneInflater.inflate(R.layout.pop_call_phone, null);
		callPhoneChooseItem.findViewById(R.id.call_phone_now).setOnClickListener(this);
		callPhoneChooseItem.findViewById(R.id.save_linkman).setOnClickListener(this);

		// 扫描选择菜单
		sweepChooseItem = inflater.inflate(R.layout.pop_choose_item, null);
		// These three ids are handled in onClick. Take photo opens the card scanner, and all three
		// dismiss sweepTwoCodePop.
		sweepChooseItem.findViewById(R.id.take_photo).setOnClickListener(this);
		sweepChooseItem.findViewById(R.id.tick_picture).setOnClickListener(this);
		sweepChooseItem.findViewById(R.id.cancelPayPassPop).setOnClickListener(this);

		// 分享菜单
		shareMenuView = inflater.inflate(R.layout.pop_home_page_share, null);
		// Each share button closes the menu in onClick before acting, except shareToWeixinFriends.
		shareMenuView.findViewById(R.id.shareToSystemFriends).setOnClickListener(this);
		shareMenuView.findViewById(R.id.shareToWeixinFriends).setOnClickListener(this);
		shareMenuView.findViewById(R.id.shareToQqFriends).setOnClickListener(this);
		shareMenuView.findViewById(R.id.shareToQqZone).setOnClickListener(this);
		shareMenuView.findViewById(R.id.shareToWeixinCircle).setOnClickListener(this);
		shareMenuView.findViewById(R.id.shareToSina).setOnClickListener(this);
		shareMenuView.findViewById(R.id.openWithBrowser).setOnClickListener(this);
		shareMenuView.findViewById(R.id.copyUrl).setOnClickListener(this);

		// 二维码集合
		twoCodeGroupView = inflater.inflate(R.layout.pop_home_page_two_code_group, null);
		// 名片二维码
		businessTwoCode = (ImageView) twoCodeGroupView.findViewById(R.id.businessTwoCode);
		// Filled by fillData with the logged-in name plus a suffix. The not-logged-in branch
		// leaves it unchanged.
		businessTwoCodeTitle = (TextView) twoCodeGroupView.findViewById(R.id.businessTwoCodeTitle);

		// 注册视频横屏的传感器
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Registered only here, so a view that was hidden or paused gets no accelerometer events
		// until initView runs again.
		sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		// 设置地图编码
		mSearch = GeoCoder.newInstance();
		// geocode replies arrive on this fragment through onGetGeoCodeResult and
		// onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);

		// Defaults used when fillData finds no real name. shareContent and shareImage are never
		// overwritten.
		shareTitle = "邀请有奖";
		shareContent = "大家都在用的嘀嘀手机名片";
		shareImage = "http://api.namecard.example/images/logo.png";
		// 第三方分享的常量初始化
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
		// Receives the QQ and QZone share outcomes and shows a toast for each.
		myListener = new ShareListener();

		// The WeChat client must be registered with the same app id before sendReq is used in
		// onClick.
		iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
		iwxapi.registerApp("YOUR_WX_APP_ID");

		iWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getActivity().getApplicationContext(), "YOUR_SINA_APP_KEY");
		iWeiboShareAPI.registerApp();

		// A locally stored card is shown at once and only the tiles are fetched. With no local
		// card, the full server query runs, and it also fetches the tiles.
		if (isFirstEnter) {
			// 优先显示本地的名片
			member = dao.queryMemberByLoginName(AccountUtil.getUserinfo());
			// 本地查询不到会重新向服务器查询
			if (member == null) {
				// The userinfo request calls fillData and queryRecommend on success.
				queryMessageByUsername();
			} else {
				fillData(member);
				// The dialog is created but not shown. It only gives queryRecommend something to
				// dismiss.
				Dialog dialog = Alert.createLoadingDialog(getActivity(), "查询中...");
				queryRecommend(dialog);
			}

		}

	}

	/**
	 * Stops the accelerometer listener and releases every JCVideoPlayer so no video keeps playing
	 * in the background.
	 */
	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(sensorEventListener);
		JCVideoPlayer.releaseAllVideos();
	}

	/**
	 * Only hiding the fragment stops sensor and video. Showing it again re-registers nothing.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			sensorManager.unregisterListener(sensorEventListener);
			JCVideoPlayer.releaseAllVideos();
		}
	}

	/**
	 * Pushes a Member into the views and the share fields. It also stores name, G_id and avatar in
	 * AccountUtil and finally saves the member through the DAO. A null member does nothing.
	 */
	private void fillData(Member member) {
		if (member != null) {
			// 姓名
			if (!StringUtil.isNullOrEmpty(member.getRealName())) {
				// 是否已经登录
				if ("true".equals(AccountUtil.getIsLogin())) {
					// Logged in shows the full name, records it through AccountUtil.setName and
					// sets the card QR title. Logged out shows the hideMsg2Star form and leaves
					// the card QR title alone.
					toolbar.setTitle(member.getRealName() + "的嘀嘀名片");
					personName.setText(member.getRealName());
					weixinName.setText(member.getRealName() + "的微信二维码");
					qqName.setText(member.getRealName() + "的QQ二维码");
					businessTwoCodeTitle.setText(member.getRealName() + "的名片二维码");

					AccountUtil.setName(member.getRealName());
				} else {
					toolbar.setTitle(StringUtil.hideMsg2Star(member.getRealName()) + "的嘀嘀名片");
					personName.setText(StringUtil.hideMsg2Star(member.getRealName()));
					weixinName.setText(StringUtil.hideMsg2Star(member.getRealName()) + "的微信二维码");
					qqName.setText(StringUtil.hideMsg2Star(member.getRealName()) + "的QQ二维码");
				}
				// Set from the unmasked name whether or not the user is logged in.
				shareTitle = member.getRealName() + "嘀嘀手机名片";
			}

			// 公司名
			if (!StringUtil.isNullOrEmpty(member.getCompanyName())) {
				// 是否已经登录
				if ("true".equals(AccountUtil.getIsLogin())) {
					company.setText(member.getCompanyName());
				} else {
					company.setText(StringUtil.hideMsg2Star(member.getCompanyName()));
				}

			}

			// 电话
			if (!StringUtil.isNullOrEmpty(member.getLoginName())) {
				// Without a login name the call row is INVISIBLE, not GONE, so it still takes up
				// its space in the layout.
				callPhone.setVisibility(View.VISIBLE);
				if ("true".equals(AccountUtil.getIsLogin())) {
					phoneNum.setText(member.getLoginName());
				} else {
					phoneNum.setText(StringUtil.hideMsg2Star(member.getLoginName()));
				}
			} else {
				callPhone.setVisibility(View.INVISIBLE);
			}
			// 头像
			Glide.with(getActivity()).load("http://www.namecard.example/" + member.getAvatar()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(getActivity(), 6)).into(avatar);

			// 职位
			if (member.getJob() != null) {
				// Only null is tested here, so an empty job string still replaces the job text.
				if ("true".equals(AccountUtil.getIsLogin())) {
					job.setText(member.getJob());
				} else {
					job.setText(StringUtil.hideMsg2Star(member.getJob()));
				}

			}
			// 星级
			if (member.getMember_type() >= 3)
				starLevel.setRating(1);
			// Later checks override earlier ones. For example, type 3 gives 1 star, type 3 with
			// isvip "1" gives 2, type 4 gives 3 even when VIP, type 5 gives 4 and type 6 or more
			// gives 5. Below 3 the rating is left as it was.
			if (member.getMember_type() >= 3 && "1".equals(member.getIsvip()))
				starLevel.setRating(2);
			if (member.getMember_type() >= 4)
				starLevel.setRating(3);
			if (member.getMember_type() >= 5)
				starLevel.setRating(4);
			if (member.getMember_type() >= 6) {
				starLevel.setRating(5);
			}

			// isvip
			if ("1".equals(member.getIsvip())) {
				// Only the string "1" counts as VIP, and the badge is GONE otherwise.
				isvip.setVisibility(View.VISIBLE);
			} else {
				isvip.setVisibility(View.GONE);
			}

			// 认证
			if ("1".equals(member.getIsrenzheng())) {
				// Only the string "1" counts as verified. The badge is INVISIBLE otherwise, so it
				// keeps its slot.
				attestation.setVisibility(View.VISIBLE);
			} else {
				attestation.setVisibility(View.INVISIBLE);
			}

			// 地址
			StringBuffer sb = new StringBuffer();
			// The parts are joined with no separator. For example, province "A", city "B" and
			// address "C" give "ABC".
			if (!StringUtil.isNullOrEmpty(member.getProvince())) {
				sb.append(member.getProvince());
			}
			if (!StringUtil.isNullOrEmpty(member.getCity())) {
				sb.append(member.getCity());
			}
			if (!StringUtil.isNullOrEmpty(member.getArea())) {
				sb.append(member.getArea());
			}
			if (!StringUtil.isNullOrEmpty(member.getAddress())) {
				sb.append(member.getAddress());
			}

			// The address row shows only if at least one part was non-empty. When not logged in,
			// the masked form of the whole joined string is shown.
			if (sb.length() > 0) {
				addressView.setVisibility(View.VISIBLE);
				// 是否已经登录
				if ("true".equals(AccountUtil.getIsLogin())) {
					address.setText(sb.toString());
				} else {
					address.setText(StringUtil.hideMsg2Star(sb.toString()));
				}

			} else {
				addressView.setVisibility(View.GONE);
			}

			// 关注
			if ("true".equals(AccountUtil.getIsLogin())) {
				// When not logged in, the follow and contact counts are hidden behind a fixed 0.
				attention.setText("关注 " + member.getHit());
			} else {
				attention.setText("关注 0");
			}

			// 人脉
			if ("true".equals(AccountUtil.getIsLogin())) {
				connection.setText("人脉 " + member.getRenmai());
			} else {
				connection.setText("人脉 0");
			}

			// 视频
			String link_Video = member.getLink_Video();
			// An empty video link is replaced by a fixed default path, and that path is also
			// written into member, so the DAO saves it at the end of fillData.
			if (!StringUtil.isNullOrEmpty(link_Video)) {
				videoView.setUp("http://www.namecard.example/" + link_Video, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
			} else {
				member.setLink_Video("video/yzxcp.mp4");
				videoView.setUp("http://www.namecard.example/video/yzxcp.mp4", JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
			}

			// 分享链接
			if (!StringUtil.isNullOrEmpty(member.getG_id())) {
				// 保存gid，其他界面需要
				AccountUtil.setGId(member.getG_id());
				// shareUrl is only assigned here. Without a G_id it keeps its earlier value, which
				// is null on the first load.
				shareUrl = "http://www.namecard.example/index.aspx?mingpian=" + member.getG_id();
			}
			// 头像
			if(!StringUtil.isNullOrEmpty(member.getAvatar()))
			AccountUtil.setAvatar(member.getAvatar());

			// 视频封面
			Glide.with(getActivity()).load("http://www.namecard.example/" + member.getBackground()).placeholder(R.drawable.icon_video_back).into(videoView.thumbImageView);
			// 微信二维码
			Glide.with(getActivity()).load("http://www.namecard.example/" + member.getPicurl_weixin()).placeholder(R.drawable.ic_launcher).into(weixinTwoCode);
			// QQ二维码
			Glide.with(getActivity()).load("http://www.namecard.example/" + member.getPicurl_QQ()).placeholder(R.drawable.ic_launcher).into(qqTwoCode);
			// 名片二维码
			Glide.with(getActivity()).load("http://www.namecard.example/" + member.getQRCode()).placeholder(R.drawable.ic_launcher).into(businessTwoCode);

			// 保存member到本地
			dao.operateMember(member);

		}
	}


	/**
	 * 1、查询名片信息
	 */
	private void queryMessageByUsername() {
		// 检查参数
		if (StringUtil.isNullOrEmpty(AccountUtil.getUserinfo())) {
			// With no stored username, nothing is requested. The spinner is stopped after 600 ms
			// through a Handler on the calling thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(false);
				}
			}, 600);
			ToastUtil.show(getActivity(), "未找到需要查询数据的用户");
			return;
		} else {
			// On a pull-to-refresh the dialog is created but not shown, then isRefresh is cleared
			// so the next call shows it again.
			final Dialog dialog = Alert.createLoadingDialog(getActivity(), "玩命加载中...");
			if (!isRefresh)
				dialog.show();
			isRefresh = false;

			Map<String, String> values = new HashMap<>();
			values.put("username", AccountUtil.getUserinfo());
			// ProcessParameter.getQuery turns the map into the request parameters, and the reply
			// arrives in one of the two callbacks below.
			OkGo.post("http://api.namecard.example/api/users/get/userinfonew").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
				public void onSuccess(String s, Call call, Response response) {
					try {
						JSONObject obj = new JSONObject(s);
						// A resultCode of 0 means success. Any other code shows the server's
						// message and closes the dialog.
						if (obj.getInt("resultCode") == 0) {
							// 清除原有数据
							recommendList.clear();
                            // 查询推荐数据
							queryRecommend(dialog);

							// queryRecommend has only sent its request, and this parse runs before
							// its reply. The shared dialog stays up until that reply dismisses it.
							Gson gson = new Gson();
							JSONObject m = obj.getJSONObject("data");
							member = gson.fromJson(m.toString(), Member.class);
							fillData(member);
						} else {
							dialog.dismiss();
							ToastUtil.show(getActivity(), obj.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// On every success path, including a JSON parse failure, the spinner stops and
					// isFirstEnter becomes false.
					refreshLayout.setRefreshing(false);
					isFirstEnter = false;
				}

				// A network error shows a toast, closes the dialog, stops the spinner and ends the
				// first-entry state, the same as a reply.
				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					ToastUtil.show(getActivity(), "网络异常");
					dialog.dismiss();
					refreshLayout.setRefreshing(false);
					isFirstEnter = false;
				}
			});
		}
	}

	/**
	 * Only grows. It holds the four seeds plus every batch that queryRecommend has received so
	 * far.
	 */
	private List<Recommend> recommendCopyList;
	/**
	 * 2、查询推荐数据
	 */
	private void queryRecommend(final Dialog dialog) {
		// Requests the tile images for the current user. The dialog passed in is dismissed as soon
		// as any reply arrives.
		Map<String, String> values = new HashMap<>();
		values.put("mingpian", AccountUtil.getUserinfo());
		values.put("Active", "2");
		OkGo.post("http://api.namecard.example/api/apphome/get/BoutiqueImage").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
			public void onSuccess(String s, Call call, Response response) {
				dialog.dismiss();
				try {
					JSONObject obj = new JSONObject(s);
					// With a non-zero resultCode, no items are added, but the last four entries
					// are still displayed.
					if (obj.getInt("resultCode") == 0) {
						Gson gson = new Gson();
						JSONArray arr = obj.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							Recommend recommend = gson.fromJson(arr.get(i).toString(), Recommend.class);
							recommendCopyList.add(recommend);
						}

					}
					// 取最后面的四个
					for (int i = 0; i< 4; i++) {
						// Takes entries from the end, newest first. For example, seeds s1 to s4
						// followed by server items a and b give the list b, a, s4, s3. With no
						// server items it gives s4, s3, s2, s1.
						recommendList.add(recommendCopyList.get(recommendCopyList.size() -1 - i));
					}
					recommendAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				// The error path does not touch recommendList, so the grid stays empty if it was
				// just cleared.
				ToastUtil.show(getActivity(), "网络异常");
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 comes from the avatar click (EditPersonalMessageActivity). A result code of 2
		// reloads the card from the server.
		if (requestCode == 2 && resultCode == 2) {
			// 查询
			queryMessageByUsername();
		} else if (requestCode == 10 && resultCode == Activity.RESULT_OK && null != data) {
			// The URI is resolved to a file path through the DATA column. The picked image is
			// shown at once, and the same path is then uploaded.
			Uri selectedImage = data.getData();
			String[] filePathColumns = { MediaStore.Images.Media.DATA };
			Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
			c.moveToFirst();
			int columnIndex = c.getColumnIndex(filePathColumns[0]);
			String imagePath = c.getString(columnIndex);
			Bitmap bm = BitmapFactory.decodeFile(imagePath);
			// 显示选中的图片
			weixinTwoCode.setImageBitmap(bm);
			c.close();
			// Upload type 2 updates the WeChat code. Type 4 below updates the QQ code.
			uploadFile(2, imagePath);
		} else if (requestCode == 11 && resultCode == Activity.RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumns = { MediaStore.Images.Media.DATA };
			Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
			c.moveToFirst();
			int columnIndex = c.getColumnIndex(filePathColumns[0]);
			String imagePath = c.getString(columnIndex);
			Bitmap bm = BitmapFactory.decodeFile(imagePath);
			// 显示选中的图片
			qqTwoCode.setImageBitmap(bm);
			c.close();
			uploadFile(4, imagePath);
		} else if (requestCode == 5 && resultCode == 1 && null != data) {
			// Request 5 comes from the contact chooser opened by shareToSystemFriends. A result
			// code of 1 carries the chosen person as the linkman extra.
			if(StringUtil.isNullOrEmpty(shareUrl)) {
				ToastUtil.show(getActivity(), "分享链接出现错误");
			} else {
				// The contact is saved locally through ContactsDao before the chat opens.
				ChooseLinkman linkman = (ChooseLinkman) data.getSerializableExtra("linkman");
				// 保存该人的信息至本地
				ContactsDao dao = new ContactsDao();
				HxContacts contacts = new HxContacts();
				contacts.setNickName(linkman.getRealName());
				contacts.setImName(linkman.getLoginName());
				contacts.setAvatar(linkman.getLicense_photo());
				dao.operateContact(contacts);
				// 获取选中的联系人，跳转到聊天界面
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				if (contacts != null) {
					intent.putExtra("imname", linkman.getLoginName());
					intent.putExtra("nickname", linkman.getRealName());
					intent.putExtra("avatar", linkman.getLicense_photo());
					// The chat screen gets the card link as its message extra.
					intent.putExtra("message",shareUrl);
				}
				startActivity(intent);
			}

		}
	}

	/**
	 * Geocodes the address text with an empty city filter. The result is delivered later to
	 * onGetGeoCodeResult.
	 */
	public void searchButtonProcess() {
		// 按地址进行地理编码
		mSearch.geocode(new GeoCodeOption()
				.city("")
				.address(address.getText().toString()));
	}

	/**
	 * Receives clicks from the 16 injected ids listed here and from the popup buttons registered
	 * with setOnClickListener(this) in initView. Each case is keyed by view id.
	 */
	@OnClick({R.id.avatar, R.id.favoriteView, R.id.callPhone, R.id.twoCodeGroup, R.id.navigation, R.id.weixinOrQq, R.id.officialStore, R.id.provideAndDemand, R.id.menu, R.id.circle, R.id.makeVideo, R.id.printBusinessCard, R.id.sweep,
			 R.id.enterpriseExchange, R.id.recommendView,R.id.makeScene})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar:
			// The avatar opens the profile editor for result 2 only when logged in, and does
			// nothing otherwise.
			if("true".equals(AccountUtil.getIsLogin())) {
				Intent intent = new Intent(getActivity(), EditPersonalMessageActivity.class);
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.favoriteView:
			// 查询我的收藏
			Intent intent;
			// Several cases, including this one, send a logged-out user to LoginActivity instead
			// of the feature.
			if("true".equals(AccountUtil.getIsLogin())) {
				intent = new Intent(getActivity(),FavoriteActivity.class);
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.callPhone:
			// 打电话&&保存至联系人
			buildCallPhonePupWindow();
			break;
		case R.id.twoCodeGroup:
			// 二维码合集
			buildTwoCodeGroupWindow();
			break;
		case R.id.navigation:
			searchButtonProcess();
			break;
		case R.id.weixinOrQq:
			// 微信&&qq
			buildWeixinOrQqPop();
			break;
		case R.id.officialStore:
			intent = new Intent(getActivity(), OfficialStoreActivity.class);
			// The store opens even when logged out and receives the stored username.
			intent.putExtra("loginName", AccountUtil.getUserinfo());
			startActivity(intent);
			break;
		case R.id.provideAndDemand:
			if("true".equals(AccountUtil.getIsLogin())) {
				intent = new Intent(getActivity(), ProvideAndDemandActivity.class);
				intent.putExtra("loginName", AccountUtil.getUserinfo());
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.menu:
			// 打开菜单选项
			buildSharePupWindow();
			break;
		case R.id.circle:
			// 打开朋友圈
			intent = new Intent(getActivity(), CircleActivity.class);
			startActivity(intent);
			break;
		case R.id.makeVideo:
			intent = new Intent();
			if("true".equals(AccountUtil.getIsLogin())) {
				intent.setClass(getActivity(),MakeVideoActivity.class);
			} else {
				intent.setClass(getActivity(), LoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.printBusinessCard:
			intent = new Intent();
			if("true".equals(AccountUtil.getIsLogin())) {
				// 判断是否有制作名片的网址
				if(member == null || StringUtil.isNullOrEmpty(member.getMakeCardUrl())) {
					intent.setClass(getActivity(),PrintBusinessCardActivity.class);
				} else {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(member.getMakeCardUrl()));
				}
			} else {
				intent.setClass(getActivity(), LoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.take_photo:

			// 跳转至扫描页
			Intent sweepIntent = new Intent(getActivity(), SweepBusinessCardActivity.class);
			startActivity(sweepIntent);
			if (sweepTwoCodePop != null) {
				sweepTwoCodePop.dismiss();
			}
			break;
		case R.id.sweep:
			// 扫一扫
			ToastUtil.show(getActivity(), "该功能正在努力开发阶段");
			break;
		case R.id.enterpriseExchange:
			// 企业交流
			intent = new Intent(getActivity(), EnterpriseExchangeActivity.class);
			startActivity(intent);
			break;
		case R.id.recommendView:
			// 精品推荐
			if("true".equals(AccountUtil.getIsLogin())) {
				intent = new Intent(getActivity(), BoutiqueRecommendActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.makeScene:
			// 做场景
			ToastUtil.show(getActivity(), "该功能正在努力接入中...");
			break;
		// ACTION_DIAL opens the dialer with the number filled in, without placing the call. The
		// number is whatever phoneNum shows, which is the masked form when not logged in.
		case R.id.call_phone_now:
			Intent inPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum.getText().toString()));
			inPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(inPhone);
			if (callPhonePop != null) {
				callPhonePop.dismiss();
			}
			break;
		case R.id.save_linkman:
			if (callPhonePop != null) {
				callPhonePop.dismiss();
			}
			// Passes the texts as currently displayed, so logged-out values arrive in hideMsg2Star
			// form.
			saveExist(personName.getText().toString(), company.getText().toString(), job.getText().toString(), phoneNum.getText().toString());
			break;
		case R.id.tick_picture:
			if (sweepTwoCodePop != null) {
				sweepTwoCodePop.dismiss();
			}
			break;
		case R.id.cancelPayPassPop:
			if (sweepTwoCodePop != null) {
				sweepTwoCodePop.dismiss();
			}
			break;
		case R.id.shareToSystemFriends:
			// 分享到联系人
			if("true".equals(AccountUtil.getIsLogin())) {
				Intent linkmanIntent = new Intent(getActivity(),ChooseLinkmanActivity.class);
				startActivityForResult(linkmanIntent,5);
			} else {
				ToastUtil.show(getActivity(), "请先登录后再进行此操作");
			}

			if(StringUtil.isNullOrEmpty(shareUrl)) {
				ToastUtil.show(getActivity(), "分享链接出现错误");
				return;
			}
			if (shareMenuPop != null && shareMenuPop.isShowing()) {
				shareMenuPop.dismiss();
			}
			break;
		case R.id.shareToWeixinFriends:
			// Sends a web page card to a WeChat chat. The title and description come from the
			// share fields, and the thumbnail is the launcher icon.
			if(!iwxapi.isWXAppInstalled()) {
				ToastUtil.show(getActivity(), "您还未安装微信客户端");
				return;
			}
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareTitle;
			msg.description = shareContent;
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction string for this request.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			iwxapi.sendReq(req);
			break;
		case R.id.shareToQqFriends:
			// 手机QQ分享
			if (shareMenuPop != null && shareMenuPop.isShowing()) {
				shareMenuPop.dismiss();
			}
			if(StringUtil.isNullOrEmpty(shareUrl)) {
				ToastUtil.show(getActivity(), "分享链接出现错误");
				return;
			}
			Bundle params = new Bundle();
			// Builds a default QQ share from the share fields. shareImage is passed as an image
			// URL.
			params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);// 标题
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);// 摘要
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);// 内容地址
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImage);// 网络图片地址
			tencent.shareToQQ(getActivity(), params, myListener);
			break;
		case R.id.shareToQqZone:
			//  qq空间分享
			if (shareMenuPop != null && shareMenuPop.isShowing()) {
				shareMenuPop.dismiss();
			}
			if(StringUtil.isNullOrEmpty(shareUrl)) {
				ToastUtil.show(getActivity(), "分享链接出现错误");
				return;
			}
			if(StringUtil.isNullOrEmpty(shareUrl)) {
				ToastUtil.show(getActivity(), "分享链接出现错误");
				return;
			}
			Bundle qZoneParams = new Bundle();
			qZoneParams.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			qZoneParams.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);// 标题
			qZoneParams.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);// 摘要
			qZoneParams.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);// 内容地址
			qZoneParams.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImage);// 网络图片地址
			// The same bundle as the QQ share, plus the flag that makes QQ open the QZone share
			// page automatically.
			qZoneParams.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
			tencent.shareToQQ(getActivity(), qZoneParams, myListener);
			break;
		case R.id.shareToWeixinCircle:
			// 朋友圈分享
			if (shareMenuPop != null && shareMenuPop.isShowing()) {
				shareMenuPop.dismiss();
			}
			if(StringUtil.isNullOrEmpty(shareUrl)) {
				ToastUtil.show(getActivity(), "分享链接出现错误");
				return;
			}
			if(!iwxapi.isWXAppInstalled()) {
				ToastUtil.show(getActivity(), "您还未安装微信客户端");
				return;
			}
				WXWebpageObject webpage1 = new WXWebpageObject();
				webpage1.webpageUrl = shareUrl;
				WXMediaMessage msg1 = new WXMediaMessage(webpage1);
				msg1.title = shareTitle;
				msg1.description = shareContent;
				Bitmap thumb1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				msg1.setThumbImage(thumb1);
				SendMessageToWX.Req req1 = new SendMessageToWX.Req();
				req1.transaction = String.valueOf(System.currentTimeMillis());
				req1.message = msg1;
				// Identical to the WeChat chat share except the scene, which posts to the Moments
				// timeline.
				req1.scene = SendMessageToWX.Req.WXSceneTimeline;
				iwxapi.sendReq(req1);
			break;
		case R.id.shareToSina:
			if (shareMenuPop != null && shareMenuPop.isShowing()) {
				shareMenuPop.dismiss();
			}
			if(StringUtil.isNullOrEmpty(shareUrl)) {
				ToastUtil.show(getActivity(), "分享链接出现错误");
				return;
			}
			sinaShare();
			break;
		case R.id.openWithBrowser:
			if (shareMenuPop != null && shareMenuPop.isShowing()) {
				shareMenuPop.dismiss();
			}
			if(StringUtil.isNullOrEmpty(shareUrl)) {
				ToastUtil.show(getActivity(), "分享链接出现错误");
				return;
			}
			// This check repeats the one just above, so the browser always gets a non-empty
			// shareUrl here.
			if(!StringUtil.isNullOrEmpty(shareUrl)) {
				Uri uri = Uri.parse(shareUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
			break;
		case R.id.copyUrl:
			// 复制链接
			if (shareMenuPop != null && shareMenuPop.isShowing()) {
				shareMenuPop.dismiss();
			}
			if(StringUtil.isNullOrEmpty(shareUrl)) {
				ToastUtil.show(getActivity(), "复制对象为空");
				return;
			}
			// 复制到剪贴版中
			ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
			clipboard.setText(shareUrl);
			ToastUtil.show(getActivity(), "地址复制成功");
			break;
		case R.id.popWeixinQqMain:
			// Hides the edit menu that a long press on the WeChat code revealed.
			weixinQqTwoCodeView.findViewById(R.id.operateMenuView).setVisibility(View.GONE);
			break;
		case R.id.changeWxCode:

			if ("true".equals(AccountUtil.getIsLogin())) {
				pickPhoto(10);
			}
			break;
		case R.id.changeQqCode:

			if ("true".equals(AccountUtil.getIsLogin())) {
				pickPhoto(11);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 选择微信或QQ二维码
	 *
	 * @param sign 请求码（10为微信、11为QQ）
	 */
	private void pickPhoto(int sign) {
		// Stores a timestamped file name in the static imageName, which onSaveInstanceState keeps
		// across recreation. Then opens the gallery for the given request code.
		imageName = getNowTime() + ".png";
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, sign);
	}

	/**
	 * 根据系统时间序列码生成图片文件名字
	 *
	 * @return
	 */
	private String getNowTime() {
		// Formats month, day, hour, minute, second and milliseconds, with milliseconds padded to
		// at least two digits. For example, 14:07:09.123 on 5 March gives 0305140709123.
		Date currentTime = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmssSS");
		return formatter.format(currentTime);
	}

	public void saveExist(String memberName, String companyName, String companyJob, String mobilePhone) {
		// Opens the system insert-or-edit contact screen with name, company, title and a mobile
		// number filled in.
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType("vnd.android.cursor.item/person");
		intent.setType("vnd.android.cursor.item/contact");
		// Each setType call replaces the previous type, so only the raw_contact type reaches the
		// intent.
		intent.setType("vnd.android.cursor.item/raw_contact");

		intent.putExtra(Intents.Insert.NAME, memberName);
		intent.putExtra(Intents.Insert.COMPANY, companyName);
		intent.putExtra(Intents.Insert.JOB_TITLE, companyJob);
		// 手机号码
		intent.putExtra(Intents.Insert.PHONE, mobilePhone);
		intent.putExtra(Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		startActivity(intent);
	}

	/**
	 * Uses the same pattern as the other popup builders. The old popup's content is detached, the
	 * old popup is dismissed, a new PopupWindow is built around the reused content view, and the
	 * window is dimmed.
	 */
	private void buildWeixinOrQqPop() {

		if (weixinQqTwoCodePop != null) {

			if (weixinQqTwoCodePop.getContentView() != null) {
				// Detaching the content lets the same inflated view be placed in the new
				// PopupWindow created below.
				weixinQqTwoCodePop.setContentView(null);
			}
		}
		if (weixinQqTwoCodePop != null && weixinQqTwoCodePop.isShowing()) {
			weixinQqTwoCodePop.dismiss();
		}

		// The popup is focusable, and a background is set, so touches outside it and the back key
		// close it.
		weixinQqTwoCodePop = new PopupWindow(weixinQqTwoCodeView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		weixinQqTwoCodePop.setFocusable(true);
		weixinQqTwoCodePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
		weixinQqTwoCodePop.setOutsideTouchable(true);
		// Centred over the layout's main view.
		weixinQqTwoCodePop.showAtLocation((View) rootView.findViewById(R.id.main), Gravity.CENTER, 0, 0);

		// 背景变暗
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		// Alpha 0.6 with FLAG_DIM_BEHIND darkens the activity behind the popup. The dismiss
		// listener puts alpha back to 1.
		params.alpha = 0.6f;
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getActivity().getWindow().setAttributes(params);
		// 监听pop关闭事件，恢复透明度
		weixinQqTwoCodePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// On dismiss, the long-press edit menu is also hidden, so it starts closed the
				// next time.
				weixinQqTwoCodeView.findViewById(R.id.operateMenuView).setVisibility(View.GONE);
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1f;
				getActivity().getWindow().setAttributes(params);
			}
		});
	}

	private void buildCallPhonePupWindow() {

		if (callPhonePop != null) {

			if (callPhonePop.getContentView() != null) {
				callPhonePop.setContentView(null);
			}
		}
		if (callPhonePop != null && callPhonePop.isShowing()) {
			callPhonePop.dismiss();
		}

		callPhonePop = new PopupWindow(callPhoneChooseItem, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		callPhonePop.setFocusable(true);
		callPhonePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
		callPhonePop.setOutsideTouchable(true);
		// Drops down under the callPhone row. This popup does not dim the window, so its dismiss
		// listener has nothing to restore.
		callPhonePop.showAsDropDown(rootView.findViewById(R.id.callPhone));

		// 监听pop关闭事件
		callPhonePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
	}

	private void buildSharePupWindow() {

		if (shareMenuPop != null) {

			if (shareMenuPop.getContentView() != null) {
				shareMenuPop.setContentView(null);
			}
		}
		if (shareMenuPop != null && shareMenuPop.isShowing()) {
			shareMenuPop.dismiss();
		}

		shareMenuPop = new PopupWindow(shareMenuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		shareMenuPop.setFocusable(true);
		shareMenuPop.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.pop_back));
		shareMenuPop.setOutsideTouchable(true);
		// Drops down under the menu view, shifted 20 px to the left.
		shareMenuPop.showAsDropDown(menu, -20, 0);
		// 背景变暗
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		params.alpha = 0.6f;
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getActivity().getWindow().setAttributes(params);
		// 监听pop关闭事件，恢复透明度
		shareMenuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1f;
				getActivity().getWindow().setAttributes(params);
			}
		});
	}

	private void buildTwoCodeGroupWindow() {

		if (twoCodeGroupPop != null) {

			if (twoCodeGroupPop.getContentView() != null) {
				twoCodeGroupPop.setContentView(null);
			}
		}
		if (twoCodeGroupPop != null && twoCodeGroupPop.isShowing()) {
			twoCodeGroupPop.dismiss();
		}

		twoCodeGroupPop = new PopupWindow(twoCodeGroupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		twoCodeGroupPop.setFocusable(true);
		twoCodeGroupPop.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.pop_back));
		twoCodeGroupPop.setOutsideTouchable(true);
		// Anchored under the twoCodeGroup view with the same 20 px left shift as the share menu.
		twoCodeGroupPop.showAsDropDown(rootView.findViewById(R.id.twoCodeGroup), -20, 0);
		// 背景变暗
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		params.alpha = 0.6f;
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getActivity().getWindow().setAttributes(params);
		// 监听pop关闭事件，恢复透明度
		twoCodeGroupPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1f;
				getActivity().getWindow().setAttributes(params);
			}
		});
	}

	private void buildSweepPupWindow() {

		if (sweepTwoCodePop != null) {

			if (sweepTwoCodePop.getContentView() != null) {
				sweepTwoCodePop.setContentView(null);
			}
		}
		if (sweepTwoCodePop != null && sweepTwoCodePop.isShowing()) {
			sweepTwoCodePop.dismiss();
		}

		sweepTwoCodePop = new PopupWindow(sweepChooseItem, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		sweepTwoCodePop.setFocusable(true);
		// This popup slides in from the bottom using AnimationPopWindow.
		sweepTwoCodePop.setAnimationStyle(R.style.AnimationPopWindow);
		sweepTwoCodePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
		sweepTwoCodePop.setOutsideTouchable(true);
		sweepTwoCodePop.showAtLocation((View) rootView.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 背景变暗
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		params.alpha = 0.6f;
		// Only alpha is lowered here, without FLAG_DIM_BEHIND.
		getActivity().getWindow().setAttributes(params);
		// 监听pop关闭事件，恢复透明度
		sweepTwoCodePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1f;
				getActivity().getWindow().setAttributes(params);
			}
		});
	}

	@Override
	public boolean onLongClick(View v) {
		// Only the WeChat code reveals the edit menu. Returning true consumes the long press, so
		// no click follows it.
		switch (v.getId()) {
		case R.id.weixinTwoCode:
			weixinQqTwoCodeView.findViewById(R.id.operateMenuView).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Nulls the injected fields through the injector's reset after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 解除ButterKnife的绑定
		ButterKnife.reset(this);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A location is needed, not just the absence of an error, before MapJumper gets latitude,
		// longitude, the value 15 and the address text. Anything else shows a toast.
		if ( result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getLocation() != null ){
            MapJumper.navigation(getActivity(),result.getLocation().latitude, result.getLocation().longitude, 15,address.getText().toString());
        } else {
            ToastUtil.show(getActivity(),"未能检测出正确结果！");
        }
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Reverse geocoding results only produce a toast on failure. A successful result is
		// ignored.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.show(getActivity(), "抱歉，未能找到结果");
		}
	}

	/**
	 * 微信、QQ上传文件
	 *
	 * @param use      需要提交的服务器参数（2号微信、4号QQ）
	 * @param filePath 文件路径
	 */
	private void uploadFile(final Integer use, String filePath) {
		// A user id of 0 stops the upload before any file work.
		if (AccountUtil.getUserId() == 0) {
			ToastUtil.show(getActivity(), "你是从哪儿来的？");
			return;
		}
		File file = new File(filePath);
		if (file.length() <= 0 || file == null || file.isDirectory()) {
			ToastUtil.show(getActivity(), "未获取到图片信息");
			return;
		} else {
			// The dialog is shown for the whole upload and closed in both callbacks.
			final Dialog dialog = Alert.createLoadingDialog(getActivity(), "上传中...");
			dialog.show();
			Map<String, String> values = new HashMap<String, String>();
			// The username parameter carries the numeric user id, not the login name.
			values.put("username", String.valueOf(AccountUtil.getUserId()));

			values.put("c_type", String.valueOf(use));
			// The extension is everything after the last dot. For example, a path ending in
			// photo.jpg sends jpg. A path with no dot sends the whole path, because lastIndexOf
			// returns -1.
			values.put("fileext", filePath.substring(filePath.lastIndexOf(".") + 1));

			// The image goes as a Base64 string in the filedata parameter, next to the processed
			// query values.
			OkGo.post("http://api.namecard.example/api/apphome/upload/Index_Picture").params(ProcessParameter.getQuery(values)).params("filedata", Base64Util.imgToBase64(filePath))
					.execute(new StringCallback() {

						public void onSuccess(String s, Call call, Response response) {
							try {
								JSONObject obj = new JSONObject(s);
								if (obj.getInt("resultCode") == 0) {
									JSONObject data = obj.getJSONObject("data");
									// The use value chooses the target. Type 2 reloads the WeChat
									// code view and stores Picurl on the member, and type 4 does
									// the same for QQ. Each is saved through the DAO only when a
									// member is loaded.
									if (use == 2) {
										Glide.with(getActivity()).load("http://www.namecard.example/" + data.getString("Picurl")).placeholder(R.drawable.ic_launcher).crossFade().into(weixinTwoCode);
										if (member != null) {
											member.setPicurl_weixin(data.getString("Picurl"));
											dao.operateMember(member);
										}
									} else if (use == 4) {
										Glide.with(getActivity()).load("http://www.namecard.example/" + data.getString("Picurl")).placeholder(R.drawable.ic_launcher).crossFade().into(qqTwoCode);
										if (member != null) {
											member.setPicurl_QQ(data.getString("Picurl"));
											dao.operateMember(member);
										}
									}
								} else {
									ToastUtil.show(getActivity(), obj.getString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Runs after a success, a server error message or a JSON failure
							// alike.
							dialog.dismiss();
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							dialog.dismiss();
							ToastUtil.show(getActivity(), "网络异常");
						}
					});
		}
	}

	// ------------------------------------------------------Share
	// Listener-----------------------------------------------------------------------------------------------

	/**
	 * qq分享监听事件
	 */
	private class ShareListener implements IUiListener {

		/**
		 * Toasts a message for each QQ share outcome. The response and error details are not read.
		 */
		@Override
		public void onCancel() {
			ToastUtil.show(getActivity(), "分享取消");
		}

		@Override
		public void onComplete(Object arg0) {
			ToastUtil.show(getActivity(), "分享成功");
		}

		@Override
		public void onError(UiError arg0) {
			ToastUtil.show(getActivity(), "分享出错");
		}
	}

	/**
	 * sina分享
	 */
	private void sinaShare() {
		// Builds a Weibo message from shareContent and the launcher icon and sends it. The request
		// carries the app's AuthInfo and any saved access token.
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = getTextObj();
		weiboMessage.imageObject = getImageObj();
		// 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		// The current time in milliseconds serves as this request's transaction string.
		request.multiMessage = weiboMessage;

		AuthInfo authInfo = new AuthInfo(getActivity(), "YOUR_SINA_APP_KEY", "http://www.sina.com", SCOPE);
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getActivity().getApplicationContext());
		// With no saved token, an empty string is passed to sendRequest.
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}

		// The auth callbacks are empty, so no toast follows a Weibo share.
		iWeiboShareAPI.sendRequest(getActivity(), request, authInfo, token, new WeiboAuthListener() {
			@Override
			public void onWeiboException(WeiboException arg0) {
			}

			@Override
			public void onComplete(Bundle bundle) {
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * 创建文本消息对象。
	 *
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		// Only shareContent is used. The title and link are not part of the Weibo text.
		textObject.text = shareContent;
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 *
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		// Decodes the launcher icon on each call to use as the shared image.
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Closes the DAO that initView opened. A recreated view builds a new one in its next
		// initView.
		dao.close();
	}

}

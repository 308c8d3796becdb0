/*
 * Shows another user's business card, chosen by the loginName intent extra. initView sets up the
 * views, popups and share SDKs, then starts a chain of three POST requests:
 * queryMessageByUsername, then queryRecommend, then queryBanner. Each request is started from the
 * previous one's success or error callback, so they always run in that order, and the loading
 * dialog shown by the first is dismissed in the last. The parsed Member is kept in a field, which
 * the chat, add-friend, phone and avatar actions require, and fillData derives the share title,
 * link and image from it. The viewer's login state decides whether card fields show raw values or
 * go through StringUtil.hideMsg2Star, and one onClick serves both the ButterKnife-bound ids and
 * the buttons inside the inflated popups.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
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
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.ContactsDao;
import com.telvabex.fsw.pojo.ChooseLinkman;
import com.telvabex.fsw.pojo.HxContacts;
import com.telvabex.fsw.pojo.ListBanner;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.pojo.Recommend;
import com.telvabex.fsw.sina.AccessTokenKeeper;
import com.telvabex.fsw.ui.adapter.CircleBannerAdapter;
import com.telvabex.fsw.ui.adapter.HomeRecommendAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.MapJumper;
import com.telvabex.fsw.uitls.PopupWindowHelper;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.MyListView;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshBase;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人名片
 */
public class BusinessCardActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener{
    /**
     * The injected view fields are package-visible so the generated ViewInjector can assign them;
     * they are null before ButterKnife.inject and after ButterKnife.reset in onDestroy.
     */
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    //刷新控件
    @InjectView(R.id.refreshLayout)
    PullToRefreshScrollView refreshLayout;
    //工作单位
    @InjectView(R.id.company)
    TextView company;
    //头像
    @InjectView(R.id.avatar)
    RoundedImageView avatar;
    //名字
    @InjectView(R.id.personName)
    TextView personName;
    //职务
    @InjectView(R.id.job)
    TextView job;
    //星级
    @InjectView(R.id.starLevel)
    RatingBar starLevel;
    //认证用户标志--是否认证
    @InjectView(R.id.attestation)
    TextView attestation;
    //认证用户标志--是否为会员
    @InjectView(R.id.isvip)
    TextView isvip;
    //电话
    @InjectView(R.id.callPhone)
    View callPhone;
    /**
     * The dial and save-contact options read the number back from this view's text, not from
     * member.
     */
    @InjectView(R.id.phoneNum)
    TextView phoneNum;
    //地址
    @InjectView(R.id.addressView)
    View addressView;
    /**
     * Its text is also the query that searchButtonProcess sends to the geocoder.
     */
    @InjectView(R.id.address)
    TextView address;
    //关注人数
    @InjectView(R.id.attention)
    TextView attention;
    //人脉数量
    @InjectView(R.id.connection)
    TextView connection;
    //收藏数量
    @InjectView(R.id.favorite)
    TextView favorite;
    //名片宣传视频
    @InjectView(R.id.videoView)
    JCVideoPlayerStandard videoView;
    //精选推荐
    @InjectView(R.id.recommendGridView)
    MyGridView recommendGridView;
    //banner列表
    @InjectView(R.id.bannerListView)
    MyListView bannerListView;
    //无数据提示
    @InjectView(R.id.noData)
    View noData;
    /**
     * Shown by resetView and hidden by showNoData, always opposite to noData.
     */
    @InjectView(R.id.bannerView)
    View bannerView;

    //推荐列表
    private List<Recommend> recommendList;
    /**
     * Collects every recommend item: four local defaults from addDefaultRecommend first, then any
     * server items. The grid shows only the last four of it, copied into recommendList.
     */
    private List<Recommend> recommendCopyList;
    //数据适配器
    private HomeRecommendAdapter recommendAdapter;

    //Banner列表
    private List<ListBanner> bannerList;
    /**
     * Adapter over bannerList, which grows one page at a time as pull-up loads more.
     */
    private CircleBannerAdapter bannerAdapter;
    //banner请求页码
    private int bannerPage = 1;
    /**
     * Set from the last banner response's totalCount and read by pull-up, which asks for another
     * page only when it is at least 6.
     */
    private int bannerTotalCount = 0;

    /**
     * Created in initView with this activity as the listener, so geocode results arrive in
     * onGetGeoCodeResult.
     */
    private GeoCoder mSearch = null;
    //加载框
    private Dialog dialog;

    //打电话Pop
    private PopupWindow callPhonePop;
    //拨号和保存联系人选项
    private View callPhoneChooseItem;
    //二维码Pop
    private PopupWindow twoCodeGroupPop;
    /**
     * Inflated once and reused by each new twoCodeGroupPop, so the QR image and title that
     * fillData set are kept between openings.
     */
    private View twoCodeGroupView;
    /**
     * Filled by fillData through Glide from the member's QR code path.
     */
    private ImageView businessTwoCode;
    /**
     * Gets its title only when the viewer is logged in.
     */
    private TextView businessTwoCodeTitle;
    //菜单Pop
    private PopupWindow shareMenuPop;
    /**
     * Inflated once in initView; the share buttons inside it route to this activity's onClick.
     */
    private View shareMenuView;
    //微信和qq号码
    private PopupWindow weixinAndQqPop;
    /**
     * Holds the weixin and qq text views that the copy buttons read.
     */
    private View weixinQqView;
    /**
     * showAsDropDown on this helper returns the PopupWindow, which is kept in weixinAndQqPop so
     * the copy handlers can dismiss it.
     */
    private PopupWindowHelper weixinQqPopHelper;
    /**
     * Keeps the layout text until fillData finds a non-empty WeChat value.
     */
    private TextView weixin;
    /**
     * Keeps the layout text until fillData finds a non-empty QQ value.
     */
    private TextView qq;

    //分享相关
    private IWXAPI iwxapi;
    //Tencent实例
    private Tencent tencent;
    //Tencent监听
    private ShareListener myListener;
    //微博三方分享
    private IWeiboShareAPI iWeiboShareAPI;
    //需要分享的实体
    private String shareTitle;
    /**
     * Used as the WeChat and QQ description and as the only text of the Weibo post.
     */
    private String shareContent;
    /**
     * Starts as a fixed logo address and is replaced by the member's avatar path when fillData
     * sees one; only the QQ shares send it.
     */
    private String shareImage;
    /**
     * Stays null until fillData sees a non-empty G_id, and most share actions stop with a toast
     * while it is empty.
     */
    private String shareUrl;

    //被查看名片的用户登录名
    private String loginName;
    //用于筛选是否可以添加好友
    private Member member;
    //判断当前是否在刷新
    private boolean isRefresh = false;

    /**
     * setContentView must come before ButterKnife.inject, and inject before initView, because
     * initView uses the injected fields at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_business_card);
        //透明状态栏和导航栏
        if(Build.VERSION.SDK_INT>=19){
            // Both translucent flags need API 19 or later, which is why they sit behind the
            // version check.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ButterKnife.inject(this);
        initView();
    }

    /**
     * Sets up everything once, in this order: the refresh control, the adapters, the popups, the
     * share SDKs, the sensor, the geocoder and the dialog. The first request is sent last, because
     * its callbacks use all of these.
     */
    private void initView() {
        loginName = getIntent().getStringExtra("loginName");
        // Without a loginName there is no card to request, so the activity shows a toast and
        // closes before any view setup. Later code in this method may assume loginName is set.
        if(StringUtil.isNullOrEmpty(loginName)){
            ToastUtil.show(this,"臭小子，你是从哪儿冒出来的");
            finish();
            return;
        }
        //工具栏
        toolbar.setMenuIconInvisibility(true);
        toolbar.setBackIconVisibility(true);

        company.setFocusable(true);
        company.setFocusableInTouchMode(true);
        company.requestFocus();

        //视频播放器不考虑标题栏和工具栏
        JCVideoPlayer.ACTION_BAR_EXIST = false;
        JCVideoPlayer.TOOL_BAR_EXIST = false;

        // The sensor manager and the auto-fullscreen listener are stored in fields so onPause can
        // unregister the same listener that is registered below.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();

        //刷新控件
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode BOTH enables pull-down to reload everything and pull-up to load the next banner
        // page.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // isRefresh keeps the blocking loading dialog hidden while the pull indicator is
                // already showing progress; the queryBanner callbacks set it back to false.
                isRefresh = true;
                //实例列表
                recommendCopyList.clear();
                recommendList.clear();
                recommendAdapter.notifyDataSetChanged();
                addDefaultRecommend();

                // Banners restart from page 1; the reload goes through the whole chain starting at
                // the card request.
                bannerList.clear();
                bannerAdapter.notifyDataSetChanged();
                //推荐列表
                bannerPage = 1;
                queryMessageByUsername();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A total under 6 fits in the first page of 6, so there is nothing more to load.
                // The short delay lets the pull animation finish before it is closed.
                if(bannerTotalCount<6){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.onRefreshComplete();
                        }
                    },500);
                }else{
                    // bannerPage is advanced before the request, and queryBanner appends the new
                    // page to bannerList.
                    isRefresh = true;
                    bannerPage ++;
                    queryBanner(dialog);
                }
            }
        });
        //推荐列表适配器
        recommendList = new ArrayList<>();
        // The defaults must be added before the adapter first draws and before queryRecommend
        // copies the last four.
        recommendCopyList = new ArrayList<>();
        addDefaultRecommend();
        recommendAdapter = new HomeRecommendAdapter(BusinessCardActivity.this,recommendList);
        recommendGridView.setAdapter(recommendAdapter);
        recommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items with a non-empty site URL open anything; tapping any other item does
                // nothing.
                if(!StringUtil.isNullOrEmpty(recommendList.get(position).getSiteURL())) {
                    //打开推荐链接
                    Uri uri = Uri.parse(recommendList.get(position).getSiteURL());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        //banner列表适配器
        bannerList = new ArrayList<>();
        bannerAdapter = new CircleBannerAdapter(BusinessCardActivity.this,bannerList);
        bannerListView.setAdapter(bannerAdapter);
        bannerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BusinessCardActivity.this,BannerCommentActivity.class);
                // ListView positions count header views, so the header count is subtracted to get
                // the bannerList index. With one header, position 3 maps to index 2.
                intent.putExtra("listBanner",(Serializable) bannerList.get(position - bannerListView.getHeaderViewsCount()));
                startActivity(intent);
            }
        });


        // A fixed thumbnail is set up front; fillData later gives the player its video source.
        videoView.thumbImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_video_back));

        //各个Pop
        LayoutInflater inflater = LayoutInflater.from(this);
        //微信和qq号码
        weixinQqView = inflater.inflate(R.layout.pop_show_weixin_and_qq,null);
        // The popup's child views are looked up once here, because the popup views themselves are
        // kept and reused.
        weixin = (TextView) weixinQqView.findViewById(R.id.weixin);
        qq = (TextView) weixinQqView.findViewById(R.id.qq);
        weixinQqView.findViewById(R.id.copyWeixin).setOnClickListener(this);
        weixinQqView.findViewById(R.id.copyQq).setOnClickListener(this);
        // The helper owns the popup built from weixinQqView; the weixinOrQq branch of onClick
        // shows it.
        weixinQqPopHelper = new PopupWindowHelper(this,weixinQqView);
        //打电话拨号和保存名片
        callPhoneChooseItem = inflater.inflate(R.layout.pop_call_phone,null);
        // The dial and save-contact buttons send their clicks to this activity's onClick, and both
        // close callPhonePop there.
        callPhoneChooseItem.findViewById(R.id.call_phone_now).setOnClickListener(this);
        callPhoneChooseItem.findViewById(R.id.save_linkman).setOnClickListener(this);
        //二维码
        twoCodeGroupView = inflater.inflate(R.layout.pop_home_page_two_code_group,null);
        businessTwoCode = (ImageView) twoCodeGroupView.findViewById(R.id.businessTwoCode);
        businessTwoCodeTitle = (TextView) twoCodeGroupView.findViewById(R.id.businessTwoCodeTitle);
        //分享Pop
        shareMenuView = inflater.inflate(R.layout.pop_home_page_share,null);
        // All eight share buttons route to onClick. Those cases dismiss shareMenuPop themselves
        // where needed, because the popup does not close on a click.
        shareMenuView.findViewById(R.id.shareToSystemFriends).setOnClickListener(this);
        shareMenuView.findViewById(R.id.shareToWeixinFriends).setOnClickListener(this);
        shareMenuView.findViewById(R.id.shareToQqFriends).setOnClickListener(this);
        shareMenuView.findViewById(R.id.shareToQqZone).setOnClickListener(this);
        shareMenuView.findViewById(R.id.shareToWeixinCircle).setOnClickListener(this);
        shareMenuView.findViewById(R.id.shareToSina).setOnClickListener(this);
        shareMenuView.findViewById(R.id.openWithBrowser).setOnClickListener(this);
        shareMenuView.findViewById(R.id.copyUrl).setOnClickListener(this);

        //微信第三方分享
        shareTitle = "邀请有奖";
        shareContent = "大家都在用的嘀嘀手机名片";
        // These defaults stay in use for a share started before the card data arrives; fillData
        // replaces the title, link and image.
        shareImage = "http://api.cardhost.example/images/logo.png";
        // The WeChat API is created and registered with the same app id before any sendReq in
        // onClick.
        iwxapi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        //qq第三方分享
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
        myListener = new ShareListener();
        //微博三方分享
        iWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getApplicationContext(),"YOUR_WEIBO_APP_KEY");
        iWeiboShareAPI.registerApp();


        // The listener is registered once here and unregistered in onPause.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);//这里可以选择感应的绝对频率

        //初始化百度地理编码
        mSearch = GeoCoder.newInstance();
        // Without this listener, the result of searchButtonProcess's geocode would never reach
        // onGetGeoCodeResult.
        mSearch.setOnGetGeoCodeResultListener(this);

        //异步加载框
        dialog = Alert.createLoadingDialog(this,"玩命加载中...");

        // 请求名片信息
        queryMessageByUsername();
    }

    @Override
    public void onPause() {
        // Stops the auto-fullscreen sensor callbacks and releases playback while the screen is not
        // in front.
        super.onPause();
        if(sensorManager != null){
            sensorManager.unregisterListener(sensorEventListener);
        }
        JCVideoPlayer.releaseAllVideos();
    }
    public void searchButtonProcess() {
        // Geocodes the address text shown on the card with an empty city. The result arrives
        // asynchronously in onGetGeoCodeResult, which opens navigation.
        mSearch.geocode(new GeoCodeOption().city("").address(address.getText().toString()));
    }
    /**
     * The listed ids are wired by the generated ViewInjector. The popup ids in the switch
     * (call_phone_now, save_linkman, copyQq, copyWeixin and the share buttons) reach this method
     * through setOnClickListener(this) in initView.
     */
    @OnClick({R.id.back,R.id.menu,R.id.weixinOrQq,R.id.officialStore,R.id.provideAndDemand,R.id.twoCodeGroup,R.id.navigation,R.id.messageView,R.id.sendMessage,R.id.addFriend,R.id.callPhone,R.id.favoriteView,R.id.avatar})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.menu:
                buildSharePupWindow();
                break;
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
            // so no call permission is needed.
            case R.id.call_phone_now:
                //展开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                if(callPhonePop != null){
                    callPhonePop.dismiss();
                }
                break;
            case R.id.save_linkman:
                // The popup is closed before the contact editor opens, and the name, company, job
                // and phone are taken from what the card currently shows.
                if(callPhonePop != null){
                    callPhonePop.dismiss();
                }
                saveExist(personName.getText().toString(),company.getText().toString(),job.getText().toString(),phoneNum.getText().toString());
                break;
            case R.id.sendMessage:
                //保存联系人到本地数据库并打开会话界面
                if(member == null) return;
                ContactsDao dao = new ContactsDao();
                HxContacts contacts = new HxContacts();
                contacts.setNickName(member.getRealName());
                contacts.setImName(member.getLoginName());
                contacts.setAvatar(member.getAvatar());
                // The contact is saved locally through ContactsDao before the chat opens, using
                // the member's real name, login name and avatar.
                dao.operateContact(contacts);
                Intent intent1 = new Intent(this,ChatActivity.class);
                if(contacts != null){
                    intent1.putExtra("imname",member.getLoginName());
                    intent1.putExtra("nickname",member.getRealName());
                    intent1.putExtra("avatar",member.getAvatar());
                }

                startActivity(intent1);
                break;
            case R.id.addFriend:
                //添加好友
                if(member == null) return;
                // isFriend is compared as the string "1"; any other value, including null, counts
                // as not a friend.
                if("1".equals(member.getIsFriend())){
                    ToastUtil.show(this,"他已经是您的好友了!");
                    return;
                }
                Intent intent2 = new Intent(this,GroupingActivity.class);
                // memberid is sent as a string extra, and type "invite" tells GroupingActivity
                // what the screen is used for.
                intent2.putExtra("friendId",String.valueOf(member.getMemberid()));
                intent2.putExtra("type","invite");
                startActivity(intent2);
                break;
            case R.id.callPhone:
                //打电话
                if(member == null) return;
                // The phone popup opens only for friends; other viewers get a toast and nothing
                // else.
                if(!"1".equals(member.getIsFriend())){
                    ToastUtil.show(this,"非好友，不能查看他的联系方式!");
                    return;
                }
                buildCallPhonePupWindow();
                break;
            case R.id.messageView:
                Intent intent3 = new Intent(this,PersonBasicinfoActivity.class);
                // Passes the whole Member, as last loaded, to the detail screen.
                intent3.putExtra("member",member);
                startActivity(intent3);
                break;
            case R.id.favoriteView:
                //添加收藏
                if("true".equals(AccountUtil.getIsLogin())){
                    addFavorite();
                }else{
                    Intent intent4 = new Intent(this,LoginActivity.class);
                    startActivity(intent4);
                }
                break;
            case R.id.twoCodeGroup:
                //展开二维码信息
                buildTwoCodeGroupWindow();
                break;
            case R.id.navigation:
                //用于导航
                searchButtonProcess();
                break;
            case R.id.officialStore:
                Intent intent5 = new Intent(this,OfficialStoreActivity.class);
                intent5.putExtra("loginName",loginName);
                startActivity(intent5);
                break;
            case R.id.provideAndDemand:
                Intent intent6;
                if("true".equals(AccountUtil.getIsLogin())){
                    intent6 = new Intent(this,ProvideAndDemandActivity.class);
                    intent6.putExtra("loginName",loginName);
                }else{
                    intent6 = new Intent(this,LoginActivity.class);
                }
                startActivity(intent6);
                break;
            case R.id.weixinOrQq:
                //展开微信和QQ号码
                weixinAndQqPop = weixinQqPopHelper.showAsDropDown(findViewById(R.id.weixinOrQq));
                break;
            case R.id.avatar:
                //展开个人头像
                if(member == null) return;
                Intent intent7 = new Intent(this,PriPhotoActivity.class);
                // The photo viewer receives a one-item list containing the avatar path and starts
                // at index 0.
                intent7.putExtra("id",0);
                ArrayList<String> strings = new ArrayList<>();
                strings.add(member.getAvatar());
                intent7.putStringArrayListExtra("priImgList",strings);
                startActivity(intent7);
                break;
            case R.id.copyQq:
                //复制QQ
                if(!StringUtil.isNullOrEmpty(qq.getText().toString())) {
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(qq.getText().toString());
                    ToastUtil.show(this,"复制成功");
                }
                // weixinAndQqPop is null until the weixinOrQq popup has been shown once, hence the
                // null check.
                if(weixinAndQqPop != null && weixinAndQqPop.isShowing()){
                    weixinAndQqPop.dismiss();
                }
                break;
            case R.id.copyWeixin:
                //复制微信
                if(!StringUtil.isNullOrEmpty(weixin.getText().toString())) {
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(weixin.getText().toString());
                    ToastUtil.show(this,"复制成功");
                }
                if(weixinAndQqPop != null && weixinAndQqPop.isShowing()){
                    weixinAndQqPop.dismiss();
                }
                break;
            case R.id.shareToSystemFriends:
                // The contact picker is started with request code 5, which onActivityResult
                // matches to send the card link in a chat.
                if("true".equals(AccountUtil.getIsLogin())){
                    Intent intent8 = new Intent(BusinessCardActivity.this,ChooseLinkmanActivity.class);
                    startActivityForResult(intent8,5);
                }else{
                    ToastUtil.show(BusinessCardActivity.this,"请先登录后再进行此操作");
                }
                if(StringUtil.isNullOrEmpty(shareUrl)){
                    ToastUtil.show(BusinessCardActivity.this,"分享链接出现错误");
                    return;
                }
                if(shareMenuPop != null && shareMenuPop.isShowing()){
                    shareMenuPop.dismiss();
                }
                break;
            case R.id.shareToWeixinFriends:
                //分享到好友
                if(!iwxapi.isWXAppInstalled()){
                    ToastUtil.show(BusinessCardActivity.this,"您还未安装微信客户端");
                    return;
                }
                // Shares shareUrl as a web page card with the launcher icon as thumbnail.
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareTitle;
                msg.description = shareContent;
                Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction tag.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneSession sends the card to a chat; the moments branch below differs only
                // in using WXSceneTimeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(req);
                break;
            case R.id.shareToWeixinCircle:
                //分享到朋友圈
                if(shareMenuPop != null && shareMenuPop.isShowing()){
                    shareMenuPop.dismiss();
                }
                if(StringUtil.isNullOrEmpty(shareUrl)){
                    ToastUtil.show(BusinessCardActivity.this,"分享链接出现错误");
                    return;
                }
                if(!iwxapi.isWXAppInstalled()){
                    ToastUtil.show(BusinessCardActivity.this,"您还未安装微信客户端");
                    return;
                }
                WXWebpageObject webpageTwo = new WXWebpageObject();
                webpageTwo.webpageUrl = shareUrl;
                WXMediaMessage msgTwo = new WXMediaMessage(webpageTwo);
                msgTwo.title = shareTitle;
                msgTwo.description = shareContent;
                Bitmap thumbTwo = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
                msgTwo.setThumbImage(thumbTwo);
                SendMessageToWX.Req reqTwo = new SendMessageToWX.Req();
                reqTwo.transaction = String.valueOf(System.currentTimeMillis());
                reqTwo.message = msgTwo;
                reqTwo.scene = SendMessageToWX.Req.WXSceneTimeline;
                iwxapi.sendReq(reqTwo);
                break;
            case R.id.shareToQqFriends:
                //分享到QQ
                if(shareMenuPop != null && shareMenuPop.isShowing()){
                    shareMenuPop.dismiss();
                }
                if(StringUtil.isNullOrEmpty(shareUrl)){
                    ToastUtil.show(BusinessCardActivity.this,"分享链接出现错误");
                    return;
                }
                // Default-type QQ share: title, summary, target link and image address, with the
                // outcome reported by myListener.
                Bundle paramsQQ = new Bundle();
                paramsQQ.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                paramsQQ.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
                paramsQQ.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
                paramsQQ.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
                paramsQQ.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImage);
                tencent.shareToQQ(this, paramsQQ, myListener);
                break;
            case R.id.shareToQqZone:
                //分享到QQ空间
                if(shareMenuPop != null && shareMenuPop.isShowing()){
                    shareMenuPop.dismiss();
                }
                if(StringUtil.isNullOrEmpty(shareUrl)){
                    ToastUtil.show(BusinessCardActivity.this,"分享链接出现错误");
                    return;
                }
                if(StringUtil.isNullOrEmpty(shareUrl)){
                    ToastUtil.show(BusinessCardActivity.this,"分享链接出现错误");
                    return;
                }
                Bundle paramsQZone = new Bundle();
                paramsQZone.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                paramsQZone.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
                paramsQZone.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
                paramsQZone.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
                paramsQZone.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImage);
                // The extra flag makes this share open the QZone page instead of the plain QQ
                // friend picker.
                paramsQZone.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
                tencent.shareToQQ(this, paramsQZone, myListener);
                break;
            case R.id.shareToSina:
                //分享到微博
                if(shareMenuPop != null && shareMenuPop.isShowing()){
                    shareMenuPop.dismiss();
                }
                if(StringUtil.isNullOrEmpty(shareUrl)){
                    ToastUtil.show(BusinessCardActivity.this,"分享链接出现错误");
                    return;
                }
                // sinaShare posts shareContent and the launcher icon only; shareUrl is checked
                // here but not included in the post.
                sinaShare();
                break;
            case R.id.openWithBrowser:
                if(shareMenuPop != null && shareMenuPop.isShowing()){
                    shareMenuPop.dismiss();
                }
                if(StringUtil.isNullOrEmpty(shareUrl)){
                    ToastUtil.show(BusinessCardActivity.this,"分享链接出现错误");
                    return;
                }
                // The URL has already been checked above, so this test always passes when it is
                // reached.
                if(!StringUtil.isNullOrEmpty(shareUrl)) {
                    //用浏览器打开分享链接
                    Uri uri = Uri.parse(shareUrl);
                    Intent intentTwo = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intentTwo);
                }
                break;
            case R.id.copyUrl:
                if(shareMenuPop != null && shareMenuPop.isShowing()){
                    shareMenuPop.dismiss();
                }
                if(StringUtil.isNullOrEmpty(shareUrl)){
                    ToastUtil.show(BusinessCardActivity.this,"复制对象为空");
                    return;
                }
                // Uses the older android.text ClipboardManager, which takes plain text through
                // setText.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(shareUrl);
                ToastUtil.show(BusinessCardActivity.this,"地址复制成功");
                break;
        }
    }
    /**
     * 分享到新浪微博
     */
    private void sinaShare(){
        //创建WeiboMultiMessage实例
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        //创建TextObj实例设置描述信息
        weiboMessage.textObject = getTextObj();
        //创建图片实例
        weiboMessage.imageObject = getImageObj();
        //初始化分享请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction tag.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // AuthInfo pairs the app key with a redirect address and the SCOPE permission list, and
        // the SDK uses it when the user must authorize first.
        AuthInfo authInfo = new AuthInfo(BusinessCardActivity.this,"YOUR_WEIBO_APP_KEY",
                "http://www.sina.com", SCOPE);

        // A stored token is reused when AccessTokenKeeper has one; otherwise an empty string is
        // passed.
        Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(getApplicationContext());
        String mToken = "";
        if(token != null){
            mToken = token.getToken();
        }
        //发送请求
        iWeiboShareAPI.sendRequest(this,request,authInfo,mToken,new WeiboAuthListener() {
            @Override
            public void onWeiboException( WeiboException arg0 ) {
            }

            @Override
            public void onComplete( Bundle bundle ) {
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
        // The post text is shareContent only, not the title or the link.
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
        // The image is always the launcher icon, whatever shareImage holds.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        imageObject.setImageObject(bmp);
        return imageObject;
    }
    /**
     * build分享Pop
     */
    private void buildSharePupWindow(){
        // shareMenuView is reused, and a view can only have one parent. Releasing it from the old
        // popup lets the new PopupWindow below attach it again.
        if (shareMenuPop != null && shareMenuPop.getContentView() != null) {
            shareMenuPop.setContentView(null);
        }
        if (shareMenuPop != null && shareMenuPop.isShowing()) {
            shareMenuPop.dismiss();
        }

        // Passing focusable true as the last argument lets the popup take key and outside-touch
        // events, so back or a tap outside closes it.
        shareMenuPop = new PopupWindow(shareMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        shareMenuPop.setFocusable(true);
        shareMenuPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
        //设置点击窗口外边窗口消失
        shareMenuPop.setOutsideTouchable(true);
        // Drops the menu below the menu button, shifted 20 pixels to the left.
        shareMenuPop.showAsDropDown(findViewById(R.id.menu),-20,0);
        //使背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Lowering the window alpha to 0.6 with FLAG_DIM_BEHIND darkens the screen behind the
        // popup; the dismiss listener restores it.
        lp.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        //关闭时使背景恢复
        shareMenuPop.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss() {
                // Only the alpha is set back to 1; FLAG_DIM_BEHIND stays on the window.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the injector's reset, which nulls the injected fields after the views are gone.
        ButterKnife.reset(this);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A result with a location opens navigation to that point, labelled with the card's
        // address text. A missing result or location only shows a toast.
        if (result != null && result.getLocation() != null) {
            //跳转地图
            MapJumper.navigation(this,result.getLocation().latitude,result.getLocation().longitude,15,address.getText().toString());
        }else{
            ToastUtil.show(this,"未能检测出正确结果！");
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Reverse geocoding only reports failures with a toast; a successful result is ignored.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.show(this,"抱歉，未能找到结果");
            return;
        }
    }

    /**
     * These are set in initView before the sensor is registered, and onPause uses them to
     * unregister.
     */
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;
    /**
     * Writes a loaded Member into the views and share fields; a null member changes nothing. Each
     * text field is skipped when its value is empty, so the layout's own text stays.
     */
    private void fillData(Member member){
        if(member != null){
            //标题
            if(!StringUtil.isNullOrEmpty(member.getRealName())){
                // A logged-in viewer sees the real name, while others see it through hideMsg2Star.
                // The QR title is set only in the logged-in case.
                if("true".equals(AccountUtil.getIsLogin())) {
                    toolbar.setTitle(member.getRealName() + "的嘀嘀名片");
                    personName.setText(member.getRealName());
                    businessTwoCodeTitle.setText(member.getRealName() + "的名片二维码");
                }else{
                    toolbar.setTitle(StringUtil.hideMsg2Star(member.getRealName()) + "的嘀嘀名片");
                    personName.setText(StringUtil.hideMsg2Star(member.getRealName()));
                }
                // The share title always uses the real name, whatever the viewer's login state.
                shareTitle = member.getRealName() + "嘀嘀手机名片";
            }
            if(!StringUtil.isNullOrEmpty(member.getG_id())){
                // The share link exists only when the member has a G_id. Without one, shareUrl
                // stays as it was, which is null on first load.
                shareUrl = "http://www.cardhost.example/index.aspx?mingpian="+member.getG_id();
            }
            //公司
            if(!StringUtil.isNullOrEmpty(member.getCompanyName())){
                if("true".equals(AccountUtil.getIsLogin())){
                    company.setText(member.getCompanyName());
                }else{
                    company.setText(StringUtil.hideMsg2Star(member.getCompanyName()));
                }
            }
            //电话
            if(!StringUtil.isNullOrEmpty(member.getPhone())){
                // INVISIBLE keeps the phone row's space in the layout, while GONE would collapse
                // it.
                callPhone.setVisibility(View.VISIBLE);
                if("true".equals(AccountUtil.getIsLogin())){
                    phoneNum.setText(member.getPhone());
                }else{
                    phoneNum.setText(StringUtil.hideMsg2Star(member.getPhone()));
                }
            }else{
                callPhone.setVisibility(View.INVISIBLE);
            }
            //头像
            Glide.with(this).load("http://www.cardhost.example/"+member.getAvatar()).placeholder(R.drawable.ic_launcher).transform(new GlideRoundUtil(this,6)).into(avatar);
            if(!StringUtil.isNullOrEmpty(member.getAvatar())) {
                shareImage = "http://www.cardhost.example/"+member.getAvatar();
            }
            //职务
            if(member.getJob() != null){
                if("true".equals(AccountUtil.getIsLogin())){
                    job.setText(member.getJob());
                }else{
                    job.setText(StringUtil.hideMsg2Star(member.getJob()));
                }
            }
            //会员等级
            if(member.getMember_type() >= 3){
                // Later checks overwrite earlier ones, so the highest met threshold wins. Type 3
                // gives 1 star, or 2 if isvip is "1"; type 4 gives 3 stars whatever isvip holds; 5
                // gives 4; 6 or more gives 5. Below 3, the rating keeps its previous value.
                starLevel.setRating(1.0f);
            }
            if(member.getMember_type() >= 3 && "1".equals(member.getIsvip())){
                starLevel.setRating(2.0f);
            }
            if(member.getMember_type() >= 4){
                starLevel.setRating(3.0f);
            }
            if(member.getMember_type() >= 5){
                starLevel.setRating(4.0f);
            }
            if(member.getMember_type() >= 6){
                starLevel.setRating(5.0f);
            }
            //认证情况
            if("1".equals(member.getIsvip())){
                // The vip tag collapses with GONE, while the attestation tag below keeps its space
                // with INVISIBLE.
                isvip.setVisibility(View.VISIBLE);
            }else{
                isvip.setVisibility(View.GONE);
            }
            if("1".equals(member.getIsrenzheng())){
                attestation.setVisibility(View.VISIBLE);
            }else{
                attestation.setVisibility(View.INVISIBLE);
            }

            //地址
            StringBuffer sb = new StringBuffer();
            // Province, city, area and street are joined with no separators, skipping empty parts.
            // "P", "" , "A", "S" gives "PAS", and all four empty hides the address row.
            if(!StringUtil.isNullOrEmpty(member.getProvince())){
                sb.append(member.getProvince());
            }
            if(!StringUtil.isNullOrEmpty(member.getCity())){
                sb.append(member.getCity());
            }
            if(!StringUtil.isNullOrEmpty(member.getArea())){
                sb.append(member.getArea());
            }
            if(!StringUtil.isNullOrEmpty(member.getAddress())){
                sb.append(member.getAddress());
            }
            if(sb.length()>0){
                addressView.setVisibility(View.VISIBLE);
                if("true".equals(AccountUtil.getIsLogin())){
                    address.setText(sb.toString());
                }else{
                    address.setText(StringUtil.hideMsg2Star(sb.toString()));
                }
            }else{
                addressView.setVisibility(View.GONE);
            }
            //关注数
            if("true".equals(AccountUtil.getIsLogin())){
                // Viewers who are not logged in always see 0 for the attention and connection
                // counts, not the member's values.
                attention.setText("关注 "+member.getHit());
            }else{
                attention.setText("关注 "+0);
            }
            //人脉数
            if("true".equals(AccountUtil.getIsLogin())){
                connection.setText("人脉 "+member.getRenmai());
            }else{
                connection.setText("人脉 "+0);
            }
            //设置视屏
            if(!StringUtil.isNullOrEmpty(member.getLink_Video())) {
                // A member without a video gets a fixed default clip, so the player always has a
                // source after fillData.
                videoView.setUp("http://www.cardhost.example/"+member.getLink_Video(), 0, "");
            }else{
                videoView.setUp("http://www.cardhost.example/video/yzxcp.mp4", 0, "");
            }
            //微信和qq
            if(!StringUtil.isNullOrEmpty(member.getWeChat())){
                // Empty WeChat or QQ values leave the popup's existing text, so the copy buttons
                // then copy that text.
                weixin.setText(member.getWeChat());
            }
            if(!StringUtil.isNullOrEmpty(member.getQQ())){
                qq.setText(member.getQQ());
            }
            //二维码
            Glide.with(this).load("http://www.cardhost.example/"+member.getQRCode()).placeholder(R.drawable.ic_launcher).into(businessTwoCode);

        }
    }

    /**根据个人账号请求名片信息*/
    private void queryMessageByUsername(){
        // During a pull refresh the dialog stays hidden, because the pull indicator already shows
        // progress.
        if(!isRefresh) {
            dialog.show();
        }
        PostRequest request = OkGo.post("http://api.cardhost.example/api/users/get/otherUserinfonew");
        Map<String, String>  values = new HashMap<String, String>();
        // Sends the viewer's own account from AccountUtil.getUserinfo and the card owner's
        // loginName. ProcessParameter.getQuery turns the map into the request parameters.
        values.put("LoginName",AccountUtil.getUserinfo());
        values.put("LookLoginName",loginName);
        request.params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    JSONObject obj = new JSONObject(s);
                    // Only resultCode 0 replaces member and fills the views. Any other code, or a
                    // parse error, leaves the previous card on screen.
                    if(obj.getInt("resultCode") == 0){
                        Gson gson = new Gson();
                        member = gson.fromJson(obj.getJSONObject("data").toString(),Member.class);
                        fillData(member);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The chain continues to the recommend request whether or not the card parsed, so
                // the banners still load after a failed card.
                queryRecommend(dialog);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                queryRecommend(dialog);
            }
        });
    }

    /**
     * Appends server recommend items to recommendCopyList and shows the last four in the grid. It
     * always starts queryBanner next, which ends the chain.
     */
    private void queryRecommend(final Dialog dialog){
        PostRequest request = OkGo.post("http://api.cardhost.example/api/apphome/get/BoutiqueImage");
        Map<String, String>  values = new HashMap<String, String>();
        values.put("mingpian",loginName);
        values.put("Active","1");
        request.params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // queryBanner is started before this response is parsed, so the banner request is
                // already in flight while the grid updates.
                queryBanner(dialog);
                try {
                    JSONObject obj = new JSONObject(s);
                    if(obj.getInt("resultCode") == 0){
                        Gson gson = new Gson();
                        //精选推荐
                        JSONArray array = obj.getJSONArray("data");
                        Recommend recommend;
                        for(int i = 0;i<array.length();i++){
                            recommend = gson.fromJson(array.get(i).toString(),Recommend.class);
                            recommendCopyList.add(recommend);
                        }
                    }
                    // Takes the last four copy-list items, newest first. With defaults D1 to D4
                    // and server items R1 and R2, the copy list has 6 items and the grid shows R2,
                    // R1, D4, D3; with no server items it shows D4, D3, D2, D1.
                    for(int i = 0;i < 4;i++){
                        recommendList.add(recommendCopyList.get(recommendCopyList.size()-1-i));
                    }
                    recommendAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On error the grid keeps what it already shows, and only the banner request
                // continues.
                super.onError(call, response, e);
                queryBanner(dialog);
            }
        });
    }

    /**
     * Loads one page of banners and appends it to bannerList. It also completes the pull refresh
     * and dismisses the dialog shown earlier in the chain, on success or error.
     */
    private void queryBanner(final Dialog dialog){
        // The banner area is shown again before each request, so a no-data state from an earlier
        // failure is cleared.
        resetView();
        if(!isRefresh) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        //查询列表
        PostRequest request = OkGo.post("http://api.cardhost.example/api/apphome/get/getAdvertisement");
        Map<String, String>  values = new HashMap<String, String>();
        // Requests page bannerPage with 6 items per page. Pull-up raises bannerPage before calling
        // this method.
        values.put("page",String.valueOf(bannerPage));
        values.put("pagesize","6");
        values.put("pagetop","6");
        values.put("keys","");
        values.put("LoginName",loginName);
        request.params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog and the refresh indicator are closed first, so they close even when
                // the body cannot be parsed.
                dialog.dismiss();
                refreshLayout.onRefreshComplete();
                isRefresh = false;
                try {
                    JSONObject obj = new JSONObject(s);
                    if(obj.getInt("resultCode") == 0){
                        // optInt gives 0 when totalCount is missing, which stops later pull-ups
                        // from requesting more pages.
                        bannerTotalCount = obj.optInt("totalCount");
                        JSONArray array = obj.optJSONArray("data");
                        // An empty page adds nothing; the no-data view appears only if no banners
                        // were loaded at all, so earlier pages stay visible.
                        if(array.length()>0){
                            Gson gson = new Gson();
                            //banner列表
                            ListBanner listBanner;
                            for(int j = 0;j < array.length();j++) {
                                listBanner = gson.fromJson(array.get(j).toString(), ListBanner.class);
                                bannerList.add(listBanner);
                            }
                            bannerAdapter.notifyDataSetChanged();
                        }else{
                            if(bannerList.size()<1){
                                showNoData();
                            }
                        }
                    }else{
                        if(bannerList.size()<1){
                            showNoData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                refreshLayout.onRefreshComplete();
                isRefresh = false;
                // Any network error shows the no-data view, even when banners from earlier pages
                // are in the list.
                showNoData();
            }
        });
    }
    /**添加收藏*/
    private void addFavorite(){
        // Favorites are keyed by the member's G_id, so without one no request is sent.
        if(StringUtil.isNullOrEmpty(member.getG_id())){
            ToastUtil.show(this,"该用户信息不完整");
        }else{
            //创建请求体
            final Dialog dialog = Alert.createLoadingDialog(this, "请稍后...");
            // This local dialog shadows the activity's shared loading dialog, so the favorite
            // request never touches the card loading state.
            dialog.show();
            PostRequest getSendTopic = OkGo.post("http://api.cardhost.example/api/users/set/CollectFriend");
            Map<String, String>  values = new HashMap<String, String>();
            values.put("LoginName", AccountUtil.getUserinfo());
            values.put("gid",member.getG_id());
            getSendTopic.params(ProcessParameter.getQuery(values));
            getSendTopic.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(s);
                        if(obj.getInt("resultCode") == 0){
                            ToastUtil.show(BusinessCardActivity.this,"收藏成功");
                        }else{
                            // For a non-zero resultCode, the server's own message is shown as the
                            // toast.
                            ToastUtil.show(BusinessCardActivity.this,obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    dialog.dismiss();
                    ToastUtil.show(BusinessCardActivity.this,"网络异常");
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the contact picker started from shareToSystemFriends. Only result code
        // 1 with data continues: the picked person is saved locally and a chat opens with the card
        // link as its message.
        if (requestCode == 5 && resultCode == 1 && null != data) {
            if(StringUtil.isNullOrEmpty(shareUrl)) {
                ToastUtil.show(this, "分享链接出现错误");
            } else {
                ChooseLinkman linkman = (ChooseLinkman) data.getSerializableExtra("linkman");
                // 保存该人的信息至本地，跳转到聊天界面发送名片链接
                HxContacts contacts = new HxContacts();
                contacts.setNickName(linkman.getRealName());
                contacts.setImName(linkman.getLoginName());
                contacts.setAvatar(linkman.getLicense_photo());
                // The contact is saved before the chat starts, using the picker's license_photo as
                // the avatar.
                new ContactsDao().operateContact(contacts);
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("imname", linkman.getLoginName());
                intent.putExtra("nickname", linkman.getRealName());
                intent.putExtra("avatar", linkman.getLicense_photo());
                // Passes the card link as the message extra for the chat screen to send.
                intent.putExtra("message", shareUrl);
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the system contact editor prefilled with the given name, company, job title and a
     * mobile phone number; the user chooses whether to create or update the contact.
     */
    public void saveExist(String name,String company,String job,String phone) {

        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType("vnd.android.cursor.item/person");
        intent.setType("vnd.android.cursor.item/contact");
        // Each setType call replaces the previous one, so the intent goes out with the raw_contact
        // item type.
        intent.setType("vnd.android.cursor.item/raw_contact");
        intent.putExtra(ContactsContract.Intents.Insert.NAME,name);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY,company);
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE,job);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE,phone);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        startActivity(intent);
    }
    /**show二维码Pop*/
    private void buildTwoCodeGroupWindow() {
        // Same reuse pattern as the share menu: the QR view is released from the old popup before
        // the new one takes it.
        if (twoCodeGroupPop != null && twoCodeGroupPop.getContentView() != null) {
            twoCodeGroupPop.setContentView(null);
        }
        if (twoCodeGroupPop != null && twoCodeGroupPop.isShowing()) {
            twoCodeGroupPop.dismiss();
        }

        twoCodeGroupPop = new PopupWindow(twoCodeGroupView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        twoCodeGroupPop.setFocusable(true);
        twoCodeGroupPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
        //设置点击窗口外边窗口消失
        twoCodeGroupPop.setOutsideTouchable(true);
        // Drops the QR popup below its button, shifted 20 pixels to the left, and dims the screen
        // behind it until dismiss.
        twoCodeGroupPop.showAsDropDown(findViewById(R.id.twoCodeGroup),-20,0);
        //使背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        //关闭时使背景恢复
        twoCodeGroupPop.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
    /**build拨打电话ChoosePop*/
    private void buildCallPhonePupWindow() {
        if (callPhonePop != null && callPhonePop.getContentView() != null) {
            callPhonePop.setContentView(null);
        }
        if (callPhonePop != null && callPhonePop.isShowing()) {
            callPhonePop.dismiss();
        }

        // This popup spans the full width below the phone row, and unlike the other two popups it
        // does not dim the screen.
        callPhonePop = new PopupWindow(callPhoneChooseItem, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        callPhonePop.setFocusable(true);
        callPhonePop.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_back));
        //设置点击窗口外边窗口消失
        callPhonePop.setOutsideTouchable(true);
        callPhonePop.showAsDropDown(findViewById(R.id.callPhone));
        // The empty dismiss listener has nothing to restore, because this popup never changes the
        // window alpha.
        callPhonePop.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss() {
            }
        });
    }
    /**
     * Reports the outcome of both QQ shares, the friend share and the QZone share, as toasts.
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            ToastUtil.show(BusinessCardActivity.this, "分享取消");
        }

        @Override
        public void onComplete(Object response) {
            ToastUtil.show(BusinessCardActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError err) {
            ToastUtil.show(BusinessCardActivity.this,"分享出错");
        }
    }
    /**每次展示前先添加默认图*/
    private void addDefaultRecommend(){
        // Adds four local placeholder items, each carrying only a drawable, to the end of
        // recommendCopyList. Both initView and pull-down refresh call it right after the list is
        // created or cleared, so queryRecommend's four-item copy always has enough items.
        Recommend recommend = new Recommend();
        recommend.setDrawable(R.drawable.icon_home_page_recommend_one);
        recommendCopyList.add(recommend);
        Recommend recommendTwo = new Recommend();
        recommendTwo.setDrawable(R.drawable.icon_home_page_recommend_two);
        recommendCopyList.add(recommendTwo);
        Recommend recommendThree = new Recommend();
        recommendThree.setDrawable(R.drawable.icon_home_page_recommend_thr);
        recommendCopyList.add(recommendThree);
        Recommend recommendFour = new Recommend();
        recommendFour.setDrawable(R.drawable.icon_home_page_recommend_for);
        recommendCopyList.add(recommendFour);
    }
    //微博授权范围
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    /**显示banner列表，隐藏无数据提示*/
    private void resetView(){
        // Called at the start of each banner request, so a later successful page hides the no-data
        // view again.
        bannerView.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }
    /**无数据时显示提示*/
    private void showNoData(){
        // Reached when a response brings no banners and the list is empty, or when the banner
        // request fails.
        bannerView.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
    }
}

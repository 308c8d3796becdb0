/*
 * Shows one supply listing. It reads a listing id and the poster's login name from the Intent,
 * requests the listing detail by POST, and fills the text fields and an auto-scrolling image
 * banner from the JSON reply. It also handles four buttons: back, dial, collect and add friend.
 * ButterKnife binds the views in onCreate before initView runs, and every field access below
 * depends on that order. The fields id, userId and imageUrls are filled from the intent and the
 * detail reply, then read by the click handlers. Collect and add-friend are hidden when the poster
 * is the current user.
 */
package com.telvabex.fsw.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.telvabex.fsw.R;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.CircleIndicator;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.autoScroll.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应详情
 */

public class ProvideProductDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolBar;
    @InjectView(R.id.bannerView)
    View bannerView;
    @InjectView(R.id.bannerViewpager)
    AutoScrollViewPager bannerViewpager;
    @InjectView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @InjectView(R.id.goodsName)
    TextView goodsName;
    @InjectView(R.id.goodsPrice)
    TextView goodsPrice;
    @InjectView(R.id.goodsBrand)
    TextView goodsBrand;
    @InjectView(R.id.goodsCategory)
    TextView goodsCategory;
    @InjectView(R.id.area)
    TextView area;
    @InjectView(R.id.keyWord)
    TextView keyWord;
    @InjectView(R.id.telephone)
    TextView telephone;
    @InjectView(R.id.goodsDescribe)
    TextView goodsDescribe;
    /**
     * Relative image paths from the detail reply, in order strBrandImage through strBrandImage5,
     * with empty values skipped. The list is rebuilt on each successful reply.
     */
    private List<String> imageUrls;
    private MyPagerAdapter bannerPagerAdapter;
    /**
     * One inflated slide per entry of imageUrls, in the same order, handed to MyPagerAdapter.
     */
    private List<View> bannerViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_provide_products_detail);
        // Translucent status and navigation bars are requested only on KitKat and later, where
        // those window flags exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must follow setContentView, because the injector looks up each bound view in the
        // inflated layout and fails if one is missing.
        ButterKnife.inject(this);
        initView();
    }

    private String id;
    private String currentLoginName;
    private void initView() {
        id = getIntent().getStringExtra("id");
        currentLoginName = getIntent().getStringExtra("loginName");
        // An empty or absent id shows a toast and calls finish(). finish only schedules the close,
        // so the lines after it still run in this call.
        if (StringUtil.isNullOrEmpty(id)) {
            ToastUtil.show(this, "你是从哪儿来的?");
            this.finish();
        }
        toolBar.setTitle("供应详情");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);

        /*
        * 该供应商为自己
        * */
        if ((AccountUtil.getUserinfo()).equals(currentLoginName)) {
            // This branch runs when the stored user info equals the loginName extra, meaning the
            // viewer posted this listing. Both buttons are then hidden, so the user cannot collect
            // or befriend themselves from here.
            findViewById(R.id.collect).setVisibility(View.GONE);
            findViewById(R.id.addFriend).setVisibility(View.GONE);
        } else {
            findViewById(R.id.collect).setVisibility(View.VISIBLE);
            findViewById(R.id.addFriend).setVisibility(View.VISIBLE);
        }

        // The detail request runs last, after the toolbar and button visibility are set.
        queryProvideDetail();


    }

    //查询供货信息
    private void queryProvideDetail() {

        // The loading dialog is shown before the request and dismissed first in both the success
        // and the error callback, so it closes whatever the outcome.
        final Dialog dialog;
        dialog = Alert.createLoadingDialog(ProvideProductDetailActivity.this, "正在查询...");
        dialog.show();
        Map<String, String> maps = new HashMap<String, String>();

        maps.put("id", id);

        PostRequest stringPostRequest = OkGo.post("http://api.cardapp.example/api/apphome/Get/SupplyDel");
        // ProcessParameter.getQuery turns the one-entry map holding the listing id into the
        // request parameters.
        stringPostRequest.params(ProcessParameter.getQuery(maps));

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    // resultCode 0 means success. Any other code shows the server's message field
                    // as a toast and leaves the views unchanged.
                    JSONObject obj = new JSONObject(s);
                    int resultCode = obj.getInt("resultCode");
                    if (resultCode == 0) {
                        // Each field is written only when its value is non-empty, so an empty
                        // value keeps the layout's default text. getString throws JSONException if
                        // a key is absent, which stops the whole update at that key; the catch
                        // below only prints the trace.
                        JSONObject dataJson = obj.getJSONObject("data");
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strBrandName"))) {
                            goodsName.setText(dataJson.getString("strBrandName"));
                        }

                        if (!StringUtil.isNullOrEmpty(dataJson.getString("UserId"))) {
                            // Kept for the add-friend button; it stays null if the reply carries
                            // no non-empty UserId.
                            userId = dataJson.getString("UserId");
                        }

                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strBrand"))) {
                            goodsBrand.setText(dataJson.getString("strBrand"));
                        }
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strPrice"))) {
                            // The price gets a 元 suffix; for example "12.5" is shown as 12.5元.
                            goodsPrice.setText(dataJson.getString("strPrice") + "元");
                        }
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strNotice"))) {
                            goodsDescribe.setText(dataJson.getString("strNotice"));
                        }
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strProductTags"))) {
                            keyWord.setText(dataJson.getString("strProductTags"));
                        }
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strCategory"))) {
                            goodsCategory.setText(dataJson.getString("strCategory"));
                        }
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("City"))) {
                            area.setText(dataJson.getString("City"));
                        }
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strPhone"))) {
                            telephone.setText(dataJson.getString("strPhone"));
                        }
                        // Up to five image paths are collected. For example, if only strBrandImage
                        // and strBrandImage3 are non-empty, imageUrls holds those two in that
                        // order and the banner shows two slides.
                        imageUrls = new ArrayList<>();
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strBrandImage"))) {
                            imageUrls.add(dataJson.getString("strBrandImage"));
                        }
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strBrandImage2"))) {
                            imageUrls.add(dataJson.getString("strBrandImage2"));
                        }
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strBrandImage3"))) {
                            imageUrls.add(dataJson.getString("strBrandImage3"));
                        }
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strBrandImage4"))) {
                            imageUrls.add(dataJson.getString("strBrandImage4"));
                        }
                        if (!StringUtil.isNullOrEmpty(dataJson.getString("strBrandImage5"))) {
                            imageUrls.add(dataJson.getString("strBrandImage5"));
                        }
                        // With no images the whole banner container is hidden, so
                        // addViewForBannerViewPage never runs on an empty list.
                        if (imageUrls.size()>0){
                            bannerView.setVisibility(View.VISIBLE);
                            addViewForBannerViewPage();
                        }else {
                            bannerView.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(ProvideProductDetailActivity.this, obj.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(ProvideProductDetailActivity.this, "网络异常");
            }
        });

    }

    @SuppressLint("NewApi")
    private void addViewForBannerViewPage() {
        Log.e("imageUrls", imageUrls.toString());
        bannerViewList = new ArrayList<>();
        // Builds one slide per path. Each slide's ImageView loads the stored relative path,
        // appended to a fixed host prefix, with a cross-fade.
        for (int i = 0; i < imageUrls.size(); i++) {
            View priPhotoView = LayoutInflater.from(ProvideProductDetailActivity.this).inflate(R.layout.list_item_slide_photo, null);
            ImageView img = (ImageView) priPhotoView.findViewById(R.id.slide_photo);
            Glide.with(this).load("http://www.cardapp.example/"+imageUrls.get(i)).crossFade().into(img);
            // The click handler passes the field position, the page index last reported by
            // onPageSelected (0 before any page change), as id. It passes the raw relative paths
            // as priImgList.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProvideProductDetailActivity.this, PriPhotoActivity.class);
                    intent.putExtra("id",position);
                    // imageUrls is only ever assigned a new ArrayList in onSuccess, so this cast
                    // holds.
                    intent.putStringArrayListExtra("priImgList", (ArrayList<String>) imageUrls);
                    startActivity(intent);
                }
            });
            bannerViewList.add(priPhotoView);
        }
        bannerPagerAdapter = new MyPagerAdapter(bannerViewList);
        bannerViewpager.setAdapter(bannerPagerAdapter);
        bannerViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page on screen, so a slide click opens the photo viewer at that
                // index.
                ProvideProductDetailActivity.this.position=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        circleIndicator.setViewPager(bannerViewpager);
        //实现轮播自动切换
        bannerViewpager.startAutoScroll();
        bannerViewpager.startAutoScroll(2000);
    }
    /**
     * Index of the banner page last reported by onPageSelected; 0 until the first page change.
     */
    private int position =0;
    @OnClick({R.id.addFriend, R.id.back, R.id.collect, R.id.telephoneView})
    public void onViewClick(View view) {
        // Each case matches one id that the injector binds to this method. Any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.addFriend:
                // userId comes from the detail reply. If it is missing, or the reply has not
                // arrived yet, the friend request is refused with a toast.
                if(!StringUtil.isNullOrEmpty(userId)){
                    // Compares the poster's UserId with the logged-in user's id. This guard is
                    // separate from hiding the button by login name in initView.
                    if(userId.equals(AccountUtil.getUserId())){
                        ToastUtil.show(this,"不能添加自己为好友");
                    }else{
                        Intent intent = new Intent(this, GroupingActivity.class);
                        intent.putExtra("friendId", userId);
                        intent.putExtra("type","invite");
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(this,"该用户信息不全，不能添加他为好友");
                }
                break;
            case R.id.collect:
                /*
                * 判断是否登录
                * */
                if("true".equals(AccountUtil.getIsLogin())){
                    // Login state is stored as the string "true". Any other value, including null,
                    // sends the user to LoginActivity instead of collecting.
                    collectProvide();
                }else{
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.telephoneView:
                // The number is read back from the telephone TextView, so it dials whatever the
                // detail reply put there. ACTION_DIAL only opens the dialer with the number filled
                // in; it does not place the call.
                if(!StringUtil.isNullOrEmpty(telephone.getText().toString())){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone.getText().toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    ToastUtil.show(this,"该用户未留下手机号");
                }
                break;
        }

    }
    /**
     * The poster's user id from the detail reply; null until a reply with a non-empty UserId
     * arrives.
     */
    private String userId;
    /*
    * 收藏供应
    * */
    private void collectProvide(){
        // Sends the logged-in name, the listing id from the intent and a fixed type value of "2".
        // Only resultCode 0 is reported as collected; other codes show the server message. The
        // dialog is dismissed first in both callbacks.
        final Dialog dialog = Alert.createLoadingDialog(ProvideProductDetailActivity.this, "请求中...");
        dialog.show();
        Map<String, String> maps = new HashMap<String, String>();

        maps.put("LoginName", AccountUtil.getUserinfo());
        maps.put("type", "2");
        maps.put("id", id);

        PostRequest stringPostRequest = OkGo.post("http://api.cardapp.example/api/apphome/Get/SupplyCollect");
        stringPostRequest.params(ProcessParameter.getQuery(maps));

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    int resultCode = obj.getInt("resultCode");
                    if(resultCode == 0){
                        ToastUtil.show(ProvideProductDetailActivity.this, "收藏成功");
                    }else{
                        ToastUtil.show(ProvideProductDetailActivity.this, obj.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(ProvideProductDetailActivity.this, "网络异常");
            }
        });
    }


    /**
     * Empty; the four buttons send their clicks to onViewClick through the injector instead.
     */
    @Override
    public void onClick(View view) {

    }
}

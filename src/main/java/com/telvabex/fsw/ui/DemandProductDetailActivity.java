/*
 * Shows one demand record: given an id in the launching intent, it posts that id to a server, then
 * fills the injected text views, buyer avatar and an image banner from the JSON response. onCreate
 * sets the layout, injects views and calls initView, which reads intent extras, hides collect and
 * contact when the passed login name matches the signed-in user, and starts the query. The success
 * callback also stores loginName and phone, which onViewClick later uses to open the buyer's
 * business card or the dialer. A collect button posts a separate request, and the field position,
 * updated by the banner's page listener, tells the photo viewer which image to open first.
 */
package com.telvabex.fsw.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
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
 * 需求详情
 */
public class DemandProductDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are assigned by ButterKnife.inject in onCreate and nulled by the injector's
     * reset; they are package-private because the injector writes them directly.
     */
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.bannerView)
    View bannerView;
    @InjectView(R.id.bannerViewpager)
    AutoScrollViewPager bannerViewpager;
    @InjectView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @InjectView(R.id.demandName)
    TextView demandName;
    @InjectView(R.id.areaView)
    View areaView;
    @InjectView(R.id.area)
    TextView area;
    @InjectView(R.id.demandAmount)
    TextView demandAmount;
    @InjectView(R.id.demandBrand)
    TextView demandBrand;
    @InjectView(R.id.demandDescription)
    TextView demandDescription;
    @InjectView(R.id.buyersAvatar)
    RoundedImageView buyersAvatar;
    @InjectView(R.id.buyersName)
    TextView buyersName;
    @InjectView(R.id.buyersJob)
    TextView buyersJob;
    @InjectView(R.id.buyersAddress)
    TextView buyersAddress;
    @InjectView(R.id.serviceArea)
    TextView serviceArea;
    @InjectView(R.id.provide)
    TextView provide;
    @InjectView(R.id.demand)
    TextView demand;

    /**
     * currentLoginName comes from the intent and is only compared with the signed-in user;
     * loginName and phone come from the server response and stay null until it arrives.
     */
    private String currentLoginName;
    private String id;
    private String loginName;
    //轮播图
    private List<View> bannerViewList;
    private MyPagerAdapter bannerPagerAdapter;
    /**
     * Index of the banner page currently selected, kept in sync by onPageSelected and passed to
     * the photo viewer on image click.
     */
    private int position = 0;
    private String phone;
    /**
     * Relative image paths from the response; each is appended to the host prefix when loaded.
     */
    private List<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);

        // The layout must be set before ButterKnife.inject, which looks the bound ids up in it,
        // and initView must come after injection because it uses the injected toolbar and views.
        setContentView(R.layout.activity_demand_products_detail);

        //sdk >= 19 即Android4.4之后适用
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        ButterKnife.inject(this);

        initView();
    }

    private void initView() {
        // The id extra is the record key sent in both the detail and collect requests.
        id = getIntent().getStringExtra("id");

        currentLoginName = getIntent().getStringExtra("loginName");

        if (StringUtil.isNullOrEmpty(id)) {
            ToastUtil.show(this, "你是从哪儿来的?");
            finish();
        }

        toolbar.setTitle("需求详情");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);

        // When the viewer is the record's owner, collecting or contacting oneself is hidden; any
        // other user sees both buttons.
        if (AccountUtil.getUserinfo().equals(currentLoginName)) {
            findViewById(R.id.collect).setVisibility(View.GONE);
            findViewById(R.id.contact).setVisibility(View.GONE);
        } else {
            findViewById(R.id.collect).setVisibility(View.VISIBLE);
            findViewById(R.id.contact).setVisibility(View.VISIBLE);
        }

        queryDemandDetail();
    }

    private void queryDemandDetail() {
        // The loading dialog is dismissed first thing in both onSuccess and onError, so it closes
        // whichever way the request ends.
        final Dialog dialog = Alert.createLoadingDialog(this, "正在查询...");
        dialog.show();

        Map<String, String> values = new HashMap<>();
        values.put("id", id);

        OkGo.post("http://api.cardapp.example/api/apphome/Get/DemandDel")
                .params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    // A resultCode of 0 means the data object is present; any other value shows
                    // the server's message and leaves the views untouched.
                    int resultCode = obj.getInt("resultCode");
                    if (resultCode == 0) {
                        JSONObject data = obj.getJSONObject("data");
                        // org.json getString throws when a key is absent, so a missing key stops
                        // filling at that point and jumps to the catch; an empty value just leaves
                        // the view's layout default.
                        if (!StringUtil.isNullOrEmpty(data.getString("City"))) {
                            areaView.setVisibility(View.VISIBLE);
                            area.setText(data.getString("City"));
                        } else {
                            areaView.setVisibility(View.INVISIBLE);
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("strNUM"))) {
                            // The count is wrapped in a label and a unit, so strNUM of 5 shows as
                            // the label, then 5, then the unit.
                            demandAmount.setText("需求数量：" + data.getString("strNUM") + "个");
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("strBrand"))) {
                            demandBrand.setText("品牌：" + data.getString("strBrand"));
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("strNotice"))) {
                            demandDescription.setText(data.getString("strNotice"));
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("strBrandName"))){
                            demandName.setText(data.getString("strBrandName"));
                        }

                        //采购商头像
                        Glide.with(DemandProductDetailActivity.this)
                                .load("http://www.cardapp.example/" + data.getString("license_photo"))
                                .placeholder(R.drawable.ic_launcher)
                                .transform(new GlideRoundUtil(DemandProductDetailActivity.this, 8))
                                .into(buyersAvatar);

                        if (!StringUtil.isNullOrEmpty(data.getString("RealName"))) {
                            buyersName.setText(data.getString("RealName"));
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("Provision"))) {
                            provide.setText(data.getString("Provision"));
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("Requirement"))) {
                            demand.setText(data.getString("Requirement"));
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("strAddress"))) {
                            buyersAddress.setText(data.getString("strAddress"));
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("Job"))) {
                            buyersJob.setText(data.getString("Job"));
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("BusinessScope"))) {
                            serviceArea.setText(data.getString("BusinessScope"));
                        }

                        //设置轮播图片
                        imageUrls = new ArrayList<>();
                        if (!StringUtil.isNullOrEmpty(data.getString("strBrandImage"))) {
                            imageUrls.add(data.getString("strBrandImage"));
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("strBrandImage2"))) {
                            imageUrls.add(data.getString("strBrandImage2"));
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("strBrandImage3"))) {
                            imageUrls.add(data.getString("strBrandImage3"));
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("strBrandImage4"))) {
                            imageUrls.add(data.getString("strBrandImage4"));
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("strBrandImage5"))) {
                            imageUrls.add(data.getString("strBrandImage5"));
                        }

                        // Stored for onViewClick; if empty, the field stays null and the related
                        // click does nothing or shows a notice.
                        if (!StringUtil.isNullOrEmpty(data.getString("LoginName"))) {
                            loginName = data.getString("LoginName");
                        }
                        if (!StringUtil.isNullOrEmpty(data.getString("Phone"))) {
                            phone = data.getString("Phone");
                        }

                        // The banner is built only when at least one image path was found;
                        // otherwise its container is removed from layout with GONE.
                        if (imageUrls.size() > 0) {
                            bannerView.setVisibility(View.VISIBLE);
                            addViewForBannerViewPage();
                        } else {
                            bannerView.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(DemandProductDetailActivity.this,obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(DemandProductDetailActivity.this,"网络异常");
            }
        });
    }

    /**
     * Reached both through this annotation and through the injector's debouncing listeners; the
     * switch dispatches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.buyersAvatar, R.id.collect,R.id.contact})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.buyersAvatar:
                // Until the detail response supplies a non-empty LoginName, tapping the avatar
                // does nothing.
                if (!StringUtil.isNullOrEmpty(loginName)) {
                    Intent businessCard = new Intent(DemandProductDetailActivity.this, BusinessCardActivity.class);
                    businessCard.putExtra("loginName", loginName);
                    startActivity(businessCard);
                }
                break;
            case R.id.collect:
                collectDemand();
                break;
            case R.id.contact:
                if (!StringUtil.isNullOrEmpty(phone)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.show(DemandProductDetailActivity.this, "该用户未留下手机号");
                }
                break;
        }
    }

    /**
     * Posts the signed-in user's login name, type "3" and the record id; the reply only produces a
     * toast, with resultCode 0 counted as success.
     */
    private void collectDemand() {
        final Dialog dialog = Alert.createLoadingDialog(this, "请求中...");
        dialog.show();

        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("type", "3");
        values.put("id", id);
        OkGo.post("http://api.cardapp.example/api/apphome/Get/SupplyCollect")
                .params(ProcessParameter.getQuery(values)).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    int resultCode = obj.getInt("resultCode");
                    if (resultCode == 0) {
                        ToastUtil.show(DemandProductDetailActivity.this,"收藏成功");
                    } else {
                        ToastUtil.show(DemandProductDetailActivity.this,obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(DemandProductDetailActivity.this,"网络异常");
            }
        });
    }

    /**
     * Empty implementation of View.OnClickListener; the click handling in this class runs through
     * onViewClick.
     */
    @Override
    public void onClick(View v) {

    }

    /*创建轮播视图*/
    @SuppressLint("NewApi")
    private void addViewForBannerViewPage() {
        // One page view is inflated per image path, in the same order as imageUrls, so page
        // indices match list indices.
        bannerViewList = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            View priPhotoView = LayoutInflater.from(this).inflate(
                    R.layout.list_item_slide_photo, null);
            ImageView img = (ImageView) priPhotoView
                    .findViewById(R.id.slide_photo);
            Glide.with(DemandProductDetailActivity.this)
                    .load("http://www.cardapp.example/" + imageUrls.get(i))
                    .crossFade()
                    .into(img);

            // The listener reads the field position at click time rather than the loop index, so
            // the viewer opens at the page currently shown: clicking while page 2 is selected
            // sends id 2.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(DemandProductDetailActivity.this, PriPhotoActivity.class);
                    i.putExtra("id", position);
                    // The cast holds because imageUrls is always created as an ArrayList in the
                    // success callback.
                    i.putStringArrayListExtra("priImgList", (ArrayList<String>) imageUrls);
                    startActivity(i);
                }
            });

            bannerViewList.add(priPhotoView);
        }

        bannerPagerAdapter = new MyPagerAdapter(bannerViewList);
        bannerViewpager.setAdapter(bannerPagerAdapter);
        // Only onPageSelected does work; it keeps position equal to the visible page for the image
        // click listener.
        bannerViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DemandProductDetailActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator is attached after the adapter is set, so it can see how many pages the
        // pager has.
        circleIndicator.setViewPager(bannerViewpager);
        bannerViewpager.startAutoScroll();
        bannerViewpager.startAutoScroll(2000);
    }
}

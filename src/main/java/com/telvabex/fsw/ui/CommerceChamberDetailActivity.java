/*
 * Introduction page for a chamber of commerce, showing a three-slide auto-scrolling banner with a
 * position counter. It also has four buttons that each open a related chamber screen. initView
 * builds the slides through addViewForBannerViewPage before the pager adapter is created from
 * bannerViewList. The page-change listener reads that same list to show the counter. Clicks on the
 * back icon and on the four buttons all go through onClick.
 */
package com.telvabex.fsw.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.autoScroll.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商会简介页
 */
public class CommerceChamberDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the current banner slide as "n/total".
     */
    private TextView banner_length;
    private AutoScrollViewPager banner_viewpager;
    private MyPagerAdapter bannerPagerAdapter;
    private List<View> bannerViewList;
    /**
     * Reused for each slide while the banner is built. After addViewForBannerViewPage it refers to
     * the last slide added.
     */
    private View priPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_commerce_chamber_detail);
        // The translucent bar flags need API 19, so they are only added from that level up.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initView();
    }

    private void initView() {
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setTitle("杭州浙江商会");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);
        toolBar.findViewById(R.id.back).setOnClickListener(this);

        banner_viewpager = (AutoScrollViewPager) findViewById(R.id.banner_viewpager);
        // The slides must exist before MyPagerAdapter is built from bannerViewList.
        addViewForBannerViewPage();
        bannerPagerAdapter = new MyPagerAdapter(bannerViewList);
        banner_viewpager.setAdapter(bannerPagerAdapter);
        banner_viewpager.startAutoScroll();
        banner_viewpager.startAutoScroll(2000);

        banner_length = (TextView) findViewById(R.id.banner_length);
        banner_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Concatenation runs left to right, so position + 1 is added as ints before "/" is
                // joined. On the third slide, position 2 with three slides gives "3/3".
                banner_length.setText(position + 1 + "/" + bannerViewList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.join_commerce_chamber).setOnClickListener(this);
        findViewById(R.id.commerce_chamber_manager).setOnClickListener(this);
        findViewById(R.id.commerce_chamber_member).setOnClickListener(this);
        findViewById(R.id.commerce_chamber_manage).setOnClickListener(this);
    }

    /**
     * setBackground(Drawable) needs API 16, and the annotation turns off lint's NewApi check for
     * this method.
     */
    @SuppressLint("NewApi")
    private void addViewForBannerViewPage() {
        // Slides are added in the order one, two, three, which fixes their positions in the banner
        // and in the counter.
        bannerViewList = new ArrayList<>();
        // Each slide inflates list_item_slide_photo with no parent. The picture is set as the
        // ImageView's background rather than its source drawable.
        priPhotoView = LayoutInflater.from(this).inflate(R.layout.list_item_slide_photo, null);
        ImageView img = (ImageView) priPhotoView.findViewById(R.id.slide_photo);
        img.setBackground(getResources().getDrawable(R.drawable.icon_banner_one));
        bannerViewList.add(priPhotoView);
        priPhotoView = LayoutInflater.from(this).inflate(R.layout.list_item_slide_photo, null);
        ImageView img1 = (ImageView) priPhotoView.findViewById(R.id.slide_photo);
        img1.setBackground(getResources().getDrawable(R.drawable.icon_banner_two));
        bannerViewList.add(priPhotoView);
        priPhotoView = LayoutInflater.from(this).inflate(R.layout.list_item_slide_photo, null);
        ImageView img2 = (ImageView) priPhotoView.findViewById(R.id.slide_photo);
        img2.setBackground(getResources().getDrawable(R.drawable.icon_banner_thr));
        bannerViewList.add(priPhotoView);
    }

    @Override
    public void onClick(View v) {
        // Each button starts its own activity with a plain intent carrying no extras, and back
        // finishes this screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.join_commerce_chamber:
                Intent intentJoin = new Intent(this, ApplyJoinCommerceChamberActivity.class);
                startActivity(intentJoin);
                break;
            case R.id.commerce_chamber_manager:
                Intent intentManager = new Intent(this, CommerceChamberManagerActivity.class);
                startActivity(intentManager);
                break;
            case R.id.commerce_chamber_member:
                Intent intentMember = new Intent(this, CommerceChamberMemberActivity.class);
                startActivity(intentMember);
                break;
            case R.id.commerce_chamber_manage:
                Intent intentManage = new Intent(this, CommerceChamberManageActivity.class);
                startActivity(intentManage);
                break;
        }
    }
}

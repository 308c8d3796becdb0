/*
 * Shows a three-page swipeable intro with a circle indicator. The last page has a button that
 * marks first use as done and opens MainActivity. onCreate builds the pages with addContent before
 * it creates MyPagerAdapter from viewList.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class SlideActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager content;
    private List<View> viewList;
    private MyPagerAdapter myPagerAdapter;
    private CircleIndicator circle_indicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_slide);

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        circle_indicator = (CircleIndicator) findViewById(R.id.circle_indicator);
        content = (ViewPager) findViewById(R.id.pri_img_page);
        // addContent must run first because it creates viewList, which the adapter receives.
        addContent();
        myPagerAdapter = new MyPagerAdapter(viewList);
        content.setAdapter(myPagerAdapter);
        circle_indicator.setViewPager(content);
        // All three callbacks of this listener are empty, so page changes have no effect beyond
        // what the pager and indicator do.
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each page inflates the same item layout and differs only in its background drawable. Only
     * the third page shows the experience button, and that button's click is routed to onClick.
     */
    private void addContent() {
        viewList = new ArrayList<>();
        View priPhotoView = LayoutInflater.from(this).inflate(R.layout.list_item_slide_photo, null);
        ImageView img_1 = (ImageView) priPhotoView.findViewById(R.id.slide_photo);
        img_1.setBackground(getResources().getDrawable(R.drawable.nav001));
        viewList.add(priPhotoView);
        priPhotoView = LayoutInflater.from(this).inflate(R.layout.list_item_slide_photo, null);
        ImageView img_2 = (ImageView) priPhotoView.findViewById(R.id.slide_photo);
        img_2.setBackground(getResources().getDrawable(R.drawable.nav002));
        viewList.add(priPhotoView);
        priPhotoView = LayoutInflater.from(this).inflate(R.layout.list_item_slide_photo, null);
        ImageView img_3 = (ImageView) priPhotoView.findViewById(R.id.slide_photo);
        img_3.setBackground(getResources().getDrawable(R.drawable.nav003));
        priPhotoView.findViewById(R.id.experience).setVisibility(View.VISIBLE);
        priPhotoView.findViewById(R.id.experience).setOnClickListener(this);
        viewList.add(priPhotoView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.experience:
                // The first-use flag is stored as the string "false" before MainActivity starts.
                // finish then removes the intro, so going back does not return to it.
                AccountUtil.setIsFirstUse("false");
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}

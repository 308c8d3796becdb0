/*
 * Shows the image paths from the "priImgList" extra as full-screen pages you swipe through,
 * starting at the page named by the "id" extra. The toolbar title follows the page as
 * "current/total". onCreate inflates one page per image and gives the pages to MyPagerAdapter. It
 * also adds a page listener that calls showTitle, which reads the images field and the toolbar
 * together.
 */
package com.telvabex.fsw.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvabex.fsw.R;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：调用方给出图片列表 "priImgList" 和从第几张开始 "id"，左右滑动看其余的，点图片返回
 */
public class PriPhotoActivity extends BaseActivity {
    private ToolBar toolbar;
    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_pri_photo);
        images = getIntent().getStringArrayListExtra("priImgList");
        // Leaving here, before the toolbar is looked up, means showTitle never runs with a null
        // toolbar or an empty list.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        toolbar = (ToolBar) findViewById(R.id.toolbar);
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<View> pages = new ArrayList<>();
        for (String image : images) {
            View page = LayoutInflater.from(this).inflate(R.layout.list_item_slide_photo, null);
            ImageView photo = (ImageView) page.findViewById(R.id.slide_photo);
            photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A path starting with "http" (so "https" too) loads as given; any other path counts
            // as relative and gets a fixed server prefix.
            Glide.with(this).load(image.startsWith("http") ? image : "http://www.cardapp.example/" + image).into(photo);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            pages.add(page);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.priPhotoPager);
        pager.setAdapter(new MyPagerAdapter(pages));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // Keeps the requested index inside 0..size-1: with 3 images, an "id" of 7 opens page 2
        // titled "3/3", and -1 opens page 0 titled "1/3".
        int position = Math.max(0, Math.min(getIntent().getIntExtra("id", 0), images.size() - 1));
        pager.setCurrentItem(position);
        // Set here directly because the page listener fires only when the page changes, and
        // opening on page 0 is no change.
        showTitle(position);
    }

    private void showTitle(int position) {
        toolbar.setTitle((position + 1) + "/" + images.size());
    }
}

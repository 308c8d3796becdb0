/*
 * Shows a two-page form, personal details and company details, in a ViewPager with two tab labels
 * above it. Tapping a label moves the pager, and the page-change listener restyles the labels, so
 * the highlight follows both taps and swipes. The company page holds a photo grid of up to five
 * images. That grid is backed by the static MultipleChoiceUtils selection, which is refreshed on
 * restart and cleared on destroy.
 */
package com.telvabex.fsw.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.constant.Constant;
import com.telvabex.fsw.ui.adapter.GridImgAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Bimp;
import com.telvabex.fsw.uitls.MultipleChoiceUtils;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class ApplyJoinCommerceChamberActivity extends BaseActivity implements View.OnClickListener {
    private TextView person_basic_info, company_basic_info;
    private ViewPager content;
    private List<View> viewList;
    private MyPagerAdapter pagerAdapter;
    private MyGridView goods_images;
    private GridImgAdapter gridImgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_apply_join_commerce_chamber);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Keeps the keyboard from opening by itself when the form fields appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
    }

    private void initView() {
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setTitle("申请加入商会");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);
        toolBar.findViewById(R.id.back).setOnClickListener(this);
        person_basic_info = (TextView) findViewById(R.id.person_basic_info);
        company_basic_info = (TextView) findViewById(R.id.company_basic_info);
        content = (ViewPager) findViewById(R.id.content);
        viewList = new ArrayList<>();
        // addContent must fill viewList before the adapter is built from it. Page order is list
        // order, so index 0 is the personal page and index 1 the company page, matching the label
        // handlers.
        addContent();
        pagerAdapter = new MyPagerAdapter(viewList);
        content.setAdapter(pagerAdapter);
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist; each branch swaps the checked and normal
                // backgrounds and the text colors of the two labels.
                if (position == 0) {
                    showFillPersonBasicinfo();
                } else if (position == 1) {
                    showFillCompanyBasicinfo();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        person_basic_info.setOnClickListener(this);
        company_basic_info.setOnClickListener(this);
        content.setCurrentItem(0);
    }

    private void showFillCompanyBasicinfo() {
        person_basic_info.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        company_basic_info.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        person_basic_info.setTextColor(getResources().getColor(R.color.color_a));
        company_basic_info.setTextColor(getResources().getColor(R.color.white));
    }

    private void showFillPersonBasicinfo() {
        person_basic_info.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        company_basic_info.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        person_basic_info.setTextColor(getResources().getColor(R.color.white));
        company_basic_info.setTextColor(getResources().getColor(R.color.color_a));
    }

    private void addContent() {
        // Inflated with a null parent; the pages are handed to the pager through the adapter and
        // not attached here.
        View view_fill_person_basic_info = LayoutInflater.from(this).inflate(R.layout.view_fill_person_basic_info, null);
        viewList.add(view_fill_person_basic_info);
        View view_fill_company_basic_info = LayoutInflater.from(this).inflate(R.layout.view_fill_company_basic_info, null);
        // The limit is static, so setting five here replaces whatever another screen set before.
        MultipleChoiceUtils.can_check = 5;
        goods_images = (MyGridView) view_fill_company_basic_info.findViewById(R.id.goodsImages);
        gridImgAdapter = new GridImgAdapter(this);
        goods_images.setAdapter(gridImgAdapter);
        goods_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first five cells react. The cell at index drr.size() opens the album
                // and an earlier cell opens the preview for its index. For example, with two
                // photos chosen, position 2 opens LocalAlbumActivity and position 1 previews the
                // second photo.
                if (position <= MultipleChoiceUtils.can_check - 1) {
                    if (position == MultipleChoiceUtils.drr.size()) {
                        Intent intent = new Intent(ApplyJoinCommerceChamberActivity.this, LocalAlbumActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ApplyJoinCommerceChamberActivity.this, PhotoActivity.class);
                        intent.putExtra("ID", position);
                        startActivity(intent);
                    }
                }
            }
        });
        viewList.add(view_fill_company_basic_info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // setCurrentItem fires onPageSelected when the page actually changes, and that
            // listener updates the label styling.
            case R.id.person_basic_info:
                content.setCurrentItem(0);
                break;
            case R.id.company_basic_info:
                content.setCurrentItem(1);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Refreshes the grid after returning from the album or preview screen, where the selection
        // may have changed.
        gridImgAdapter.update();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared selection and deletes the camera files so the next photo screen
        // starts with none.
        MultipleChoiceUtils.max = 0;
        MultipleChoiceUtils.drr.clear();
        Bimp.deleteAllFile(Constant.CameraPath);
    }
}

/*
 * Two-tab screen built on a ViewPager with two lists, each filled with ten empty-string
 * placeholders shown through AddMemberAdapter and RemoveMemberAdapter. The two TextView tabs and
 * the pager stay in sync. Tapping a tab sets the pager page, and onPageSelected restyles the tabs
 * so the selected one gets the checked background and white text. addContent must run before
 * MyPagerAdapter is built because it fills viewList, and the order of that list makes page 0 the
 * add list and page 1 the remove list.
 */
package com.telvabex.fsw.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ui.adapter.AddMemberAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.ui.adapter.RemoveMemberAdapter;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class ManageCommerceChamberMemberActivity extends BaseActivity implements View.OnClickListener {
    //各项控件
    private TextView add_member;
    private TextView remove_member;
    private ViewPager content;
    private ListView add_member_list_view;
    private ListView remove_member_list_view;
    /**
     * The index in this list is the pager page index, which onPageSelected and onClick rely on.
     */
    private List<View> viewList;
    /**
     * Each entry list is handed directly to its adapter.
     */
    private List<String> addMemberList;
    private AddMemberAdapter addMemberAdapter;
    private List<String> removeMemberList;
    private RemoveMemberAdapter removeMemberAdapter;
    private MyPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_manage_commerce_chamber_member);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initView();
    }

    /**
     * 初始化各个组件
     */
    private void initView() {
        // The back button lives inside the toolbar, so it is looked up there and routed to this
        // activity's onClick.
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setTitle("申请加入商会");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);
        toolBar.findViewById(R.id.back).setOnClickListener(this);
        add_member = (TextView) findViewById(R.id.add_member);
        remove_member = (TextView) findViewById(R.id.remove_member);
        content = (ViewPager) findViewById(R.id.content);
        viewList = new ArrayList<>();
        addContent();
        pagerAdapter = new MyPagerAdapter(viewList);
        content.setAdapter(pagerAdapter);
        // Only positions 0 and 1 exist, and each selects its tab styling, whether the page changed
        // by a swipe or by a tab tap.
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    showAddMember();
                } else if (position == 1) {
                    showRemoveMember();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        add_member.setOnClickListener(this);
        remove_member.setOnClickListener(this);
        // Starts on the add page.
        content.setCurrentItem(0);
    }

    /**
     * 显示移除成员界面
     */
    private void showRemoveMember() {
        // Mirror image of showAddMember. Any change to tab styling has to be made in both methods
        // so the two tabs stay opposite.
        add_member.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        remove_member.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        add_member.setTextColor(getResources().getColor(R.color.color_a));
        remove_member.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 显示添加成员界面
     */
    private void showAddMember() {
        add_member.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        remove_member.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        add_member.setTextColor(getResources().getColor(R.color.white));
        remove_member.setTextColor(getResources().getColor(R.color.color_a));
    }

    /**
     * 初始化加载的视图
     */
    private void addContent() {
        //添加成员界面
        View view_add_member = LayoutInflater.from(this).inflate(R.layout.view_activity_notice, null);
        // Both pages inflate the same layout and take its noticeListView, so each page gets its
        // own ListView instance.
        add_member_list_view = (ListView) view_add_member.findViewById(R.id.noticeListView);
        addMemberList = new ArrayList<>();
        // Ten placeholder rows, one per empty string.
        for (int i = 0; i < 10; i++) {
            addMemberList.add("");
        }
        addMemberAdapter = new AddMemberAdapter(this, addMemberList);
        add_member_list_view.setAdapter(addMemberAdapter);
        viewList.add(view_add_member);
        //移除成员界面
        View view_remove_member = LayoutInflater.from(this).inflate(R.layout.view_activity_notice, null);
        remove_member_list_view = (ListView) view_remove_member.findViewById(R.id.noticeListView);
        removeMemberList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            removeMemberList.add("");
        }
        removeMemberAdapter = new RemoveMemberAdapter(this, removeMemberList);
        remove_member_list_view.setAdapter(removeMemberAdapter);
        viewList.add(view_remove_member);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The tabs only move the pager. The restyling happens in onPageSelected, so taps and
        // swipes share one styling path.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.add_member:
                content.setCurrentItem(0);
                break;
            case R.id.remove_member:
                content.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}

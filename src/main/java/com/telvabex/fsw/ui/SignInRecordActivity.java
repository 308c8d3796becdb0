/*
 * Shows two lists of sign-in records, the user's own and the group's, as two pages of a ViewPager,
 * with a pair of tab labels above them. addContent inflates both pages before the pager adapter is
 * built from viewList, so page 0 is the personal list and page 1 the group list. Tapping a tab
 * moves the pager. Each page change restyles the tabs through showMySignIn or showGroupSignIn, so
 * the highlighted tab follows both taps and swipes.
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
import com.telvabex.fsw.ui.adapter.GroupSignInRecordAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.ui.adapter.MySignInRecordAdapter;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class SignInRecordActivity extends BaseActivity implements View.OnClickListener{
    private TextView my_sign_in;
    private TextView group_sign_in;
    private ViewPager content;

    private MyPagerAdapter pagerAdapter;

    private ListView my_sign_in_list_view;
    private ListView group_sign_in_list_view;

    /**
     * Page views in pager order; the index matches the positions used by onPageSelected and
     * onClick.
     */
    private List<View> viewList;//翻页控件数组

    private MySignInRecordAdapter mySignInAdapter;
    private List<String> mySignInList;

    private GroupSignInRecordAdapter groupSignInAdapter;
    private List<String> groupSignInList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_sign_in_record);
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initView();
    }
    //初始化各属性控件
    private void initView(){
        ToolBar toolBar = (ToolBar)findViewById(R.id.tool_bar);
        toolBar.setTitle("签到记录");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);
        // The back button sits inside the toolbar, so it is looked up there and handled in onClick
        // like the tabs.
        toolBar.findViewById(R.id.back).setOnClickListener(this);

        my_sign_in = (TextView)this.findViewById(R.id.my_sign_in);
        group_sign_in = (TextView)this.findViewById(R.id.group_sign_in);

        content = (ViewPager)this.findViewById(R.id.content);
        viewList = new ArrayList<>();
        // Must run before the adapter is created, because the adapter is built from viewList and
        // the two pages are added to it here.
        addContent();
        pagerAdapter = new MyPagerAdapter(viewList);
        content.setAdapter(pagerAdapter);
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Only positions 0 and 1 exist; restyling here rather than in onClick means swipes
                // update the tabs too.
                if(i==0){
                    showMySignIn();
                }else if(i==1){
                    showGroupSignIn();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        my_sign_in.setOnClickListener(this);
        group_sign_in.setOnClickListener(this);
        content.setCurrentItem(0);
    }
    //添加两页的内容控件
    private void addContent(){
        LayoutInflater inflater = LayoutInflater.from(this);//加载布局管理器
        // Inflated with no parent, so layout parameters on the page's root element are not applied
        // at inflate time.
        View view_sign_in_me = inflater.inflate(R.layout.view_sign_in_me,null);
        my_sign_in_list_view = (ListView)view_sign_in_me.findViewById(R.id.my_sign_in_list_view);
        mySignInList = new ArrayList<>();
        // The list holds twenty empty strings, so the adapter starts with twenty rows.
        for(int i = 0;i<20;i++){
            mySignInList.add("");
        }
        mySignInAdapter = new MySignInRecordAdapter(this,mySignInList);
        my_sign_in_list_view.setAdapter(mySignInAdapter);
        viewList.add(view_sign_in_me);

        View view_sign_in_group = inflater.inflate(R.layout.view_sign_in_group,null);
        group_sign_in_list_view = (ListView)view_sign_in_group.findViewById(R.id.group_sign_in_list_view);
        groupSignInList = new ArrayList<>();
        for(int i = 0;i<20;i++){
            groupSignInList.add("");
        }
        groupSignInAdapter = new GroupSignInRecordAdapter(this,groupSignInList);
        group_sign_in_list_view.setAdapter(groupSignInAdapter);
        viewList.add(view_sign_in_group);
    }
    //显示我的签到页面
    private void showMySignIn(){
        // The two methods mirror each other: the selected tab gets white text and the checked
        // background, the other gets color_a text and the normal background.
        my_sign_in.setTextColor(getResources().getColor(R.color.white));
        group_sign_in.setTextColor(getResources().getColor(R.color.color_a));
        my_sign_in.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        group_sign_in.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
    }
    //显示群签到页面
    private void showGroupSignIn(){
        my_sign_in.setTextColor(getResources().getColor(R.color.color_a));
        group_sign_in.setTextColor(getResources().getColor(R.color.white));
        my_sign_in.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        group_sign_in.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
    }

    @Override
    public void onClick(View view) {
        // Tab ids map to pager positions 0 and 1; a real page change then fires onPageSelected,
        // which restyles the tabs. Other ids fall through with no action.
        switch (view.getId()){
            case R.id.my_sign_in:
                content.setCurrentItem(0);
                break;
            case R.id.group_sign_in:
                content.setCurrentItem(1);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

}

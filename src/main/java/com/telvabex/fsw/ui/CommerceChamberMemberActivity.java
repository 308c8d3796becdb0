/*
 * Member list for a chamber of commerce, split into a company tab and a person tab backed by a
 * two-page ViewPager. addContent builds the two pages in that order. That order fixes the indices
 * used by the tab clicks in onClick and by onPageSelected, which restyles both tabs. The company
 * list starts empty. The person list is seeded with six default BusinessFriends objects, and each
 * list is shown through its own adapter.
 */
package com.telvabex.fsw.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.BusinessFriends;
import com.telvabex.fsw.pojo.ListExpandCompany;
import com.telvabex.fsw.ui.adapter.BusinessFriendsAdapter;
import com.telvabex.fsw.ui.adapter.ExpandCompanyAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商会成员
 */
public class CommerceChamberMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab headers: company maps to page 0 and person to page 1.
     */
    private TextView company_business_card;
    private TextView person_business_card;
    private ViewPager content;
    /**
     * Pages in index order, filled by addContent before MyPagerAdapter is built.
     */
    private List<View> viewList;
    private MyPagerAdapter pagerAdapter;
    private ListView member_company_list_view;
    /**
     * Created empty, and nothing in this class adds to it.
     */
    private List<ListExpandCompany> memberCompanyList;
    private ExpandCompanyAdapter memberCompanyAdapter;
    private ListView member_person_list_view;
    private List<BusinessFriends> memberPersonList;
    private BusinessFriendsAdapter memberPersonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the ActivityManager singleton before the layout is set.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_commerce_chamber_menber);
        // The translucent bar flags need API 19, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initView();
    }

    private void initView() {
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setTitle("商会成员");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);
        // The back icon is found through the toolbar and handled by the R.id.back case in onClick.
        toolBar.findViewById(R.id.back).setOnClickListener(this);


        company_business_card = (TextView) findViewById(R.id.company_business_card);
        person_business_card = (TextView) findViewById(R.id.person_business_card);
        content = (ViewPager) findViewById(R.id.content);

        // viewList must be created before addContent fills it, and it must be complete before the
        // adapter below takes it.
        viewList = new ArrayList<>();
        addContent();

        pagerAdapter = new MyPagerAdapter(viewList);
        content.setAdapter(pagerAdapter);
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist. Each call restyles both tabs, so the old selection
                // is cleared.
                if (position == 0) {
                    showCompanyBusinessCard();
                } else if (position == 1) {
                    showPersonBusinessCard();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        company_business_card.setOnClickListener(this);
        person_business_card.setOnClickListener(this);
        content.setCurrentItem(0);
    }

    private void addContent() {
        // Both pages inflate view_commerce_chamber_menber, so member_list_view is looked up inside
        // each inflated view. This yields two separate ListViews despite the shared id.
        View view_commerce_chamber_menber_company = LayoutInflater.from(this).inflate(R.layout.view_commerce_chamber_menber, null);
        member_company_list_view = (ListView) view_commerce_chamber_menber_company.findViewById(R.id.member_list_view);
        memberCompanyList = new ArrayList<>();
        memberCompanyAdapter = new ExpandCompanyAdapter(this, memberCompanyList);
        member_company_list_view.setAdapter(memberCompanyAdapter);
        viewList.add(view_commerce_chamber_menber_company);

        View view_commerce_chamber_menber_person = LayoutInflater.from(this).inflate(R.layout.view_commerce_chamber_menber, null);
        member_person_list_view = (ListView) view_commerce_chamber_menber_person.findViewById(R.id.member_list_view);
        memberPersonList = new ArrayList<>();
        // Six default-constructed BusinessFriends give the person adapter six items.
        memberPersonList.add(new BusinessFriends());
        memberPersonList.add(new BusinessFriends());
        memberPersonList.add(new BusinessFriends());
        memberPersonList.add(new BusinessFriends());
        memberPersonList.add(new BusinessFriends());
        memberPersonList.add(new BusinessFriends());
        memberPersonAdapter = new BusinessFriendsAdapter(this, memberPersonList);
        member_person_list_view.setAdapter(memberPersonAdapter);
        member_person_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        viewList.add(view_commerce_chamber_menber_person);
    }

    /**
     * The selected tab gets the checked drawable and white text, and the other tab gets the normal
     * drawable and color_a.
     */
    private void showCompanyBusinessCard() {
        company_business_card.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        person_business_card.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        company_business_card.setTextColor(getResources().getColor(R.color.white));
        person_business_card.setTextColor(getResources().getColor(R.color.color_a));
    }

    /**
     * Mirror of showCompanyBusinessCard, with the person tab (index 1) selected.
     */
    private void showPersonBusinessCard() {
        company_business_card.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        person_business_card.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        company_business_card.setTextColor(getResources().getColor(R.color.color_a));
        person_business_card.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        // The indices must match addContent's page order. When the page actually changes, moving
        // the pager fires onPageSelected, which restyles the tabs.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.company_business_card:
                content.setCurrentItem(0);
                break;
            case R.id.person_business_card:
                content.setCurrentItem(1);
                break;
        }
    }
}

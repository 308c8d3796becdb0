/*
 * Shows three tabbed lists of client records (visits, come-visits and orders) in a ViewPager whose
 * pages are built by addContent in that order. The three tab TextViews and the pager stay in step
 * in both directions. A tab click in onClick moves the pager to the matching index, and each page
 * change calls one show method that restyles all three tabs. initView must run after
 * setContentView because it looks up every view from the inflated layout. addContent must fill
 * viewList before MyPagerAdapter is built from it. Tapping a row on any page opens that tab's
 * detail activity.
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
import android.widget.ListView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ui.adapter.ComeVisitRecordAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.ui.adapter.OrderClientRecordAdapter;
import com.telvabex.fsw.ui.adapter.VisitRecordAdapter;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户访录
 */
public class ClientVisitRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab headers. Their pager indices in onClick and onPageSelected are 0, 1 and 2, in this
     * declaration order.
     */
    private TextView visit_record;
    private TextView come_visit_record;
    private TextView order_record;
    /**
     * Page views for the ViewPager, filled by addContent. A view's position in this list is its
     * page index.
     */
    private List<View> viewList;
    private ViewPager content;
    private MyPagerAdapter pagerAdapter;
    /**
     * Each page owns its own ListView, backing list and adapter. All three sets are assigned only
     * in addContent.
     */
    private ListView visit_record_list_view;
    private List<String> visitRecordList;
    private VisitRecordAdapter visitRecordAdapter;
    private ListView come_visit_record_list_view;
    private List<String> comeVisitRecordList;
    private ComeVisitRecordAdapter comeVisitRecordAdapter;
    private ListView order_record_list_view;
    private List<String> orderRecordList;
    private OrderClientRecordAdapter orderRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the ActivityManager singleton before the layout is set.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_client_visit_record);
        // FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION exist from API 19, so older
        // devices skip them.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initView();
    }

    private void initView() {
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setTitle("客户访录");
        toolBar.setBackIconVisibility(true);
        toolBar.setMenuIconInvisibility(false);
        // The back icon sits inside the ToolBar, so it is found through the toolbar and handled by
        // the R.id.back case in onClick.
        toolBar.findViewById(R.id.back).setOnClickListener(this);

        visit_record = (TextView) findViewById(R.id.visit_record);
        come_visit_record = (TextView) findViewById(R.id.come_visit_record);
        order_record = (TextView) findViewById(R.id.order_record);
        content = (ViewPager) findViewById(R.id.content);

        // viewList must exist before addContent appends to it, and it must be complete before
        // MyPagerAdapter is constructed from it.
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
                // Position 0 is the visit page, 1 the come-visit page and 2 the order page,
                // matching the order in which addContent adds them. Any other position leaves the
                // tab styles unchanged.
                if (position == 0) {
                    showVisitReocord();
                } else if (position == 1) {
                    showComeVisitReocord();
                } else if (position == 2) {
                    showOrderRecord();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        visit_record.setOnClickListener(this);
        come_visit_record.setOnClickListener(this);
        order_record.setOnClickListener(this);
        content.setCurrentItem(0);
    }

    /**
     * The selected tab gets the checked drawable and white text, and the other two get the normal
     * drawable and color_a. All three tabs are set on every call, so the previous selection is
     * cleared whichever it was.
     */
    private void showVisitReocord() {
        visit_record.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        come_visit_record.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        order_record.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        visit_record.setTextColor(getResources().getColor(R.color.white));
        come_visit_record.setTextColor(getResources().getColor(R.color.color_a));
        order_record.setTextColor(getResources().getColor(R.color.color_a));
    }

    /**
     * Same restyle as showVisitReocord, with the middle tab (index 1) selected.
     */
    private void showComeVisitReocord() {
        visit_record.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        come_visit_record.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        order_record.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        visit_record.setTextColor(getResources().getColor(R.color.color_a));
        come_visit_record.setTextColor(getResources().getColor(R.color.white));
        order_record.setTextColor(getResources().getColor(R.color.color_a));
    }

    /**
     * Same restyle, with the order tab (index 2) selected.
     */
    private void showOrderRecord() {
        visit_record.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        come_visit_record.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        order_record.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        visit_record.setTextColor(getResources().getColor(R.color.color_a));
        come_visit_record.setTextColor(getResources().getColor(R.color.color_a));
        order_record.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Builds the three pages in a fixed order, and that order defines the page indices used in
     * onPageSelected and onClick. Reordering these blocks would pair tabs with the wrong pages.
     */
    private void addContent() {
        // All three pages inflate the same layout, so the ListView is found inside each inflated
        // view rather than through the activity, where the shared id would match more than one
        // view. With a null root, the layout_ attributes on the layout's root are not applied at
        // this point.
        View view_visit_record = LayoutInflater.from(this).inflate(R.layout.view_thr_level_splitting, null);
        visit_record_list_view = (ListView) view_visit_record.findViewById(R.id.thr_level_splitting_list_view);
        visitRecordList = new ArrayList<>();
        // Fills the backing list with ten entries, so the adapter is given ten items.
        for (int i = 0; i < 10; i++) {
            visitRecordList.add("");
        }
        visitRecordAdapter = new VisitRecordAdapter(this, visitRecordList);
        visit_record_list_view.setAdapter(visitRecordAdapter);
        visit_record_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on any row opens VisitDetailActivity with a plain intent that carries no
                // extras.
                Intent intent = new Intent(ClientVisitRecordActivity.this, VisitDetailActivity.class);
                startActivity(intent);
            }
        });
        viewList.add(view_visit_record);

        View view_come_visit_record = LayoutInflater.from(this).inflate(R.layout.view_thr_level_splitting, null);
        come_visit_record_list_view = (ListView) view_come_visit_record.findViewById(R.id.thr_level_splitting_list_view);
        comeVisitRecordList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            comeVisitRecordList.add("");
        }
        comeVisitRecordAdapter = new ComeVisitRecordAdapter(this, comeVisitRecordList);
        come_visit_record_list_view.setAdapter(comeVisitRecordAdapter);
        come_visit_record_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on any row opens ComeVisitDetailActivity with a plain intent.
                Intent intent = new Intent(ClientVisitRecordActivity.this, ComeVisitDetailActivity.class);
                startActivity(intent);
            }
        });
        viewList.add(view_come_visit_record);

        View view_order_record = LayoutInflater.from(this).inflate(R.layout.view_thr_level_splitting, null);
        order_record_list_view = (ListView) view_order_record.findViewById(R.id.thr_level_splitting_list_view);
        orderRecordList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            orderRecordList.add("");
        }
        orderRecordAdapter = new OrderClientRecordAdapter(this, orderRecordList);
        order_record_list_view.setAdapter(orderRecordAdapter);
        order_record_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on any row opens OrderClientDetailActivity with a plain intent.
                Intent intent = new Intent(ClientVisitRecordActivity.this, OrderClientDetailActivity.class);
                startActivity(intent);
            }
        });
        viewList.add(view_order_record);
    }

    @Override
    public void onClick(View v) {
        // The indices here must match the page order in viewList. When the page actually changes,
        // setCurrentItem fires onPageSelected, which restyles the tabs.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.visit_record:
                content.setCurrentItem(0);
                break;
            case R.id.come_visit_record:
                content.setCurrentItem(1);
                break;
            case R.id.order_record:
                content.setCurrentItem(2);
                break;
        }
    }
}

/*
 * Shows a user's transaction history as three swipeable pages: all, expense and income. Each page
 * is a pull-to-refresh list with its own page counter, total count, adapter, empty view and sticky
 * month header. onCreate injects the views and calls initView, which builds the three pages in
 * addContent and hands them to the ViewPager. Selecting a page, by swipe or by tapping a tab
 * label, restyles the labels and loads that page's first batch only if its list is still empty.
 * Each query posts to the same endpoint with a different type value, appends the parsed records
 * and switches to the empty view when nothing is held, while one isRefresh flag shared by all
 * pages decides whether the loading dialog appears.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.ListTransactionRecord;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.ui.adapter.TransactionRecordAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshBase;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRecordActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.all)
    TextView all;
    @InjectView(R.id.expense)
    TextView expense;
    @InjectView(R.id.income)
    TextView income;
    /**
     * Pager positions 0, 1 and 2 must match the order in which addContent appends pages to
     * viewList and the indexes used in onPageSelected and onClick.
     */
    @InjectView(R.id.content)
    ViewPager content;
    /**
     * Holds the three inflated page roots in the order all, expense, income; MyPagerAdapter
     * receives this list in initView.
     */
    private List<View> viewList;
    private MyPagerAdapter pagerAdapter;

    private PullToRefreshListView allListView;
    private PullToRefreshListView expenseListView;
    private PullToRefreshListView incomeListView;
    private TransactionRecordAdapter allAdapter;
    private TransactionRecordAdapter expenseAdapter;
    private TransactionRecordAdapter incomeAdapter;
    /**
     * Backing lists handed to the adapters by reference; the query callbacks append to them and
     * call notifyDataSetChanged, and pull-down clears them, so each adapter renders whatever its
     * list holds.
     */
    private List<ListTransactionRecord> allList;
    private List<ListTransactionRecord> expenseList;
    private List<ListTransactionRecord> incomeList;
    /**
     * Page numbers start at 1 and are sent as the page parameter; pull-up increments them,
     * pull-down resets them to 1 and a failed request steps back by one.
     */
    private int allPage = 1;
    /**
     * Set from the totalCount field of each successful response; pull-up only asks for another
     * page when this is at least 20.
     */
    private int allTotalCount = 0;

    /**
     * Each page switches between its content view and its empty view through showEmptyView and
     * resetView.
     */
    private View allEmptyView;
    private View expenseEmptyView;
    private View incomeEmptyView;

    private View allContent;
    private View expenseContent;
    private View incomeContent;

    /**
     * Sticky month header for the all page, laid over the list and moved by changing its top
     * margin in onScroll.
     */
    private TextView allTitle;
    /**
     * Last first-visible position seen by onScroll; starting at -1 makes sure the first scroll
     * event with data sets the header text.
     */
    private int allLastFirstVisibleItem = -1;
    private int expensePage = 1;
    private int expenseTotalCount = 0;
    private TextView expenseTitle;
    private int expenseLastFirstVisibleItem = -1;
    private int incomePage = 1;
    private int incomeTotalCount = 0;
    private TextView incomeTitle;
    /**
     * Shared by all three pages. It is true while a pull gesture drives the query, so the blocking
     * loading dialog is not stacked on top of the pull spinner. Pull handlers set it, and the
     * error callbacks set it back to false.
     */
    private boolean isRefresh = false;
    private int incomeLastFirstVisibleItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_transaction_record);

        // On API 19 and newer the status and navigation bars are made translucent, so the layout
        // extends under them.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection has to follow setContentView, because ButterKnife looks the views up in the
        // inflated layout. It has to precede initView, which uses toolbar and content.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("交易记录");
        toolbar.setMenuIconInvisibility(false);
        toolbar.setBackIconVisibility(true);

        // viewList must exist and addContent must finish before the adapter is built, because the
        // adapter takes the page list and showAll reads allList, which addContent creates.
        viewList = new ArrayList<>();
        addContent();
        pagerAdapter = new MyPagerAdapter(viewList);
        content.setAdapter(pagerAdapter);
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires for swipes and for the setCurrentItem calls made in onClick, so the tab
            // styling and the lazy first load live here and not in onClick.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    showAll();
                } else if (position == 1) {
                    showExpense();
                } else if (position == 2) {
                    showIncome();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Setting item 0 on a pager that is already at item 0 does not report a new selection, so
        // showAll is called directly to style the labels and start the first query for the all
        // page.
        content.setCurrentItem(0);
        showAll();
    }

    /**
     * Highlights the income label with the checked drawable and white text and dims the other two.
     * The first income page is requested only when nothing is loaded yet, so revisiting the tab
     * keeps its rows instead of querying again.
     */
    private void showIncome() {
        all.setTextColor(getResources().getColor(R.color.color_a));
        expense.setTextColor(getResources().getColor(R.color.color_a));
        income.setTextColor(getResources().getColor(R.color.white));
        all.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        expense.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        income.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        if (incomeList.size() < 1) {
            queryIncomeRecord();
        }
    }

    /**
     * Same styling for the expense label. Its query runs on the first visit, or on a later visit
     * if a failed or empty load left expenseList with no rows.
     */
    private void showExpense() {
        all.setTextColor(getResources().getColor(R.color.color_a));
        expense.setTextColor(getResources().getColor(R.color.white));
        income.setTextColor(getResources().getColor(R.color.color_a));
        all.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        expense.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        income.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        if (expenseList.size() < 1) {
            queryExpenseRecord();
        }
    }

    /**
     * Same styling for the all label; called once from initView and then each time page 0 is
     * selected.
     */
    private void showAll() {
        all.setTextColor(getResources().getColor(R.color.white));
        expense.setTextColor(getResources().getColor(R.color.color_a));
        income.setTextColor(getResources().getColor(R.color.color_a));
        all.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_checked));
        expense.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        income.setBackground(getResources().getDrawable(R.drawable.linkman_friends_or_group_back_normal));
        if (allList.size() < 1) {
            queryAllRecord();
        }
    }

    /**
     * Inflates the three pages in the order all, expense, income. For each page it finds the
     * content view, empty view, header and list, then wires the adapter, pull handlers and scroll
     * handler and appends the page to viewList. The append order fixes the pager positions, and
     * the three blocks differ only in the fields they use.
     */
    private void addContent() {
        View viewTransactionRecordAll = LayoutInflater.from(this).inflate(R.layout.view_transaction_record_all, null);
        allContent = viewTransactionRecordAll.findViewById(R.id.allContent);
        allEmptyView = viewTransactionRecordAll.findViewById(R.id.allEmptyView);
        allTitle = (TextView) viewTransactionRecordAll.findViewById(R.id.allTitle);

        allListView = (PullToRefreshListView) viewTransactionRecordAll.findViewById(R.id.allRecordListView);
        allList = new ArrayList<>();
        allAdapter = new TransactionRecordAdapter(this, allList);
        allListView.setAdapter(allAdapter);
        // BOTH mode enables pull-down, which reloads from page 1, and pull-up, which fetches the
        // next page.
        allListView.setMode(PullToRefreshBase.Mode.BOTH);
        allListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the query matters because onSuccess appends;
                // without it the reloaded first page would be added after the old rows.
                allList.clear();
                allAdapter.notifyDataSetChanged();
                allPage = 1;
                isRefresh = true;
                queryAllRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up fetches another page only when the last reported total is at least one
                // page size of 20. For example, a total of 45 moves allPage from 1 to 2 and
                // queries, while a total of 12 sends no request.
                if (allTotalCount >= 20) {
                    isRefresh = true;
                    allPage++;
                    queryAllRecord();
                } else {
                    // With no query to finish it, the pull spinner would stay open, so
                    // onRefreshComplete is posted after 500 ms to close it after a short visible
                    // pause.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        // Sticky month header: follows the first visible item and is pushed up by the next section
        allListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // The header is hidden while the list's header rows are on screen. When the first
            // visible position changes, the header's margin resets to 0 and its text comes from
            // adapter row firstVisibleItem minus headerCount. With one header row and
            // firstVisibleItem 5, the text comes from adapter row 4 and the push check compares it
            // with row 5.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount == 0) {
                    return;
                }
                // Positions passed to onScroll include the header views of the refreshable
                // ListView, so adapter indexes are found by subtracting this count.
                int headerCount = ((ListView) allListView.getRefreshableView()).getHeaderViewsCount();
                if (firstVisibleItem >= headerCount) {
                    allTitle.setVisibility(View.VISIBLE);
                } else {
                    allTitle.setVisibility(View.GONE);
                    return;
                }
                if (totalItemCount > headerCount) {
                    // Text and margin are only reset when the first visible position changes,
                    // rather than on every scroll frame.
                    if (firstVisibleItem != allLastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) allTitle.getLayoutParams();
                        params.topMargin = 0;
                        allTitle.setLayoutParams(params);
                        allTitle.setText(StringUtil.lowerMonth2upCast(allAdapter.getItem(firstVisibleItem - headerCount).getAdd_time()));
                    }
                    // A null next item is taken as the end of the data, so there is no following
                    // section to push the header away.
                    if (allAdapter.getItem(firstVisibleItem + 1) == null) {
                        return;
                    }
                    String title = StringUtil.lowerMonth2upCast(allAdapter.getItem(firstVisibleItem).getAdd_time());
                    // Different text means the next row falls under another value of
                    // lowerMonth2upCast, so the header is pushed up as that row's top reaches it.
                    if (!allTitle.getText().equals(title)) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = allTitle.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) allTitle.getLayoutParams();
                            // When the first child's bottom edge is above the header's height, the
                            // header shifts up by the overlap. With a 60 px header and a child
                            // bottom at 40 px, the top margin becomes -20, pushing the header 20
                            // px off the top.
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                allTitle.setLayoutParams(params);
                            } else {
                                // Once the child bottom clears the header height, the margin goes
                                // back to 0; params are set only when the margin was changed,
                                // which avoids needless relayouts.
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    allTitle.setLayoutParams(params);
                                }
                            }
                        }
                    }
                    // Recorded only when data rows exist, so the next change of the first position
                    // refreshes the text.
                    allLastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        // Becomes pager position 0.
        viewList.add(viewTransactionRecordAll);

        View viewTransactionRecordExpense = LayoutInflater.from(this).inflate(R.layout.view_transaction_record_expense, null);
        expenseEmptyView = viewTransactionRecordExpense.findViewById(R.id.expenseEmptyView);
        expenseContent = viewTransactionRecordExpense.findViewById(R.id.expenseContent);
        expenseTitle = (TextView) viewTransactionRecordExpense.findViewById(R.id.expenseTitle);
        // Expense page, pager position 1, built the same way as the all page with its own fields.
        expenseListView = (PullToRefreshListView) viewTransactionRecordExpense.findViewById(R.id.expenseRecordListView);
        expenseList = new ArrayList<>();
        expenseAdapter = new TransactionRecordAdapter(this, expenseList);
        expenseListView.setAdapter(expenseAdapter);
        expenseListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Same pull handling as the all page: pull-down clears expenseList and restarts at page 1.
        // Pull-up loads the next expensePage only when expenseTotalCount is at least 20; otherwise
        // it closes the spinner after 500 ms.
        expenseListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                expenseList.clear();
                expenseAdapter.notifyDataSetChanged();
                expensePage = 1;
                isRefresh = true;
                queryExpenseRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (expenseTotalCount >= 20) {
                    isRefresh = true;
                    expensePage++;
                    queryExpenseRecord();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            expenseListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        // Same sticky-header logic as the all page, driven by expenseTitle, expenseAdapter and
        // expenseLastFirstVisibleItem.
        expenseListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount == 0) {
                    return;
                }
                int headerCount = ((ListView) expenseListView.getRefreshableView()).getHeaderViewsCount();
                if (firstVisibleItem >= headerCount) {
                    expenseTitle.setVisibility(View.VISIBLE);
                } else {
                    expenseTitle.setVisibility(View.GONE);
                    return;
                }
                if (totalItemCount > headerCount) {
                    if (firstVisibleItem != expenseLastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) expenseTitle.getLayoutParams();
                        params.topMargin = 0;
                        expenseTitle.setLayoutParams(params);
                        expenseTitle.setText(StringUtil.lowerMonth2upCast(expenseAdapter.getItem(firstVisibleItem - headerCount).getAdd_time()));
                    }
                    if (expenseAdapter.getItem(firstVisibleItem + 1) == null) {
                        return;
                    }
                    String title = StringUtil.lowerMonth2upCast(expenseAdapter.getItem(firstVisibleItem).getAdd_time());
                    if (!expenseTitle.getText().equals(title)) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = expenseTitle.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) expenseTitle.getLayoutParams();
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                expenseTitle.setLayoutParams(params);
                            } else {
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    expenseTitle.setLayoutParams(params);
                                }
                            }
                        }
                    }
                    expenseLastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        // Becomes pager position 1.
        viewList.add(viewTransactionRecordExpense);

        // Income page, pager position 2, built like the other two.
        View viewTransactionRecordiIncome = LayoutInflater.from(this).inflate(R.layout.view_transaction_record_income, null);
        incomeContent = viewTransactionRecordiIncome.findViewById(R.id.incomeContent);
        incomeEmptyView = viewTransactionRecordiIncome.findViewById(R.id.incomeEmptyView);
        incomeTitle = (TextView) viewTransactionRecordiIncome.findViewById(R.id.incomeTitle);
        incomeListView = (PullToRefreshListView) viewTransactionRecordiIncome.findViewById(R.id.incomeRecordListView);
        incomeList = new ArrayList<>();
        incomeAdapter = new TransactionRecordAdapter(this, incomeList);
        incomeListView.setAdapter(incomeAdapter);
        incomeListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Same pull handling as the all page, using incomeList, incomePage and incomeTotalCount.
        incomeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                incomeList.clear();
                incomeAdapter.notifyDataSetChanged();
                incomePage = 1;
                isRefresh = true;
                queryIncomeRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (incomeTotalCount >= 20) {
                    isRefresh = true;
                    incomePage++;
                    queryIncomeRecord();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            incomeListView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        // Same sticky-header logic, driven by incomeTitle, incomeAdapter and
        // incomeLastFirstVisibleItem.
        incomeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount == 0) {
                    return;
                }
                int headerCount = ((ListView) incomeListView.getRefreshableView()).getHeaderViewsCount();
                if (firstVisibleItem >= headerCount) {
                    incomeTitle.setVisibility(View.VISIBLE);
                } else {
                    incomeTitle.setVisibility(View.GONE);
                    return;
                }
                if (totalItemCount > headerCount) {
                    if (firstVisibleItem != incomeLastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) incomeTitle.getLayoutParams();
                        params.topMargin = 0;
                        incomeTitle.setLayoutParams(params);
                        incomeTitle.setText(StringUtil.lowerMonth2upCast(incomeAdapter.getItem(firstVisibleItem - headerCount).getAdd_time()));
                    }
                    if (incomeAdapter.getItem(firstVisibleItem + 1) == null) {
                        return;
                    }
                    String title = StringUtil.lowerMonth2upCast(incomeAdapter.getItem(firstVisibleItem).getAdd_time());
                    if (!incomeTitle.getText().equals(title)) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = incomeTitle.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) incomeTitle.getLayoutParams();
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                incomeTitle.setLayoutParams(params);
                            } else {
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    incomeTitle.setLayoutParams(params);
                                }
                            }
                        }
                    }
                    incomeLastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        // Becomes pager position 2, the last index handled by onPageSelected and onClick.
        viewList.add(viewTransactionRecordiIncome);
    }

    /**
     * Loads allPage for the all page. resetView runs first, so an earlier empty state does not
     * hide rows that are about to arrive. A loading dialog is created on every call but shown only
     * when no pull gesture is running, and results arrive asynchronously in the callbacks below.
     */
    private void queryAllRecord() {
        resetView(allContent, allEmptyView);
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        if (!isRefresh) {
            dialog.show();
        }

        // The request sends LoginName from AccountUtil.getUserinfo, the current page, pagesize and
        // pagetop of 20, and type 1, all passed through ProcessParameter.getQuery before posting.
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("page", String.valueOf(allPage));
        // This page size of 20 is the same number the pull-up handler compares the total count
        // against.
        values.put("pagesize", "20");
        values.put("pagetop", "20");
        values.put("type", "1");
        OkGo.post("https://api.cardservice.example/api/users/get/getTradelist").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog and pull spinner are closed before parsing, so they close even when
                // parsing throws.
                dialog.dismiss();
                allListView.onRefreshComplete();
                try {
                    JSONObject obj = new JSONObject(s);
                    // Only resultCode 0 counts as success. Any other code leaves the list
                    // unchanged and shows the empty view only if no rows are loaded.
                    if (obj.getInt("resultCode") == 0) {
                        allTotalCount = obj.getInt("totalCount");
                        if (obj.get("data") != null) {
                            JSONArray array = obj.getJSONArray("data");
                            if (array.length() > 0) {
                                Gson gson = new Gson();
                                // Each array element is turned back into a JSON string and read by
                                // Gson as a ListTransactionRecord, then appended, so a later page
                                // lands after the earlier ones.
                                for (int i = 0; i < array.length(); i++) {
                                    String jsonStr = array.get(i).toString();
                                    ListTransactionRecord record = gson.fromJson(jsonStr, ListTransactionRecord.class);
                                    allList.add(record);
                                }

                                allAdapter.notifyDataSetChanged();
                            } else {
                                // An empty batch on a later page keeps the rows already shown; the
                                // empty view appears only when the list has nothing at all.
                                if (allList.size() < 1) {
                                    showEmptyView(allContent, allEmptyView);
                                }
                            }
                        } else {
                            if (allList.size() < 1) {
                                showEmptyView(allContent, allEmptyView);
                            }
                        }
                    } else {
                        if (allList.size() < 1) {
                            showEmptyView(allContent, allEmptyView);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                allListView.onRefreshComplete();
                // Stepping the page back means the next pull-up asks for the failed page again.
                // For example, a failure while loading page 3 leaves allPage at 2; page 1 is never
                // lowered.
                if (allPage > 1) {
                    allPage--;
                }
                if (allList.size() < 1) {
                    showEmptyView(allContent, allEmptyView);
                }
                // Clearing the shared flag lets the next non-pull query on any page show its
                // loading dialog again.
                isRefresh = false;
            }
        });
    }

    /**
     * Same flow as queryAllRecord for the expense page, sending expensePage and type 3 and filling
     * expenseList.
     */
    private void queryExpenseRecord() {
        resetView(expenseContent, expenseEmptyView);
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("page", String.valueOf(expensePage));
        values.put("pagesize", "20");
        values.put("pagetop", "20");
        values.put("type", "3");
        OkGo.post("https://api.cardservice.example/api/users/get/getTradelist").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Closed first, as on the all page, so a parse failure cannot leave the dialog or
                // spinner open.
                dialog.dismiss();
                expenseListView.onRefreshComplete();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        expenseTotalCount = obj.getInt("totalCount");
                        if (obj.get("data") != null) {
                            JSONArray array = obj.getJSONArray("data");
                            if (array.length() > 0) {
                                Gson gson = new Gson();
                                for (int i = 0; i < array.length(); i++) {
                                    String jsonStr = array.get(i).toString();
                                    ListTransactionRecord record = gson.fromJson(jsonStr, ListTransactionRecord.class);
                                    expenseList.add(record);
                                }

                                expenseAdapter.notifyDataSetChanged();
                            } else {
                                // As on the all page, the empty view appears only when expenseList
                                // holds no rows.
                                if (expenseList.size() < 1) {
                                    showEmptyView(expenseContent, expenseEmptyView);
                                }
                            }
                        } else {
                            if (expenseList.size() < 1) {
                                showEmptyView(expenseContent, expenseEmptyView);
                            }
                        }
                    } else {
                        if (expenseList.size() < 1) {
                            showEmptyView(expenseContent, expenseEmptyView);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                expenseListView.onRefreshComplete();
                // Rolls back the increment made by pull-up so the same expense page is retried.
                if (expensePage > 1) {
                    expensePage--;
                }
                if (expenseList.size() < 1) {
                    showEmptyView(expenseContent, expenseEmptyView);
                }
                isRefresh = false;
            }
        });
    }

    /**
     * Same flow as queryAllRecord for the income page, sending incomePage and type 2 and filling
     * incomeList.
     */
    private void queryIncomeRecord() {
        resetView(incomeContent, incomeEmptyView);
        final Dialog dialog = Alert.createLoadingDialog(this, "查询中...");
        if (!isRefresh) {
            dialog.show();
        }
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("page", String.valueOf(incomePage));
        values.put("pagesize", "20");
        values.put("pagetop", "20");
        values.put("type", "2");
        OkGo.post("https://api.cardservice.example/api/users/get/getTradelist").params(ProcessParameter.getQuery(values)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Closed before parsing for the same reason as on the other pages.
                dialog.dismiss();
                incomeListView.onRefreshComplete();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        incomeTotalCount = obj.getInt("totalCount");
                        if (obj.get("data") != null) {
                            JSONArray array = obj.getJSONArray("data");
                            if (array.length() > 0) {
                                Gson gson = new Gson();
                                for (int i = 0; i < array.length(); i++) {
                                    String jsonStr = array.get(i).toString();
                                    ListTransactionRecord record = gson.fromJson(jsonStr, ListTransactionRecord.class);
                                    incomeList.add(record);
                                }

                                incomeAdapter.notifyDataSetChanged();
                            } else {
                                // The empty view is shown only when incomeList is still empty
                                // after this response.
                                if (incomeList.size() < 1) {
                                    showEmptyView(incomeContent, incomeEmptyView);
                                }
                            }
                        } else {
                            if (incomeList.size() < 1) {
                                showEmptyView(incomeContent, incomeEmptyView);
                            }
                        }
                    } else {
                        if (incomeList.size() < 1) {
                            showEmptyView(incomeContent, incomeEmptyView);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                incomeListView.onRefreshComplete();
                // Rolls back the pull-up increment so the failed income page is requested again.
                if (incomePage > 1) {
                    incomePage--;
                }
                if (incomeList.size() < 1) {
                    showEmptyView(incomeContent, incomeEmptyView);
                }
                isRefresh = false;
            }
        });
    }

    /**
     * ButterKnife binds these four ids to this method. Tab taps only move the pager;
     * onPageSelected then restyles the labels and loads data.
     */
    @OnClick({R.id.back, R.id.income, R.id.expense, R.id.all})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The back button closes this activity.
                finish();
                break;
            case R.id.all:
                content.setCurrentItem(0);
                break;
            case R.id.expense:
                content.setCurrentItem(1);
                break;
            case R.id.income:
                content.setCurrentItem(2);
                break;
        }
    }

    /**
     * Hides a page's list in favour of its empty view; callers invoke it only when that page's
     * list holds no rows after a query ends or fails.
     */
    private void showEmptyView(View content, View emptyView) {
        emptyView.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    /**
     * Reverse of showEmptyView; each query calls it first, so the list is visible while results
     * load.
     */
    private void resetView(View content, View emptyView) {
        emptyView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}

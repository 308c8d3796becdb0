/*
 * Runs a contacts screen whose ViewPager holds two pages: a friends page, where a pinned-header
 * expandable list shows friends grouped under groupings loaded from the server, and a group page
 * with a list and an empty placeholder. Swipes and tab taps pass through onPageSelected to
 * showFriends or showGroup. Those restyle the tabs and choose which popup menu view (viewBucket)
 * the toolbar menu button opens. Friend data lives in groupData and childrenData, which
 * LinkmanAdapter holds by reference. Each reload clears both in place, then queryLinkman refills
 * them from the response and notifies the adapter. Tapping a friend saves them through ContactsDao
 * and opens ChatActivity.
 */
package com.telvabex.fsw.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.telvabex.fsw.R;
import com.telvabex.fsw.db.ContactsDao;
import com.telvabex.fsw.pojo.Grouping;
import com.telvabex.fsw.pojo.HxContacts;
import com.telvabex.fsw.pojo.Linkman;
import com.telvabex.fsw.ui.adapter.GroupAdapter;
import com.telvabex.fsw.ui.adapter.LinkmanAdapter;
import com.telvabex.fsw.ui.adapter.MyPagerAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.PinnedHeaderExpandableListView;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshBase;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//联系人功能
public class LinkmanFragment extends Fragment implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.keyWord)
    EditText keyWord;
    @InjectView(R.id.friendsTab)
    View friendsTab;
    @InjectView(R.id.friendsIcon)
    ImageView friendsIcon;
    @InjectView(R.id.friendsText)
    TextView friendsText;
    @InjectView(R.id.groupTab)
    View groupTab;
    @InjectView(R.id.groupIcon)
    ImageView groupIcon;
    @InjectView(R.id.groupText)
    TextView groupText;
    @InjectView(R.id.content)
    ViewPager content;
    @InjectView(R.id.menu)
    View menu;

    /**
     * Pull-to-refresh wrapper around the friends list; both queryLinkman callbacks call
     * onRefreshComplete on it, so the pull indicator stops whatever the outcome.
     */
    PullToRefreshScrollView linkmanRefreshView;
    private PinnedHeaderExpandableListView linkmanListView;
    private LinkmanAdapter friendsAdapter;
    /**
     * Rebuilt on every menu tap by buildOperateMenuPop; each menu item handled in onClick
     * dismisses it if it exists.
     */
    private PopupWindow linkmandMenuPop;
    private View rootView;


    //分组数据
    private List<Grouping> groupData = new ArrayList<>();
    //分组用户数据
    private Map<Integer, List<Linkman>> childrenData = new HashMap<>();
    private MyPagerAdapter myPagerAdapter;
    /**
     * Page order matters: index 0 is the friends view and index 1 the group view, which is what
     * onPageSelected and onViewClick assume.
     */
    private List<View> viewList;
    private PullToRefreshListView groupListView;
    private List<String> groupList;
    private GroupAdapter groupAdapter;
    private View emptyView;

    //是否是第一次进入联系人界面
    private boolean isFirstEnter = true;
    //联系人菜单View
    private View linkmanMenuView;
    //群组菜单View
    private View groupMenuView;
    //当前显示的菜单View
    private View viewBucket;
    //下拉刷新查询好友列表时不显示对话框
    private boolean isFriendsRefresh=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_linkman, container, false);
        // Injection has to come before initView, because initView and addContent use the bound
        // toolbar, content, keyWord and tab views.
        ButterKnife.inject(this, rootView);
        initView();
        return rootView;
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        toolbar.setTitle("联系人");
        toolbar.setBackIconVisibility(false);
        toolbar.setMenuIconInvisibility(true);
        toolbar.setMenuIcon(getActivity(), R.drawable.ic_add_white_48dp);

        // Must run before the pager adapter is built, since it creates and fills viewList.
        addContent();

        myPagerAdapter = new MyPagerAdapter(viewList);
        content.setAdapter(myPagerAdapter);
        content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions match the order addContent added the pages to viewList: 0 is friends,
                // 1 is group.
                if (position == 0) {
                    showFriends();
                } else if (position == 1) {
                    showGroup();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        //联系人菜单构建
        linkmanMenuView = inflater.inflate(R.layout.pop_linkman_menu, null);
        // These popup items, and the group menu items below, are handled by this fragment's
        // onClick.
        linkmanMenuView.findViewById(R.id.addFriend).setOnClickListener(this);
        linkmanMenuView.findViewById(R.id.contactsFriends).setOnClickListener(this);
        linkmanMenuView.findViewById(R.id.groupingManage).setOnClickListener(this);

        //群组菜单构建
        groupMenuView = inflater.inflate(R.layout.pop_group_menu, null);
        groupMenuView.findViewById(R.id.createGrouping).setOnClickListener(this);
        groupMenuView.findViewById(R.id.joinGrouping).setOnClickListener(this);
        // Until showFriends or showGroup first runs, the menu button opens the group menu.
        viewBucket = groupMenuView;
    }


    /**
     * Only restyles the tabs and switches the menu to the group menu; the group page loads no data
     * here.
     */
    private void showGroup() {
        //切换选中状态
        viewBucket = groupMenuView;
        friendsTab.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d));
        groupTab.setBackgroundColor(getActivity().getResources().getColor(R.color.tab_color_checked));
        friendsIcon.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_linkman_friends_normal));
        groupIcon.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_linkman_group_checked));
        friendsText.setTextColor(getActivity().getResources().getColor(R.color.color_a));
        groupText.setTextColor(getActivity().getResources().getColor(R.color.tab_color_checked));
    }

    /**
     * Besides restyling the tabs and picking the friends menu, it loads friends lazily. A load
     * runs only when logged in and groupData is still empty, so returning to this page after a
     * successful load does not fetch again.
     */
    private void showFriends() {
        //切换选中状态
        viewBucket = linkmanMenuView;
        friendsTab.setBackgroundColor(getActivity().getResources().getColor(R.color.tab_color_checked));
        groupTab.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d));
        friendsIcon.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_linkman_friends_checked));
        groupIcon.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_linkman_group_normal));
        friendsText.setTextColor(getActivity().getResources().getColor(R.color.tab_color_checked));
        groupText.setTextColor(getActivity().getResources().getColor(R.color.color_a));

        //初始化联系人界面的信息
        if ("true".equals(AccountUtil.getIsLogin()) && groupData.size() < 1) {
            queryLinkman();
        }
    }

    //将View加载到ViewPager中
    private void addContent() {
        viewList = new ArrayList<>();
        View viewFriends = LayoutInflater.from(getActivity()).inflate(R.layout.view_linkman_friends, null);
        linkmanListView = (PinnedHeaderExpandableListView) viewFriends.findViewById(R.id.linkmanListView);
        // The adapter gets the very list and map instances that queryLinkman fills. They must be
        // cleared and refilled in place, never reassigned, or the adapter would keep showing the
        // old objects.
        friendsAdapter = new LinkmanAdapter(groupData, childrenData, getActivity(), linkmanListView);
        linkmanListView.setAdapter(friendsAdapter);
        linkmanRefreshView = (PullToRefreshScrollView) viewFriends.findViewById(R.id.linkmanRefreshView);
        // Only a pull down from the top starts a refresh.
        linkmanRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        linkmanRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A logged-in refresh wipes both collections and clears the search keyword so the
                // query is unfiltered. It also sets isFriendsRefresh so queryLinkman skips its
                // loading dialog while the pull indicator is visible. The adapter is notified
                // before the request, so old rows vanish at once.
                if ("true".equals(AccountUtil.getIsLogin())) {
                    groupData.clear();
                    childrenData.clear();
                    keyWord.setText(null);
                    isFriendsRefresh=true;
                    friendsAdapter.notifyDataSetChanged();
                    queryLinkman();
                } else {
                    // When logged out nothing is fetched; the pull indicator is simply closed 500
                    // ms later by a Handler bound to the current (UI) thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            linkmanRefreshView.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        linkmanListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // childrenData is keyed by group position, so a clicked child always finds its
                // list. Groups without friends have no map entry, but they also have no children
                // to click.
                Linkman linkman = childrenData.get(groupPosition).get(childPosition);
                //将选择好友存入数据库
                ContactsDao dao = new ContactsDao();
                HxContacts contacts = new HxContacts();
                contacts.setNickName(linkman.getRealName());
                contacts.setImName(linkman.getLoginName());
                contacts.setAvatar(linkman.getLicense_photo());
                dao.operateContact(contacts);

                Intent intent = new Intent(getActivity(), ChatActivity.class);
                if (contacts != null) {
                    intent.putExtra("imname", linkman.getLoginName());
                    intent.putExtra("nickname", linkman.getRealName());
                    intent.putExtra("avatar", linkman.getLicense_photo());
                }

                startActivity(intent);
                // Returning true marks the child click as handled.
                return true;
            }
        });

        viewList.add(viewFriends);

        View view_group = LayoutInflater.from(getActivity()).inflate(R.layout.view_linkman_group, null);
        emptyView = view_group.findViewById(R.id.emptyView);

        groupListView = (PullToRefreshListView) view_group.findViewById(R.id.groupListView);
        groupList = new ArrayList<>();
        groupAdapter = new GroupAdapter(getActivity(), groupList);
        groupListView.setAdapter(groupAdapter);
        // The group page starts with its list hidden and the empty view shown; resetView does the
        // opposite.
        showEmptyView(groupListView, emptyView);

        viewList.add(view_group);
    }

    /**
     * ButterKnife binds these ids inside rootView. Tapping a tab only moves the pager, and the
     * page-change listener then applies the tab styling and menu choice.
     */
    @OnClick({R.id.menu, R.id.friends, R.id.group})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.menu:
                buildOperateMenuPop();
                break;
            case R.id.friends:
                content.setCurrentItem(0);
                break;
            case R.id.group:
                content.setCurrentItem(1);
                break;
        }
    }

    /**
     * The first time the fragment becomes visible, showFriends runs once: it styles the friends
     * tab, selects the friends menu and starts the first load. Later show and hide changes do
     * nothing because isFirstEnter is then false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        if (!hidden) {
            if (isFirstEnter) {
                isFirstEnter = false;
                showFriends();
            }
        }
    }

    /**
     * Posts the user's login name and the current keyword ("ser") to the contacts endpoint. On
     * resultCode 0 it appends to groupData and childrenData, so callers clear both first to avoid
     * duplicate groups. For example, data [{..., infoP:[a,b]}, {..., infoP:null}] yields two
     * groupings with friendsNum 2 and 0, and childrenData {0:[a,b]}.
     */
    private void queryLinkman() {
        final Dialog dialog = Alert.createLoadingDialog(getActivity(), "同步中...");
        // The dialog is always created but shown only for non-pull loads; both callbacks dismiss
        // it either way.
        if (!isFriendsRefresh){
            dialog.show();
        }
        //组建参数
        Map<String, String> values = new HashMap<>();
        values.put("LoginName", AccountUtil.getUserinfo());
        values.put("ser", keyWord.getText().toString());
        PostRequest request = OkGo.post("https://api.cardapp.example/api/users/get/getContactPerson")
                .params(ProcessParameter.getQuery(values));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The refresh indicator is stopped and the flag reset before parsing, so the next
                // non-pull query shows its dialog again even if parsing fails.
                dialog.dismiss();
                linkmanRefreshView.onRefreshComplete();
                isFriendsRefresh=false;
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("resultCode") == 0) {
                        JSONArray array = obj.getJSONArray("data");
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            // Each array element is read by Gson as a Grouping, while its infoP
                            // array is parsed separately into Linkman objects.
                            Grouping grouping = gson.fromJson(array.get(i).toString(), Grouping.class);
                            //如果有联系人
                            if (!"null".equals(((JSONObject) array.get(i)).get("infoP").toString())) {
                                // A JSON null in infoP prints as "null", which the check above
                                // uses to find groups with no friends. A missing infoP key throws
                                // JSONException and ends up in the catch.
                                JSONArray childArray = ((JSONObject) array.get(i)).getJSONArray("infoP");

                                // friendsNum is taken from the child array length rather than from
                                // any count field in the response.
                                grouping.setFriendsNum(childArray.length());

                                List<Linkman> list = new ArrayList<>();
                                for (int j = 0; j < childArray.length(); j++) {
                                    Linkman linkman = gson.fromJson(childArray.get(j).toString(), Linkman.class);
                                    list.add(linkman);
                                }
                                // The key is the response index i, which equals the grouping's
                                // position in groupData only because groupData was empty before
                                // the loop.
                                childrenData.put(i, list);
                            } else {
                                grouping.setFriendsNum(0);
                            }
                            groupData.add(grouping);
                        }
                        // Notified once, after all groups and children are in place.
                        friendsAdapter.notifyDataSetChanged();
                    } else {
                        // On a non-zero resultCode the server's message is shown, and the
                        // collections stay as the caller left them (empty after a reload).
                        ToastUtil.show(getActivity(), obj.getString("message"));
                    }

                } catch (JSONException e) {
                    // A malformed response is only logged; no toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                linkmanRefreshView.onRefreshComplete();
                ToastUtil.show(getActivity(), "网络异常");
                isFriendsRefresh=false;
            }
        });
    }

    /**
     * Handles items from both popup menus. Add friend, contacts friends and grouping management
     * open the login screen instead when the user is not logged in. Join and create grouping only
     * close the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addFriend:
                Intent intent1 = new Intent();
                if ("true".equals(AccountUtil.getIsLogin())) {
                    intent1.setClass(getActivity(), AddFriendsActivity.class);
                } else {
                    intent1.setClass(getActivity(), LoginActivity.class);
                }
                startActivity(intent1);
                if (linkmandMenuPop != null) {
                    linkmandMenuPop.dismiss();
                }
                break;
            case R.id.joinGrouping:
                if (linkmandMenuPop != null) {
                    linkmandMenuPop.dismiss();
                }
                break;
            case R.id.createGrouping:
                if (linkmandMenuPop != null) {
                    linkmandMenuPop.dismiss();
                }
                break;
            case R.id.contactsFriends:
                Intent intent2 = new Intent();
                if ("true".equals(AccountUtil.getIsLogin())) {
                    intent2.setClass(getActivity(), AddAddressBookFriendsActivity.class);
                } else {
                    intent2.setClass(getActivity(), LoginActivity.class);
                }
                startActivity(intent2);

                if (linkmandMenuPop != null) {
                    linkmandMenuPop.dismiss();
                }
                break;
            case R.id.groupingManage:
                Intent intent3 = new Intent();
                if ("true".equals(AccountUtil.getIsLogin())) {
                    intent3.setClass(getActivity(), GroupingManageActivity.class);
                    // The current groupings travel to the management screen as a Serializable
                    // extra. Request code 2 routes its result back to onActivityResult.
                    intent3.putExtra("groupData", (Serializable) groupData);
                } else {
                    intent3.setClass(getActivity(), LoginActivity.class);
                }
                startActivityForResult(intent3, 2);
                if (linkmandMenuPop != null) {
                    linkmandMenuPop.dismiss();
                }
                break;
        }
    }

    /**
     * A new PopupWindow wraps whichever menu view viewBucket points to. The previous popup first
     * has its content view cleared and is dismissed if it is showing, so the shared menu view can
     * go into the new window.
     */
    private void buildOperateMenuPop() {
        if (linkmandMenuPop != null && linkmandMenuPop.getContentView() != null) {
            linkmandMenuPop.setContentView(null);
        }

        if (linkmandMenuPop != null && linkmandMenuPop.isShowing()) {
            linkmandMenuPop.dismiss();
        }
        linkmandMenuPop = new PopupWindow(viewBucket
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        linkmandMenuPop.setFocusable(true);
        linkmandMenuPop.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.pop_back));
        linkmandMenuPop.setOutsideTouchable(true);

        // Anchored directly below the toolbar menu view, with no offset.
        linkmandMenuPop.showAsDropDown(menu, 0, 0);


        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // The activity window is dimmed to 0.6 alpha while the popup is open; the dismiss listener
        // sets it back to 1.
        params.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params);

        linkmandMenuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 for request 1, or result 2 for the grouping-manage request 2, triggers the same
        // full reload. Both collections and the keyword are cleared, then the query runs with the
        // loading dialog because isFriendsRefresh is false.
        if (requestCode == 1 && resultCode == 1) {
            groupData.clear();
            childrenData.clear();
            keyWord.setText(null);

            queryLinkman();
        } else if (requestCode == 2 && resultCode == 2) {
            groupData.clear();
            childrenData.clear();
            keyWord.setText(null);

            queryLinkman();
        }
    }

    //显示一个空页面
    private void showEmptyView(View content, View emptyView) {
        content.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    //显示默认布局
    private void resetView(View content, View emptyView) {
        // Reverses showEmptyView by showing the list again and hiding the placeholder.
        content.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }
}

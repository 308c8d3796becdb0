/*
 * Lets the user add, rename, reorder and delete friend groups held in one list that comes in the
 * "groupData" intent extra. That same list backs the adapter, is handed to the drag listener, and
 * is read by every add, rename and delete, so all of them act on shared state. Adding and renaming
 * open a common input dialog, post to the server, and change the local entry only when the reply's
 * resultCode is 0. A finished drag posts the position of every group. Any successful request sets
 * the static isSortGrouping flag, and closing the page then returns result code 2.
 */
package com.telvabex.fsw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Grouping;
import com.telvabex.fsw.ui.adapter.GroupingManageAdapter;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.ActivityManager;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.ToolBar;
import com.yydcdut.sdlv.DragListView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分组管理界面
 */
public class GroupingManageActivity extends BaseActivity implements DragListView.OnDragListener, SlideAndDragListView.OnListItemLongClickListener, SlideAndDragListView.OnListItemClickListener
        , SlideAndDragListView.OnSlideListener, SlideAndDragListView.OnMenuItemClickListener, SlideAndDragListView.OnItemDeleteListener {

    /**
     * Static, so it outlives this activity instance, and nothing shown sets it back to false. Once
     * any request succeeds, every later close of this page in the same process returns result 2.
     */
    public static boolean isSortGrouping = false;

    @InjectView(R.id.toolbar)
    ToolBar toolbar;
    @InjectView(R.id.groupingListView)
    SlideAndDragListView groupingListView;

    private GroupingManageAdapter groupingAdapter;

    /**
     * Positions reported by the list include the header view, so each callback subtracts
     * getHeaderViewsCount() before indexing this list.
     */
    private List<Grouping> groupData;

    /**
     * Both fields are replaced on each createInputDialog call. The confirm listeners read
     * groupNameInput when clicked, so they see the field of the most recent dialog.
     */
    private Dialog inputDialog;//分组添加编辑编辑弹框
    private EditText groupNameInput;//分组名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_grouping_manage);
        //设置透明状态栏和导航栏
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Injection must follow setContentView so the views exist, and must precede initView,
        // which uses toolbar and groupingListView.
        ButterKnife.inject(this);
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        //获取页面传递过来的好友分组列表
        groupData = (List<Grouping>) getIntent().getSerializableExtra("groupData");
        // With no "groupData" extra the page starts empty; the first group added then gets
        // order number 1.
        if (groupData == null) {
            groupData = new ArrayList<>();
        }

        toolbar.setTitle("分组管理");
        toolbar.setBackIconVisibility(true);
        toolbar.setMenuIconInvisibility(false);

        View footerView = LayoutInflater.from(this).inflate(R.layout.view_grouping_manage_list_footer, null);//底部分割线
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_grouping_manage_list_header, null);//顶部添加组

        // The header occupies list position 0, which shifts every group's position by one. Tapping
        // it opens the add dialog.
        groupingListView.addHeaderView(headerView);
        groupingListView.addFooterView(footerView);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createInputDialog("添加好友分组", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A name that is empty after trimming is ignored and the dialog stays
                        // open. The trimmed text is what gets sent.
                        if (groupNameInput != null && groupNameInput.getText().toString().trim().length() >= 1) {
                            addGrouping(groupNameInput.getText().toString().trim());
                            if (inputDialog != null) {
                                inputDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });

        //初始化菜单
        Menu menu = new Menu(true, true);
        // A single right-side rename button, which onMenuItemClick sees as buttonPosition 0 with
        // DIRECTION_RIGHT.
        menu.addItem(new MenuItem.Builder().setWidth(106)
                .setBackground(getResources().getDrawable(R.drawable.grouping_manage_operate_menu))
                .setText("重命名")
                .setDirection(MenuItem.DIRECTION_RIGHT)
                .setTextColor(Color.WHITE).setTextSize(14)
                .build());
        groupingListView.setMenu(menu);

        groupingAdapter = new GroupingManageAdapter(this, groupData);
        groupingListView.setAdapter(groupingAdapter);

        groupingListView.setOnListItemLongClickListener(this);
        // The drag listener receives the same list object that onDragViewDown later walks to build
        // the order it sends.
        groupingListView.setOnDragListener(this, groupData);
        groupingListView.setOnListItemClickListener(this);
        groupingListView.setOnSlideListener(this);
        groupingListView.setOnMenuItemClickListener(this);
        groupingListView.setOnItemDeleteListener(this);
    }

    /**
     * 页面控件点击事件
     */
    @OnClick({R.id.back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:// 返回
                closePage();
                break;
        }
    }

    @Override
    public void onDragViewStart(int position) {

    }

    @Override
    public void onDragViewMoving(int position) {

    }

    /**
     * Called when a drag ends; it sends the order of the whole list as read at that moment. For
     * example, ids "7" then "3" give [{"id":7,"paixu":1},{"id":3,"paixu":2}]. A non-numeric id
     * throws NumberFormatException, which the JSONException catch does not handle.
     */
    @Override
    public void onDragViewDown(int position) {
        //数据排序
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < groupData.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", Integer.parseInt(groupData.get(i).getGroupId()));
                jsonObject.put("paixu", i + 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        sortGrouping(jsonArray.toString());
    }

    @Override
    public void onListItemLongClick(View view, int position) {

    }

    @Override
    public void onListItemClick(View v, int position) {

    }

    @Override
    public void onSlideOpen(View view, View parentView, int position, int direction) {

    }

    @Override
    public void onSlideClose(View view, View parentView, int position, int direction) {

    }

    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        switch (direction) {
            case MenuItem.DIRECTION_RIGHT:
                switch (buttonPosition) {
                    case 0:
                        // itemPosition counts the header, so subtracting the header count maps it
                        // to the groupData index. With one header, itemPosition 3 selects
                        // groupData.get(2).
                        final Grouping grouping = groupData.get(itemPosition - groupingListView.getHeaderViewsCount());
                        // The group named "我的好友" is the default one and cannot be renamed. The
                        // menu scrolls back without opening the dialog.
                        if ("我的好友".equals(grouping.getGroupName())) {
                            ToastUtil.show(this, "不能修改默认分组");
                            return Menu.ITEM_SCROLL_BACK;
                        }
                        // grouping is captured as a final object, so a successful reply renames
                        // that object wherever it sits in the list at that time.
                        createInputDialog("好友分组编辑", grouping.getGroupName(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (groupNameInput != null && groupNameInput.getText().toString().trim().length() >= 1) {
                                    updateGrouping(grouping, groupNameInput.getText().toString().trim());
                                    if (inputDialog != null) {
                                        inputDialog.dismiss();
                                    }
                                }
                            }
                        });
                        return Menu.ITEM_SCROLL_BACK;
                }
        }
        return Menu.ITEM_NOTHING;
    }

    @Override
    public void onItemDelete(View view, int position) {
        groupData.remove(position - groupingListView.getHeaderViewsCount());
        groupingAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭当前页面
     */
    private void closePage() {
        // Result code 2 comes with an empty intent, so it only signals that something changed. If
        // no request succeeded, no result is set here.
        if (isSortGrouping) {
            Intent intent = new Intent();
            setResult(2, intent);
        }
        finish();
    }

    /**
     * 好友分组序号排序
     */
    private void sortGrouping(String groupNames) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("LoginName", AccountUtil.getUserinfo());
        paramsMap.put("paixu", groupNames);

        String urlPath = "https://api.cardservice.example/api/users/set/UpGroup";
        // Parameters pass through ProcessParameter.getQuery before being posted. The same pattern
        // is used by the add and rename requests.
        PostRequest postRequest = OkGo.post(urlPath).params(ProcessParameter.getQuery(paramsMap));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.getInt("resultCode");
                    if (resultCode == 0) {
                        isSortGrouping = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtil.show(GroupingManageActivity.this, "网络异常");
            }
        });
    }

    /**
     * 好友分组增加
     */
    private void addGrouping(final String groupName) {
        // The loading dialog is dismissed on both success and error, so it cannot stay on screen
        // after a reply.
        final Dialog dialog = Alert.createLoadingDialog(this, "增加中...");
        dialog.show();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("LoginName", AccountUtil.getUserinfo());
        // Type "1" with an empty Groupid asks the server to create a new group.
        paramsMap.put("type", "1");
        paramsMap.put("Groupid", "");
        paramsMap.put("GroupName", groupName);
        // The new order number is one past the last group's level id: a last level id of 5 gives
        // "6". An empty list gives "1". This throws if the level id is not a number.
        paramsMap.put("paixu", groupData.isEmpty() ? "1" : Integer.parseInt(groupData.get(groupData.size() - 1).getLevelid()) + 1 + "");

        String urlPath = "https://api.cardservice.example/api/users/set/GroupM";
        PostRequest postRequest = OkGo.post(urlPath).params(ProcessParameter.getQuery(paramsMap));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.getInt("resultCode");
                    if (resultCode == 0) {
                        isSortGrouping = true;
                        // The new entry gets the name, the id from "data" and the order number
                        // it was sent with, which a later add or rename reads.
                        Grouping grouping = new Grouping();
                        grouping.setGroupName(groupName);
                        // The "data" field of the reply becomes the new group's id. If that field
                        // is missing, getString throws, the catch runs, and the group is not added
                        // locally.
                        grouping.setGroupId(jsonObject.getString("data"));
                        grouping.setLevelid(paramsMap.get("paixu"));
                        groupData.add(grouping);
                        groupingAdapter.notifyDataSetChanged();
                    } else {
                        // A non-zero code shows the server's "message". If that field is missing,
                        // the exception goes to the catch and nothing is shown.
                        ToastUtil.show(GroupingManageActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(GroupingManageActivity.this, "网络异常");
            }
        });
    }

    /**
     * 好友分组修改
     */
    private void updateGrouping(final Grouping grouping, final String groupingName) {
        // Type "2" with the existing id and the unchanged order number renames the group in place.
        // The local name changes only after resultCode 0, so a failure keeps the old name on
        // screen.
        final Dialog dialog = Alert.createLoadingDialog(this, "增加中...");
        dialog.show();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("LoginName", AccountUtil.getUserinfo());
        paramsMap.put("type", "2");
        paramsMap.put("Groupid", grouping.getGroupId());
        paramsMap.put("GroupName", groupingName);
        paramsMap.put("paixu", grouping.getLevelid());

        String urlPath = "https://api.cardservice.example/api/users/set/GroupM";
        PostRequest postRequest = OkGo.post(urlPath).params(ProcessParameter.getQuery(paramsMap));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.getInt("resultCode");
                    if (resultCode == 0) {
                        isSortGrouping = true;
                        // The group object itself is renamed, and notifyDataSetChanged makes the
                        // adapter redraw from that shared list.
                        grouping.setGroupName(groupingName);
                        groupingAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(GroupingManageActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dialog.dismiss();
                ToastUtil.show(GroupingManageActivity.this, "网络异常");
            }
        });
    }

    /**
     * 创造分组添加或者编辑页面
     *
     * @param title         弹框标题
     * @param content       弹框内容
     * @param clickListener 事件监听
     */
    public void createInputDialog(String title, String content, View.OnClickListener clickListener) {
        // Each call builds a fresh dialog from the layout and overwrites inputDialog and
        // groupNameInput. A null content, as used for adding, leaves the field empty; renaming
        // passes the current name.
        View tipDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_input_tip, null);
        inputDialog = new Dialog(this, R.style.tip_dialog);
        // With both back-cancel and outside-touch dismissal turned off, the cancel and confirm
        // buttons are the only ways to close it.
        inputDialog.setCancelable(false);
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.setContentView(tipDialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        TextView titleView = (TextView) tipDialogView.findViewById(R.id.title);
        titleView.setText(title);

        groupNameInput = (EditText) tipDialogView.findViewById(R.id.content);
        groupNameInput.setText(content);

        tipDialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputDialog != null) {
                    inputDialog.dismiss();
                }
            }
        });
        // The confirm button runs the caller's listener, which dismisses the dialog only after a
        // non-blank name is entered.
        tipDialogView.findViewById(R.id.confirmBalancePay).setOnClickListener(clickListener);

        inputDialog.show();
    }
}

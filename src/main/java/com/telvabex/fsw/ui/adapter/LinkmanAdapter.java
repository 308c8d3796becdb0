/*
 * Feeds an expandable contact list, with groups from a list of Grouping records and each group's
 * contacts from a map keyed by the group's position. Child rows show an avatar, a name and a
 * company, and open a shared pop-up menu. Opening the menu records the row's group index and
 * contact in fields that the menu's click handler and the delete request read later. The menu view
 * is inflated and measured once in the constructor and reused for every pop-up. The adapter also
 * supplies the pinned-header state and the per-group click status that the custom list view asks
 * for.
 */
package com.telvabex.fsw.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.glideroundutils.GlideRoundUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.pojo.Grouping;
import com.telvabex.fsw.pojo.Linkman;
import com.telvabex.fsw.ui.BusinessCardActivity;
import com.telvabex.fsw.ui.GroupingActivity;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.Alert;
import com.telvabex.fsw.uitls.ProcessParameter;
import com.telvabex.fsw.uitls.StringUtil;
import com.telvabex.fsw.uitls.ToastUtil;
import com.telvabex.fsw.view.PinnedHeaderExpandableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkmanAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter, View.OnClickListener{
    /**
     * Group records indexed by position; deleteFriend lowers a group's stored friend count in
     * place.
     */
    private List<Grouping> groupData;
    /**
     * Keyed by group position, not by any id, so the list under key i must belong to groupData
     * entry i.
     */
    private Map<Integer, List<Linkman>> childrenData;
    private Activity context;
    private PinnedHeaderExpandableListView listView;
    private LayoutInflater inflater;
    private PopupWindow operateMenuPop;
    /**
     * h is the screen height and pop_h the measured menu height; heightDistance is written by
     * calculateHeightDifference and read right after it in buildOperateMenuPop.
     */
    private int h,pop_h,heightDistance=0;
    private View operateMenuView;
    /**
     * Maps a group position to the status the list view last set for it.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();
    private Linkman operateLinkman;   //用于存储当前正处理的那条数据
    private int groupingIndex;       //用于存储当前正处理的那条数据的分组序号
    private Dialog tipDialog;     //确认删除提示框

    public LinkmanAdapter(List<Grouping> groupData, Map<Integer, List<Linkman>> childrenData ,Activity context, PinnedHeaderExpandableListView listView) {
        this.groupData = groupData;
        this.childrenData = childrenData;
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(this.context);
        // Inflated once with no parent and shared by every pop-up, so its four item listeners are
        // attached here and all route to this adapter's onClick.
        operateMenuView = inflater.inflate(R.layout.pop_operate_linkman, null);
        operateMenuView.findViewById(R.id.lookCard).setOnClickListener(this);
        operateMenuView.findViewById(R.id.callPhone).setOnClickListener(this);
        operateMenuView.findViewById(R.id.moveGrouping).setOnClickListener(this);
        operateMenuView.findViewById(R.id.deleteLinkman).setOnClickListener(this);
        //获取屏幕高度
        WindowManager wm = context.getWindowManager();
        // Screen height in pixels, compared with a row's on-screen top to decide whether the menu
        // fits below that row.
        h = wm.getDefaultDisplay().getHeight();
        //设置规则
        int width = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        //测量
        operateMenuView.measure(width, height);
        //获取测量后的高度
        pop_h = operateMenuView.getMeasuredHeight();
    }


//获得某个父项的某个子项
    @Override
    public Linkman getChild(int groupPosition, int childPosition) {
        // Expects childrenData to hold a list for groupPosition.
        return childrenData.get(groupPosition).get(childPosition);
    }
//获得子项的ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position doubles as the id, so ids are unique only within one group.
        return childPosition;
    }
//获取显示指定组中的指定子元素数据
    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childHolder;
        // Recycled rows reuse the holder stored in the tag; only new rows inflate and bind their
        // views.
        if(convertView == null){
            //生成listView的item view
            convertView = createChildrenView();
            childHolder = new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        }else{
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Read by position on every bind, so the listeners below capture the contact shown now,
        // not one from an earlier use of this recycled row.
        final Linkman linkman = childrenData.get(groupPosition).get(childPosition);
        //加载头像和名字
        Glide.with(context)
                .load("http://www.cardapp.example/" + linkman.getLicense_photo())
                .placeholder(R.drawable.ic_launcher)
                .transform(new GlideRoundUtil(context,5))
                .into(childHolder.avatar);
        // Both text fields are set to empty rather than skipped, so a recycled row never keeps the
        // previous contact's name or company.
        if (!StringUtil.isNullOrEmpty(linkman.getRealName())) {
            childHolder.personName.setText(linkman.getRealName());
        } else {
            childHolder.personName.setText("");
        }
        if (!StringUtil.isNullOrEmpty(linkman.getCompanyName())) {
            childHolder.signature.setText(linkman.getCompanyName());
        } else {
            childHolder.signature.setText("");
        }
        //更多功能按钮点击事件
        childHolder.operateMenu.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    // Records which row the menu belongs to before showing it, because onClick and
                    // deleteFriend read these fields rather than the listener's own captured
                    // values.
                    groupingIndex = groupPosition;   //当前分组index
                    operateLinkman = linkman;       //当前联系人
                    // The sign view is the anchor, and its on-screen top decides whether the menu
                    // opens below it or is shifted upward.
                    buildOperateMenuPop(childHolder.sign,calculateHeightDifference(childHolder.sign));
                    }
                }
        );
        //头像点击事件,查看名片
        childHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessCardActivity.class);
                intent.putExtra("loginName", linkman.getLoginName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    //根据高度是否够决定 重新计算pop的最佳位置
    private void buildOperateMenuPop(View view,boolean isHeightEnough){
        // Detaches the shared menu view from the previous pop-up so that the new PopupWindow below
        // can take it as content.
        if (operateMenuPop != null && operateMenuPop.getContentView() != null){
            operateMenuPop.setContentView(null);
        }
        if (operateMenuPop != null && operateMenuPop.isShowing()){
            operateMenuPop.dismiss();
        }
        // A new window is built each time the menu opens; being focusable and outside-touchable
        // with a background drawable lets a touch outside it dismiss it.
        operateMenuPop = new PopupWindow(operateMenuView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        operateMenuPop.setFocusable(true);
        operateMenuPop.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_back));
        operateMenuPop.setOutsideTouchable(true);
        if(isHeightEnough){
            // Enough room, so the menu drops down below the anchor, shifted 200 px to the left.
            operateMenuPop.showAsDropDown(view, -200, 0 );
        }else{
            // Example: with h=1920, an anchor top of 1700 and pop_h=400, heightDistance is 220,
            // which is not enough room; negated to -220, it gives a y offset of -400+220-30 =
            // -210, which lifts the menu above its default place below the anchor.
            heightDistance = -heightDistance;
            operateMenuPop.showAsDropDown(view, -200, -pop_h -heightDistance-30 );
        }

        WindowManager.LayoutParams params =
                context.getWindow().getAttributes();
        // Dims the whole activity window while the menu is open; the dismiss listener restores
        // alpha 1 however the menu closes.
        params.alpha = 0.6f;
        context.getWindow().setAttributes(params);
        operateMenuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params =
                        context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
    }

    //计算 操作按钮 下方高度是否够放操作菜单
    private boolean calculateHeightDifference(View sign) {
        // Uses the anchor's top edge in screen coordinates, so the room is measured from the top
        // of the sign view down to the screen bottom.
        int[] location = new int[2];
        sign.getLocationOnScreen(location);
        int  sign_h = location[1];
        // Also stored in the field so that buildOperateMenuPop can use the same gap for its upward
        // offset.
        heightDistance = h - sign_h;
        return heightDistance > pop_h;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 如果groupPosition（组）没有子元素则返回0， 否者返回子元素个数
        return childrenData.get(groupPosition) == null ? 0 :
            childrenData.get(groupPosition).size();
    }

    @Override
    public Grouping getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //操作父项元素类似于ListView 的Item，获得显示属于父项的视图
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        if(convertView == null){
            convertView = createGroupView();
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        }else{
            groupHolder =(GroupViewHolder)  convertView.getTag();
        }
        //根据是否是展开的组 改变显示的图片
        if (isExpanded) {
            // The icon follows the expanded flag passed in by the list, so recycled group rows
            // show the arrow for their current state.
            groupHolder.groupIcon.setImageResource(R.drawable.icon_linkman_to_bottom);
        } else {
            groupHolder.groupIcon.setImageResource(R.drawable.icon_linkman_to_right);
        }

        groupHolder.groupName.setText(groupData.get(groupPosition).getGroupName());
        // Shows the stored friend count, which deleteFriend lowers by one on success, rather than
        // the size of the group's child list.
        groupHolder.friendsNum.setText("(" + groupData.get(groupPosition).getFriendsNum() + "个人)");
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    // 2: 头部被推上去, 0: 隐藏, 1: 显示
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Example: for a group with 3 children, child 2 returns 2 so the pinned header is pushed
        // up as the last child scrolls away; the row of a collapsed group (-1) returns 0; every
        // other case returns 1.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition,
                                int childPosition, int alpha) {
        // Only the group name is copied into the pinned header view.
        String groupData = this.groupData.get(groupPosition).getGroupName();
        ((TextView) header.findViewById(R.id.groupName)).setText(groupData);
    }
    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }
    @Override
    public int getGroupClickStatus(int groupPosition) {
        // A group whose status was never set reports 0.
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }
    //负责创建子元素的view
    private View createChildrenView(){
        // With a null root, the layout's own root layout parameters are not applied; the list view
        // supplies them when it adds the row.
        return inflater.inflate(R.layout.list_item_friends,null);
    }
    //负责创建分组的view
    private View createGroupView(){
        return  inflater.inflate(R.layout.list_item_friends_group, null);
    }

    //viewholder 分组item
    class GroupViewHolder{
        @InjectView(R.id.groupName)
        TextView groupName;
        @InjectView(R.id.friendsNum)
        TextView friendsNum;
        @InjectView(R.id.groupIcon)
        ImageView groupIcon;

        public GroupViewHolder(View view) {
            // Fills the annotated fields from view, and each id must exist in the group row layout
            // or injection fails.
            ButterKnife.inject(this, view);
        }
    }

    //viewholder 联系人item
    class ChildViewHolder{
        @InjectView(R.id.avatar)
        RoundedImageView avatar;
        @InjectView(R.id.personName)
        TextView personName;
        @InjectView(R.id.signature)
        TextView signature;
        @InjectView(R.id.operateMenu)
        ImageView operateMenu;
        @InjectView(R.id.sign)
        View sign;

        public ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch first closes the menu; the branches that act then use operateLinkman, which
        // was set when the menu opened.
        switch (v.getId()){
            case R.id.lookCard :
                if(operateMenuPop!=null)
                    operateMenuPop.dismiss();
                break;
            case R.id.callPhone:     //call phone
                if(operateMenuPop!=null)
                    operateMenuPop.dismiss();

                // The login name is used as the phone number: an empty one shows a toast,
                // otherwise the dialer opens with the number filled in and nothing is dialed
                // automatically.
                if(StringUtil.isNullOrEmpty(operateLinkman.getLoginName())){
                    ToastUtil.show(context,"对方未留下电话信息");
                }else{
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + operateLinkman.getLoginName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                break;
            case R.id.moveGrouping:   //move to another group
                if(operateMenuPop!=null)
                    operateMenuPop.dismiss();
                Intent intent = new Intent(context, GroupingActivity.class);
                intent.putExtra("friendId",operateLinkman.getUserID());
                intent.putExtra("type","move");
                // Request code 1 identifies this result to the hosting activity's
                // onActivityResult; the adapter itself does not change its data after a move.
                context.startActivityForResult(intent,1);
                break;
            case R.id.deleteLinkman:  //delete the linkman
                if(operateMenuPop!=null)
                    operateMenuPop.dismiss();
                // Deletion waits for this confirm dialog, and only the listener passed here sends
                // the request.
                tipDialog = Alert.createTipDialog(context, "确定删除该好友?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(tipDialog!=null){
                            tipDialog.dismiss();
                        }//send the delete request through the network
                        deleteFriend();
                    }
                });
                break;
        }
    }

    private void deleteFriend(){

        // The loading dialog is dismissed in both onSuccess and onError, so it closes once a
        // response or failure arrives.
        final Dialog dialog = Alert.createLoadingDialog(context, "删除...");

        dialog.show();
        final Map<String,String> values = new HashMap<String,String>();
        // The request sends the signed-in account and the contact's user id as Gid, and
        // ProcessParameter.getQuery turns this map into the posted parameters.
        values.put("LoginName",AccountUtil.getUserinfo());
        values.put("Gid",operateLinkman.getUserID());

        OkGo.post("http://api.cardapp.example/api/users/set/Deluser")
                .params(ProcessParameter.getQuery(values))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            // A resultCode of 0 means success; any other code shows the server's
                            // message and leaves the list untouched.
                            if(obj.getInt("resultCode")== 0){
                                // groupingIndex and operateLinkman are read when the response
                                // arrives. If another row's menu was opened in the meantime, they
                                // point at that row.
                                childrenData.get(groupingIndex).remove(operateLinkman);
                                Grouping grouping = groupData.get(groupingIndex);
                                // Keeps the header count in step with the removed row, because
                                // getGroupView shows this stored number.
                                grouping.setFriendsNum(grouping.getFriendsNum() - 1);
                                LinkmanAdapter.this.notifyDataSetChanged();
                            }else{
                                ToastUtil.show(context, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, and the list and
                            // counts stay as they were.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                    }
                });
    }

}

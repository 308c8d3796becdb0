/*
 * Drives the group-management screen under Robolectric against the fake backend of the ServerRule.
 * After each create, rename, drag-sort and delete it checks that the list rows and the backend's
 * groups for the member stay in the same order. Setup seeds three groups in the backend and passes
 * the same groups to the activity as its intent extra, so both sides start equal. Helpers read
 * either order as a bracketed string, find a row by adapter position, and synthesize touches at a
 * row's centre to swipe or drag it. The result code read after pressing back is expected to be 2
 * after accepted edits and 0 when every action was refused.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.pojo.Grouping;
import com.telvabex.fsw.uitls.AccountUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroupingManageActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Member id the fake backend assigned in setup; the backend's group lookups are filtered by
     * it.
     */
    private int me;
    private GroupingManageActivity activity;
    private ListView list;

    @Before
    public void openWithThreeGroups() {
        // The member is registered first so the backend already holds its default group, which the
        // loop below reuses instead of creating one.
        me = (Integer) server.backend.addMember("13800000001").get("memberid");
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId(me);
        AccountUtil.setUserinfo("13800000001");
        // The flag is static and outlives each activity, so it is reset before every test.
        GroupingManageActivity.isSortGrouping = false;
        ArrayList<Grouping> groupData = new ArrayList<>();
        for (String name : new String[]{"我的好友", "同事", "客户"}) {
            // The default group is the backend's own record, edited in place; the other two are
            // fresh maps appended to the backend below, so the backend order becomes default
            // group, then the two new ones.
            Map<String, Object> group = name.equals("我的好友") ? server.backend.contacts.groupsOf(me).get(0) : new LinkedHashMap<>();
            group.put("owner", me);
            group.put("GroupId", group.containsKey("GroupId") ? group.get("GroupId") : server.backend.nextId());
            group.put("GroupName", name);
            // levelid counts from 1 in list order, giving 1, 2 and 3 for the three names.
            group.put("levelid", groupData.size() + 1);
            if (!name.equals("我的好友")) {
                server.backend.contacts.groups.add(group);
            }
            Grouping grouping = new Grouping();
            grouping.setGroupId(String.valueOf(group.get("GroupId")));
            grouping.setGroupName(name);
            grouping.setLevelid(String.valueOf(group.get("levelid")));
            groupData.add(grouping);
        }
        // The activity receives the same groups as its groupData extra, so the list and the
        // backend start out in the same order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupingManageActivity.class);
        intent.putExtra("groupData", groupData);
        activity = Robolectric.buildActivity(GroupingManageActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.groupingListView);
    }

    /** The backend's groups of this member, in their order. */
    private String backendGroups() {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> group : server.backend.contacts.groupsOf(me)) {
            names.add((String) group.get("GroupName"));
        }
        return names.toString();
    }

    /** The rows the list shows, header and footer left out. */
    private String shownGroups() {
        // Idling the main looper first lets posted adapter updates reach the views before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        // Header and footer rows are skipped by position; with the add-group header at position 0,
        // the first group sits at position 1.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.groupingName)).getText().toString());
        }
        return names.toString();
    }

    private View row(int position) {
        // getChildAt takes an index among the views on screen, so the first visible position is
        // subtracted; a row scrolled out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void touch(int action, View row, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // The point is the row's centre in the list's coordinates plus the offset, and the event
        // goes to the list rather than the row, so the list's own swipe and drag handling sees it.
        MotionEvent event = MotionEvent.obtain(now, now, action, row.getLeft() + row.getWidth() / 2f + dx, row.getTop() + row.getHeight() / 2f + dy, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private void typeAndConfirm(String name) {
        // Acts on whichever dialog opened last, so it must directly follow the click that opens
        // the name dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText(name);
        dialog.findViewById(R.id.confirmBalancePay).performClick();
    }

    @Test
    public void createRenameSortAndDeleteKeepListAndBackendTogether() {
        // 新建：点头部的“添加分组”
        row(0).performClick();
        // A new group is appended after the existing ones, both in the list and in the backend.
        typeAndConfirm("同学");
        ServerRule.await(() -> shownGroups().equals("[我的好友, 同事, 客户, 同学]"));
        assertEquals("[我的好友, 同事, 客户, 同学]", backendGroups());

        // 重命名：左滑“同事”一行，点菜单按钮
        View colleagues = row(2);
        // A press, a 100-pixel move to the left and a release reveal the row's menu; the row
        // layout's second child is then the rename button.
        touch(MotionEvent.ACTION_DOWN, colleagues, 0, 0);
        touch(MotionEvent.ACTION_MOVE, colleagues, -100, 0);
        touch(MotionEvent.ACTION_UP, colleagues, -100, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView rename = (TextView) ((LinearLayout) row(2)).getChildAt(1);
        assertEquals("重命名", rename.getText().toString());
        rename.performClick();
        // The rename dialog starts out filled with the group's current name.
        assertEquals("同事", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        typeAndConfirm("老同事");
        ServerRule.await(() -> shownGroups().equals("[我的好友, 老同事, 客户, 同学]"));
        assertEquals("[我的好友, 老同事, 客户, 同学]", backendGroups());

        // 排序：长按“我的好友”，拖到“客户”那一行放下
        View first = row(1);
        // Press, long press, move onto the row at position 3 and release: the dragged default
        // group takes that slot and the two groups after it each shift up one place.
        touch(MotionEvent.ACTION_DOWN, first, 0, 0);
        first.performLongClick();
        View target = row(3);
        touch(MotionEvent.ACTION_MOVE, target, 0, 0);
        touch(MotionEvent.ACTION_MOVE, target, 0, 0);
        touch(MotionEvent.ACTION_UP, target, 0, 0);
        // The list reorders at once while the backend catches up later, so only the backend side
        // is awaited.
        assertEquals("[老同事, 客户, 我的好友, 同学]", shownGroups());
        ServerRule.await(() -> backendGroups().equals("[老同事, 客户, 我的好友, 同学]"));

        // 删除：点“客户”行的删除，确认
        row(2).findViewById(R.id.deleteGrouping).performClick();
        // After the sort, position 2 holds the customer group; its delete button opens a
        // confirmation dialog that is confirmed here.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBalancePay).performClick();
        // The success toast marks the end of the deletion round trip, so both orders are then read
        // without waiting.
        ServerRule.await(() -> "成功删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[老同事, 我的好友, 同学]", shownGroups());
        assertEquals("[老同事, 我的好友, 同学]", backendGroups());

        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled around the back click so pending work runs before the result code is
        // read.
        activity.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyNamesAndTheDefaultGroupAreRefused() {
        row(0).performClick();
        // A name of only spaces is refused: the dialog stays open after confirm and is then
        // cancelled by hand.
        typeAndConfirm("   ");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

        View defaultGroup = row(1);
        touch(MotionEvent.ACTION_DOWN, defaultGroup, 0, 0);
        touch(MotionEvent.ACTION_MOVE, defaultGroup, -100, 0);
        touch(MotionEvent.ACTION_UP, defaultGroup, -100, 0);
        // The swiped row's second child is the rename button, as in the first test; for the
        // default group it only toasts.
        shadowOf(Looper.getMainLooper()).idle();
        ((LinearLayout) row(1)).getChildAt(1).performClick();
        assertEquals("不能修改默认分组", ShadowToast.getTextOfLatestToast());

        row(1).findViewById(R.id.deleteGrouping).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBalancePay).performClick();
        assertEquals("不能删除默认分组", ShadowToast.getTextOfLatestToast());
        assertEquals("[我的好友, 同事, 客户]", backendGroups());
        assertEquals("[我的好友, 同事, 客户]", shownGroups());

        activity.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only refused actions happened here, so the expected code is 0, unlike the 2 after real
        // changes.
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void twoGroupsAddedInARowBothReachTheBackend() {
        // Each await holds until the new row shows before the next add, so the second add starts
        // from a fresh dialog and both creations must reach the backend in order.
        row(0).performClick();
        typeAndConfirm("同学");
        ServerRule.await(() -> shownGroups().endsWith("同学]"));
        row(0).performClick();
        typeAndConfirm("朋友");
        ServerRule.await(() -> shownGroups().endsWith("朋友]"));
        assertEquals("[我的好友, 同事, 客户, 同学, 朋友]", backendGroups());
    }
}

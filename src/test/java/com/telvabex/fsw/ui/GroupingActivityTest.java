/*
 * Robolectric tests for the screen that puts a friend into a group. Before each test, two members
 * are added, the first is logged in through AccountUtil, and a second group is added beside the
 * first member's default group. open starts the screen with friendId and type extras and waits for
 * both groups; choose taps a row and then the menu button to submit. With "invite" a friend
 * request is recorded, with "move" an existing friendship changes group, a move without a
 * friendship shows the backend's refusal, and a screen opened without extras closes.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.uitls.AccountUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroupingActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private int me;
    private int friend;
    /**
     * This holds the id of the group added in logIn, which invite and move are expected to record.
     */
    private Object colleagues;

    @Before
    public void logIn() {
        me = (Integer) server.backend.addMember("13800000001").get("memberid");
        friend = (Integer) server.backend.addMember("13800000002").get("memberid");
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId(me);
        AccountUtil.setUserinfo("13800000001");
        List<Map<String, Object>> groups = server.backend.contacts.groupsOf(me);
        // Copying the member's first group gives the new group every field the backend keeps; the
        // id, name and level are then replaced.
        Map<String, Object> group = new LinkedHashMap<>(groups.get(0));
        group.put("GroupId", colleagues = server.backend.nextId());
        group.put("GroupName", "同事");
        group.put("levelid", 2);
        server.backend.contacts.groups.add(group);
    }

    private GroupingActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupingActivity.class);
        intent.putExtra("friendId", String.valueOf(friend));
        intent.putExtra("type", type);
        final GroupingActivity activity = Robolectric.buildActivity(GroupingActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.groupingListView);
        // Two rows are expected: the default group and the one added in logIn.
        ServerRule.await(() -> list.getCount() == 2);
        return activity;
    }

    private static void choose(GroupingActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.groupingListView);
        // The row view is passed along with the position so the list's click listener receives the
        // actual child view.
        list.performItemClick(list.getChildAt(position), position, position);
        activity.findViewById(R.id.menu).performClick();
    }

    @Test
    public void inviteSendsAFriendRequestWithTheChosenGroup() {
        GroupingActivity activity = open("invite");
        ListView list = (ListView) activity.findViewById(R.id.groupingListView);
        assertEquals("我的好友", ((TextView) list.getChildAt(0).findViewById(R.id.groupingName)).getText().toString());
        assertEquals("同事", ((TextView) list.getChildAt(1).findViewById(R.id.groupingName)).getText().toString());

        choose(activity, 1);
        ServerRule.await(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A successful invite is expected to finish with result code 1.
        assertEquals(1, shadowOf(activity).getResultCode());
        Map<String, Object> request = server.backend.contacts.requests.get(0);
        assertEquals(me, request.get("from"));
        assertEquals(friend, request.get("to"));
        assertEquals(colleagues, request.get("groupid"));
        assertEquals("0", request.get("statu"));
    }

    @Test
    public void moveRecordsTheFriendsNewGroup() {
        Map<String, Object> friendship = new LinkedHashMap<>();
        friendship.put("member", me);
        friendship.put("friend", friend);
        // The friendship starts in the default group, so moving it to the added group is a real
        // change.
        friendship.put("groupid", server.backend.contacts.groupsOf(me).get(0).get("GroupId"));
        server.backend.contacts.friendships.add(friendship);

        GroupingActivity activity = open("move");
        choose(activity, 1);
        ServerRule.await(activity::isFinishing);
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        assertEquals(colleagues, server.backend.contacts.friendship(me, friend).get("groupid"));
    }

    @Test
    public void theBackendsRefusalIsShownAndThePageStays() {
        GroupingActivity activity = open("move");
        // No friendship was recorded in this test, so the move is refused whichever group is
        // chosen.
        choose(activity, 0);
        ServerRule.await(() -> "对方不是您的好友".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void withoutAFriendThePageCloses() {
        // Built without an intent, the screen has no friendId and is expected to toast and finish.
        GroupingActivity activity = Robolectric.buildActivity(GroupingActivity.class).setup().get();
        assertEquals("哥们儿，你是从哪儿来的?", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

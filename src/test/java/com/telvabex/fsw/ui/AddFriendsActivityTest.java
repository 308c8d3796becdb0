/*
 * Drives AddFriendsActivity against the backend's contact data. Setup seeds one incoming and one
 * outgoing friend request for the logged-in member, opens the screen and waits for both rows.
 * Agreeing is followed through GroupingActivity and its result back into the list, and refusing is
 * checked on the request record. Requests are plain maps shared with the backend, so the tests
 * read their statu value directly after the screens act.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddFriendsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private int me;
    private int asker;
    private Map<String, Object> request;
    private AddFriendsActivity activity;
    private ListView list;

    /**
     * Creates a backend member, gives it a display name and returns its numeric memberid.
     */
    private int member(String mobile, String name) {
        Map<String, Object> member = server.backend.addMember(mobile);
        member.put("realName", name);
        return (Integer) member.get("memberid");
    }

    private Map<String, Object> request(int from, int to) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("from", from);
        request.put("to", to);
        // This takes the sender's first group, so the backend must give every new member at least
        // one group.
        request.put("groupid", server.backend.contacts.groupsOf(from).get(0).get("GroupId"));
        // "0" is the pending state; the tests expect agreeing to turn it into "1" and refusing
        // into "3".
        request.put("statu", "0");
        server.backend.contacts.requests.add(request);
        return request;
    }

    @Before
    public void openWithTwoRequests() {
        me = member("13800000001", "我");
        asker = member("13800000002", "李四");
        request = request(asker, me);
        request(me, member("13800000003", "王五"));
        // Login state is set before the activity is built because its first request uses these
        // values.
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId(me);
        AccountUtil.setUserinfo("13800000001");
        activity = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.requestListView);
        ServerRule.await(() -> list.getCount() == 2);
    }

    private View row(int position) {
        // Builds a fresh row from the adapter on each call, so repeated calls reflect the current
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void agreeingPutsTheAskerAmongTheFriends() {
        assertEquals("李四", ((TextView) row(0).findViewById(R.id.personName)).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.agree).getVisibility());
        assertEquals("已发送请求", ((TextView) row(1).findViewById(R.id.status)).getText().toString());

        row(0).findViewById(R.id.agree).performClick();
        // Agreeing starts GroupingActivity for result with request code 1 and type "agree".
        ShadowActivity.IntentForResult grouping = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, grouping.requestCode);
        assertEquals("agree", grouping.intent.getStringExtra("type"));
        final GroupingActivity groupingActivity = Robolectric.buildActivity(GroupingActivity.class, grouping.intent).setup().get();
        ServerRule.await(() -> ((ListView) groupingActivity.findViewById(R.id.groupingListView)).getCount() == 1);
        groupingActivity.findViewById(R.id.menu).performClick();
        ServerRule.await(groupingActivity::isFinishing);

        assertEquals("1", request.get("statu"));
        assertNotNull(server.backend.contacts.friendship(me, asker));
        assertNotNull(server.backend.contacts.friendship(asker, me));
        // Robolectric does not carry the result back by itself, so it is handed to the list screen
        // here.
        shadowOf(activity).receiveResult(grouping.intent, shadowOf(groupingActivity).getResultCode(), new Intent());
        ServerRule.await(() -> "已接受".equals(((TextView) row(0).findViewById(R.id.status)).getText().toString()));
    }

    @Test
    public void refusingMarksTheRequestRefused() {
        row(0).findViewById(R.id.refuse).performClick();
        ServerRule.await(() -> "3".equals(request.get("statu")));
        ServerRule.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, server.backend.contacts.friendship(me, asker));
    }
}

/*
 * Runs the friends screen in Robolectric against the backend that ServerRule provides, seeded with
 * a referral chain around the logged-in member. Above that member is one referrer, directly below
 * are 25 members, and below two of those sit three more. The test checks the header (referrer
 * name, first-level count, second-level count) once the first page arrives. It then drags the
 * first-level list past its end to load the remaining rows, and switches to the second tab to
 * check which phone numbers are masked.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFriendsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Registers a mobile with the backend, then sets the name and referrer mobile on the map it
     * returns. Callers keep that map to read the generated memberid.
     */
    private Map<String, Object> member(String mobile, String name, String referrer) {
        Map<String, Object> member = server.backend.addMember(mobile);
        member.put("realName", name);
        member.put("referrer", referrer);
        return member;
    }

    /**
     * If the id is not found under the view, getText is called on null and throws a
     * NullPointerException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCountsAndPagesThroughEachLevel() {
        member("13900000000", "王推荐", null);
        Map<String, Object> me = member("13800000001", "我", "13900000000");
        // Mobiles run from "137000000"+10 = 13700000010 to "137000000"+34 = 13700000034. With 25
        // rows and a first page of 20, a second page of 5 is left for the pull-up below.
        for (int i = 0; i < 25; i++) {
            member("137000000" + (10 + i), "一度" + i, "13800000001");
        }
        // Two members are referred by the first two first-level members, and one more is referred
        // by the first of those. The test expects the second tab to list all three, in this order.
        member("13600000001", "二度甲", "13700000010");
        Map<String, Object> friend = member("13600000002", "二度乙", "13700000011");
        member("13500000001", "三度", "13600000001");
        // Makes the logged-in member a friend of 二度乙, so row 1 on the second tab shows the full
        // mobile while row 0 stays masked.
        Map<String, Object> friendship = new LinkedHashMap<>();
        friendship.put("member", me.get("memberid"));
        friendship.put("friend", friend.get("memberid"));
        friendship.put("groupid", 0);
        server.backend.contacts.friendships.add(friendship);
        // The login state is set before the activity is built, because setup() runs its creation
        // right away.
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId((Integer) me.get("memberid"));
        AccountUtil.setUserinfo("13800000001");

        final MyFriendsActivity activity = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.content);
        final PullToRefreshListView one = (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.myFriendsListView);
        final PullToRefreshListView two = (PullToRefreshListView) pager.getChildAt(1).findViewById(R.id.myFriendsListView);
        // The header is read only after the first page of 20 rows has arrived.
        ServerRule.await(() -> one.getRefreshableView().getCount() == 20);
        assertEquals("王推荐", text(activity.getWindow().getDecorView(), R.id.recommendedPerson));
        assertEquals("25", text(activity.getWindow().getDecorView(), R.id.oneFriendsTotal));
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.twoFriendsTotal));

        // 拉到底再上拉，加载第二页
        ListView oneList = one.getRefreshableView();
        // Selects the last loaded row so the list sits at its bottom, then idles the main looper
        // so that scroll and layout take effect before the drag.
        oneList.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // The events are DOWN at y=300, then MOVE and UP at y=10, at x=50 and times t, t+50
            // and t+100. This is an upward drag of 290 pixels on a list already at its end.
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 50, i == 0 ? 300 : 10, 0);
            one.dispatchTouchEvent(event);
            // Each obtained event goes back to the pool once it has been dispatched.
            event.recycle();
        }
        // The second page brings the count to 25. Row 24 is the last member created, 一度24, with
        // mobile 137000000+34.
        ServerRule.await(() -> one.getRefreshableView().getCount() == 25);
        assertEquals("一度24", text(oneList.getAdapter().getView(24, null, oneList), R.id.personName));
        assertEquals("13700000034", text(oneList.getAdapter().getView(24, null, oneList), R.id.account));

        // 二度人脉：非好友的手机号隐藏中间四位
        activity.findViewById(R.id.twoFriends).performClick();
        ServerRule.await(() -> two.getRefreshableView().getCount() == 3);
        ListView twoList = two.getRefreshableView();
        // 二度甲 is not a friend, so 13600000001 shows as its first three and last four digits with
        // four stars between.
        assertEquals("136****0001", text(twoList.getAdapter().getView(0, null, twoList), R.id.account));
        assertEquals("13600000002", text(twoList.getAdapter().getView(1, null, twoList), R.id.account));
        assertEquals("三度", text(twoList.getAdapter().getView(2, null, twoList), R.id.personName));
    }
}

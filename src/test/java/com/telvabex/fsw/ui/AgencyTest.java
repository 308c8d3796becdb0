/*
 * Drives the agency screens against a fake backend and checks both what they show and what the
 * backend records. Each test seeds members and openings through the WalletFixtures helpers, logs
 * in as the senior agent, builds an activity with Robolectric, then taps and types through views
 * and popups. Because server replies arrive asynchronously, every check that depends on a reply
 * waits with ServerRule.await before asserting. The pull helper fakes touch drags so the
 * pull-to-refresh view can load another page or refresh its data.
 */
package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.WalletFixtures.PAY_PASSWORD;
import static com.telvabex.fsw.ui.WalletFixtures.click;
import static com.telvabex.fsw.ui.WalletFixtures.later;
import static com.telvabex.fsw.ui.WalletFixtures.login;
import static com.telvabex.fsw.ui.WalletFixtures.member;
import static com.telvabex.fsw.ui.WalletFixtures.popup;
import static com.telvabex.fsw.ui.WalletFixtures.text;
import static com.telvabex.fsw.ui.WalletFixtures.type;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AgencyTest {
    /**
     * Account of the senior agent who is seeded before each test and logs in as the one opening or
     * granting lower agents.
     */
    private static final String AGENT = "13500000001";

    /**
     * Fake backend for each test: fixtures seed members and openings into it, and assertions read
     * its member and wallet state afterwards.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** A senior agent with 5000 on the balance. */
    @Before
    public void seniorAgent() {
        member(server, AGENT, "王代理", 5000).put("member_type", 5);
    }

    @Test
    public void aSeniorAgentOpensALowerAgentFromTheBalanceWithoutWeChat() {
        member(server, "13500000002", "李四", 0);
        login(server, AGENT);
        final AgentOpenActivity activity = Robolectric.buildActivity(AgentOpenActivity.class).setup().get();
        final View screen = activity.getWindow().getDecorView();
        // The surplus label fills only after a server reply, so the test waits for any text before
        // it asserts the three labels.
        ServerRule.await(() -> text(screen, R.id.agentSurplus).length() > 0);
        assertEquals("您有3个初级代理商授权账号，已使用0个，还剩3个", text(screen, R.id.agentSurplus));
        assertEquals("¥1800.00", text(screen, R.id.lowerAgentDiscountPrice));
        assertEquals("高级代理", text(screen, R.id.agentType));

        type(screen, R.id.account, "13500000002");
        click(activity, R.id.openLowerAgent);
        // popup() is called again for each step because choosing balance pay and then pay now
        // brings up a new popup each time.
        click(popup(), R.id.yuePay);
        click(popup(), R.id.payNow);
        // The password popup can be used only once it shows an orderId view, which means the order
        // already exists.
        ServerRule.await(() -> popup().findViewById(R.id.orderId) != null);
        View pay = popup();
        type(pay, R.id.payPassword, PAY_PASSWORD);
        click(pay, R.id.confirmBalancePay);
        later();
        ServerRule.await(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // The opening is paid from the balance: 5000 minus 1800 leaves 3200, and one opening
        // record is kept for the new account at that price.
        assertEquals(3200.0, server.backend.member(AGENT).get("yue"));
        assertEquals(4, server.backend.member("13500000002").get("member_type"));
        assertEquals("13500000002 1800.00", server.backend.wallet.openings.get(0).get("ToAccount") + " "
                + server.backend.wallet.openings.get(0).get("money"));

        // 已是初级代理的账号不能再开通
        click(activity, R.id.openLowerAgent);
        click(popup(), R.id.yuePay);
        click(popup(), R.id.payNow);
        ServerRule.await(() -> "该账号已是初级代理".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAgencyShowsItsTotalsAndPagesItsMembersAndLowerAgents() throws InterruptedException {
        // i runs from 10 to 22 inclusive, so 13 members are seeded, 13500000010 to 13500000022,
        // and each is opened at 168.
        for (int i = 10; i <= 22; i++) {
            member(server, "135000000" + i, "会员" + i, 0);
            server.backend.wallet.open(AGENT, "135000000" + i, 7, 168);
        }
        member(server, "13600000001", "初代甲", 0);
        server.backend.wallet.open(AGENT, "13600000001", 8, 1800);
        login(server, AGENT);
        final AgencyMainActivity activity = Robolectric.buildActivity(AgencyMainActivity.class).setup().get();
        final View screen = activity.getWindow().getDecorView();
        ServerRule.await(() -> "总收益：398.40".equals(text(screen, R.id.grossIncome)));
        assertEquals("398.40", text(screen, R.id.managementExpense));
        assertEquals("高级代理", text(screen, R.id.agentType));

        final ListView members = (ListView) activity.findViewById(R.id.agentMemberListView);
        // The first page holds 12 of the 13 members, and the newest, 13500000022, comes first.
        ServerRule.await(() -> members.getAdapter().getCount() == 12);
        View first = members.getAdapter().getView(0, null, members);
        assertEquals("会员22 13500000022 168.00", text(first, R.id.personName) + " " + text(first, R.id.account) + " " + text(first, R.id.money));
        // The cumulative total counts all 13 openings, 13 × 168 = 2184.00, even though only 12 are
        // listed yet.
        assertEquals("2184.00", text(screen, R.id.cumulative));

        PullToRefreshScrollView refresh = (PullToRefreshScrollView) activity.findViewById(R.id.refreshLayout);
        ScrollView scroll = refresh.getRefreshableView();
        // Scrolling to the bottom first makes the upward drag from 400 to 100 load the next page
        // instead of refreshing, which brings in the 13th member.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(refresh, 400, 100);
        ServerRule.await(() -> members.getAdapter().getCount() == 13);

        click(activity, R.id.chooseAgentTypeView);
        ((ListView) popup().findViewById(R.id.yearListView)).performItemClick(null, 1, 1);
        // Clicking position 1 in the type popup switches the list to lower agents, and only
        // 13600000001 was opened that way.
        ServerRule.await(() -> members.getAdapter().getCount() == 1);
        View agent = members.getAdapter().getView(0, null, members);
        assertEquals("初代甲 13600000001", text(agent, R.id.personName) + " " + text(agent, R.id.account));
        assertEquals("180.00", text(screen, R.id.footerManagementExpense));

        // 快速输入两个字：只显示最后一次查询的结果
        type(screen, R.id.account, "6");
        type(screen, R.id.account, "60");
        // The sleep lets both queries come back. Only the query for "60" should fill the list, and
        // 13600000001 is the only seeded account that contains "60", so exactly one row is
        // expected.
        Thread.sleep(500);
        ServerRule.await(() -> members.getAdapter().getCount() > 0);
        assertEquals(1, members.getAdapter().getCount());
    }

    @Test
    public void aPullDownWhoseTotalsFailStopsRefreshing() {
        login(server, AGENT);
        AgencyMainActivity activity = Robolectric.buildActivity(AgencyMainActivity.class).setup().get();
        final PullToRefreshScrollView refresh = (PullToRefreshScrollView) activity.findViewById(R.id.refreshLayout);
        ServerRule.await(() -> text(activity.getWindow().getDecorView(), R.id.grossIncome).startsWith("总收益："));
        // The downward drag from 100 to 400 starts a refresh. A GONE first child shows that the
        // refresh has ended, here with the changed member type.
        server.backend.member(AGENT).put("member_type", 1);
        pull(refresh, 100, 400);
        ServerRule.await(() -> refresh.getChildAt(0).getVisibility() == View.GONE);
        // With the backend stopped, the totals request fails, and the refresh still has to end.
        server.backend.stop();
        pull(refresh, 100, 400);
        ServerRule.await(() -> refresh.getChildAt(0).getVisibility() == View.GONE);
    }

    private static void pull(PullToRefreshScrollView refresh, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // The drag uses x = 50 and events 50 ms apart: DOWN at fromY, then MOVE and UP at toY.
            // Each event is recycled once it has been dispatched.
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 50, i == 0 ? fromY : toY, 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void aSeniorAgentGrantsALowerAgentFreeWhileGrantsLast() {
        member(server, "13500000002", "", 0);
        // Two earlier free grants to the same account count against the senior agent's grant
        // allowance.
        server.backend.wallet.open(AGENT, "13500000002", 8, 0).put("granted", true);
        server.backend.wallet.open(AGENT, "13500000002", 8, 0).put("granted", true);
        member(server, "13500000003", "", 0);
        member(server, "13500000004", "", 0);
        login(server, AGENT);
        AgentOpenActivity activity = Robolectric.buildActivity(AgentOpenActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        type(screen, R.id.account, "13500000003");
        click(activity, R.id.grantAgency);
        // No await is needed because the missing name is caught before any request is sent.
        assertEquals("请输入开通账号的姓名", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.name, "赵五");
        click(activity, R.id.grantAgency);
        ServerRule.await(() -> "授权开通成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, server.backend.member("13500000003").get("member_type"));
        assertEquals("赵五", server.backend.member("13500000003").get("realName"));

        type(screen, R.id.account, "13500000004");
        click(activity, R.id.grantAgency);
        // After the two seeded grants and the one to 13500000003, the next grant is refused, and
        // 13500000004 keeps member_type 1.
        ServerRule.await(() -> "授权开通名额已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.backend.member("13500000004").get("member_type"));
    }
}

/*
 * Robolectric tests of the wallet screens against the backend held by ServerRule. Each test seeds
 * a member's balance, coins or records straight into server.backend, logs in with the
 * WalletFixtures helpers and builds one activity. It then drives the activity with clicks and
 * typed fields and checks the shown texts, the latest toast and the values the backend stored. A
 * check that depends on a reply from the backend waits with ServerRule.await instead of asserting
 * at once.
 */
package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.WalletFixtures.PAY_PASSWORD;
import static com.telvabex.fsw.ui.WalletFixtures.click;
import static com.telvabex.fsw.ui.WalletFixtures.login;
import static com.telvabex.fsw.ui.WalletFixtures.member;
import static com.telvabex.fsw.ui.WalletFixtures.pullUp;
import static com.telvabex.fsw.ui.WalletFixtures.text;
import static com.telvabex.fsw.ui.WalletFixtures.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.uitls.MD5;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * One member's mobile number, used in every test for seeding, for logging in and for reading
     * the member's record back from the backend.
     */
    private static final String MOBILE = "13500000001";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The window's decor view, so the text and type helpers search every view of the activity, not
     * only its content layout.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Each row's texts of a list, joined. */
    private static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each position gets a fresh row from the adapter, with no recycled convertView, and
            // the given ids are read from it. Rows the list never laid out are therefore read as
            // well; an empty adapter gives an empty list.
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder texts = new StringBuilder();
            for (int id : ids) {
                // Texts are joined by single spaces: action, account, money and balance give "发红包
                // (13700009999) -5.00 248.00".
                texts.append(texts.length() > 0 ? " " : "").append(text(row, id));
            }
            rows.add(texts.toString());
        }
        return rows;
    }

    @Test
    public void theWalletShowsTheBalanceAndOpensItsScreens() {
        // Seeds a balance of 88.5 and 120 coins, which the screen must show as "88.5" and "120.0".
        member(server, MOBILE, "王小明", 88.5);
        server.backend.wallet.earnCoins(MOBILE, 120, "签到");
        login(server, MOBILE);
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        assertEquals("王小明", text(root(activity), R.id.personName));
        assertEquals("账号：" + MOBILE, text(root(activity), R.id.phoneNum));
        assertEquals("88.5", text(root(activity), R.id.balance));
        assertEquals("120.0", text(root(activity), R.id.cMoney));

        // Entries and the screens they must open are paired by index, so both arrays must keep the
        // same length and order.
        int[] entries = {R.id.accountRecharge, R.id.redPacket, R.id.sincerityCoin, R.id.transactionRecord, R.id.withdrawDeposit};
        Class<?>[] screens = {AccountRechargeActivity.class, RedPacketActivity.class, SincerityCoinActivity.class,
                TransactionRecordActivity.class, WithdrawDepositActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(activity, entries[i]);
            // getNextStartedActivity takes the oldest started intent off Robolectric's queue, so
            // each pass checks the screen that its own click started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Seeds the member with the given balance and logs in before the screen is built, so the
     * screen's set-up shows that balance.
     */
    private WithdrawDepositActivity openWithdraw(double balance) {
        member(server, MOBILE, "王小明", balance);
        login(server, MOBILE);
        return Robolectric.buildActivity(WithdrawDepositActivity.class).setup().get();
    }

    @Test
    public void aWithdrawalTakesTheAmountFromTheBalance() {
        WithdrawDepositActivity activity = openWithdraw(105);
        assertEquals("我的余额：105.0元", text(root(activity), R.id.balance));
        assertEquals("可提现：100.0元", text(root(activity), R.id.canWithdrawCash));
        click(activity, R.id.withdrawToWxView);
        type(root(activity), R.id.account, "wx_wang");
        type(root(activity), R.id.withdrawalAmount, "30");
        type(root(activity), R.id.transactionPassword, PAY_PASSWORD);
        click(activity, R.id.apply);
        // The screen finishes once the backend accepts the request, and waiting for that lets the
        // checks below see the stored result.
        ServerRule.await(activity::isFinishing);
        assertEquals("操作成功，等待人工审核", ShadowToast.getTextOfLatestToast());
        // 105 - 30 leaves 75.0 in the member's yue.
        assertEquals(75.0, server.backend.member(MOBILE).get("yue"));
        // Index 1 is the second stored transaction. Its fields are joined into one string, so a
        // single assertion covers action, account, amount with two decimals, type and the new
        // balance.
        Map<String, Object> last = server.backend.wallet.transactions.get(1);
        assertEquals("提现到微信 wx_wang 30.00 2 75.00",
                last.get("action") + " " + last.get("toAccount") + " " + last.get("money") + " " + last.get("type") + " " + last.get("yue"));
    }

    @Test
    public void aWithdrawalIsRefusedForAWrongPasswordOrMoreThanTheBalance() {
        WithdrawDepositActivity activity = openWithdraw(100);
        click(activity, R.id.withdrawToAliView);
        type(root(activity), R.id.account, "ali_wang");
        // 110 is more than the 100 held. The toast is checked at once, without await, so this
        // refusal must already show when the click returns.
        type(root(activity), R.id.withdrawalAmount, "110");
        type(root(activity), R.id.transactionPassword, PAY_PASSWORD);
        click(activity, R.id.apply);
        assertEquals("输入的金额大于了可提现金额", ShadowToast.getTextOfLatestToast());

        type(root(activity), R.id.withdrawalAmount, "50");
        // A wrong pay password. This error comes back in a reply, so the test waits for its toast.
        type(root(activity), R.id.transactionPassword, "000000");
        click(activity, R.id.apply);
        ServerRule.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // 余额在别处花掉了：本机记的余额还够，后台拒绝
        server.backend.wallet.pay(MOBILE, MD5.getMessageDigest(PAY_PASSWORD.getBytes()), 60, "发红包", "");
        // The amount field still holds 50 from the attempt above, so only the password is typed
        // again. After the 60 paid directly, 40 is left, which is less than 50.
        type(root(activity), R.id.transactionPassword, PAY_PASSWORD);
        click(activity, R.id.apply);
        ServerRule.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // Once refused, the screen stays open and the balance stays at 100 - 60 = 40.0, untouched
        // by the failed withdrawal.
        assertFalse(activity.isFinishing());
        assertEquals(40.0, server.backend.member(MOBILE).get("yue"));
    }

    @Test
    public void transactionRecordsShowByTabNewestFirstAndPage() {
        member(server, MOBILE, "王小明", 0);
        String digest = MD5.getMessageDigest(PAY_PASSWORD.getBytes());
        // 22 credits of 1 to 22 yuan, from the numbers 13700001001 to 13700001022, add up to 253.
        // The one payment of 5 then leaves 248.
        for (int i = 1; i <= 22; i++) {
            server.backend.wallet.credit(MOBILE, i, "收红包", "1370000" + (1000 + i));
        }
        server.backend.wallet.pay(MOBILE, digest, 5, "发红包", "13700009999");
        login(server, MOBILE);
        TransactionRecordActivity activity = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.content);
        final PullToRefreshListView all = (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.allRecordListView);
        // The first page holds 20 of the 23 records, newest first: the payment, then the 22-yuan
        // credit.
        ServerRule.await(() -> all.getRefreshableView().getAdapter().getCount() == 20);
        List<String> rows = rows(all.getRefreshableView(), R.id.action, R.id.account, R.id.money, R.id.balance);
        assertEquals("发红包 (13700009999) -5.00 248.00", rows.get(0));
        assertEquals("收红包 (13700001022) +22.00 253.00", rows.get(1));

        // Pulling up asks for the next page, which adds the last 3 records. The oldest record, the
        // 1-yuan credit with balance 1.00, ends at index 22.
        pullUp(all);
        ServerRule.await(() -> all.getRefreshableView().getAdapter().getCount() == 23);
        assertEquals("收红包 (13700001001) +1.00 1.00", rows(all.getRefreshableView(), R.id.action, R.id.account, R.id.money, R.id.balance).get(22));

        // Only the one payment counts as expense. Income shows a first page of 20 of the 22
        // credits, with the newest, +22.00, on top.
        click(activity, R.id.expense);
        final PullToRefreshListView expense = (PullToRefreshListView) activity.findViewById(R.id.expenseRecordListView);
        ServerRule.await(() -> expense.getRefreshableView().getAdapter().getCount() == 1);
        click(activity, R.id.income);
        final PullToRefreshListView income = (PullToRefreshListView) activity.findViewById(R.id.incomeRecordListView);
        ServerRule.await(() -> income.getRefreshableView().getAdapter().getCount() == 20);
        assertEquals("+22.00", rows(income.getRefreshableView(), R.id.money).get(0));
    }

    @Test
    public void sincerityCoinsListTheirRecordsAndExchangeForBalance() {
        member(server, MOBILE, "王小明", 0);
        // 20 sign-ins of 5 coins and one referral of 35 make 135 coins in 21 records. That is a
        // first page of 20 and one more row after pulling up.
        for (int i = 0; i < 20; i++) {
            server.backend.wallet.earnCoins(MOBILE, 5, "签到");
        }
        server.backend.wallet.earnCoins(MOBILE, 35, "推荐好友");
        login(server, MOBILE);
        SincerityCoinActivity activity = Robolectric.buildActivity(SincerityCoinActivity.class).setup().get();
        final PullToRefreshListView records = (PullToRefreshListView) activity.findViewById(R.id.exchangeRecordListView);
        ServerRule.await(() -> records.getRefreshableView().getAdapter().getCount() == 20);
        assertEquals("推荐好友 +35 135", rows(records.getRefreshableView(), R.id.remark, R.id.jifenchange, R.id.jifen).get(0));
        pullUp(records);
        ServerRule.await(() -> records.getRefreshableView().getAdapter().getCount() == 21);
        assertEquals("签到 +5 5", rows(records.getRefreshableView(), R.id.remark, R.id.jifenchange, R.id.jifen).get(20));
        assertEquals("诚信币余额：135.0个", text(root(activity), R.id.cMoneyBalance));
        // 135 coins allow 13 yuan. The exchange of 12 below costs 120 coins, so 10 coins make one
        // yuan.
        assertEquals("可兑换：13元", text(root(activity), R.id.canExchangeAmount));

        click(activity, R.id.exchangeCMoney);
        // 14 exceeds the 13 allowed. Its toast is checked without waiting, so the refusal must
        // already show when the click returns.
        type(root(activity), R.id.inputAmount, "14");
        click(activity, R.id.exchange);
        assertEquals("兑换金额应在1与可兑换金额之间", ShadowToast.getTextOfLatestToast());
        type(root(activity), R.id.inputAmount, "12");
        click(activity, R.id.exchange);
        ServerRule.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the exchange there are 135 - 120 = 15 coins and 0 + 12 = 12 yuan. The new 22nd
        // coin record, at index 21, holds -120.
        assertEquals("诚信币余额：15.0个", text(root(activity), R.id.cMoneyBalance));
        assertEquals(15.0, server.backend.member(MOBILE).get("jifen"));
        assertEquals(12.0, server.backend.member(MOBILE).get("yue"));
        assertEquals("-120", server.backend.wallet.coinRecords.get(21).get("jifenchange"));
    }
}

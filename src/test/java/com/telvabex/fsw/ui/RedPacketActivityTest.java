/*
 * Exercises red packets paid from the balance, end to end: sending, receiving, refusing a second
 * receive, the detail screen and the sender's record. It also checks the 200 cap. send() builds
 * both members and their friendship, pays a packet of 20 as the sender and chooses the receiver in
 * the contacts chooser. It leaves the sender logged in. Screens started from a screen are built by
 * hand from the captured intent. Their results are fed back with receiveResult, because
 * Robolectric does not hand a result from one built activity to another on its own.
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
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RedPacketActivityTest {
    private static final String SENDER = "13500000001";
    private static final String RECEIVER = "13500000002";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The WalletFixtures helpers take a View, so the activity's decor view is passed to them.
     */
    private static View root(RedPacketActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The sender pays a packet of 20 from the balance to the friend chosen in the contacts chooser. */
    private void send() {
        // Sender starts with 100 and receiver with 0, so each balance change below is the packet's
        // 20.
        Map<String, Object> sender = member(server, SENDER, "王小明", 100);
        Map<String, Object> receiver = member(server, RECEIVER, "李四", 0);
        // A friendship row makes the receiver the one contact the chooser lists; group 0 is used
        // for it.
        Map<String, Object> friendship = new LinkedHashMap<>();
        friendship.put("member", sender.get("memberid"));
        friendship.put("friend", receiver.get("memberid"));
        friendship.put("groupid", 0);
        server.backend.contacts.friendships.add(friendship);
        login(server, SENDER);
        RedPacketActivity activity = Robolectric.buildActivity(RedPacketActivity.class).setup().get();

        // An amount without a message is refused before any payment popup opens.
        type(root(activity), R.id.inputRedPacketNum, "20");
        click(activity, R.id.payConfirm);
        assertEquals("请填写红包留言", ShadowToast.getTextOfLatestToast());
        type(root(activity), R.id.remark, "新年快乐");
        click(activity, R.id.payConfirm);
        View pay = popup();
        // The payment popup shows the typed amount of 20.
        assertEquals("20元", text(pay, R.id.chargeAmount));
        type(pay, R.id.payPassword, PAY_PASSWORD);
        click(pay, R.id.confirmBalancePay);
        later();
        // After paying, the next popup asks for the recipient; the packet is only sent once one is
        // chosen.
        click(popup(), R.id.chooseLinkman);

        Intent choose = shadowOf(activity).getNextStartedActivity();
        final ChooseLinkmanActivity chooser = Robolectric.buildActivity(ChooseLinkmanActivity.class, choose).setup().get();
        final ListView contacts = (ListView) chooser.findViewById(R.id.linkmanListView);
        // The contact list fills from the backend, so the test waits for its single row before
        // clicking it.
        ServerRule.await(() -> contacts.getCount() == 1);
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        click(chooser.getWindow().getDecorView(), R.id.confirm);
        // Delivers the chooser's result to the packet screen, which then sends the packet.
        shadowOf(activity).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        ServerRule.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPacketSentFromTheBalanceIsReceivedOnceAndItsDetailShown() {
        send();
        // 100 - 20 = 80, both on the backend and in the local member record.
        assertEquals(80.0, server.backend.member(SENDER).get("yue"));
        assertEquals(80.0, new MemberDao().queryMemberByLoginName(SENDER).getYue(), 0);

        // Switching login to the receiver lets a fresh screen list the packet as received.
        login(server, RECEIVER);
        final RedPacketActivity activity = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        click(activity, R.id.receivedRedPacked);
        final ListView received = ((PullToRefreshListView) activity.findViewById(R.id.receivedRecordListView)).getRefreshableView();
        // The received list loads from the backend, so the test waits for its one row.
        ServerRule.await(() -> received.getAdapter().getCount() == 1);
        View row = received.getAdapter().getView(0, null, received);
        assertEquals("王小明 20.00元 未领取", text(row, R.id.use) + " " + text(row, R.id.AmountMoney) + " " + text(row, R.id.status));

        received.performItemClick(row, 0, 0);
        // The receive popup shows the sender's name, two spaces and the number.
        assertEquals("王小明  " + SENDER, text(popup(), R.id.nameAndAccount));
        assertEquals("新年快乐", text(popup(), R.id.redPacketRemark));
        click(popup(), R.id.receiveRedPacked);
        // Receiving opens the detail screen; the test waits for that start, and the receiver's
        // balance becomes 0 + 20.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(20.0, server.backend.member(RECEIVER).get("yue"));

        // 列表还没刷新时再点同一个红包：后台拒绝
        received.performItemClick(row, 0, 0);
        // The row still shows it unclaimed, so the click reaches the backend, which refuses it and
        // leaves the balance at 20.
        click(popup(), R.id.receiveRedPacked);
        ServerRule.await(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20.0, server.backend.member(RECEIVER).get("yue"));

        // Takes the detail screen started by the first receive.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        ReceiveRedPacketDetailActivity detailActivity = Robolectric.buildActivity(ReceiveRedPacketDetailActivity.class, detail).setup().get();
        assertEquals("20.00元", text(detailActivity.getWindow().getDecorView(), R.id.moneyAmount));
        assertEquals("新年快乐", text(detailActivity.getWindow().getDecorView(), R.id.redPacketRemark));
        click(detailActivity, R.id.lookRedPacketRecord);
        // Returning from the record button makes the packet screen reload, so the row turns to
        // received.
        shadowOf(activity).receiveResult(detail, shadowOf(detailActivity).getResultCode(), shadowOf(detailActivity).getResultIntent());
        ServerRule.await(() -> received.getAdapter().getCount() == 1
                && "已接收".equals(text(received.getAdapter().getView(0, null, received), R.id.status)));
        received.performItemClick(null, 0, 0);
        // An accepted row is refused on the device, with no popup.
        assertEquals("当前红包状态不能领取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSenderSeesThePacketSentAndMoreThan200IsRefused() {
        send();
        // send() leaves the sender logged in, so this screen shows what was sent.
        final RedPacketActivity activity = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        click(activity, R.id.sendOutRedPacket);
        // The sent total 20.00 appears once the record loads; the count line reads 1.
        ServerRule.await(() -> "20.00".equals(text(root(activity), R.id.sendOutRedPackedAmountOfMoney)));
        assertEquals("发出红包总数1个", text(root(activity), R.id.sendOutRedPackedAmount));
        final ListView sent = ((PullToRefreshListView) activity.findViewById(R.id.sendOutListView)).getRefreshableView();
        ServerRule.await(() -> sent.getAdapter().getCount() == 1);
        View row = sent.getAdapter().getView(0, null, sent);
        // A sent row names the receiver rather than the sender.
        assertEquals("李四 20.00元 未领取", text(row, R.id.use) + " " + text(row, R.id.AmountMoney) + " " + text(row, R.id.status));

        click(activity, R.id.sendRedPacket);
        // 201 exceeds the 200 cap, so it is refused before any payment popup.
        type(root(activity), R.id.inputRedPacketNum, "201");
        type(root(activity), R.id.remark, "太多了");
        click(activity, R.id.payConfirm);
        assertEquals("发紅包最大金额为200", ShadowToast.getTextOfLatestToast());
    }
}

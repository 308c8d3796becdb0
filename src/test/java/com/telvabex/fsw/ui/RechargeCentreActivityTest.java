/*
 * Checks the membership and agent purchase screen: the prices it shows a VIP and a plain member,
 * paying for a plan from the balance with the pay password, and the WeChat path. The WeChat path
 * needs the client installed and only sends a payment request. open() seeds a VIP member with 100
 * on the balance and logs in. It then waits until a discounted price appears, which shows the plan
 * prices have loaded. Payment steps go through popup windows read with WalletFixtures.popup(), and
 * later steps wait on the backend or a toast.
 */
package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.WalletFixtures.PAY_PASSWORD;
import static com.telvabex.fsw.ui.WalletFixtures.click;
import static com.telvabex.fsw.ui.WalletFixtures.installWeChat;
import static com.telvabex.fsw.ui.WalletFixtures.later;
import static com.telvabex.fsw.ui.WalletFixtures.login;
import static com.telvabex.fsw.ui.WalletFixtures.member;
import static com.telvabex.fsw.ui.WalletFixtures.popup;
import static com.telvabex.fsw.ui.WalletFixtures.text;
import static com.telvabex.fsw.ui.WalletFixtures.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.db.MemberDao;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RechargeCentreActivityTest {
    private static final String MOBILE = "13500000001";

    @Rule
    public ServerRule server = new ServerRule();

    /** A VIP member (9折) with 100 on the balance, opening the screen as the "me" tab does. */
    private RechargeCentreActivity open() {
        Map<String, Object> member = member(server, MOBILE, "王小明", 100);
        member.put("isvip", "1");
        member.put("member_type", 3);
        member.put("endtime", "2099-01-01T00:00:00");
        login(server, MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeCentreActivity.class);
        // Passes the balance as an extra, as the opening screen does, alongside the member record.
        intent.putExtra("yue", 100.0);
        final RechargeCentreActivity activity = Robolectric.buildActivity(RechargeCentreActivity.class, intent).setup().get();
        // The three-month price of 80 at the 9折 discount is 80 × 0.9 = 72, so this price only
        // appears once the discounted plans have loaded.
        ServerRule.await(() -> "¥72.00".equals(text(activity.getWindow().getDecorView(), R.id.thrMonthVipDiscountPrice)));
        return activity;
    }

    @Test
    public void thePlansShowTheDiscountAndTheBalanceBuysOne() {
        RechargeCentreActivity activity = open();
        View screen = activity.getWindow().getDecorView();
        // The discount is applied to each plan, for example 10000 × 0.9 = 9000 for the senior
        // agent. The list price 80 stays visible beside the discounted one.
        assertEquals("¥27.00", text(screen, R.id.oneMonthVipDiscountPrice));
        assertEquals("¥80.00", text(screen, R.id.thrMonthVipOriginalPrice));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.thrMonthVipOriginalPriceView).getVisibility());
        assertEquals("¥9000.00", text(screen, R.id.seniorAgentDiscountPrice));

        click(activity, R.id.openThrMonthVip);
        // The order popup carries the discounted 72, not the list price.
        assertEquals("订单金额：72.0元", text(popup(), R.id.orderValueSmall));
        assertEquals("100.0元", text(popup(), R.id.balanceText));
        // Choosing the balance before paying makes payNow lead to the password popup, which only
        // opens once an order id exists.
        click(popup(), R.id.yuePay);
        click(popup(), R.id.payNow);
        ServerRule.await(() -> popup().findViewById(R.id.orderId) != null);
        View pay = popup();
        type(pay, R.id.payPassword, PAY_PASSWORD);
        click(pay, R.id.confirmBalancePay);
        later();
        ServerRule.await(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> member = server.backend.member(MOBILE);
        // 100 - 72 = 28 left, and the membership end moves three months later.
        assertEquals(28.0, member.get("yue"));
        assertEquals("2099-04-01T00:00:00", member.get("endtime"));
        // The local member record is updated to the same balance, not only the backend.
        assertEquals(28.0, new MemberDao().queryMemberByLoginName(MOBILE).getYue(), 0);
        // Index 1 is read because an earlier transaction is expected at index 0.
        assertEquals("开通会员", server.backend.wallet.transactions.get(1).get("action"));
    }

    @Test
    public void aPlainMembersPlansShowTheListPrices() {
        member(server, MOBILE, "王小明", 100);
        login(server, MOBILE);
        View screen = Robolectric.buildActivity(RechargeCentreActivity.class).setup().get().getWindow().getDecorView();
        // A plain member waits on the lower agent list price of 3000, since no discount applies.
        ServerRule.await(() -> "¥3000.00".equals(text(screen, R.id.lowerAgentDiscountPrice)));
        assertEquals("¥10000.00", text(screen, R.id.seniorAgentDiscountPrice));
        assertEquals("¥80.00", text(screen, R.id.thrMonthVipDiscountPrice));
        // With no discount the original-price views are hidden rather than repeating the same
        // price.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.thrMonthVipOriginalPriceView).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.foreverVipOriginalPriceView).getVisibility());
    }

    @Test
    public void weChatPayNeedsTheClientAndLeavesTheOrderUnpaid() {
        RechargeCentreActivity activity = open();
        click(activity, R.id.openOneMonthVip);
        click(popup(), R.id.weixinPay);
        click(popup(), R.id.payNow);
        // The WeChat client is absent, so paying is refused before any order is sent.
        assertEquals("您未安装微信\n或者当前微信版本不支持支付", ShadowToast.getTextOfLatestToast());

        installWeChat();
        click(popup(), R.id.payNow);
        // After installing, the payment request is sent once; the test reads it back from the SENT
        // list.
        ServerRule.await(() -> WXAPIFactory.SENT.size() == 1);
        PayReq req = (PayReq) WXAPIFactory.SENT.get(0);
        Map<String, Object> order = server.backend.wallet.orders.get(0);
        // The request must carry the prepay id of the order the backend created.
        assertEquals(order.get("prepay_id"), req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        // Only the request is sent and nothing confirms payment, so the order stays unpaid and
        // balance and end time are unchanged.
        assertFalse((Boolean) order.get("paid"));
        assertEquals(100.0, server.backend.member(MOBILE).get("yue"));
        assertEquals("2099-01-01T00:00:00", server.backend.member(MOBILE).get("endtime"));
        // The signature must be 32 uppercase hexadecimal characters.
        assertTrue(req.sign.matches("[0-9A-F]{32}"));
    }
}

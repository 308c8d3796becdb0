/*
 * Robolectric tests walk the card-printing flow. A logged-in member with a balance picks the first
 * template from the main screen, fills the order form, picks two logos through gallery and crop
 * results, previews the order in a WebView popup and pays from the balance with the pay password.
 * The WalletFixtures helpers log the member in, click, type and find the current popup.
 * Address.clear runs after each test so area state does not reach the next test. The second test
 * opens the form without the template intent and expects it to close.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.pojo.Address;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.Bimp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FillBusinessCardMessageActivityTest {
    private static final String MOBILE = "13500000001";
    /**
     * These bytes are written as the crop's output file; the form only needs a readable image
     * there.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav8KAALNAb9yuYnRAAAAAElFTkSuQmCC");

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void forgetTheArea() {
        Address.clear();
    }

    /** Picks a picture for a logo: the gallery, then the crop that writes it where the screen reads it. */
    private static void pickLogo(FillBusinessCardMessageActivity activity, int logo) throws IOException {
        click(activity, logo);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Nothing performs the crop under Robolectric, so the file must be written at the path the
        // screen reads, the avatar path plus imageName, before the crop result is delivered with
        // null data.
        try (FileOutputStream out = new FileOutputStream(Bimp.getAvatarPath(activity) + FillBusinessCardMessageActivity.imageName)) {
            out.write(PNG);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void theCardIsFilledPreviewedAndPaidFromTheBalance() throws IOException {
        // The fourth argument is the starting balance: after the 22-yuan payment, 78.0 remains.
        // The fields put on the member map are what the form is expected to prefill.
        Map<String, Object> member = member(server, MOBILE, "王小明", 100);
        member.put("CompanyName", "泰维贸易");
        member.put("Job", "经理");
        member.put("telephone", "0571-88886666");
        member.put("Mail", "wang@example.com");
        member.put("address", "文三路1号");
        login(server, MOBILE);
        // 首页的印制名片：名片模板列表，选第一个（13）
        AccountUtil.setIsFirstUse("false");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardFixtures.loaded();
        click(main, R.id.printBusinessCard);
        PrintBusinessCardActivity print = Robolectric.buildActivity(PrintBusinessCardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView templates = (ListView) print.findViewById(R.id.templateListView);
        // The template list is expected to hold five entries, and the first one is taken.
        assertEquals(5, templates.getCount());
        templates.performItemClick(null, 0, 0);
        Intent intent = shadowOf(print).getNextStartedActivity();
        final FillBusinessCardMessageActivity activity = Robolectric.buildActivity(FillBusinessCardMessageActivity.class, intent).setup().get();
        final View screen = activity.getWindow().getDecorView();
        ServerRule.await(() -> "泰维贸易".equals(text(screen, R.id.companyName)));
        assertEquals(MOBILE, text(screen, R.id.telephone));

        type(screen, R.id.companyEnglishName, "Taiwei Trading");
        click(activity, R.id.normalMaterial);
        type(screen, R.id.number, "3");
        // The price text is expected to update as soon as the box count is typed, before any
        // preview.
        assertEquals("盒=12元", text(screen, R.id.price));
        type(screen, R.id.consigneeName, "王小明");
        type(screen, R.id.consigneePhone, MOBILE);
        click(activity, R.id.consigneeAreaView);
        // Confirming the picker without moving it takes the first entries, which give the expected
        // area text.
        click(popup(), R.id.pickerConfirm);
        assertEquals("北京市北京市东城区", text(screen, R.id.consigneeArea));
        type(screen, R.id.consigneeAddress, "长安街1号");
        click(activity, R.id.preview);
        // Preview is refused until a small logo has been picked.
        assertEquals("请选择小logo", ShadowToast.getTextOfLatestToast());

        pickLogo(activity, R.id.smallLogo);
        pickLogo(activity, R.id.otherLogo);
        click(activity, R.id.preview);
        // The preview creates the order on the backend, so cardOrders[0] exists from here on, and
        // the preview URL carries its OrderId.
        ServerRule.await(() -> popup().findViewById(R.id.webView) != null);
        Map<String, Object> order = server.backend.wallet.cardOrders.get(0);
        WebView preview = (WebView) popup().findViewById(R.id.webView);
        assertTrue(shadowOf(preview).getLastLoadedUrl().contains("PreviewCard.aspx?OrderId=" + order.get("OrderId")));
        // The expected string joins Company, CompanyEn, BoxNum 3, Type 1, Money 12, postage 10 and
        // Province, which ties the form's inputs to the stored order.
        assertEquals("泰维贸易 Taiwei Trading 3 1 12 10 北京市", order.get("Company") + " " + order.get("CompanyEn") + " "
                + order.get("BoxNum") + " " + order.get("Type") + " " + order.get("Money") + " " + order.get("postage") + " " + order.get("Province"));
        // One upload is expected for each of the two logos picked.
        assertEquals(2, server.backend.upload.pictures.size());

        click(activity, R.id.pay);
        ServerRule.await(() -> popup().findViewById(R.id.freePay) != null);
        assertEquals("订单金额：12元+10元邮费", text(popup(), R.id.orderValueSmall));
        click(popup(), R.id.yuePay);
        click(popup(), R.id.payNow);
        View pay = popup();
        // The charge is 22: the order's 12 plus the 10 postage, matching the popup's summary text.
        assertEquals("¥22", text(pay, R.id.chargeAmount));
        type(pay, R.id.payPassword, PAY_PASSWORD);
        click(pay, R.id.confirmBalancePay);
        later();
        ServerRule.await(() -> "购买成功，等待商务与您确定订单信息！".equals(ShadowToast.getTextOfLatestToast()));
        // Still one order after paying, so the payment settles the previewed order instead of
        // creating another.
        assertEquals(1, server.backend.wallet.cardOrders.size());
        assertEquals(true, order.get("paid"));
        assertEquals(78.0, server.backend.member(MOBILE).get("yue"));
    }

    @Test
    public void withoutTheCardModelTheScreenCloses() {
        member(server, MOBILE, "王小明", 0);
        login(server, MOBILE);
        // The activity is built with no intent, so none of the extras the template click would
        // pass are present.
        FillBusinessCardMessageActivity activity = Robolectric.buildActivity(FillBusinessCardMessageActivity.class).setup().get();
        assertEquals("哥们儿，您是怎么进来的?", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

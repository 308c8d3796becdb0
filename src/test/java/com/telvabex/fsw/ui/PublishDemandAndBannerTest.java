/*
 * Drives the demand and banner publish screens under Robolectric against the backend held by
 * ServerRule, checking each refusal toast, the record the backend stores and the pictures it
 * receives. Picker selections live in static MultipleChoiceUtils fields and outlive any one
 * activity, so setUp resets the picker and then logs in one member. A refused publish leaves work
 * queued on the main looper, so the test idles it before the next step. Backend effects land
 * later, and the test waits for them through ServerRule.await.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.uitls.MultipleChoiceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PublishDemandAndBannerTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        CircleFixtures.resetPicker();
        // This number is expected back as the demand's Phone field and as the member charged for
        // banners below.
        CircleFixtures.login(server, "13900000002");
    }

    @After
    public void tearDown() {
        CircleFixtures.settle();
    }

    @Test
    public void aDemandIsPublishedWithItsPhoto() throws Exception {
        // setup() takes the screen through create to resume so its views and listeners exist; the
        // controller is kept because pickPhotos is handed it.
        ActivityController<PublishDemandActivity> controller = Robolectric.buildActivity(PublishDemandActivity.class).setup();
        PublishDemandActivity activity = controller.get();
        CircleFixtures.pickPhotos(controller, "want.png", "want2.png");
        type(activity, R.id.demandName, "办公桌");
        type(activity, R.id.demandBrand, "不限");
        type(activity, R.id.keyWord, "家具");
        type(activity, R.id.demandRequirement, "实木");
        activity.findViewById(R.id.publish).performClick();
        // Every field but the amount is filled, so the refusal names the amount.
        assertEquals("请填写需求数量", ShadowToast.getTextOfLatestToast());
        // Runs what the refused click left on the main looper, so the next toast read is the one
        // from the next click.
        shadowOf(Looper.getMainLooper()).idle();

        type(activity, R.id.demandAmount, "20");
        activity.findViewById(R.id.publish).performClick();
        // The store happens after the click returns, so the test waits for it before reading the
        // record.
        ServerRule.await(() -> server.backend.circle.demands.size() == 1);
        Map<String, Object> demand = server.backend.circle.demands.get(0);
        // The text typed into demandName comes back under BrandName, not under the brand field.
        assertEquals("办公桌", demand.get("BrandName"));
        assertEquals("20", demand.get("NUMs"));
        assertEquals("13900000002", demand.get("Phone"));
        // The first picture's key in the upload map is expected as the first image field.
        assertEquals(server.backend.upload.pictures.keySet().iterator().next(), demand.get("BrandIMG1"));

        // The name field emptying marks the form reset that follows a successful publish; the next
        // pick must wait for it.
        ServerRule.await(() -> ((EditText) activity.findViewById(R.id.demandName)).getText().length() == 0);
        // 下一条少选一张：照片格子从头数起
        CircleFixtures.pickPhotos(controller, "want3.png");
        activity.findViewById(R.id.back).performClick();
        // Leaving through the back button sets result code 2 on the screen.
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void aBannerIsPublishedWithItsPhotoAndRedPackets() throws Exception {
        ActivityController<PublishBannerActivity> controller = Robolectric.buildActivity(PublishBannerActivity.class).setup();
        PublishBannerActivity activity = controller.get();
        type(activity, R.id.content, "新店开业");
        activity.findViewById(R.id.publishBanner).performClick();
        // Only the content is filled, so the missing title is refused first.
        assertEquals("请填写需求名称", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        type(activity, R.id.bannerTitle, "开业大吉");
        type(activity, R.id.redPacketAmount, "0.05");
        type(activity, R.id.redPacketNum, "3");
        activity.findViewById(R.id.publishBanner).performClick();
        // 0.05 shared over 3 packets is about 0.0167 each, below the 0.02 minimum per packet.
        assertEquals("单个红包不能小于0.02元", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // 6 over 3 packets gives 2.00 each, which clears the minimum.
        type(activity, R.id.redPacketAmount, "6");
        // Turning forwarding on is expected to show up as PlHot "1" in the stored banner.
        activity.findViewById(R.id.isSupportForwardRedPacket).performClick();
        CircleFixtures.pickPhotos(controller, "shop.png", "shop2.png");
        activity.findViewById(R.id.publishBanner).performClick();
        // The member has no balance yet, so the 6 cannot be paid and no banner is stored.
        ServerRule.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.backend.circle.banners.isEmpty());

        // Credits 10; after the 6 for the packets, 10 - 6 = 4.0 is left, as asserted next.
        server.backend.wallet.credit("13900000002", 10, "充值", "");
        activity.findViewById(R.id.publishBanner).performClick();
        ServerRule.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4.0, server.backend.member("13900000002").get("yue"));
        // Index 1 is read because the credit just above is expected to be the transaction before
        // it.
        assertEquals("广告红包", server.backend.wallet.transactions.get(1).get("action"));
        Map<String, Object> banner = server.backend.circle.banners.get(0);
        assertEquals("开业大吉", banner.get("D_title"));
        assertEquals("6", banner.get("TotalMoney"));
        assertEquals("3", banner.get("Num"));
        assertEquals("1", banner.get("PlHot"));
        assertTrue(server.backend.upload.pictures.containsKey(banner.get("D_picurl1")));
        // A successful publish clears the shared picks.
        assertTrue(MultipleChoiceUtils.drr.isEmpty());

        // 下一条少选一张：只传这一张
        int uploaded = server.backend.upload.pictures.size();
        CircleFixtures.pickPhotos(controller, "sale.png");
        type(activity, R.id.bannerTitle, "促销");
        type(activity, R.id.content, "全场八折");
        activity.findViewById(R.id.publishBanner).performClick();
        ServerRule.await(() -> server.backend.circle.banners.size() == 2);
        // Only the one new photo is uploaded; pictures from the earlier banner are not sent again.
        assertEquals(uploaded + 1, server.backend.upload.pictures.size());
    }

    @Test
    public void aBannerWithoutPhotosIsPublishedAsText() {
        // No photos are picked, so the banner goes out as text only.
        PublishBannerActivity activity = Robolectric.buildActivity(PublishBannerActivity.class).setup().get();
        type(activity, R.id.bannerTitle, "招聘");
        type(activity, R.id.content, "诚聘销售");
        activity.findViewById(R.id.publishBanner).performClick();
        ServerRule.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // With no photo the first picture field is sent empty and nothing reaches the upload
        // store.
        assertEquals("", server.backend.circle.banners.get(0).get("D_picurl1"));
        assertTrue(server.backend.upload.pictures.isEmpty());
    }

    /**
     * Sets the text straight on the field, with no focus or key events.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}

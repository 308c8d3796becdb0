package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.CardFixtures.click;
import static com.telvabex.fsw.ui.CardFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.pojo.Member;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BusinessCardActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void tearDown() {
        CardFixtures.forget("13800000002");
    }

    private BusinessCardActivity open(Map<String, Object> member) {
        Intent intent = new Intent().putExtra("loginName", (String) member.get("LoginName"));
        BusinessCardActivity activity = Robolectric.buildActivity(BusinessCardActivity.class, intent).setup().get();
        CardFixtures.loaded();
        ServerRule.await(() -> activity.findViewById(R.id.noData).getVisibility() == android.view.View.VISIBLE
                || ((ListView) activity.findViewById(R.id.bannerListView)).getAdapter().getCount() > 0);
        return activity;
    }

    private Map<String, Object> owner() {
        Map<String, Object> owner = CardFixtures.member(server, "13800000002", "张三");
        Map<String, Object> recommendation = new LinkedHashMap<>();
        recommendation.put("ProjectId", "9001");
        recommendation.put("LoginName", "13800000002");
        recommendation.put("ProjectName", "名片印刷");
        recommendation.put("SiteURL", "http://print.example/");
        server.backend.circle.recommendations.add(recommendation);
        CardFixtures.banner(server, owner, "新品上市");
        return owner;
    }

    @Test
    public void aMembersCardShowsTheCardRecommendationsAndBannersAndIsCollected() {
        Map<String, Object> owner = owner();
        CardFixtures.login(CardFixtures.member(server, "13800000001", "李四"));
        BusinessCardActivity activity = open(owner);

        assertEquals("张三的嘀嘀名片", text(activity.findViewById(R.id.toolBarTitle)));
        assertEquals("张三科技", text(activity.findViewById(R.id.company)));
        assertEquals("杭州市文三路1号", text(activity.findViewById(R.id.address)));
        assertEquals("关注 1", text(activity.findViewById(R.id.attention)));
        GridView recommends = (GridView) activity.findViewById(R.id.recommendGridView);
        assertEquals(4, recommends.getAdapter().getCount());
        assertEquals("名片印刷", CardFixtures.rowText(recommends.getAdapter(), 0, R.id.recommendName));
        ListView banners = (ListView) activity.findViewById(R.id.bannerListView);
        assertEquals("新品上市", CardFixtures.rowText(banners.getAdapter(), 0, R.id.title));

        click(activity.findViewById(R.id.favoriteView));
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(owner.get("memberid"), server.backend.contacts.collections.get(0).get("collected"));
    }

    @Test
    public void theCardOpensChatStoreSuppliesAndBasicInformation() {
        Map<String, Object> owner = owner();
        CardFixtures.login(CardFixtures.member(server, "13800000001", "李四"));
        BusinessCardActivity activity = open(owner);

        click(activity.findViewById(R.id.sendMessage));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13800000002", chat.getStringExtra("imname"));
        assertEquals("张三", chat.getStringExtra("nickname"));

        click(activity.findViewById(R.id.officialStore));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfficialStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("13800000002", store.getStringExtra("loginName"));

        click(activity.findViewById(R.id.provideAndDemand));
        Intent supplies = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProvideAndDemandActivity.class.getName(), supplies.getComponent().getClassName());
        assertEquals("13800000002", supplies.getStringExtra("loginName"));

        click(activity.findViewById(R.id.messageView));
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonBasicinfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("张三", ((Member) info.getSerializableExtra("member")).getRealName());
    }

    @Test
    public void shareHandsTheCardLinkToWeChatAndQq() {
        Map<String, Object> owner = owner();
        CardFixtures.login(CardFixtures.member(server, "13800000001", "李四"));
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        WXAPIFactory.SENT.clear();
        Tencent.SHARED.clear();
        BusinessCardActivity activity = open(owner);
        String link = "http://www.cardhost.example/index.aspx?mingpian=" + owner.get("g_id");

        click(activity.findViewById(R.id.menu));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(share.getContentView().findViewById(R.id.shareToWeixinFriends));
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals(link, req.message.mediaObject.webpageUrl);
        assertEquals("张三嘀嘀手机名片", req.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        click(share.getContentView().findViewById(R.id.shareToQqFriends));
        ServerRule.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(link, Tencent.SHARED.get(0).getString("targetUrl"));
    }
}

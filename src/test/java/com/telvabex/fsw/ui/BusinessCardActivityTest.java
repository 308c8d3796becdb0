/*
 * Opens BusinessCardActivity for a card owner seeded in the backend. It checks what the card shows
 * and where each button leads for a logged-in member, a guest, a friend and an unknown login name.
 * owner seeds the card and open builds the screen and waits for its data. Most checks read the
 * next intent the activity started. Sharing is checked on the WXAPIFactory, Tencent and
 * WeiboShareSDK records, which ServerRule empties before each test.
 */
package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.CardFixtures.click;
import static com.telvabex.fsw.ui.CardFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.sina.AccessTokenKeeper;
import com.telvabex.fsw.uitls.StringUtil;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BusinessCardActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void tearDown() {
        // Passes CardFixtures the two extra login names the tests use, after every test.
        CardFixtures.forget("13800000002", "13800000003");
    }

    /**
     * Waits for either the empty-data view or at least one banner row, so it returns for unknown
     * cards as well as loaded ones.
     */
    private BusinessCardActivity open(Map<String, Object> member) {
        Intent intent = new Intent().putExtra("loginName", (String) member.get("LoginName"));
        BusinessCardActivity activity = Robolectric.buildActivity(BusinessCardActivity.class, intent).setup().get();
        CardFixtures.loaded();
        ServerRule.await(() -> activity.findViewById(R.id.noData).getVisibility() == android.view.View.VISIBLE
                || ((ListView) activity.findViewById(R.id.bannerListView)).getAdapter().getCount() > 0);
        return activity;
    }

    /**
     * Seeds the owner member with one recommendation under its login name and one banner; every
     * test except the unknown-card one starts from it.
     */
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
        // A logged-in viewer sees an attention count of 1 here; the guest test expects 0.
        assertEquals("关注 1", text(activity.findViewById(R.id.attention)));
        GridView recommends = (GridView) activity.findViewById(R.id.recommendGridView);
        // The grid is expected to hold four entries, with the seeded recommendation first.
        assertEquals(4, recommends.getAdapter().getCount());
        assertEquals("名片印刷", CardFixtures.rowText(recommends.getAdapter(), 0, R.id.recommendName));
        ListView banners = (ListView) activity.findViewById(R.id.bannerListView);
        assertEquals("新品上市", CardFixtures.rowText(banners.getAdapter(), 0, R.id.title));

        click(activity.findViewById(R.id.favoriteView));
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Collecting records the owner's memberid as the collected member.
        assertEquals(owner.get("memberid"), server.backend.contacts.collections.get(0).get("collected"));
    }

    @Test
    public void theCardOpensChatStoreSuppliesAndBasicInformation() {
        Map<String, Object> owner = owner();
        CardFixtures.login(CardFixtures.member(server, "13800000001", "李四"));
        BusinessCardActivity activity = open(owner);

        // Each button below starts a different screen, checked in turn through the activity's
        // started-intent queue with the owner's login name or member data as extras.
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
    public void shareHandsTheCardLinkToWeChatQqAndWeibo() {
        Map<String, Object> owner = owner();
        CardFixtures.login(CardFixtures.member(server, "13800000001", "李四"));
        // Registering both package names with the shadow package manager makes lookups for those
        // apps succeed while the share menu runs.
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        BusinessCardActivity activity = open(owner);
        // The link every share carries is built from the owner's g_id.
        String link = "http://www.cardhost.example/index.aspx?mingpian=" + owner.get("g_id");

        click(activity.findViewById(R.id.menu));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(share.getContentView().findViewById(R.id.shareToWeixinFriends));
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals(link, req.message.mediaObject.webpageUrl);
        assertEquals("张三嘀嘀手机名片", req.message.title);
        // WXSceneSession targets a single chat rather than a timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        click(share.getContentView().findViewById(R.id.shareToQqFriends));
        // This share path reports success by toast, and its first shared bundle carries the link
        // as targetUrl.
        ServerRule.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(link, Tencent.SHARED.get(0).getString("targetUrl"));

        // A stored access token lets the WeiboShareSDK path send; the test expects that token on
        // the first sent request.
        RuntimeEnvironment.getApplication().getSharedPreferences(AccessTokenKeeper.PREFERENCES_NAME, 0).edit()
                .putString(AccessTokenKeeper.KEY_ACCESS_TOKEN, "weibo-token").commit();
        click(share.getContentView().findViewById(R.id.shareToSina));
        assertEquals("weibo-token", WeiboShareSDK.SENT.get(0).token);
        assertEquals("大家都在用的嘀嘀手机名片", WeiboShareSDK.SENT.get(0).request.multiMessage.textObject.text);
    }

    @Test
    public void shareToAFriendSendsTheCardLinkInTheChosenFriendsChat() {
        Map<String, Object> owner = owner();
        Map<String, Object> me = CardFixtures.member(server, "13800000001", "李四");
        // A one-way friendship from the viewer to a third member in group 0 gives the chooser
        // exactly one row.
        Map<String, Object> friendship = new LinkedHashMap<>();
        friendship.put("member", me.get("memberid"));
        friendship.put("friend", server.backend.addMember("13800000003").get("memberid"));
        friendship.put("groupid", 0);
        server.backend.contacts.friendships.add(friendship);
        CardFixtures.login(me);
        BusinessCardActivity activity = open(owner);

        click(activity.findViewById(R.id.menu));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shareToSystemFriends));
        ShadowActivity.IntentForResult choose = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 5 belongs to the chooser. Its result is fed back by hand because
        // Robolectric does not deliver it.
        assertEquals(5, choose.requestCode);
        ChooseLinkmanActivity chooser = Robolectric.buildActivity(ChooseLinkmanActivity.class, choose.intent).setup().get();
        ListView friends = (ListView) chooser.findViewById(R.id.linkmanListView);
        ServerRule.await(() -> friends.getCount() == 1);
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        click(chooser.findViewById(R.id.confirm));
        shadowOf(activity).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13800000003", chat.getStringExtra("imname"));
        // The chosen friend's chat opens with the card link as its message.
        assertEquals("http://www.cardhost.example/index.aspx?mingpian=" + owner.get("g_id"), chat.getStringExtra("message"));
    }

    @Test
    public void aGuestSeesTheCardMaskedAndIsSentToLogIn() {
        // There is no login here, so the name is masked through hideMsg2Star and the attention
        // count reads 0.
        BusinessCardActivity activity = open(owner());
        assertEquals(StringUtil.hideMsg2Star("张三"), text(activity.findViewById(R.id.personName)));
        assertEquals("关注 0", text(activity.findViewById(R.id.attention)));
        // Both actions that need an account send the guest to LoginActivity instead.
        click(activity.findViewById(R.id.favoriteView));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.provideAndDemand));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void navigationOpensTheMapAtTheAddressFound() {
        Map<String, Object> owner = owner();
        Map<String, Object> me = CardFixtures.member(server, "13800000001", "李四");
        // The viewer's own address gets no coordinates; GeoCoder.place registers coordinates for
        // the owner's address only.
        me.put("address", "不存在的路");
        CardFixtures.login(me);
        GeoCoder.place("杭州市文三路1号", 30.27, 120.13);
        BusinessCardActivity activity = open(owner);
        click(activity.findViewById(R.id.navigation));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent is a geo URI with six-decimal latitude and longitude and zoom 15.
        assertTrue(map.getDataString().startsWith("geo:30.270000,120.130000?z=15"));

        BusinessCardActivity mine = open(me);
        click(mine.findViewById(R.id.navigation));
        // The viewer's own card finds no place, so the not-found toast appears instead of a map.
        assertEquals("未能检测出正确结果！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardThatDidNotLoadIgnoresTheContactButtons() {
        // The backend does not know this login name, so the card loads no member.
        Map<String, Object> unknown = new LinkedHashMap<>();
        unknown.put("LoginName", "13899999999");
        BusinessCardActivity activity = open(unknown);
        for (int id : new int[]{R.id.sendMessage, R.id.addFriend, R.id.callPhone, R.id.avatar}) {
            click(activity.findViewById(id));
        }
        // None of the contact buttons starts a screen when no card has loaded.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlyAFriendsPhoneIsOfferedAndSavedToTheContacts() {
        Map<String, Object> owner = owner();
        Map<String, Object> me = CardFixtures.member(server, "13800000001", "李四");
        CardFixtures.login(me);
        BusinessCardActivity stranger = open(owner);
        click(stranger.findViewById(R.id.callPhone));
        // Before any friendship, calling is refused with a toast. Adding a friend opens
        // GroupingActivity with the owner's memberid as text.
        assertEquals("非好友，不能查看他的联系方式!", ShadowToast.getTextOfLatestToast());
        click(stranger.findViewById(R.id.addFriend));
        Intent grouping = shadowOf(stranger).getNextStartedActivity();
        assertEquals(GroupingActivity.class.getName(), grouping.getComponent().getClassName());
        assertEquals(String.valueOf(owner.get("memberid")), grouping.getStringExtra("friendId"));

        // Adds the friendship in both directions before the card is opened again.
        for (Map<String, Object> side : new Map[]{me, owner}) {
            Map<String, Object> friendship = new LinkedHashMap<>();
            friendship.put("member", side.get("memberid"));
            friendship.put("friend", (side == me ? owner : me).get("memberid"));
            server.backend.contacts.friendships.add(friendship);
        }
        BusinessCardActivity friend = open(owner);
        click(friend.findViewById(R.id.addFriend));
        // Adding is now refused because the owner is already a friend. Calling offers a popup
        // whose save button starts an insert-or-edit contact intent carrying the owner's name and
        // phone.
        assertEquals("他已经是您的好友了!", ShadowToast.getTextOfLatestToast());
        click(friend.findViewById(R.id.callPhone));
        PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(call.getContentView().findViewById(R.id.save_linkman));
        Intent save = shadowOf(friend).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, save.getAction());
        assertEquals("张三", save.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13800000002", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }
}

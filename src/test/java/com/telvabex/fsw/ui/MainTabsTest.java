/*
 * Runs MainActivity's four tabs (home, session, contacts, me) under Robolectric against the fake
 * backend, the chat client and test doubles of the map and share SDKs. Each test seeds a member
 * and its data, logs in through CardFixtures or the real login screen, and builds MainActivity
 * with main(). It then clicks entries and checks either the text shown or the class of the
 * activity started. Helpers switch tabs while asserting that only the chosen fragment is visible,
 * read the next started activity, and link two members as friends in the backend. Activities that
 * MainActivity starts are not run by Robolectric, so tests that need one build it from the
 * captured intent and hand any result back with receiveResult.
 */
package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.CardFixtures.click;
import static com.telvabex.fsw.ui.CardFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.db.AccountDao;
import com.telvabex.fsw.db.ContactsDao;
import com.telvabex.fsw.pojo.Account;
import com.telvabex.fsw.pojo.HxContacts;
import com.telvabex.fsw.pojo.Linkman;
import com.telvabex.fsw.pojo.Recommend;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.MD5;
import com.telvabex.fsw.view.PinnedHeaderExpandableListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Leaves no saved account or card behind for the next test. */
    @After
    public void tearDown() {
        CardFixtures.forget("13900000001", "13900000002");
        // Logging in through the login screen saves the account in the local account store, so it
        // is looked up by mobile and deleted by id.
        Account account = new AccountDao().queryAccountByUserinfo("13900000001");
        if (account != null) {
            new AccountDao().deleteAccountById(account.getId());
        }
    }

    /** The app started again after the guide pages, the home tab's card loaded. */
    private static MainActivity main(Intent intent) {
        AccountUtil.setIsFirstUse("false");
        // A null intent is allowed; Robolectric then starts the activity with a default one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        CardFixtures.loaded();
        return main;
    }

    /** Clicks the tab's button; answers the view of the tab now shown (tabs: home, session, linkman, myself). */
    private static View tab(MainActivity main, int button, int index) {
        click(main.findViewById(button));
        // Tabs are fragments tagged "tab0" to "tab3"; the loop checks that exactly the chosen one
        // is visible and the other three hidden.
        Fragment shown = main.getFragmentManager().findFragmentByTag("tab" + index);
        assertFalse(shown.isHidden());
        for (int i = 0; i < 4; i++) {
            assertEquals(i != index, main.getFragmentManager().findFragmentByTag("tab" + i).isHidden());
        }
        CardFixtures.loaded();
        return shown.getView();
    }

    private static String opened(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so each call reads the activity
        // started by the click just before it; a click that started nothing gives null and fails
        // here.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** A friendship of both members, in the first's default group. */
    private void befriend(Map<String, Object> me, Map<String, Object> friend) {
        // Member ids are stored as Integer in the backend maps.
        int meId = (Integer) me.get("memberid");
        int friendId = (Integer) friend.get("memberid");
        // Two records, one per direction; each is filed under the first group of the member who
        // owns that side, which for a freshly made member is its default group.
        for (int[] pair : new int[][]{{meId, friendId}, {friendId, meId}}) {
            Map<String, Object> friendship = new LinkedHashMap<>();
            friendship.put("member", pair[0]);
            friendship.put("friend", pair[1]);
            friendship.put("groupid", server.backend.contacts.groupsOf(pair[0]).get(0).get("GroupId"));
            server.backend.contacts.friendships.add(friendship);
        }
    }

    /**
     * No-op callback for the chat client's logins, whose outcome these tests do not check.
     */
    private static final EMCallBack QUIET = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    @Test
    public void aUserWhoLogsInLandsOnMainAndReachesEachTab() {
        Map<String, Object> member = server.backend.account.register("13900000001", MD5.getMessageDigest("secret1".getBytes()));
        member.put("realName", "张三");
        // Goes through the real login screen; the real name set above makes it open MainActivity
        // rather than the profile form.
        Intent started = LoginActivityTest.logIn("13900000001", "secret1");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        MainActivity main = main(started);
        assertEquals("张三", text(main.getFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.personName)));
        // No chat messages exist, so the session list has no rows.
        assertEquals(0, ((ListView) tab(main, R.id.tabSession, 1).findViewById(R.id.sessionListView)).getCount());
        View linkman = tab(main, R.id.tabLinkman, 2);
        assertEquals("联系人", text(linkman.findViewById(R.id.toolBarTitle)));
        // The contacts list loads asynchronously; a count of 1 means only the collapsed default
        // group.
        ServerRule.await(() -> ((ExpandableListView) linkman.findViewById(R.id.linkmanListView)).getCount() == 1);
        assertEquals("张三", text(tab(main, R.id.tabMyself, 3).findViewById(R.id.personName)));
        assertEquals("张三", text(tab(main, R.id.tabHome, 0).findViewById(R.id.personName)));
    }

    @Test
    public void theHomeTabShowsTheCardAndItsEntriesOpenTheirScreens() {
        Map<String, Object> me = CardFixtures.member(server, "13900000001", "张三");
        Map<String, Object> recommendation = new LinkedHashMap<>();
        recommendation.put("ProjectId", "9001");
        recommendation.put("LoginName", "13900000001");
        recommendation.put("ProjectName", "名片印刷");
        recommendation.put("SiteURL", "http://print.example/");
        server.backend.circle.recommendations.add(recommendation);
        CardFixtures.login(me);
        MainActivity main = main(null);

        assertEquals("张三的嘀嘀名片", text(main.findViewById(R.id.toolBarTitle)));
        assertEquals("张三", text(main.findViewById(R.id.personName)));
        assertEquals("张三科技", text(main.findViewById(R.id.company)));
        assertEquals("13900000001", text(main.findViewById(R.id.phoneNum)));
        assertEquals("杭州市文三路1号", text(main.findViewById(R.id.address)));
        GridView recommendations = (GridView) main.findViewById(R.id.recommendGridView);
        assertEquals(4, recommendations.getCount());
        assertEquals("http://print.example/", ((Recommend) recommendations.getItemAtPosition(0)).getSiteURL());

        // Entries and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] entries = {R.id.favoriteView, R.id.officialStore, R.id.provideAndDemand, R.id.circle, R.id.makeVideo,
                R.id.printBusinessCard, R.id.enterpriseExchange, R.id.recommendView};
        Class<?>[] screens = {FavoriteActivity.class, OfficialStoreActivity.class, ProvideAndDemandActivity.class,
                CircleActivity.class, MakeVideoActivity.class, PrintBusinessCardActivity.class,
                EnterpriseExchangeActivity.class, BoutiqueRecommendActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            assertEquals(screens[i].getName(), opened(main));
        }
        // The scan entry opens no screen and only shows a toast.
        click(main.findViewById(R.id.sweep));
        assertEquals("该功能正在努力开发阶段", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCardsQrCodeShowsInTheHomePopupAndOnThePromotionScreen() throws Exception {
        Map<String, Object> me = CardFixtures.member(server, "13900000001", "张三");
        CardFixtures.login(me);
        MainActivity main = main(null);
        // The QR image URL is built from the member's g_id; the same URL must appear both in the
        // home popup and on the promotion screen.
        String qrCode = "http://www.namecard.example/uploads/erweima/" + me.get("g_id") + ".png";

        click(main.findViewById(R.id.twoCodeGroup));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(qrCode, CardFixtures.loaded(popup.findViewById(R.id.businessTwoCode)));

        click(tab(main, R.id.tabMyself, 3).findViewById(R.id.twoDimensionCode));
        // The promotion screen is built from the intent MainActivity started, since Robolectric
        // does not launch it.
        ExtendTwoCodeActivity promotion = Robolectric.buildActivity(ExtendTwoCodeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(qrCode, CardFixtures.loaded(promotion.findViewById(R.id.twoCode)));
    }

    @Test
    public void navigationOpensTheMapForAKnownAddressAndToastsForAnUnknownOne() {
        CardFixtures.login(CardFixtures.member(server, "13900000001", "张三"));
        MainActivity main = main(null);
        // No place is registered yet, so the geocoder finds nothing and navigation only toasts.
        click(main.findViewById(R.id.navigation));
        assertEquals("未能检测出正确结果！", ShadowToast.getTextOfLatestToast());

        // Registers coordinates for the card's address in the geocoder test double.
        GeoCoder.place("杭州市文三路1号", 30.27, 120.13);
        click(main.findViewById(R.id.navigation));
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Each coordinate is written with six decimals, e.g. 30.27 as 30.270000, followed by zoom
        // level 15.
        assertTrue(map.getDataString().startsWith("geo:30.270000,120.130000?z=15"));
    }

    @Test
    public void shareHandsTheCardToWeChatQqAndWeibo() {
        Map<String, Object> me = CardFixtures.member(server, "13900000001", "张三");
        CardFixtures.login(me);
        // Both packages are registered with Robolectric's package manager before MainActivity is
        // built.
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        MainActivity main = main(null);
        String link = "http://www.namecard.example/index.aspx?mingpian=" + me.get("g_id");

        click(main.findViewById(R.id.menu));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(share.getContentView().findViewById(R.id.shareToWeixinFriends));
        // Each share SDK double records the requests it received; index 0 is the single request
        // made to each.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
        assertEquals("张三嘀嘀手机名片", req.message.title);
        click(share.getContentView().findViewById(R.id.shareToQqFriends));
        // The second share target gets the card's web page link built from g_id.
        assertEquals(link, Tencent.SHARED.get(0).getString("targetUrl"));
        click(share.getContentView().findViewById(R.id.shareToSina));
        assertEquals("大家都在用的嘀嘀手机名片", WeiboShareSDK.SENT.get(0).request.multiMessage.textObject.text);
    }

    @Test
    public void loggedOutTheHomeAndMeEntriesThatNeedALoginOpenLogin() {
        // No login is set up, so entries that need a member open LoginActivity; about-us is the
        // one entry checked that opens its own screen without a login.
        MainActivity main = main(null);
        for (int entry : new int[]{R.id.favoriteView, R.id.provideAndDemand, R.id.makeVideo, R.id.printBusinessCard, R.id.recommendView}) {
            click(main.findViewById(entry));
            assertEquals(LoginActivity.class.getName(), opened(main));
        }
        View me = tab(main, R.id.tabMyself, 3);
        for (int entry : new int[]{R.id.rechargeCentre, R.id.myFriends, R.id.wallet, R.id.favorite, R.id.agency,
                R.id.myPublish, R.id.sincerityAttestation, R.id.settings}) {
            click(me.findViewById(entry));
            assertEquals(LoginActivity.class.getName(), opened(main));
        }
        click(me.findViewById(R.id.aboutUs));
        assertEquals(AboutUsActivity.class.getName(), opened(main));
    }

    @Test
    public void theSessionTabListsTheConversationWithItsLastMessageAndUnreadCount() throws Exception {
        Map<String, Object> me = CardFixtures.member(server, "13900000001", "张三");
        // Both chat accounts are created, the second sends one text to the first, and then the
        // first logs in, so its conversation list holds one unread message.
        EMClient.getInstance().createAccount("13900000001", "pw");
        EMClient.getInstance().createAccount("13900000002", "pw");
        EMClient.getInstance().login("13900000002", "pw", QUIET);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", "13900000001"));
        EMClient.getInstance().login("13900000001", "pw", QUIET);
        HxContacts contact = new HxContacts();
        contact.setImName("13900000002");
        contact.setNickName("李四");
        // The local contacts table maps the IM name to a nickname, which the session row shows and
        // the chat intent carries.
        new ContactsDao().operateContact(contact);
        CardFixtures.login(me);
        MainActivity main = main(null);

        ListView sessions = (ListView) tab(main, R.id.tabSession, 1).findViewById(R.id.sessionListView);
        assertEquals(1, sessions.getCount());
        // The row is built straight from the adapter rather than read from a laid-out child.
        View row = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("李四", text(row.findViewById(R.id.personName)));
        assertEquals("你好", text(row.findViewById(R.id.lastMessage)));
        assertFalse(text(row.findViewById(R.id.time)).isEmpty());
        assertEquals("1", text(row.findViewById(R.id.unReadNum)));
        click(row.findViewById(R.id.personAvatar));
        // The avatar click starts the card screen through the application rather than the
        // activity, so the application's shadow is asked.
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BusinessCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("13900000002", card.getStringExtra("loginName"));

        sessions.performItemClick(row, 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13900000002", chat.getStringExtra("imname"));
        assertEquals("李四", chat.getStringExtra("nickname"));
    }

    /** The contacts tab of a member with one friend, its friends listed. */
    private View contacts(MainActivity main) {
        View linkman = tab(main, R.id.tabLinkman, 2);
        // Waits for the single group row of the freshly loaded list.
        ServerRule.await(() -> ((ExpandableListView) linkman.findViewById(R.id.linkmanListView)).getCount() == 1);
        return linkman;
    }

    @Test
    public void theContactsTabListsFriendsByGroupAndAFriendOpensTheChat() {
        Map<String, Object> me = CardFixtures.member(server, "13900000001", "张三");
        befriend(me, CardFixtures.member(server, "13900000002", "李四"));
        CardFixtures.login(me);
        MainActivity main = main(null);
        ExpandableListView list = (ExpandableListView) contacts(main).findViewById(R.id.linkmanListView);

        View group = list.getChildAt(0);
        assertEquals("我的好友", text(group.findViewById(R.id.groupName)));
        assertEquals("(1个人)", text(group.findViewById(R.id.friendsNum)));
        // Clicking the group row expands it, so the flat count grows from 1 to 2: the group plus
        // its one friend.
        list.performItemClick(group, 0, 0);
        assertEquals(2, list.getCount());
        CardFixtures.click(list);
        assertEquals("李四", text(list.getChildAt(1).findViewById(R.id.personName)));
        assertEquals("李四科技", text(list.getChildAt(1).findViewById(R.id.signature)));

        // the pinned header over the top row: a tap on it collapses the group
        long t = SystemClock.uptimeMillis();
        // A press and a release at (10, 5) fall inside the pinned header at the top of the list
        // and go straight to the list's onTouchEvent.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, 10, 5, 0);
            list.onTouchEvent(event);
            event.recycle();
        }
        assertFalse(list.isGroupExpanded(0));
        assertEquals(1, list.getCount());

        list.expandGroup(0);
        CardFixtures.click(list);
        // Flat position 1 is the first friend under the expanded group.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13900000002", chat.getStringExtra("imname"));
        assertEquals("李四", chat.getStringExtra("nickname"));
    }

    @Test
    public void aFriendIsDeletedFromTheContactsTab() {
        Map<String, Object> me = CardFixtures.member(server, "13900000001", "张三");
        befriend(me, CardFixtures.member(server, "13900000002", "李四"));
        CardFixtures.login(me);
        MainActivity main = main(null);
        ExpandableListView list = (ExpandableListView) contacts(main).findViewById(R.id.linkmanListView);
        list.expandGroup(0);
        CardFixtures.click(list);

        click(list.getChildAt(1).findViewById(R.id.operateMenu));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.deleteLinkman));
        Dialog tip = ShadowDialog.getLatestDialog();
        click(tip.findViewById(R.id.confirmBalancePay));
        // A count of 1 leaves only the group row; both friendship records must be gone from the
        // backend too.
        ServerRule.await(() -> list.getCount() == 1);
        assertTrue(server.backend.contacts.friendships.isEmpty());
        assertEquals("(0个人)", text(list.getChildAt(0).findViewById(R.id.friendsNum)));
        // the pinned header shows the count of the group it pins
        ((PinnedHeaderExpandableListView) list).onScrollChanged();
        // onScrollChanged makes the list refresh its pinned header, which is read from the private
        // header field by reflection.
        View header = ReflectionHelpers.getField(list, "header");
        assertEquals("(0个人)", text(header.findViewById(R.id.friendsNum)));
    }

    @Test
    public void aFriendMovedToAnotherGroupShowsThereAfterTheMove() {
        Map<String, Object> me = CardFixtures.member(server, "13900000001", "张三");
        befriend(me, CardFixtures.member(server, "13900000002", "李四"));
        // The second group copies the default group's map, keeping its other fields, then gets a
        // new id, its own name and levelid 2.
        Map<String, Object> colleagues = new LinkedHashMap<>(server.backend.contacts.groupsOf((Integer) me.get("memberid")).get(0));
        colleagues.put("GroupId", server.backend.nextId());
        colleagues.put("GroupName", "同事");
        colleagues.put("levelid", 2);
        server.backend.contacts.groups.add(colleagues);
        CardFixtures.login(me);
        MainActivity main = main(null);
        ExpandableListView list = (ExpandableListView) tab(main, R.id.tabLinkman, 2).findViewById(R.id.linkmanListView);
        ServerRule.await(() -> list.getCount() == 2);
        list.expandGroup(0);
        CardFixtures.click(list);

        click(list.getChildAt(1).findViewById(R.id.operateMenu));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.moveGrouping));
        // The move opens GroupingActivity for a result; the test builds it from the captured
        // intent, picks the second group, confirms with the menu button and then passes the result
        // back to MainActivity with receiveResult.
        ShadowActivity.IntentForResult move = shadowOf(main).getNextStartedActivityForResult();
        GroupingActivity grouping = Robolectric.buildActivity(GroupingActivity.class, move.intent).setup().get();
        ListView groups = (ListView) grouping.findViewById(R.id.groupingListView);
        ServerRule.await(() -> groups.getCount() == 2);
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        click(grouping.findViewById(R.id.menu));
        ServerRule.await(grouping::isFinishing);
        shadowOf(main).receiveResult(move.intent, shadowOf(grouping).getResultCode(), shadowOf(grouping).getResultIntent());

        ExpandableListAdapter friends = list.getExpandableListAdapter();
        // After the result the list reloads: the friend sits under the second group and the first
        // group is empty.
        ServerRule.await(() -> friends.getGroupCount() == 2 && friends.getChildrenCount(1) == 1);
        assertEquals(0, friends.getChildrenCount(0));
        assertEquals("李四", ((Linkman) friends.getChild(1, 0)).getRealName());
    }

    @Test
    public void theContactsMenuOpensAddFriendAddressBookFriendsAndGroupManagement() {
        Map<String, Object> me = CardFixtures.member(server, "13900000001", "张三");
        CardFixtures.login(me);
        MainActivity main = main(null);
        View linkman = contacts(main);
        int[] items = {R.id.addFriend, R.id.contactsFriends, R.id.groupingManage};
        Class<?>[] screens = {AddFriendsActivity.class, AddAddressBookFriendsActivity.class, GroupingManageActivity.class};
        // The menu is reopened each round and the newest popup fetched, because each item click
        // starts another screen.
        for (int i = 0; i < items.length; i++) {
            click(linkman.findViewById(R.id.menu));
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            click(menu.getContentView().findViewById(items[i]));
            assertEquals(screens[i].getName(), opened(main));
        }
        // the groups page: none yet, its menu creates or joins one
        click(linkman.findViewById(R.id.group));
        // Switching to the groups page with no groups shows its empty view.
        assertEquals(View.VISIBLE, linkman.findViewById(R.id.emptyView).getVisibility());
        click(linkman.findViewById(R.id.menu));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.createGrouping).isShown());
    }

    @Test
    public void theMeTabShowsTheMemberAndEachEntryOpensItsScreen() {
        // WalletFixtures gives this member a balance of 88.5, which the me tab shows as is.
        Map<String, Object> me = WalletFixtures.member(server, "13900000001", "张三", 88.5);
        me.put("member_type", 4);
        CardFixtures.login(me);
        MainActivity main = main(null);
        View mine = tab(main, R.id.tabMyself, 3);

        assertEquals("张三", text(mine.findViewById(R.id.personName)));
        assertEquals("账号：13900000001", text(mine.findViewById(R.id.phoneNum)));
        assertEquals("88.5", text(mine.findViewById(R.id.balance)));
        assertEquals("我的人脉  0", text(mine.findViewById(R.id.connection)));
        // The rating bar is expected at 3 stars for member_type 4.
        assertEquals(3, ((RatingBar) mine.findViewById(R.id.starLevel)).getRating(), 0);
        // Entries and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] entries = {R.id.rechargeCentre, R.id.myFriends, R.id.wallet, R.id.favorite, R.id.agency, R.id.myPublish,
                R.id.sincerityAttestation, R.id.inviteForReward, R.id.aboutUs, R.id.noticeMessage, R.id.settings,
                R.id.twoDimensionCode};
        Class<?>[] screens = {RechargeCentreActivity.class, MyFriendsActivity.class, MyWalletActivity.class,
                FavoriteActivity.class, AgencyMainActivity.class, MyPublishActivity.class,
                SincerityAttestationActivity.class, InviteForRewardActivity.class, AboutUsActivity.class,
                SystemNoticeActivity.class, SettingsActivity.class, ExtendTwoCodeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(mine.findViewById(entries[i]));
            assertEquals(screens[i].getName(), opened(main));
        }
    }

    @Test
    public void aMemberBelowAgentLevelIsSentFromTheAgencyEntryToRecharge() {
        // member_type is not set here as it was in the me-tab test, so the agency entry refuses
        // and sends the member to recharge with the balance of 20 as the "yue" extra.
        CardFixtures.login(WalletFixtures.member(server, "13900000001", "张三", 20));
        MainActivity main = main(null);
        click(tab(main, R.id.tabMyself, 3).findViewById(R.id.agency));
        assertEquals("请充值开通代理权限", ShadowToast.getTextOfLatestToast());
        Intent recharge = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeCentreActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(20.0, recharge.getDoubleExtra("yue", 0), 0);
    }
}

/*
 * Tests the "my posts" screen of the logged-in member and each screen it opens, by building every
 * started activity from the intent it received. The supplies-and-demands page is checked for a
 * publish button and an empty demand list. A publish round-trip is faked by posting straight to
 * the backend and returning result code 2, after which the list is expected to reload. The banner
 * list is expected to hold only the member's own banner, and with no banners an empty message
 * shows.
 */
package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.CardFixtures.click;
import static com.telvabex.fsw.ui.CardFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyPublishActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Both tests log in as 13800000001, so that mobile is handed to CardFixtures.forget after each
     * test.
     */
    @After
    public void tearDown() {
        CardFixtures.forget("13800000001");
    }

    @Test
    public void myPostsOpenMySuppliesAndDemandsMyBannersAndMyRecommendations() {
        Map<String, Object> me = CardFixtures.member(server, "13800000001", "李四");
        CardFixtures.banner(server, me, "我的广告");
        CardFixtures.banner(server, CardFixtures.member(server, "13800000002", "张三"), "别人的广告");
        CardFixtures.login(me);
        // A Member with this login name and real name is written to the local database. The header
        // assertions below expect exactly these two values.
        Member stored = new Member();
        stored.setLoginName("13800000001");
        stored.setRealName("李四");
        new MemberDao().operateMember(stored);

        MyPublishActivity activity = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        assertEquals("李四", text(activity.findViewById(R.id.personName)));
        assertEquals("13800000001", text(activity.findViewById(R.id.userinfo)));

        click(activity.findViewById(R.id.provideAndDemand));
        // The intent the click started is used to build the next screen, so it runs with the
        // extras this screen gave it.
        Intent open = shadowOf(activity).getNextStartedActivity();
        ProvideAndDemandActivity mine = Robolectric.buildActivity(ProvideAndDemandActivity.class, open).setup().get();
        CardFixtures.loaded();
        // The publish button is expected to be visible here, on the logged-in member's own page.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.publishDemand).getVisibility());
        click(mine.findViewById(R.id.demand));
        ListView demands = ((PullToRefreshListView) mine.findViewById(R.id.demandListView)).getRefreshableView();
        CardFixtures.loaded();
        assertEquals(0, demands.getCount());
        click(mine.findViewById(R.id.publishDemand));
        // PublishDemandActivity is only checked by class name and is never run. The demand is
        // posted to the backend directly, and result code 2 is delivered as if it had finished.
        ShadowActivity.IntentForResult publish = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(PublishDemandActivity.class.getName(), publish.intent.getComponent().getClassName());
        CardFixtures.post(server, false, me, "新需求");
        shadowOf(mine).receiveResult(publish.intent, 2, new Intent());
        // A count of 1 shows that the screen reloaded its demands after the result.
        ServerRule.await(() -> demands.getCount() == 1);

        click(activity.findViewById(R.id.myBanner));
        MyBannerActivity banners = Robolectric.buildActivity(MyBannerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) banners.findViewById(R.id.bannerListView)).getRefreshableView();
        // Two banners exist, but only the one belonging to the logged-in member is expected, hence
        // a count of 1.
        ServerRule.await(() -> list.getCount() == 1);
        assertEquals("我的广告", CardFixtures.rowText(list.getAdapter(), 0, R.id.title));
        // The click is made with no row view, at position 0 with id 0.
        list.performItemClick(null, 0, 0);
        assertEquals(BannerCommentActivity.class.getName(),
                shadowOf(banners).getNextStartedActivity().getComponent().getClassName());

        click(activity.findViewById(R.id.boutiqueRecommend));
        assertEquals(BoutiqueRecommendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutBannersMyBannersSaysSo() {
        CardFixtures.login(CardFixtures.member(server, "13800000001", "李四"));
        ActivityController<MyBannerActivity> controller = Robolectric.buildActivity(MyBannerActivity.class).setup();
        // No banner is seeded for this member, so the test waits for the empty-data view instead
        // of rows.
        ServerRule.await(() -> controller.get().findViewById(R.id.emptyData).getVisibility() == View.VISIBLE);
        assertEquals("您还没有发布广告", text(controller.get().findViewById(R.id.noData)));
    }
}

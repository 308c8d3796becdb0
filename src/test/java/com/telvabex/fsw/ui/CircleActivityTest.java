/*
 * Tests CircleActivity, the business circle screen with tabs for banner posts, supplies and
 * demands. The backend is seeded through CardFixtures with posts by another member and by the
 * logged-in one. The first test walks each tab in turn. It checks paging and keyword filtering of
 * banners, which detail screen each row opens with which data, and which publishing screen the
 * menu button opens on each tab. The second test opens the screen with no login and checks that
 * the menu sends the guest to LoginActivity.
 */
package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.CardFixtures.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.pojo.ListBanner;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static String nextScreen(Activity activity) {
        // Takes the next recorded started intent and returns its target class name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theCircleShowsOthersPostsPagedAndOpensTheirDetailsAndPublishing() {
        Map<String, Object> other = CardFixtures.member(server, "13800000002", "张三");
        // Seven banners titled 广告1 to 广告7, all owned by the other member.
        for (int i = 1; i <= 7; i++) {
            CardFixtures.banner(server, other, "广告" + i);
        }
        Map<String, Object> supply = CardFixtures.post(server, true, other, "张三的茶叶");
        Map<String, Object> demand = CardFixtures.post(server, false, other, "张三要纸箱");
        CardFixtures.post(server, false, other, "张三要茶杯");
        Map<String, Object> me = CardFixtures.member(server, "13800000001", "李四");
        // The logged-in member's own supply, which the supply tab assertion below expects not to
        // see.
        CardFixtures.post(server, true, me, "我的茶叶");
        CardFixtures.login(me);

        CircleActivity activity = Robolectric.buildActivity(CircleActivity.class).setup().get();
        ListView banners = (ListView) activity.findViewById(R.id.bannerListView);
        // The first load shows 6 of the 7 banners; the pull-up below brings in the seventh.
        ServerRule.await(() -> banners.getCount() == 6);
        ViewPager pictures = (ViewPager) activity.findViewById(R.id.bannerAdvertisementViewpager);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // The picture pager shows 5 pages while the list has 6 rows.
        assertEquals(5, pictures.getAdapter().getCount());
        // 广告7 was added last yet sits at row 0, so the newest banner comes first.
        assertEquals("广告7", CardFixtures.rowText(banners.getAdapter(), 0, R.id.title));
        CardFixtures.pullUp((PullToRefreshScrollView) activity.findViewById(R.id.bannerRefreshView));
        ServerRule.await(() -> banners.getCount() == 7);
        EditText keyWords = (EditText) activity.findViewById(R.id.keyWords);
        keyWords.setText("广告1");
        // Of 广告1 to 广告7 only one title contains 广告1, so the filtered list has one row.
        ServerRule.await(() -> banners.getCount() == 1);

        // Row 0 of the filtered list is 广告1, which the comment screen receives as a ListBanner
        // extra.
        banners.performItemClick(null, 0, 0);
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("广告1", ((ListBanner) comment.getSerializableExtra("listBanner")).getD_title());
        click(activity.findViewById(R.id.menu));
        assertEquals(PublishBannerActivity.class.getName(), nextScreen(activity));
        // The keyword is cleared so it does not filter the supply and demand tabs that follow.
        keyWords.setText(null);

        click(activity.findViewById(R.id.provide));
        ListView supplies = (ListView) activity.findViewById(R.id.provideGridView);
        // Two supplies exist, but the list is expected to show only the other member's.
        ServerRule.await(() -> supplies.getCount() == 1);
        assertEquals("张三的茶叶", CardFixtures.rowText(supplies.getAdapter(), 0, R.id.goodsName));
        supplies.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProvideProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the post's id as a string extra.
        assertEquals(supply.get("id"), detail.getStringExtra("id"));
        click(activity.findViewById(R.id.menu));
        assertEquals(PublishProvideActivity.class.getName(), nextScreen(activity));

        click(activity.findViewById(R.id.demand));
        ListView demands = (ListView) activity.findViewById(R.id.demandListView);
        ServerRule.await(() -> demands.getCount() == 2);
        ((EditText) activity.findViewById(R.id.keyWords)).setText("纸箱");
        // The keyword narrows the two demands to the one whose name contains 纸箱.
        ServerRule.await(() -> demands.getCount() == 1);
        demands.performItemClick(null, 0, 0);
        detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemandProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(demand.get("id"), detail.getStringExtra("id"));
        click(activity.findViewById(R.id.menu));
        assertEquals(PublishDemandActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void aGuestIsSentToLogInToPublish() {
        // No login state is set here, so the screen runs as a guest.
        CircleActivity activity = Robolectric.buildActivity(CircleActivity.class).setup().get();
        // Waits for the loading dialog to close before the menu is clicked.
        CardFixtures.loaded();
        click(activity.findViewById(R.id.menu));
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
    }
}

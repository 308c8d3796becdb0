/*
 * A single Robolectric test for the favorites screen. It logs in a member who has collected 21
 * other members and one banner, then checks that the member tab pages 20 rows and then 1, that
 * tapping a member row opens that member's card, that the banner tab lists the banner, and that
 * the other tab shows its empty view.
 */
package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.CardFixtures.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void collectedMembersArePagedAndCollectedBannersAndOthersListed() {
        Map<String, Object> me = CardFixtures.member(server, "13800000001", "李四");
        // The members get the numbers 13900000001 to 13900000021, each recorded in
        // contacts.collections as collected by me. 21 is one more than the first page, so one pull
        // is needed to see them all.
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> other = CardFixtures.member(server, String.valueOf(13900000000L + i), "会员" + i);
            Map<String, Object> collected = new LinkedHashMap<>();
            collected.put("member", me.get("memberid"));
            collected.put("collected", other.get("memberid"));
            server.backend.contacts.collections.add(collected);
        }
        // The banner's collection is recorded in circle.collections under the login name, with
        // "banner:" followed by the banner id.
        Map<String, Object> banner = CardFixtures.banner(server, server.backend.member("13900000001"), "新品上市");
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("LoginName", "13800000001");
        mark.put("what", "banner:" + banner.get("id"));
        server.backend.circle.collections.add(mark);
        CardFixtures.login(me);

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        PullToRefreshListView members = (PullToRefreshListView) activity.findViewById(R.id.personListView);
        ServerRule.await(() -> members.getRefreshableView().getCount() == 20);
        // Row 0 is expected to be the last member collected (i = 21), so the list runs newest
        // first.
        assertEquals("会员21", CardFixtures.rowText(members.getRefreshableView().getAdapter(), 0, R.id.personName));
        CardFixtures.pullUp(members);
        ServerRule.await(() -> members.getRefreshableView().getCount() == 21);
        // After paging, position 20 is the last of the 21 rows. Since the list runs newest first,
        // that row is the first member collected, i = 1, whose number is 13900000000 + 1.
        members.getRefreshableView().performItemClick(null, 20, 0);
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("13900000001", card.getStringExtra("loginName"));

        click(activity.findViewById(R.id.bannerFavorite));
        ListView banners = ((PullToRefreshListView) activity.findViewById(R.id.bannerListView)).getRefreshableView();
        ServerRule.await(() -> banners.getCount() == 1);
        assertEquals("新品上市", CardFixtures.rowText(banners.getAdapter(), 0, R.id.title));

        click(activity.findViewById(R.id.otherFavorite));
        // The empty-data view is looked up through the list's parent because it sits beside the
        // list, not inside it.
        View others = (View) activity.findViewById(R.id.otherListView).getParent();
        assertEquals(View.VISIBLE, others.findViewById(R.id.emptyData).getVisibility());
    }
}

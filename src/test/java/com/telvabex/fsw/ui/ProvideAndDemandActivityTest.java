/*
 * Tests a member's supplies-and-demands page and the demand detail screen, viewed by another
 * member. Twenty-one supplies fill a first page of 20, newest first, with the rest loaded by a
 * pull-up. The single demand opens a detail screen whose fields are formatted from the stored
 * record, and collecting it stores a "3:" plus id key. A second test checks that one's own demand
 * hides collect and contact and that an unknown id is answered with a toast.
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
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProvideAndDemandActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aMembersSuppliesAndDemandsArePagedAndADemandIsShownAndCollected() {
        Map<String, Object> owner = CardFixtures.member(server, "13800000002", "张三");
        // Posting 供应1 to 供应21 gives one more than the first page of 20. Row 0 is expected to be
        // the last posted.
        for (int i = 1; i <= 21; i++) {
            CardFixtures.post(server, true, owner, "供应" + i);
        }
        Map<String, Object> demand = CardFixtures.post(server, false, owner, "采购茶叶");
        // These fields are set on the returned map after posting, before the screen is built and
        // reads them.
        demand.put("brand", "龙井");
        demand.put("NUMs", "5");
        demand.put("Notice", "明前\"特级\"茶");
        // The viewer is 13800000001 and the page belongs to 13800000002. For that reason the
        // publish button is expected to stay hidden.
        CardFixtures.login(CardFixtures.member(server, "13800000001", "李四"));

        Intent intent = new Intent().putExtra("loginName", "13800000002");
        ProvideAndDemandActivity activity = Robolectric.buildActivity(ProvideAndDemandActivity.class, intent).setup().get();
        PullToRefreshListView supplies = (PullToRefreshListView) activity.findViewById(R.id.provideGridView);
        ServerRule.await(() -> supplies.getRefreshableView().getCount() == 20);
        assertEquals("供应21", CardFixtures.rowText(supplies.getRefreshableView().getAdapter(), 0, R.id.goodsName));
        assertEquals(View.GONE, activity.findViewById(R.id.publishProvide).getVisibility());
        // The pull-up is expected to fetch the 21st supply as a second page.
        CardFixtures.pullUp(supplies);
        ServerRule.await(() -> supplies.getRefreshableView().getCount() == 21);

        click(activity.findViewById(R.id.demand));
        ListView demands = ((PullToRefreshListView) activity.findViewById(R.id.demandListView)).getRefreshableView();
        ServerRule.await(() -> demands.getCount() == 1);
        // Clicking the only demand row is expected to start the demand detail screen.
        demands.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemandProductDetailActivity.class.getName(), open.getComponent().getClassName());

        DemandProductDetailActivity detail = Robolectric.buildActivity(DemandProductDetailActivity.class, open).setup().get();
        ServerRule.await(() -> "采购茶叶".equals(text(detail.findViewById(R.id.demandName))));
        // NUMs "5" is expected to be shown with a label and a unit.
        assertEquals("需求数量：5个", text(detail.findViewById(R.id.demandAmount)));
        assertEquals("品牌：龙井", text(detail.findViewById(R.id.demandBrand)));
        assertEquals("张三", text(detail.findViewById(R.id.buyersName)));
        assertEquals("杭州市文三路1号", text(detail.findViewById(R.id.buyersAddress)));
        click(detail.findViewById(R.id.collect));
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored collection key is expected to be "3:" followed by the demand's id, which is
        // not a fixed number.
        assertEquals("3:" + demand.get("id"), server.backend.circle.collections.get(0).get("what"));
    }

    @Test
    public void myOwnDemandCannotBeCollectedAndAnUnknownOneIsRefused() {
        CardFixtures.login(CardFixtures.member(server, "13800000001", "李四"));
        // The loginName matches the logged-in member, so the page counts as one's own. The id 404
        // matches no demand.
        Intent intent = new Intent().putExtra("id", "404").putExtra("loginName", "13800000001");
        DemandProductDetailActivity detail = Robolectric.buildActivity(DemandProductDetailActivity.class, intent).setup().get();
        // Collect and contact are expected to be hidden here, while the refusal toast arrives only
        // after the request.
        assertEquals(View.GONE, detail.findViewById(R.id.collect).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.contact).getVisibility());
        ServerRule.await(() -> "该需求不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}

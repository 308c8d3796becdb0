/*
 * Robolectric tests drive the enterprise exchange screen and its follow-on screens against a
 * backend seeded through the ServerRule, then check what the screens list and which activities
 * their clicks start. Each test fills server.backend.enterprise before calling
 * buildActivity(...).setup(), so the data is in place when the screen first loads, and then polls
 * with ServerRule.await for the lists to fill. The pull helper fakes a three-event touch drag on
 * the pull-to-refresh scroll view, which loads the next page or re-runs a search. The text helper
 * reads any TextView under a given view, and tearDown runs CircleFixtures.settle after every test.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseExchangeActivityTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own rule, and its
     * backend holds only what that test adds.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void tearDown() {
        CircleFixtures.settle();
    }

    @Test
    public void bannersTypesAndInformationSearchedAndPaged() {
        // The two articles under "154" are the ones the banner pager is expected to show, two
        // pages in this order. The image paths checked after the slide click at the end of the
        // test are these two paths.
        server.backend.enterprise.addArticle("154", "横幅一", "upload/b1.png", "2024-05-01");
        server.backend.enterprise.addArticle("154", "横幅二", "upload/b2.png", "2024-05-02");
        server.backend.enterprise.addType("茶叶");
        server.backend.enterprise.addType("机械");
        // Titles 1 to 3 get one prefix and 4 to 10 another, so a search on the first prefix should
        // keep exactly three rows. The day part is i % 10, so for i = 10 it becomes 0.
        for (int i = 1; i <= 10; i++) {
            server.backend.enterprise.addArticle("157", (i <= 3 ? "茶市资讯" : "行业资讯") + i, "upload/i.png", "2024-05-0" + i % 10);
        }
        EnterpriseExchangeActivity activity = Robolectric.buildActivity(EnterpriseExchangeActivity.class).setup().get();
        ListView information = (ListView) activity.findViewById(R.id.companyInformationListView);
        // The first page is expected to hold 8 of the 10 articles; the other 2 only arrive after a
        // pull up.
        ServerRule.await(() -> information.getAdapter().getCount() == 8);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerView).getVisibility());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.bannerViewpager)).getAdapter().getCount());
        GridView grid = (GridView) activity.findViewById(R.id.companyTypeGrid);
        // Position 1 holds the second type added, so the grid is expected to keep the order in
        // which the types were added.
        assertEquals("机械", text(grid.getAdapter().getView(1, null, grid), R.id.typeName));
        // Row 0 is expected to be the first article added with the search prefix (i = 1), so the
        // list keeps insertion order.
        assertEquals("茶市资讯1", text(information.getAdapter().getView(0, null, information), R.id.title));

        // Passing false scrolls to the bottom and drags upward, which loads the next page: 8 rows
        // plus the remaining 2 gives 10.
        pull(activity, false);
        ServerRule.await(() -> information.getAdapter().getCount() == 10);

        ((EditText) activity.findViewById(R.id.searchEditText)).setText("茶市");
        // The keyword must be in the search box before the pull down from the top, because that
        // refresh re-queries with it. The count drops from 10 to the 3 matching titles, and row 2
        // is the third one.
        pull(activity, true);
        ServerRule.await(() -> information.getAdapter().getCount() == 3);
        assertEquals("茶市资讯3", text(information.getAdapter().getView(2, null, information), R.id.title));

        ViewPager banner = (ViewPager) activity.findViewById(R.id.bannerViewpager);
        // Clicking the first slide's photo is expected to pass every banner image path, in order,
        // to the photo viewer, not only the clicked one.
        banner.getChildAt(0).findViewById(R.id.slide_photo).performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PriPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(Arrays.asList("upload/b1.png", "upload/b2.png"), photos.getStringArrayListExtra("priImgList"));
    }

    @Test
    public void typesAndExpandingCompaniesOpenTheirDetails() {
        server.backend.enterprise.addType("茶叶");
        // Only the first company's sector matches a stored type; the nine others have a sector
        // that is never added as a type, so the grid is expected to show a single entry.
        company("龙井茶业", "茶叶");
        for (int i = 1; i <= 9; i++) {
            company("机械厂" + i, "机械");
        }
        EnterpriseExchangeActivity activity = Robolectric.buildActivity(EnterpriseExchangeActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.companyTypeGrid);
        // The adapter is checked for null first because the grid may not have one until the types
        // have loaded.
        ServerRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        grid.performItemClick(null, 0, 0);
        Intent typeIntent = shadowOf(activity).getNextStartedActivity();
        EnterpriseVocationActivity vocation =
                Robolectric.buildActivity(EnterpriseVocationActivity.class, typeIntent).setup().get();
        ListView companies = (ListView) vocation.findViewById(R.id.companyListView);
        // The screen built from the grid click's intent is expected to list only the one company
        // whose sector matches the clicked type.
        ServerRule.await(() -> companies.getAdapter().getCount() == 1);
        companies.performItemClick(null, 0, 0);
        EnterpriseMessageActivity detail = Robolectric.buildActivity(EnterpriseMessageActivity.class,
                shadowOf(vocation).getNextStartedActivity()).setup().get();
        ServerRule.await(() -> "龙井茶业".equals(text(detail.getWindow().getDecorView(), R.id.companyName)));
        assertEquals("茶叶", text(detail.getWindow().getDecorView(), R.id.business));
        // The expected address is the Province, City, Area and Addres values from company() joined
        // in that order with no separators.
        assertEquals("浙江杭州西湖区龙井路1号", text(detail.getWindow().getDecorView(), R.id.address));

        activity.findViewById(R.id.expandCompany).performClick();
        ListView expand = (ListView) activity.findViewById(R.id.expandCompanyListView);
        // The expanded list covers companies of every type: 10 in all, 8 on the first page, and
        // pulling up brings it to 10.
        ServerRule.await(() -> expand.getAdapter().getCount() == 8);
        assertEquals(View.GONE, activity.findViewById(R.id.viewFindCompany).getVisibility());
        pull(activity, false);
        ServerRule.await(() -> expand.getAdapter().getCount() == 10);
        View row = expand.getAdapter().getView(9, null, expand);
        assertEquals("机械厂9", text(row, R.id.companyName));
        assertEquals("联系人:王经理", text(row, R.id.linkman));
        // Row 9 is the last company added. The id it passes must equal the tenth key of the
        // backend's companies map, so the check depends on that map iterating in insertion order.
        expand.performItemClick(null, 9, 9);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterpriseMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.backend.enterprise.companies.keySet().toArray()[9], open.getStringExtra("id"));

        // settle runs here before the free-expand click, as well as after the test.
        CircleFixtures.settle();
        activity.findViewById(R.id.freeExpandCompany).performClick();
        assertEquals(FreeToExpandEnterpriseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownCompanyAndEmptyTypeAreSaid() {
        // addType returns the stored type map, and its C_KIND_NAME value is expected to be the
        // list screen's toolbar title.
        Map<String, Object> type = server.backend.enterprise.addType("茶叶");
        // No company was stored under this id, so the detail screen is expected to show its
        // not-found toast.
        Intent intent = new Intent().putExtra("id", "404");
        Robolectric.buildActivity(EnterpriseMessageActivity.class, intent).setup();
        ServerRule.await(() -> "企业不存在".equals(ShadowToast.getTextOfLatestToast()));

        EnterpriseExchangeActivity activity = Robolectric.buildActivity(EnterpriseExchangeActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.companyTypeGrid);
        ServerRule.await(() -> grid.getAdapter() != null);
        // The only type has no companies, so the list screen is expected to show its empty-data
        // view with the matching text.
        grid.performItemClick(null, 0, 0);
        EnterpriseVocationActivity vocation = Robolectric.buildActivity(EnterpriseVocationActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ServerRule.await(() -> vocation.findViewById(R.id.emptyData).getVisibility() == View.VISIBLE);
        assertEquals("该类型下暂无企业", text(vocation.getWindow().getDecorView(), R.id.noData));
        assertEquals(type.get("C_KIND_NAME"), text(vocation.getWindow().getDecorView(), R.id.toolBarTitle));
    }

    /**
     * Every company gets the same services, contact and address values, so only the name and
     * sector tell them apart. The keys are spelled as the backend reads them.
     */
    private void company(String name, String type) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("Company_name", name);
        fields.put("Sectors", type);
        fields.put("Services", "批发零售");
        fields.put("Linkman", "王经理");
        fields.put("LinkTel", "0571-88000000");
        fields.put("Province", "浙江");
        fields.put("City", "杭州");
        fields.put("Area", "西湖区");
        fields.put("Addres", "龙井路1号");
        server.backend.enterprise.putCompany(null, fields);
    }

    /** Drags the screen's scroll view down from its top, or up from its bottom, far enough to refresh. */
    private static void pull(Activity activity, boolean down) {
        PullToRefreshScrollView refresh = (PullToRefreshScrollView) activity.findViewById(R.id.refreshScrollView);
        ScrollView scroll = refresh.getRefreshableView();
        // Passing true scrolls to the top and passing false scrolls to the full content height, so
        // the drag starts at the edge where it counts as a pull rather than a scroll.
        scroll.scrollTo(0, down ? 0 : scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // The first event sets the start point and the next two the end point. Pulling down
            // goes from y 100 to 400, and pulling up goes from 400 to 100, a 300-pixel drag either
            // way.
            float y = i == 0 ? (down ? 100 : 400) : (down ? 400 : 100);
            // The events are stamped 50 ms apart from one shared down time, with x fixed at 50, so
            // the three events read as one gesture.
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 50, y, 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static String text(View parent, int id) {
        // A view that is not a TextView raises ClassCastException, and an id missing under parent
        // raises NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

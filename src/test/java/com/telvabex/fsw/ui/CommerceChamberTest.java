/*
 * Drives the commerce chamber screens and the free-expand form with Robolectric. Photo picking
 * keeps its state in static fields of MultipleChoiceUtils, so setUp resets that state and logs in
 * through CircleFixtures before each test, and tearDown settles afterwards. The photo tests pick
 * through LocalAlbumActivity and then stop and restart the screen, so its restart path reads the
 * picked photos; they wait on MultipleChoiceUtils.max before counting grid cells. Each photo grid
 * shows one add cell after the photos.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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

/** The commerce chamber screens, and the free-expand form that picks photos the same way. */
@RunWith(RobolectricTestRunner.class)
public class CommerceChamberTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // The picker state is static and outlives each test, so it is cleared before the next
        // screen reads it.
        CircleFixtures.resetPicker();
        CircleFixtures.login(server, "13900000008");
    }

    @After
    public void tearDown() {
        CircleFixtures.settle();
    }

    @Test
    public void detailShowsItsPagesAndOpensMembersManagementAndJoining() {
        CommerceChamberDetailActivity detail =
                Robolectric.buildActivity(CommerceChamberDetailActivity.class).setup().get();
        ViewPager banner = (ViewPager) detail.findViewById(R.id.banner_viewpager);
        // The banner has three pages. Selecting index 2 shows "3/3", so the indicator counts from
        // 1.
        assertEquals(3, banner.getAdapter().getCount());
        banner.setCurrentItem(2);
        assertEquals("3/3", ((TextView) detail.findViewById(R.id.banner_length)).getText().toString());

        assertOpens(detail, R.id.commerce_chamber_member, CommerceChamberMemberActivity.class);
        assertOpens(detail, R.id.commerce_chamber_manager, CommerceChamberManagerActivity.class);
        assertOpens(detail, R.id.commerce_chamber_manage, CommerceChamberManageActivity.class);
        assertOpens(detail, R.id.join_commerce_chamber, ApplyJoinCommerceChamberActivity.class);
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    /**
     * Page 0 (companies) is empty, and page 1 (persons) has 6 rows; clicking the persons tab
     * selects page 1 and turns that tab white.
     */
    @Test
    public void membersShowCompaniesAndPersons() {
        CommerceChamberMemberActivity members =
                Robolectric.buildActivity(CommerceChamberMemberActivity.class).setup().get();
        ViewPager pages = (ViewPager) members.findViewById(R.id.content);
        assertEquals(0, ((ListView) pages.getChildAt(0).findViewById(R.id.member_list_view)).getCount());
        assertEquals(6, ((ListView) pages.getChildAt(1).findViewById(R.id.member_list_view)).getCount());
        TextView persons = (TextView) members.findViewById(R.id.person_business_card);
        persons.performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(members.getResources().getColor(R.color.white), persons.getCurrentTextColor());
    }

    /**
     * Adding row 3 marks only that row as added; row 2 still offers to add. The state survives a
     * freshly built row view, so it lives in the adapter's data and not in the view. On the remove
     * page, clicking row 0 twice removes two members, leaving 8, while the add list keeps 10 rows.
     */
    @Test
    public void managementAddsAndRemovesMembers() {
        CommerceChamberManageActivity manage =
                Robolectric.buildActivity(CommerceChamberManageActivity.class).setup().get();
        manage.findViewById(R.id.manageMember).performClick();
        ManageCommerceChamberMemberActivity members = Robolectric.buildActivity(
                ManageCommerceChamberMemberActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        ViewPager pages = (ViewPager) members.findViewById(R.id.content);
        ListView add = (ListView) pages.getChildAt(0).findViewById(R.id.noticeListView);
        add.getAdapter().getView(3, null, add).findViewById(R.id.operate).performClick();
        assertEquals("已添加", operate(add, 3).getText().toString());
        assertEquals("添加", operate(add, 2).getText().toString());

        members.findViewById(R.id.remove_member).performClick();
        assertEquals(1, pages.getCurrentItem());
        ListView remove = (ListView) pages.getChildAt(1).findViewById(R.id.noticeListView);
        operate(remove, 0).performClick();
        operate(remove, 0).performClick();
        assertEquals(8, remove.getAdapter().getCount());
        assertEquals(10, add.getAdapter().getCount());
    }

    @Test
    public void joinApplicationTakesItsCompanyPhotos() throws Exception {
        // One picture is put in the album, so a pick of one item finds it.
        CircleFixtures.picture("licence.png");
        ActivityController<ApplyJoinCommerceChamberActivity> controller =
                Robolectric.buildActivity(ApplyJoinCommerceChamberActivity.class).setup();
        ApplyJoinCommerceChamberActivity apply = controller.get();
        apply.findViewById(R.id.company_basic_info).performClick();
        ViewPager pages = (ViewPager) apply.findViewById(R.id.content);
        assertEquals(1, pages.getCurrentItem());
        GridView photos = (GridView) pages.getChildAt(1).findViewById(R.id.goodsImages);
        pickFromAlbum(apply, photos, 1);
        // Restarting the screen is what makes it read the album's choice into its grid.
        controller.pause().stop().restart().start().resume();
        ServerRule.await(() -> MultipleChoiceUtils.max == 1);
        // One photo plus the add cell makes two cells.
        assertEquals(2, photos.getAdapter().getCount());

        controller.pause().stop().destroy();
        // Destroying the screen must clear the shared list of chosen photos.
        assertTrue(MultipleChoiceUtils.drr.isEmpty());
    }

    /**
     * Five photos are picked, so the grid holds five photo cells and the add cell. A click on a
     * photo opens PhotoActivity with its index as "ID". Once the limit is reached, the add cell at
     * index 5 starts nothing.
     */
    @Test
    public void freeExpandTakesUpToFivePhotos() throws Exception {
        for (int i = 0; i < 5; i++) {
            CircleFixtures.picture("shop" + i + ".png");
        }
        ActivityController<FreeToExpandEnterpriseActivity> controller =
                Robolectric.buildActivity(FreeToExpandEnterpriseActivity.class).setup();
        FreeToExpandEnterpriseActivity expand = controller.get();
        GridView photos = (GridView) expand.findViewById(R.id.goodsImages);
        pickFromAlbum(expand, photos, 5);
        controller.pause().stop().restart().start().resume();
        ServerRule.await(() -> MultipleChoiceUtils.max == 5);
        assertEquals(6, photos.getAdapter().getCount());

        photos.performItemClick(null, 4, 4);
        Intent preview = shadowOf(expand).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(4, preview.getIntExtra("ID", -1));
        photos.performItemClick(null, 5, 5);
        assertNull(shadowOf(expand).getNextStartedActivity());
    }

    /** Clicks the grid's add cell and picks the album's first pictures. */
    private static void pickFromAlbum(Activity screen, GridView grid, int count) {
        // The add cell is always the last one, so its position is the count minus one.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        GridView albumGrid = (GridView) album.findViewById(R.id.albumGrid);
        for (int i = 0; i < count; i++) {
            // Chooses the first count pictures of the album, by position.
            albumGrid.performItemClick(null, i, i);
        }
        ((Button) album.findViewById(R.id.finishPick)).performClick();
    }

    /**
     * Builds a new row view on each call, so the label reflects the adapter's current data.
     */
    private static TextView operate(ListView list, int row) {
        return (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.operate);
    }

    /**
     * Relies on the click starting the screen synchronously, since the main looper is not idled
     * here.
     */
    private static void assertOpens(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

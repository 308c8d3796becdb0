/*
 * Covers the supply publish screen and the picker it shares with the album and photo-viewer
 * screens. The tests pick images from the device album, remove one, hit the pick limit and publish
 * a supply whose photos are uploaded. Picks pass between screens only through static
 * MultipleChoiceUtils fields: drr for chosen paths, max for their count and can_check for the
 * limit. So setUp resets the picker, and a test brings the publish screen back to the foreground
 * to make it reread them. The pick helper confirms the first entry of a popup picker and returns
 * false until the popup shows, so it can be retried inside ServerRule.await.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PublishProvideActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        CircleFixtures.resetPicker();
        CircleFixtures.login(server, "13900000001");
    }

    @After
    public void tearDown() {
        CircleFixtures.settle();
    }

    @Test
    public void photosArePickedFromTheAlbumShownAndRemoved() throws Exception {
        // Three files are placed but the text file is not an image, so the album lists 2.
        String first = CircleFixtures.picture("a.png");
        CircleFixtures.picture("b.jpg");
        CircleFixtures.picture("notes.txt");
        ActivityController<PublishProvideActivity> controller =
                Robolectric.buildActivity(PublishProvideActivity.class).setup();
        PublishProvideActivity publish = controller.get();
        GridView grid = (GridView) publish.findViewById(R.id.goodsImages);
        // With nothing picked the grid holds only the add-photo slot.
        assertEquals(1, grid.getAdapter().getCount());

        // Clicking the add slot launches the album instead of a viewer.
        grid.performItemClick(null, 0, 0);
        Intent albumIntent = shadowOf(publish).getNextStartedActivity();
        assertEquals(LocalAlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        // The album is built from the captured intent so it receives whatever extras the publish
        // screen set.
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class, albumIntent).setup().get();
        GridView albumGrid = (GridView) album.findViewById(R.id.albumGrid);
        assertEquals(2, albumGrid.getAdapter().getCount());
        albumGrid.performItemClick(null, 0, 0);
        albumGrid.performItemClick(null, 1, 1);
        // Two picked against the limit of 5 shown on the finish button.
        assertEquals("完成(2/5)", ((Button) album.findViewById(R.id.finishPick)).getText().toString());
        album.findViewById(R.id.finishPick).performClick();
        assertTrue(album.isFinishing());

        // Moves the publish screen out of and back into the foreground, as when the album closes,
        // so it rereads the static picks.
        controller.pause().stop().restart().start().resume();
        ServerRule.await(() -> MultipleChoiceUtils.max == 2);
        // Two photos plus the add slot make 3 grid items.
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(MultipleChoiceUtils.drr.contains(first));

        // Clicking a photo rather than the add slot opens the viewer with that position, 1, as its
        // ID extra.
        grid.performItemClick(null, 1, 1);
        Intent photoIntent = shadowOf(publish).getNextStartedActivity();
        assertEquals(1, photoIntent.getIntExtra("ID", -1));
        // The viewer is expected to delete the photo at position 1, so only this first path should
        // remain.
        String kept = MultipleChoiceUtils.drr.get(0);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, photoIntent).setup().get();
        photo.findViewById(R.id.menu).performClick();
        assertTrue(photo.isFinishing());
        assertEquals(Arrays.asList(kept), MultipleChoiceUtils.drr);
        controller.pause().stop().restart().start().resume();
        // One photo plus the add slot leaves 2 grid items.
        ServerRule.await(() -> MultipleChoiceUtils.max == 1);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void theAlbumStopsAtTheScreensLimit() throws Exception {
        for (int i = 0; i < 6; i++) {
            CircleFixtures.picture("p" + i + ".png");
        }
        // The limit is set before the album is built so the album reads 5 when it starts.
        MultipleChoiceUtils.can_check = 5;
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class).setup().get();
        GridView albumGrid = (GridView) album.findViewById(R.id.albumGrid);
        // Six clicks against a limit of 5: the sixth is refused with a toast.
        for (int i = 0; i < 6; i++) {
            albumGrid.performItemClick(null, i, i);
        }
        assertEquals("最多只能选择5张图片", ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.finishPick).performClick();
        // The refused sixth pick leaves 5 paths.
        assertEquals(5, MultipleChoiceUtils.drr.size());
    }

    @Test
    public void aSupplyIsPublishedWithItsPhotos() throws Exception {
        // Seeds the category list the picker loads from the backend; the first entry is the one
        // pick() confirms.
        server.backend.circle.types.put("149", Arrays.asList("茶叶", "瓷器"));
        ActivityController<PublishProvideActivity> controller =
                Robolectric.buildActivity(PublishProvideActivity.class).setup();
        PublishProvideActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.goodsName)).setText("龙井");
        ((EditText) activity.findViewById(R.id.goodsBrand)).setText("西湖");
        ((EditText) activity.findViewById(R.id.keyWord)).setText("绿茶");
        ((EditText) activity.findViewById(R.id.goodsDescribe)).setText("明前新茶");
        ((EditText) activity.findViewById(R.id.goodsPrice)).setText("300");
        // All text fields are filled but no photo is picked, so photos are refused first.
        activity.findViewById(R.id.publish).performClick();
        assertEquals("请选择商品宣传图片", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        CircleFixtures.pickPhotos(controller, "tea1.png", "tea2.png");
        activity.findViewById(R.id.publish).performClick();
        // With photos picked, the missing category is refused next.
        assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // The category picker may not open until its list has arrived, so the click is retried
        // until a popup shows.
        ServerRule.await(() -> pick(activity, R.id.categoryView));
        assertEquals("茶叶", ((TextView) activity.findViewById(R.id.goodsCategory)).getText().toString());
        // City is picked once with no retry; its first entry is accepted whatever it is.
        pick(activity, R.id.cityView);
        activity.findViewById(R.id.publish).performClick();
        ServerRule.await(() -> server.backend.circle.supplies.size() == 1);

        Map<String, Object> supply = server.backend.circle.supplies.get(0);
        assertEquals("龙井", supply.get("strBrandName"));
        assertEquals("茶叶", supply.get("strCategory"));
        assertEquals("13900000001", supply.get("strPhone"));
        // Two picked photos yield exactly 2 uploads.
        assertEquals(2, server.backend.upload.pictures.size());
        // The second uploaded key is expected in the second image field.
        assertEquals(server.backend.upload.pictures.keySet().toArray()[1], supply.get("strBrandImage2"));
        // Whichever city came first, it must not be sent empty.
        assertTrue(!supply.get("City").toString().isEmpty());
        ServerRule.await(() -> ((EditText) activity.findViewById(R.id.goodsName)).getText().length() == 0);
        // The form reset after success clears the shared picks as well.
        assertTrue(MultipleChoiceUtils.drr.isEmpty());
        // 下一条少选一张：照片格子从头数起
        CircleFixtures.pickPhotos(controller, "tea3.png");
    }

    /** Opens the picker behind the view and confirms its first choice; false while nothing opens. */
    private static boolean pick(PublishProvideActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // Runs the click's queued work so any popup is already shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The application shadow holds the most recent popup window from any screen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // No popup yet, or one already dismissed, means nothing opened; the caller may retry.
        if (popup == null || !popup.isShowing()) {
            return false;
        }
        popup.getContentView().findViewById(R.id.pickerConfirm).performClick();
        return true;
    }
}

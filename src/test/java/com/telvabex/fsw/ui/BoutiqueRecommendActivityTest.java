/*
 * Walks a recommendation through its whole life: the empty list, publishing with a picture,
 * editing the same entry, opening its picture from the banner of a newly built list screen, and
 * deleting it. Screens are chained by reading each started intent and building its target
 * activity. Results are handed back to the list screen by hand.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BoutiqueRecommendActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        CircleFixtures.resetPicker();
        CircleFixtures.login(server, "13900000003");
    }

    @After
    public void tearDown() {
        CircleFixtures.settle();
    }

    @Test
    public void recommendationsArePublishedEditedAndDeleted() throws Exception {
        BoutiqueRecommendActivity list = Robolectric.buildActivity(BoutiqueRecommendActivity.class).setup().get();
        // With an empty backend, the list shows its empty-state toast and view.
        ServerRule.await(() -> "暂无精品推荐".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyData).getVisibility());

        list.findViewById(R.id.createBoutique).performClick();
        ShadowActivity.IntentForResult create = shadowOf(list).getNextStartedActivityForResult();
        PublishBoutiqueRecommendActivity publish =
                Robolectric.buildActivity(PublishBoutiqueRecommendActivity.class, create.intent).setup().get();
        type(publish, R.id.projectName, "有机茶园");
        type(publish, R.id.projectSummarize, "百亩茶园招商");
        type(publish, R.id.siteUrl, "http://tea.example");
        publish.findViewById(R.id.save).performClick();
        // Saving without a picture is refused with a toast.
        assertEquals("请选择项目图片", ShadowToast.getTextOfLatestToast());
        // Adding a file to the shared MultipleChoiceUtils.drr list is how the test supplies the
        // chosen picture to the publish screen.
        MultipleChoiceUtils.drr.add(CircleFixtures.picture("garden.png"));
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.save).performClick();
        ServerRule.await(publish::isFinishing);
        // Result code 1 is then given back to the list screen below.
        assertEquals(1, shadowOf(publish).getResultCode());

        shadowOf(list).receiveResult(create.intent, 1, shadowOf(publish).getResultIntent());
        ListView listView = (ListView) list.findViewById(R.id.boutiqueListView);
        ServerRule.await(() -> listView.getAdapter().getCount() == 1);
        // The stored ProjectImage is expected to be the key under which the backend kept the
        // upload.
        assertEquals(server.backend.upload.pictures.keySet().iterator().next(),
                server.backend.circle.recommendations.get(0).get("ProjectImage"));

        // Tapping the row opens the editor for result, prefilled with the saved fields.
        listView.performItemClick(null, 0, 0);
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        PublishBoutiqueRecommendActivity editor =
                Robolectric.buildActivity(PublishBoutiqueRecommendActivity.class, edit).setup().get();
        assertEquals("有机茶园", ((EditText) editor.findViewById(R.id.projectName)).getText().toString());
        type(editor, R.id.projectName, "生态茶园");
        editor.findViewById(R.id.save).performClick();
        ServerRule.await(editor::isFinishing);
        shadowOf(list).receiveResult(edit, 1, null);
        // Waits for the redrawn row to show the new title. The backend still holding one
        // recommendation shows that the edit replaced the entry rather than adding one.
        ServerRule.await(() -> listView.getAdapter().getCount() == 1 && listView.getChildCount() == 1
                && "生态茶园".equals(((TextView) listView.getChildAt(0).findViewById(R.id.titleText)).getText().toString()));
        assertEquals(1, server.backend.circle.recommendations.size());

        // A freshly built list screen shows the banner pager once the recommendation with a
        // picture has loaded.
        BoutiqueRecommendActivity again = Robolectric.buildActivity(BoutiqueRecommendActivity.class).setup().get();
        ServerRule.await(() -> again.findViewById(R.id.bannerView).getVisibility() == View.VISIBLE);
        ViewPager banner = (ViewPager) again.findViewById(R.id.bannerViewpager);
        banner.getChildAt(0).findViewById(R.id.slide_photo).performClick();
        Intent photos = shadowOf(again).getNextStartedActivity();
        PriPhotoActivity photo = Robolectric.buildActivity(PriPhotoActivity.class, photos).setup().get();
        // The viewer's title counts the images, here one of one.
        assertEquals("1/1", ((TextView) photo.findViewById(R.id.toolBarTitle)).getText().toString());
        assertEquals(server.backend.circle.recommendations.get(0).get("ProjectImage"),
                photos.getStringArrayListExtra("priImgList").get(0));

        // The sequence that removes the entry is a first delete click, then selecting row 0, then
        // a second delete click. Idling in between lets the first click settle.
        list.findViewById(R.id.deleteBoutique).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        listView.performItemClick(null, 0, 0);
        list.findViewById(R.id.deleteBoutique).performClick();
        ServerRule.await(() -> list.findViewById(R.id.emptyData).getVisibility() == View.VISIBLE);
        assertTrue(server.backend.circle.recommendations.isEmpty());
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}

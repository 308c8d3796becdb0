/*
 * Tests two card screens under Robolectric against ServerRule's fake backend, with members and
 * login prepared through CardFixtures. pickAndCrop takes one picture slot through its pick and
 * crop requests and writes the cropped image where the attestation screen reads it; the first test
 * fills both slots, replaces one, then checks the submission and its uploads. The second test
 * opens SaveContactsActivity for a card by its g_id, checks the QR picture and its long-press
 * menu, then tries an id no member has.
 */
package com.telvabex.fsw.ui;

import static com.telvabex.fsw.ui.CardFixtures.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.uitls.Bimp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SincerityAndSaveContactsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Picks a picture for the view and answers the crop by writing the picture where the screen reads it. */
    private static void pickAndCrop(SincerityAttestationActivity activity, int view) throws Exception {
        click(activity.findViewById(view));
        ShadowActivity shadow = shadowOf(activity);
        // Each slot click starts a pick for result; answering it with a content URI leads the
        // screen to request a crop next.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // Both slots use the same file, Bimp.getAvatarPath plus the screen's static imageName, so
        // each crop overwrites the last; the file must exist before RESULT_OK is delivered for the
        // screen to read it.
        try (FileOutputStream out = new FileOutputStream(new File(Bimp.getAvatarPath(activity) + SincerityAttestationActivity.imageName))) {
            Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void theAttestationUploadsBothPicturesAndIsSubmitted() throws Exception {
        Map<String, Object> me = CardFixtures.member(server, "13800000001", "李四");
        CardFixtures.login(me);
        SincerityAttestationActivity activity = Robolectric.buildActivity(SincerityAttestationActivity.class).setup().get();
        // Confirm with no picture chosen is refused with a toast.
        click(activity.findViewById(R.id.confirm));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        pickAndCrop(activity, R.id.idCard);
        pickAndCrop(activity, R.id.businessCard);
        // 身份证重新选一张：替换，不多出一张
        pickAndCrop(activity, R.id.idCard);
        click(activity.findViewById(R.id.confirm));
        // Submission is asynchronous. Afterwards the stored attestation's pic1 and pic2 must both
        // name uploaded pictures, and the member's isrenzheng flag is "1".
        ServerRule.await(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> attestation = server.backend.cards.attestations.get(0);
        assertTrue(server.backend.upload.pictures.containsKey(attestation.get("pic1")));
        assertTrue(server.backend.upload.pictures.containsKey(attestation.get("pic2")));
        assertEquals("1", me.get("isrenzheng"));
    }

    @Test
    public void saveContactsShowsTheCardsQrPictureAndItsMenu() {
        Map<String, Object> owner = CardFixtures.member(server, "13800000002", "张三");
        CardFixtures.login(CardFixtures.member(server, "13800000001", "李四"));
        // The card is looked up by the owner's g_id while a different member is logged in.
        SaveContactsActivity activity = Robolectric.buildActivity(SaveContactsActivity.class,
                new Intent().putExtra("gid", (String) owner.get("g_id"))).setup().get();
        CardFixtures.loaded();
        // No toast after loading means the card lookup succeeded.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The QR view carries a tag once its picture is set; a long press then shows a popup that
        // contains the recognition entry.
        assertNotNull(activity.findViewById(R.id.twoDimensionCode).getTag());
        activity.findViewById(R.id.twoDimensionCode).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertNotNull(menu.getContentView().findViewById(R.id.recognition_two_dimension_code));

        // A g_id no member has gives the missing-user toast asynchronously.
        Robolectric.buildActivity(SaveContactsActivity.class, new Intent().putExtra("gid", "nobody")).setup();
        ServerRule.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}

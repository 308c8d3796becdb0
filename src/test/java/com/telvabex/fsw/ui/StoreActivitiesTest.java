/*
 * Tests the store screens under Robolectric against ServerRule's fake backend, with a member
 * logged in through CircleFixtures before each test and CircleFixtures.settle run after each.
 * OfficialStoreActivity loads a member's two store links by login name and opens a link with
 * ACTION_VIEW. AddStoreActivity takes form fields, photos and a visit time chosen with a date
 * dialog followed by a time dialog, then posts the visit. type fills an EditText by id.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StoreActivitiesTest {
    @Rule
    public ServerRule server = new ServerRule();

    private Map<String, Object> member;

    @Before
    public void setUp() {
        CircleFixtures.resetPicker();
        member = CircleFixtures.login(server, "13900000004");
    }

    @After
    public void tearDown() {
        CircleFixtures.settle();
    }

    @Test
    public void theOfficialStoreShowsTheMembersLinksAndOpensThem() {
        // The links are set on the backend's member map so the screen's fetch returns them; the
        // second has no scheme.
        member.put("PerUrl1", "https://shop.example/13900000004");
        member.put("PerUrl2", "shop2.example");
        Intent intent = new Intent().putExtra("loginName", "13900000004");
        OfficialStoreActivity activity = Robolectric.buildActivity(OfficialStoreActivity.class, intent).setup().get();
        TextView urlOne = (TextView) activity.findViewById(R.id.urlOne);
        // The load is asynchronous; text in the first link marks it done.
        ServerRule.await(() -> urlOne.getText().length() > 0);
        assertEquals("shop2.example", ((TextView) activity.findViewById(R.id.urlTwo)).getText().toString());

        urlOne.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/13900000004", opened.getDataString());
        // After the first link opens, clicking the second, which lacks a scheme, starts no
        // activity, as the null check shows.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.urlTwo).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnknownMemberHasNoStore() {
        Intent intent = new Intent().putExtra("loginName", "13999999999");
        Robolectric.buildActivity(OfficialStoreActivity.class, intent).setup();
        ServerRule.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStoreVisitIsSavedWithItsPhotos() throws Exception {
        ActivityController<AddStoreActivity> controller = Robolectric.buildActivity(AddStoreActivity.class).setup();
        AddStoreActivity activity = controller.get();
        type(activity, R.id.storeName, "西湖店");
        type(activity, R.id.storeAddress, "杭州市西湖区");
        type(activity, R.id.patrolObjective, "检查陈列");
        type(activity, R.id.contactTelephone, "057188886666");
        CircleFixtures.pickPhotos(controller, "front.png", "shelf.png");
        activity.findViewById(R.id.confirm).performClick();
        // Every text field and the photos are filled but no visit time, so confirm is refused with
        // a toast.
        assertEquals("请选择巡视时间", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.visitTimeView).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month index 4 shows as 5 in the composed
        // time.
        date.updateDate(2024, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The time dialog opens after a delay following the date choice, so the looper is advanced
        // 300 ms before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-5-20 9:30", ((TextView) activity.findViewById(R.id.visitTime)).getText().toString());

        activity.findViewById(R.id.confirm).performClick();
        // The save is asynchronous; the stored record's name, composed time, the member's login
        // name and an uploaded pic2 confirm what was sent.
        ServerRule.await(() -> server.backend.circle.stores.size() == 1);
        Map<String, Object> store = server.backend.circle.stores.get(0);
        assertEquals("西湖店", store.get("name"));
        assertEquals("2024-5-20 9:30", store.get("time"));
        assertEquals("13900000004", store.get("LoginName"));
        assertTrue(server.backend.upload.pictures.containsKey(store.get("pic2")));
        // The form empties itself after a successful save.
        ServerRule.await(() -> ((EditText) activity.findViewById(R.id.storeName)).getText().length() == 0);
        // 下一家少选一张：照片格子从头数起
        CircleFixtures.pickPhotos(controller, "door.png");
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}

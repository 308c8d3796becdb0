/*
 * Tests the supply detail screen, logged in as 13900000005 and viewing a supply owned by
 * 13900000006. A supply record written straight into the backend is shown with formatted price,
 * area and an image banner. The first collect is accepted and the second is refused. Adding a
 * friend starts GroupingActivity with the owner's id and type "invite". An unknown id is expected
 * to be answered with a toast.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProvideProductDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        // Every test runs logged in as 13900000005, which is not the supply owner.
        CircleFixtures.login(server, "13900000005");
    }

    @After
    public void tearDown() {
        // CircleFixtures.settle runs after each test.
        CircleFixtures.settle();
    }

    @Test
    public void aStoredSupplyIsShownAndCollected() {
        Map<String, Object> owner = server.backend.addMember("13900000006");
        // The keys follow the server's field names. UserId holds the owner's memberid as a string,
        // and the image path is expected to make the banner view visible.
        Map<String, Object> supply = new LinkedHashMap<>();
        supply.put("id", "77");
        supply.put("UserId", String.valueOf(owner.get("memberid")));
        supply.put("strBrandName", "龙井");
        supply.put("strPrice", "300");
        supply.put("City", "杭州市");
        supply.put("strPhone", "13900000006");
        supply.put("strBrandImage", "upload/6/1.png");
        server.backend.circle.supplies.add(supply);

        Intent intent = new Intent().putExtra("id", "77").putExtra("loginName", "13900000006");
        ProvideProductDetailActivity activity =
                Robolectric.buildActivity(ProvideProductDetailActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.goodsName);
        // The test waits for the name before checking the other fields, since all of them arrive
        // in the same response.
        ServerRule.await(() -> "龙井".equals(name.getText().toString()));
        // A price of "300" is expected to be shown as "300元".
        assertEquals("300元", ((TextView) activity.findViewById(R.id.goodsPrice)).getText().toString());
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.area)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerView).getVisibility());

        activity.findViewById(R.id.collect).performClick();
        ServerRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful collect exactly one collection is stored.
        assertEquals(1, server.backend.circle.collections.size());
        // Collecting the same supply again is expected to be refused with a toast.
        activity.findViewById(R.id.collect).performClick();
        ServerRule.await(() -> "您已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.addFriend).performClick();
        Intent grouping = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupingActivity.class.getName(), grouping.getComponent().getClassName());
        // friendId is the owner's memberid as a string, the same value stored in UserId above.
        assertEquals(String.valueOf(owner.get("memberid")), grouping.getStringExtra("friendId"));
        assertEquals("invite", grouping.getStringExtra("type"));
    }

    @Test
    public void anUnknownSupplyShowsTheServersMessage() {
        Intent intent = new Intent().putExtra("id", "404").putExtra("loginName", "13900000006");
        Robolectric.buildActivity(ProvideProductDetailActivity.class, intent).setup();
        ServerRule.await(() -> "该供应不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Idling the main looper lets any work queued after the toast run before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.telvabex.fsw.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.db.ContactsDao;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.MD5;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshBase;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/** What the card-page tests share: members with a profile, a logged-in member, posts in the circle. */
final class CardFixtures {
    /**
     * Static helpers only.
     */
    private CardFixtures() {
    }

    /** A registered member (with its card's g_id) who filled in the profile. */
    static Map<String, Object> member(ServerRule server, String mobile, String name) {
        // Every fixture member gets the same password digest. The puts below change the record
        // register returned, which is what the card page is expected to show.
        Map<String, Object> member = server.backend.account.register(mobile, MD5.getMessageDigest("secret1".getBytes()));
        member.put("realName", name);
        member.put("CompanyName", name + "科技");
        member.put("Job", "经理");
        member.put("city", "杭州市");
        // City and address are kept apart; the card shows them joined, "杭州市" + "文三路1号".
        member.put("address", "文三路1号");
        return member;
    }

    /** Sets the app's logged-in state as a login leaves it. */
    static void login(Map<String, Object> member) {
        // Only the app's stored login state is set; no login request goes to the server.
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId((Integer) member.get("memberid"));
        AccountUtil.setUserinfo((String) member.get("LoginName"));
        AccountUtil.setGId((String) member.get("g_id"));
    }

    /** A banner post of the member, in the shape CircleApi stores. */
    static Map<String, Object> banner(ServerRule server, Map<String, Object> owner, String title) {
        Map<String, Object> banner = new LinkedHashMap<>();
        // Ids are taken from the backend's counter and stored as strings, like the other fields of
        // the record.
        banner.put("id", String.valueOf(server.backend.nextId()));
        banner.put("loginname", owner.get("LoginName"));
        banner.put("realname", owner.get("realName"));
        banner.put("D_title", title);
        // The picture path comes from the title, e.g. "新品上市" gives "upload/6/新品上市.png".
        banner.put("D_picurl1", "upload/6/" + title + ".png");
        banner.put("add_time", "2024/05/01 10:00:00");
        server.backend.circle.banners.add(banner);
        return banner;
    }

    /** A supply or demand of the member, in the shape CircleApi stores. */
    static Map<String, Object> post(ServerRule server, boolean supply, Map<String, Object> owner, String name) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", String.valueOf(server.backend.nextId()));
        post.put("LoginName", owner.get("LoginName"));
        post.put("UserId", String.valueOf(owner.get("memberid")));
        post.put("BrandName", name);
        post.put("D_ADD_DATE", "2024/05/01 10:00:00");
        (supply ? server.backend.circle.supplies : server.backend.circle.demands).add(post);
        return post;
    }

    /** Waits until the screen's loading dialog (the latest dialog) is gone. */
    static void loaded() {
        // The dialog is captured before waiting. null means the screen showed none, which ends the
        // wait at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ServerRule.await(() -> dialog == null || !dialog.isShowing());
    }

    /** Removes what a test left in the app's database (it outlives the test), for the next test. */
    static void forget(String... loginNames) {
        for (String loginName : loginNames) {
            new ContactsDao().delete(loginName);
            new MemberDao().deleteMemberByLoginName(loginName);
        }
        // Idling runs whatever the deletes posted to the main thread, before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list or page to its end and pulls up further, as a user loads the next page. */
    static void pullUp(PullToRefreshBase<?> view) {
        View inner = view.getRefreshableView();
        if (inner instanceof ListView) {
            ((ListView) inner).setSelection(((ListView) inner).getCount() - 1);
        } else {
            // A far-past-the-end offset reaches the bottom whatever the content height, since a
            // ScrollView clamps it to its range.
            inner.scrollTo(0, 100000);
        }
        // Layout has to settle at the end before the gesture starts, or the drag begins
        // mid-content.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Down at y=300, then move and up at y=10, 50 ms apart: a 290-pixel upward drag from
            // the end.
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 50, i == 0 ? 300 : 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Idling after the click runs what the click posted before the caller asserts.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a view in the adapter's row. */
    static String rowText(ListAdapter adapter, int position, int id) {
        // The row is built fresh with no convertView and no parent.
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    /** The address Glide was last asked to load into the image view. */
    static String loaded(View image) throws ReflectiveOperationException {
        // The request Glide put in the view's tag keeps the requested address in its private model
        // field. If the field holds null, the result is the string "null".
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(image.getTag()));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

/*
 * Drives SettingsActivity under Robolectric against the fake backend held by ServerRule. logIn
 * registers a member there and marks the account logged in through AccountUtil, and can also store
 * the member through MemberDao so the screen finds it without a fetch. open builds and starts the
 * activity, click presses a view, drains the main looper and returns whatever activity that press
 * started, and text reads a TextView. The tests cover filling the page by a pull to refresh, the
 * screen each entry opens, uploading a new avatar, the login redirect when logged out, and logging
 * out.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Login name for the member every test registers; the MemberDao lookups below key on it too.
     */
    private static final String MOBILE = "13500000021";

    /**
     * A fresh fake server for each test; the assertions read its backend maps (account, upload)
     * after the app's requests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Logged in as a member named 赵六; keepLocally: the record the app keeps on the device. */
    private Map<String, Object> logIn(boolean keepLocally) {
        // The password goes in as its MD5 digest. The returned map is the record the backend
        // answers from and later updates, so the puts below change what the app receives, and the
        // avatar test reads the new path back from it.
        Map<String, Object> member = server.backend.account.register(MOBILE, MD5.getMessageDigest("secret1".getBytes()));
        member.put("realName", "赵六");
        member.put("avatar", "upload/1/7.png");
        // These three AccountUtil values mark the user as logged in; the login name is also what
        // the page shows as userinfo.
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId((Integer) member.get("memberid"));
        AccountUtil.setUserinfo(MOBILE);
        // Gson round-trips the map into a Member so the DAO row gets the same fields the server
        // sends; without it the activity finds no local member at startup.
        if (keepLocally) {
            Gson gson = new Gson();
            new MemberDao().operateMember(gson.fromJson(gson.toJson(member), Member.class));
        }
        return member;
    }

    private static SettingsActivity open() {
        // setup runs create, start and resume, so the screen's startup reads have already run when
        // this returns.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static Intent click(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper lets work posted by the click run before the started intent is
        // read; getNextStartedActivity gives null if nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPullFetchesTheLoggedInMemberWhenTheDeviceHasNone() throws Exception {
        // Only the server knows the member, so the startup read finds nothing locally and shows
        // the toast asking for a pull to refresh.
        logIn(false);
        SettingsActivity activity = open();
        assertEquals("查询数据失败，请下拉刷新", ShadowToast.getTextOfLatestToast());

        // SwipeRefreshLayout keeps its refresh listener in a private field with no getter, so
        // reflection fetches it and calls onRefresh directly rather than simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.refreshLayout))).onRefresh();
        // The fetch is asynchronous, so await polls until the name reaches the view; the last
        // check shows the fetched member was also saved through MemberDao.
        ServerRule.await(() -> "赵六".equals(text(activity, R.id.personName)));
        assertEquals(MOBILE, text(activity, R.id.userinfo));
        assertEquals("赵六", new MemberDao().queryMemberByLoginName(MOBILE).getRealName());
    }

    @Test
    public void entriesOpenTheirScreens() {
        logIn(true);
        SettingsActivity activity = open();
        // With the local record present, the name is already shown when open returns, with no
        // waiting.
        assertEquals("赵六", text(activity, R.id.personName));

        Intent avatar = click(activity, R.id.changeAvatar);
        assertEquals(ChangeAvatarActivity.class.getName(), avatar.getComponent().getClassName());
        // The current avatar path travels as an extra so the next screen can show it.
        assertEquals("upload/1/7.png", avatar.getStringExtra("avatar"));
        assertEquals(ChangeVideoActivity.class.getName(), click(activity, R.id.changeVideo).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(activity, R.id.feedback).getComponent().getClassName());
        assertEquals(UseTermsActivity.class.getName(), click(activity, R.id.useTerms).getComponent().getClassName());
        Intent password = click(activity, R.id.changePassword);
        assertEquals(ChangePasswordActivity.class.getName(), password.getComponent().getClassName());

        // 改了密码（要重新登录）：设置页也关掉，把结果交回
        shadowOf(activity).receiveResult(password, 1, new Intent());
        // getResultCode reads what settings passed to setResult, so this checks that code 1 is
        // forwarded unchanged rather than replaced by RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void anAvatarPickedInChangeAvatarIsUploadedAndKept() throws Exception {
        Map<String, Object> member = logIn(true);
        // ChangeAvatarActivity is built from the exact intent settings started, so it receives the
        // avatar extra set in logIn.
        ChangeAvatarActivity activity = Robolectric.buildActivity(ChangeAvatarActivity.class,
                click(open(), R.id.changeAvatar)).setup().get();
        assertEquals("http://www.cardapp.example/upload/1/7.png", CardFixtures.loaded(activity.findViewById(R.id.avatar)));

        activity.findViewById(R.id.pickPhoto).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Picking a photo starts ACTION_PICK for a result; answering with a content URI makes the
        // screen start a crop request next.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop target is the file the screen named in EXTRA_OUTPUT; an 8x8 PNG is written
        // there before RESULT_OK is delivered, so the screen has a file to upload.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        // The upload is asynchronous and the success toast marks its end. The backend then holds a
        // new path under upload/1/ on the same member map, the local row is updated to it, and the
        // view reloads from it.
        ServerRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = (String) member.get("avatar");
        assertTrue(avatar.startsWith("upload/1/") && server.backend.upload.pictures.containsKey(avatar));
        assertEquals(avatar, new MemberDao().queryMemberByLoginName(MOBILE).getAvatar());
        assertEquals("http://www.cardapp.example/" + avatar, CardFixtures.loaded(activity.findViewById(R.id.avatar)));
    }

    @Test
    public void notLoggedInThePasswordAndFeedbackEntriesOpenLogin() {
        // Without logIn, AccountUtil has no logged-in user, so both guarded entries start
        // LoginActivity instead of their screens.
        SettingsActivity activity = open();
        assertEquals(LoginActivity.class.getName(), click(activity, R.id.changePassword).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(activity, R.id.feedback).getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheLoginAndTheChatAndReturnsToMain() {
        logIn(true);
        // The chat client needs a current user beforehand so that clearing it on logout can be
        // seen; any failure from createAccount fails the test as an AssertionError, while the
        // login callback ignores its outcome.
        EMClient chat = EMClient.getInstance();
        try {
            chat.createAccount(MOBILE, "secret1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        chat.login(MOBILE, "secret1", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        SettingsActivity activity = open();

        // Logout goes back to MainActivity and clears each layer: the chat session, the
        // AccountUtil flags (user id back to 0) and the local member row.
        Intent main = click(activity, R.id.logout);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(chat.getCurrentUser());
        assertEquals("false", AccountUtil.getIsLogin());
        assertEquals(0, AccountUtil.getUserId());
        assertNull(new MemberDao().queryMemberByLoginName(MOBILE));
        assertTrue(activity.isFinishing());
    }
}

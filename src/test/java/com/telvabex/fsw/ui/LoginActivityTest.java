/*
 * Tests the login screen against the fake backend. A correct login finishes the screen and starts
 * either the profile form or the main screen, depending on whether the member has a real name. A
 * wrong password keeps the screen open with the backend's message. A successful login leaves the
 * account saved, so the next login screen offers it and can delete it. The static logIn helper is
 * also reused by MainTabsTest to reach a logged-in MainActivity.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.db.AccountDao;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Logs in from a new LoginActivity and answers the screen it opened. */
    static Intent logIn(String mobile, String password) {
        // setup() creates, starts and resumes the activity, so its views exist before the fields
        // are filled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.userinfo)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        // Returns only once the screen is finishing, which the tests expect only after a
        // successful login; the intent it started is then read from its shadow.
        ServerRule.await(() -> activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theFirstLoginOpensTheProfileLaterOnesMainAndTheAccountIsOfferedNextTime() {
        // The backend record holds the MD5 digest of the password, while the screen is given the
        // plain text.
        Map<String, Object> member = server.backend.account.register("13700000001", MD5.getMessageDigest("secret1".getBytes()));

        // The member has no real name yet, so the first login opens the profile form and the login
        // flag stays "false".
        Intent first = logIn("13700000001", "secret1");
        assertEquals(FillInPersonalMessageActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("13700000001", first.getStringExtra("userinfo"));
        assertEquals("false", AccountUtil.getIsLogin());

        // The test edits the map that register returned and relies on it being the backend's
        // stored record, so the next login finds a real name.
        member.put("realName", "张三");
        Intent second = logIn("13700000001", "secret1");
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("true", AccountUtil.getIsLogin());
        assertEquals(member.get("memberid"), AccountUtil.getUserId());
        assertEquals("13700000001", AccountUtil.getUserinfo());
        assertEquals("张三", AccountUtil.getName());
        assertEquals(member.get("g_id"), AccountUtil.getGId());
        // The chat client ends up logged in under the mobile number.
        assertEquals("13700000001", EMClient.getInstance().getCurrentUser());

        // A fresh login screen prefills the saved account's name and password from the local
        // account store.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("张三", ((TextView) again.findViewById(R.id.personName)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.password)).getText().toString());
        again.findViewById(R.id.changeAccount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.historyAccountListView);
        // populateItems makes the ListView build its rows so getChildAt can reach them.
        shadowOf(list).populateItems();
        // The row is found by its mobile text rather than assumed to be first; -1 means it was not
        // found.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView userinfo = (TextView) list.getChildAt(i).findViewById(R.id.historyUserinfo);
            if ("13700000001".equals(userinfo.getText().toString())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // Deleting the history row also removes the account from the local account store.
        list.getChildAt(row).findViewById(R.id.historyDelete).performClick();
        assertNull(new AccountDao().queryAccountByUserinfo("13700000001"));
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessage() {
        server.backend.account.register("13700000002", MD5.getMessageDigest("secret1".getBytes()));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.userinfo)).setText("13700000002");
        ((EditText) activity.findViewById(R.id.password)).setText("secret2");
        activity.findViewById(R.id.login).performClick();
        // Waits for the backend's message as a toast; afterwards the screen must still be open and
        // the login flag unset.
        ServerRule.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("false", AccountUtil.getIsLogin());
    }
}

/*
 * Robolectric tests that drive ChangePasswordActivity against the backend that ServerRule holds.
 * Each test starts from a registered member with AccountUtil set to logged in. The login-password
 * test first tries a wrong old password and checks that it is refused with a toast and the stored
 * hash is unchanged. It then tries the right one and checks that the new hash is stored, the
 * activity finishes with result code 1, and the app is logged out. The pay-password test switches
 * to the second form and checks that the new pay hash is stored and the new-password field is
 * emptied.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.MD5;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private ChangePasswordActivity activity;

    /**
     * The backend keeps passwords as MD5 digests, so assertions compare stored values against md5
     * of the plain text.
     */
    private static String md5(String text) {
        return MD5.getMessageDigest(text.getBytes());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The member and login state are set before the activity is built, so its setup already sees a
     * logged-in member.
     */
    @Before
    public void logIn() {
        Map<String, Object> member = server.backend.account.register("13400000001", md5("secret1"));
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId((Integer) member.get("memberid"));
        AccountUtil.setUserinfo("13400000001");
        activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    @Test
    public void theLoginPasswordChangesWhenTheOldOneIsRight() {
        type(R.id.loginTelephone, "13400000001");
        type(R.id.oldLoginPass, "wrong");
        type(R.id.newLoginPass, "secret2");
        type(R.id.loginPassRepeat, "secret2");
        click(R.id.loginConfirm);
        // The reply arrives after the click returns, so the test waits for the toast instead of
        // asserting at once.
        ServerRule.await(() -> "原登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(md5("secret1"), server.backend.account.loginPasswords.get("13400000001"));

        // Only the old password is retyped; the phone, new and repeat fields keep what the first
        // attempt typed.
        type(R.id.oldLoginPass, "secret1");
        click(R.id.loginConfirm);
        ServerRule.await(() -> activity.isFinishing());
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("false", AccountUtil.getIsLogin());
        assertEquals(md5("secret2"), server.backend.account.loginPasswords.get("13400000001"));
    }

    @Test
    public void thePayPasswordChanges() {
        // Gives the backend member a pay-password hash and a Phone value before the pay form is
        // used.
        server.backend.account.payPasswords.put("13400000001", md5("135790"));
        server.backend.member("13400000001").put("Phone", "0571-88888888");
        // Switches the screen to its pay-password form, whose fields the next lines fill.
        click(R.id.changeExchangePassword);
        type(R.id.telephone, "13400000001");
        type(R.id.oldPayPass, "135790");
        type(R.id.newPayPass, "246800");
        type(R.id.newPassRepeat, "246800");
        click(R.id.payPassConfirm);
        ServerRule.await(() -> "修改成功，请牢记".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(md5("246800"), server.backend.account.payPasswords.get("13400000001"));
        assertTrue(((EditText) activity.findViewById(R.id.newPayPass)).getText().toString().isEmpty());
    }
}

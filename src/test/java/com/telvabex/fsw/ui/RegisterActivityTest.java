/*
 * Covers account registration: asking for a text code, checking the number's format, the repeated
 * password and the code, and what a successful sign-up leaves behind. That is a member on the
 * backend with the MD5 of the password, a referrer, a chat registration and the next screen
 * started. sendCode types a number, requests a code and reads back the code the backend stored for
 * it. The tests then type it in as a user would.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.telvabex.fsw.HxHelper;
import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set at the start of each test; the helpers read it.
     */
    private RegisterActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the click's queued main-looper work so the resulting toast or request is in place
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for a code for the number typed and answers the code the backend sent to it. */
    private String sendCode(String mobile) {
        type(R.id.telephone, mobile);
        // The timer view is the control that requests a code for the typed number.
        click(R.id.timerView);
        // The code is stored after the click returns, so the test waits for it.
        ServerRule.await(() -> server.backend.account.codes.containsKey(mobile));
        return server.backend.account.codes.get(mobile);
    }

    @Test
    public void aNewNumberWithItsCodeMakesAnAccount() {
        // 推荐人：本机登录过的账号，页面上打星显示，提交的是账号本身
        AccountUtil.setUserinfo("13800000001");
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = sendCode("13912345678");
        type(R.id.authCode, code);
        type(R.id.password, "secret1");
        type(R.id.passwordRepeat, "secret1");
        click(R.id.register);

        // The screen finishing marks a successful registration.
        ServerRule.await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FillInPersonalMessageActivity.class.getName(), next.getComponent().getClassName());
        // The next screen receives the registered number as userinfo.
        assertEquals("13912345678", next.getStringExtra("userinfo"));
        assertNotNull(server.backend.member("13912345678"));
        // The backend holds the MD5 digest of the typed password, not the text.
        assertEquals(MD5.getMessageDigest("secret1".getBytes()), server.backend.account.loginPasswords.get("13912345678"));
        assertEquals("13800000001", server.backend.member("13912345678").get("referrer"));
        // The chat registration completes after the screen finishes, so the test waits on it.
        ServerRule.await(() -> HxHelper.getInstance().isRegister("13912345678"));
    }

    @Test
    public void aMalformedNumberAWrongCodeOrTwoPasswordsAreRefused() {
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A 7-digit number is refused on format alone, before any code is requested.
        type(R.id.telephone, "1391234");
        type(R.id.authCode, "123456");
        type(R.id.password, "secret1");
        type(R.id.passwordRepeat, "secret1");
        click(R.id.register);
        assertEquals("请输入合法有效的手机号", ShadowToast.getTextOfLatestToast());

        String code = sendCode("13912345678");
        // With a valid code, differing passwords are still refused on the device.
        type(R.id.passwordRepeat, "secret2");
        type(R.id.authCode, code);
        click(R.id.register);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(R.id.passwordRepeat, "secret1");
        // Chooses whichever of two fixed codes differs from the real one, so the code is always
        // wrong.
        type(R.id.authCode, code.equals("000000") ? "111111" : "000000");
        click(R.id.register);
        ServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code creates no member, keeps the screen open and skips the chat registration.
        assertNull(server.backend.member("13912345678"));
        assertFalse(activity.isFinishing());
        assertFalse(HxHelper.getInstance().isRegister("13912345678"));
    }
}

/*
 * Robolectric tests for the password recovery screen's two tabs, one for the login password and
 * one for the trade password. typeNumberAndCode types the number, taps the timer to request a
 * code, waits for the backend to record one, and types it. The first test proves the new login
 * password by logging in with it through LoginActivityTest.logIn. The second checks the stored MD5
 * digest and the isPaypwd flag, and the third checks that an unregistered number gets no code.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.uitls.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private FindPasswordActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the number, asks for a code and types the code the backend sent. */
    private void typeNumberAndCode(int telephone, int timer, int author, String mobile) {
        type(telephone, mobile);
        click(timer);
        // The code is made by the backend, so reading it back from backend.account.codes is how
        // the test learns it.
        ServerRule.await(() -> server.backend.account.codes.containsKey(mobile));
        type(author, server.backend.account.codes.get(mobile));
    }

    @Test
    public void aNewLoginPasswordIsSetWithACodeAndLogsIn() {
        server.backend.account.register("13500000001", MD5.getMessageDigest("forgotten".getBytes()));
        activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        typeNumberAndCode(R.id.loginTelephone, R.id.loginTimerView, R.id.loginAuthor, "13500000001");
        type(R.id.loginPass, "secret2");
        type(R.id.loginPassRepeat, "secret2");
        click(R.id.loginConfirm);
        ServerRule.await(() -> "找回成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The screen is expected to close once recovery succeeds.
        assertTrue(activity.isFinishing());

        assertEquals(FillInPersonalMessageActivity.class.getName(),
                LoginActivityTest.logIn("13500000001", "secret2").getComponent().getClassName());
    }

    @Test
    public void aNewTradePasswordIsSetOnItsTab() {
        server.backend.account.register("13500000002", MD5.getMessageDigest("secret1".getBytes()));
        activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // The trade tab has to be opened first; its fields use their own ids, passed to the shared
        // helper.
        click(R.id.findExchangePassword);
        typeNumberAndCode(R.id.payTelephone, R.id.payTimerView, R.id.payAuthor, "13500000002");
        type(R.id.payPass, "246810");
        type(R.id.payPassRepeat, "246810");
        click(R.id.payConfirm);
        ServerRule.await(() -> "找回成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend is expected to store the MD5 digest of the typed password, not the plain
        // text.
        assertEquals(MD5.getMessageDigest("246810".getBytes()), server.backend.account.payPasswords.get("13500000002"));
        assertEquals("1", server.backend.member("13500000002").get("isPaypwd"));
    }

    @Test
    public void anUnregisteredNumberGetsNoCode() {
        activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(R.id.loginTelephone, "13500000003");
        click(R.id.loginTimerView);
        ServerRule.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused number must leave no code entry behind.
        assertFalse(server.backend.account.codes.containsKey("13500000003"));
    }
}

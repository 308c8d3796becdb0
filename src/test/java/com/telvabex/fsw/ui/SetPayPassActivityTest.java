/*
 * Covers setting the payment password: two matching entries are stored, as the MD5 digest, on the
 * backend and in the local member record; two differing entries are refused on the device. logIn
 * registers a member, marks them logged in and stores their record locally before the screen is
 * built, because the screen works on that logged-in member.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.db.MemberDao;
import com.telvabex.fsw.pojo.Member;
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
public class SetPayPassActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Built in logIn after the login state exists.
     */
    private SetPayPassActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logged in, with the member record the screens that open this one keep locally. */
    @Before
    public void logIn() {
        // Registers with the MD5 of a login password; the returned record supplies the member id.
        Map<String, Object> member = server.backend.account.register("13300000001", MD5.getMessageDigest("secret1".getBytes()));
        AccountUtil.setIsLogin("true");
        AccountUtil.setUserId((Integer) member.get("memberid"));
        AccountUtil.setUserinfo("13300000001");
        Gson gson = new Gson();
        // Serialising the backend's map and parsing it back turns it into a Member the local store
        // accepts.
        new MemberDao().operateMember(gson.fromJson(gson.toJson(member), Member.class));
        activity = Robolectric.buildActivity(SetPayPassActivity.class).setup().get();
    }

    @Test
    public void thePayPasswordIsStored() {
        type(R.id.payPass, "135790");
        type(R.id.payPassRepeat, "135790");
        click(R.id.confirmBalancePay);
        // The screen finishes only after the backend accepts the password.
        ServerRule.await(() -> activity.isFinishing());
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5.getMessageDigest("135790".getBytes()), server.backend.account.payPasswords.get("13300000001"));
        // The member is flagged as having a pay password, on the backend and in the local copy.
        assertEquals("1", server.backend.member("13300000001").get("isPaypwd"));
        assertEquals("1", new MemberDao().queryMemberByLoginName("13300000001").getIsPaypwd());
    }

    @Test
    public void twoDifferentEntriesAreRefused() {
        type(R.id.payPass, "135790");
        type(R.id.payPassRepeat, "135791");
        // Differing entries are refused on the device: the screen stays open and nothing is
        // stored.
        click(R.id.confirmBalancePay);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(server.backend.account.payPasswords.get("13300000001"));
    }
}

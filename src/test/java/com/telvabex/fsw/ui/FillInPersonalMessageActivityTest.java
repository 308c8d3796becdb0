/*
 * Robolectric tests for the profile form that follows registration. open starts it with the mobile
 * number as the "userinfo" extra and waits for the loading dialog to hide. The helpers type text,
 * click and drain the main looper, and take the first entry of a picker popup. The first test
 * fills every field and expects the backend member map updated, the login stored in AccountUtil
 * and MainActivity started. The second leaves the industry unpicked and expects a refusal, with
 * nothing saved.
 */
package com.telvabex.fsw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ServerRule;
import com.telvabex.fsw.uitls.AccountUtil;
import com.telvabex.fsw.uitls.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FillInPersonalMessageActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The helpers all act on this field, so open must run before any of them.
     */
    private FillInPersonalMessageActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Draining the looper right after the click makes the popup or dialog it opens available
        // to the next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a picker row and takes its first choice. */
    private void pickFirst(int id) {
        click(id);
        // The newest popup window is taken to be the one the row click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pickerConfirm).performClick();
    }

    private FillInPersonalMessageActivity open(String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillInPersonalMessageActivity.class);
        intent.putExtra("userinfo", mobile);
        activity = Robolectric.buildActivity(FillInPersonalMessageActivity.class, intent).setup().get();
        // The newest dialog right after setup is taken as the loading dialog, and it hiding marks
        // the member data as loaded.
        Dialog loading = ShadowDialog.getLatestDialog();
        ServerRule.await(() -> !loading.isShowing());
        return activity;
    }

    @Test
    public void theProfileIsSavedAndMainOpens() {
        // register returns the backend's own member map, and the checks at the end read this same
        // map, so saving is expected to update it in place.
        Map<String, Object> member = server.backend.account.register("13600000001", MD5.getMessageDigest("secret1".getBytes()));
        // Only one industry exists, so the first picker entry is that industry.
        server.backend.account.addIndustry("互联网");
        open("13600000001");
        assertEquals("13600000001", ((EditText) activity.findViewById(R.id.phoneNum)).getText().toString());
        type(R.id.personName, "李四");
        type(R.id.job, "经理");
        type(R.id.company, "某某科技");
        type(R.id.serviceArea, "软件开发");
        type(R.id.provide, "网站建设");
        type(R.id.demand, "推广渠道");
        pickFirst(R.id.businessView);
        pickFirst(R.id.cityView);
        pickFirst(R.id.sexView);
        pickFirst(R.id.educationView);
        click(R.id.birthdayView);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On this screen the button with the confirmBalancePay id is the save button.
        click(R.id.confirmBalancePay);

        ServerRule.await(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("李四", member.get("realName"));
        assertEquals("互联网", member.get("business"));
        assertEquals("某某科技", member.get("CompanyName"));
        assertEquals("男", member.get("sex"));
        assertEquals("高中及以下", member.get("EduBackground"));
        assertFalse(((String) member.get("province")).isEmpty());
        assertFalse(((String) member.get("Birthday")).isEmpty());
        assertEquals(member.get("memberid"), AccountUtil.getUserId());
        assertEquals("true", AccountUtil.getIsLogin());
    }

    @Test
    public void anUnpickedIndustryIsRefused() {
        server.backend.account.register("13600000002", MD5.getMessageDigest("secret1".getBytes()));
        open("13600000002");
        type(R.id.personName, "王五");
        type(R.id.job, "经理");
        click(R.id.confirmBalancePay);
        assertEquals("请选择公司行业", ShadowToast.getTextOfLatestToast());
        // realName staying null shows the refusal happened before any request changed the member.
        assertEquals(null, server.backend.member("13600000002").get("realName"));
    }
}
